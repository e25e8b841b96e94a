/*
 * A mutable bean for an installation's address (street, city, postcode, area name) and its x and y
 * coordinates. DeviceLocationVTO, MepLocationVTO and MupLocationVTO extend it, so any field added,
 * renamed or removed here changes all four location types at once.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Location of an installation.
 */
public class InstLocationVTO {

    private String street;
    private String city;
    private String postcode;
    private String areaName;
    /**
     * The coordinates are Double wrappers that start null; unboxing one that was never set throws
     * NullPointerException.
     */
    private Double xcoordinate;
    private Double ycoordinate;

    public String getStreet() {
        return street;
    }

    public void setStreet(final String street) {
        this.street = street;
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

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(final String areaName) {
        this.areaName = areaName;
    }

    public Double getXcoordinate() {
        return xcoordinate;
    }

    public void setXcoordinate(final Double xcoordinate) {
        this.xcoordinate = xcoordinate;
    }

    public Double getYcoordinate() {
        return ycoordinate;
    }

    public void setYcoordinate(final Double ycoordinate) {
        this.ycoordinate = ycoordinate;
    }
}
