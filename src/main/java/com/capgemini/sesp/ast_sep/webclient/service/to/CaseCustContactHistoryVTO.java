/*
 * Carries one customer contact history entry as eight text fields that are set and read through
 * plain accessors, with no validation, conversion or derived values.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * This class will display the CCT details on work order detail screen 
 * 
 * Tags used:
 * ----------
 * @contactType  
 * @commType 
 * @localDate
 * @customerDate
 * @result
 * @note 
 * @createSignature
 * @createTimestamp
 */

public class CaseCustContactHistoryVTO {
    
    private String contactType; 
    private String commType;
    /**
     * localDate and customerDate are held as text, so this class never parses or checks their
     * format; the getter returns whatever string the caller set, unchanged.
     */
    private String localDate;          
    private String customerDate;        
    private String result;
    private String note ;
    private String createSignature;
    /**
     * createSignature and createTimestamp are set like every other field; nothing here fills them
     * in automatically when an object is built.
     */
    private String createTimestamp;
    
    /**
     * The no-argument constructor leaves all eight fields null, so each getter returns null until
     * its setter has been called.
     */
    public CaseCustContactHistoryVTO(){}


    public String getContactType() {
        return contactType;
    }


    public void setContactType(String contactType) {
        this.contactType = contactType;
    }


    public String getCommType() {
        return commType;
    }


    public void setCommType(String commType) {
        this.commType = commType;
    }


    public String getLocalDate() {
        return localDate;
    }


    public void setLocalDate(String localDate) {
        this.localDate = localDate;
    }


    public String getCustomerDate() {
        return customerDate;
    }


    public void setCustomerDate(String customerDate) {
        this.customerDate = customerDate;
    }


    public String getResult() {
        return result;
    }


    public void setResult(String result) {
        this.result = result;
    }


    public String getNote() {
        return note;
    }


    public void setNote(String note) {
        this.note = note;
    }


    public String getCreateSignature() {
        return createSignature;
    }


    public void setCreateSignature(String createSignature) {
        this.createSignature = createSignature;
    }


    public String getCreateTimestamp() {
        return createTimestamp;
    }


    public void setCreateTimestamp(String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }
 
}
