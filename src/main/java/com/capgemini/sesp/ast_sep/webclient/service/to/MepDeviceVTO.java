/*
 * A mutable bean for one device row of a measurepoint: numeric deviceId, type and model, the
 * identifiers giai, propNo and serialNo, start and end timestamps as strings, and a status.
 * MupDeviceVTO extends it with nothing added. Similar identifiers appear in DeviceVTO as giai,
 * propNumber and serialNumber, and its model field is named deviceModel. A copy by property name
 * between the two types therefore carries over only type, giai and status.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Device of a measurepoint.
 */
public class MepDeviceVTO {

    private Long deviceId;
    private String type;
    private String model;
    private String giai;
    private String propNo;
    private String serialNo;
    private String startTimestamp;
    private String endTimestamp;
    private String status;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public String getGiai() {
        return giai;
    }

    public void setGiai(final String giai) {
        this.giai = giai;
    }

    public String getPropNo() {
        return propNo;
    }

    public void setPropNo(final String propNo) {
        this.propNo = propNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(final String serialNo) {
        this.serialNo = serialNo;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }
}
