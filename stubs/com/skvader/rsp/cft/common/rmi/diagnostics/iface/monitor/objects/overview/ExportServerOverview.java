/* Stand-in for the SESP server monitor's overview of an export server. */
package com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview;

public class ExportServerOverview extends ServerOverviewTO {
}
