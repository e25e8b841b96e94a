/*
 * A mutable bean for one device search hit: a numeric id, identifiers stored in giai, serialNumber
 * and propNumber, the type and deviceModel names, a timestamp and a status. Every field except id
 * is a String, so the timestamp arrives already formatted and is never parsed here. The class
 * overrides neither equals nor hashCode, so two hits with the same id are distinct objects in sets
 * and maps.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Device found by the device search.
 */
public class DeviceVTO {

    /**
     * id is a Long wrapper that starts null; unboxing it to long before it is set throws
     * NullPointerException.
     */
    private Long id;
    private String giai;
    private String serialNumber;
    private String propNumber;
    private String type;
    private String deviceModel;
    private String timestamp;
    private String status;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getGiai() {
        return giai;
    }

    public void setGiai(final String giai) {
        this.giai = giai;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPropNumber() {
        return propNumber;
    }

    public void setPropNumber(final String propNumber) {
        this.propNumber = propNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(final String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }
}
