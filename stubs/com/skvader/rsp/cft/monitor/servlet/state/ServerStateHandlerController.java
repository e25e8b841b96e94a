/*
 * Stand-in for the SESP server monitor: reports the JVM it runs in as one import, one export and one
 * transaction server, measured at each call from the JVM's management beans (CPU load of the process,
 * heap in use, and its threads: all, runnable, waiting, timed waiting).
 */
package com.skvader.rsp.cft.monitor.servlet.state;

import com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview.ExportServerOverview;
import com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview.ImportServerOverviewTO;
import com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview.ServerOverviewTO;
import com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview.TransactionServerOverview;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.ThreadInfo;
import java.util.ArrayList;
import java.util.List;

public class ServerStateHandlerController {
    private static final ServerStateHandlerController INSTANCE = new ServerStateHandlerController();

    public static ServerStateHandlerController getInstance() {
        return INSTANCE;
    }

    public List<ServerOverviewTO> getServerOverviews() {
        List<ServerOverviewTO> overviews = new ArrayList<ServerOverviewTO>();
        overviews.add(measure(new ImportServerOverviewTO(), "Import server"));
        overviews.add(measure(new ExportServerOverview(), "Export server"));
        overviews.add(measure(new TransactionServerOverview(), "Transaction server"));
        return overviews;
    }

    private static ServerOverviewTO measure(ServerOverviewTO overview, String name) {
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        double cpu = os instanceof com.sun.management.OperatingSystemMXBean
                ? ((com.sun.management.OperatingSystemMXBean) os).getProcessCpuLoad()
                : os.getSystemLoadAverage() / os.getAvailableProcessors();
        Runtime runtime = Runtime.getRuntime();
        int runnable = 0, waiting = 0, timedWaiting = 0;
        for (ThreadInfo thread : ManagementFactory.getThreadMXBean().dumpAllThreads(false, false)) {
            switch (thread.getThreadState()) {
                case RUNNABLE: runnable++; break;
                case WAITING: waiting++; break;
                case TIMED_WAITING: timedWaiting++; break;
                default: break;
            }
        }
        overview.setName(name);
        overview.setServerStatus(true);
        overview.setCpuUsage(Math.max(cpu, 0));
        overview.setMemoryUsage(runtime.totalMemory() - runtime.freeMemory());
        overview.setNumberOfImportThreads(ManagementFactory.getThreadMXBean().getThreadCount());
        overview.setInProgressImports(runnable);
        overview.setWaitingImports(waiting);
        overview.setScheduledImports(timedWaiting);
        return overview;
    }
}
