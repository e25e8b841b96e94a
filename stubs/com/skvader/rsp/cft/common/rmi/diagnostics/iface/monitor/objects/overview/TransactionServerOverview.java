/* Stand-in for the SESP server monitor's overview of a transaction server. */
package com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview;

public class TransactionServerOverview extends ServerOverviewTO {
}
