/*
 * A mutable bean for one stock-site row of a device, carrying the site's numeric id next to its
 * display name plus start and end timestamps as strings. The id is a Long wrapper, so it can hold
 * null, and callers that unbox it must check for null first. Setters do no checking.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Stock site history entry of a device.
 */
public class DeviceStockSiteVTO {

    private Long stockId;
    private String stockSiteName;
    private String startTimestamp;
    private String endTimestamp;

    public Long getStockId() {
        return stockId;
    }

    public void setStockId(final Long stockId) {
        this.stockId = stockId;
    }

    public String getStockSiteName() {
        return stockSiteName;
    }

    public void setStockSiteName(final String stockSiteName) {
        this.stockSiteName = stockSiteName;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(final String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(final String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }
}
