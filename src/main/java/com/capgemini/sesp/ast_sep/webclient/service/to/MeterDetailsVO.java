/*
 * A mutable bean for one meter with its measurepoint code, model code, meter type and serial
 * number. It also holds an address split into separate street, street number, city and postcode
 * text fields. Unlike the other classes here it overrides toString to list every field, so a
 * printed instance shows all its values. It overrides neither equals nor hashCode, so instances
 * compare by identity.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

public class MeterDetailsVO {

    private Long id;
    private String measurepointCode;
    private String modelCode;
    private String meterType;
    private String serialNumber;
    private String street;
    private String streetno;
    private String city;
    private String postcode;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getMeasurepointCode() {
        return measurepointCode;
    }

    public void setMeasurepointCode(final String measurepointCode) {
        this.measurepointCode = measurepointCode;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(final String modelCode) {
        this.modelCode = modelCode;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(final String meterType) {
        this.meterType = meterType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public String getStreetno() {
        return streetno;
    }

    public void setStreetno(final String streetno) {
        this.streetno = streetno;
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(final String postcode) {
        this.postcode = postcode;
    }

    /**
     * The text is built by string concatenation, so a null field prints as the word null. For id 5
     * with all other fields unset, the result is MeterDetailsVO [id=5, measurepointCode=null,
     * modelCode=null, meterType=null, serialNumber=null, street=null, streetno=null, city=null,
     * postcode=null]. A field added to the class must also be added here to appear in the output.
     */
    @Override
    public String toString() {
        return "MeterDetailsVO [id=" + id + ", measurepointCode=" + measurepointCode + ", modelCode=" + modelCode
                + ", meterType=" + meterType + ", serialNumber=" + serialNumber + ", street=" + street
                + ", streetno=" + streetno + ", city=" + city + ", postcode=" + postcode + "]";
    }
}
