/* Stand-in for the SESP server monitor's overview of an import server. */
package com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview;

public class ImportServerOverviewTO extends ServerOverviewTO {
}
