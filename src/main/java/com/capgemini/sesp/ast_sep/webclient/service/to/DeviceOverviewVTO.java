/*
 * Holds one device row for display as twelve string fields, each with a plain getter and setter
 * and no checks, conversion or derived values.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * This class will display the Device details on work order detail screen 
 * 
 * Tags used:
 * ----------
 * @id 
 * @type 
 * @model 
 * @mepId 
 * @mupId
 * @giai 
 * @serialNumber 
 * @propertyNumber
 * @domain
 * @pallet
 * @stockSite 
 * @status
 */

public class DeviceOverviewVTO {
    
    /**
     * id is text, and the class keeps no rule that it is set, non-empty or unique.
     */
    private String id; 
    private String type;
    private String model;
    /**
     * mepId and mupId are plain strings and this object holds no reference to any other object, so
     * nothing here ties them to matching records.
     */
    private String mepId;
    private String mupId;   
    /**
     * giai, serialNumber and propertyNumber are separate fields; setting one never changes
     * another.
     */
    private String giai;
    private String serialNumber;    
    private String propertyNumber;
    private String domain;
    /**
     * pallet and stockSite are stored as given, and either can be null or empty independently of
     * the other.
     */
    private String pallet;  
    private String stockSite;   
    private String status;   



    /**
     * The no-argument constructor sets nothing, so all twelve fields are null until their setters
     * run.
     */
    public DeviceOverviewVTO(){}


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }


    public String getModel() {
        return model;
    }


    public void setModel(String model) {
        this.model = model;
    }
    
    public String getMepId() {
        return mepId;
    }


    public void setMepId(String mepId) {
        this.mepId = mepId;
    }


    public String getMupId() {
        return mupId;
    }


    public void setMupId(String mupId) {
        this.mupId = mupId;
    }


    public String getGiai() {
        return giai;
    }


    public void setGiai(String giai) {
        this.giai = giai;
    }

    public String getSerialNumber() {
        return serialNumber;
    }


    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }


    public String getPropertyNumber() {
        return propertyNumber;
    }


    public void setPropertyNumber(String propertyNumber) {
        this.propertyNumber = propertyNumber;
    }


    public String getDomain() {
        return domain;
    }


    public void setDomain(String domain) {
        this.domain = domain;
    }


    public String getPallet() {
        return pallet;
    }


    public void setPallet(String pallet) {
        this.pallet = pallet;
    }


    public String getStockSite() {
        return stockSite;
    }


    public void setStockSite(String stockSite) {
        this.stockSite = stockSite;
    }


    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }

}
