/*
 * A mutable bean that describes one stock entry. It holds a numeric id, name, info and type, a
 * street address with postcode and a separate postAddress, plus a contact person with cell and
 * work phone numbers. All fields except id are Strings, so phone numbers and postcodes keep any
 * leading zeros or separators exactly as supplied, and nothing validates their format.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class StockInfoTO {

    private Long id;
    private String name;
    private String info;
    private String type;
    private String address;
    private String postcode;
    private String postAddress;
    /**
     * contactPerson, cellPhone and workPhone are set independently, so an entry can carry phone
     * numbers with no contact name, or the reverse.
     */
    private String contactPerson;
    private String cellPhone;
    private String workPhone;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(final String info) {
        this.info = info;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(final String postcode) {
        this.postcode = postcode;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public void setPostAddress(final String postAddress) {
        this.postAddress = postAddress;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(final String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(final String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(final String workPhone) {
        this.workPhone = workPhone;
    }
}
