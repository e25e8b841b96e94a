/*
 * Bundles four String values for projection charts, a per-month figure and a total for both device
 * assets and resources, with plain accessors and no conversion.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

public class ProjectionsChartsData {

    private String deviceAssetsPerMonth;
    private String totalDeviceAssets;

    /**
     * The bean property name follows the getter as spelled, resouresPerMonth, so anything binding
     * by name must use that spelling.
     */
    private String resouresPerMonth;
    private String totalResources;

    public String getDeviceAssetsPerMonth() {
        return deviceAssetsPerMonth;
    }

    public void setDeviceAssetsPerMonth(final String deviceAssetsPerMonth) {
        this.deviceAssetsPerMonth = deviceAssetsPerMonth;
    }

    public String getTotalDeviceAssets() {
        return totalDeviceAssets;
    }

    public void setTotalDeviceAssets(final String totalDeviceAssets) {
        this.totalDeviceAssets = totalDeviceAssets;
    }

    public String getResouresPerMonth() {
        return resouresPerMonth;
    }

    public void setResouresPerMonth(final String resouresPerMonth) {
        this.resouresPerMonth = resouresPerMonth;
    }

    public String getTotalResources() {
        return totalResources;
    }

    public void setTotalResources(final String totalResources) {
        this.totalResources = totalResources;
    }

}
