/* Stand-in for the SESP server monitor's overview of one server: its state, load and job counts. */
package com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview;

public class ServerOverviewTO {
    private String name;
    private Boolean serverStatus;
    private Double cpuUsage;
    private Long memoryUsage;
    private Integer numberOfImportThreads;
    private Integer inProgressImports;
    private Integer waitingImports;
    private Integer scheduledImports;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getServerStatus() {
        return serverStatus;
    }

    public void setServerStatus(Boolean serverStatus) {
        this.serverStatus = serverStatus;
    }

    public Double getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(Double cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public Long getMemoryUsage() {
        return memoryUsage;
    }

    public void setMemoryUsage(Long memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public Integer getNumberOfImportThreads() {
        return numberOfImportThreads;
    }

    public void setNumberOfImportThreads(Integer numberOfImportThreads) {
        this.numberOfImportThreads = numberOfImportThreads;
    }

    public Integer getInProgressImports() {
        return inProgressImports;
    }

    public void setInProgressImports(Integer inProgressImports) {
        this.inProgressImports = inProgressImports;
    }

    public Integer getWaitingImports() {
        return waitingImports;
    }

    public void setWaitingImports(Integer waitingImports) {
        this.waitingImports = waitingImports;
    }

    public Integer getScheduledImports() {
        return scheduledImports;
    }

    public void setScheduledImports(Integer scheduledImports) {
        this.scheduledImports = scheduledImports;
    }
}
