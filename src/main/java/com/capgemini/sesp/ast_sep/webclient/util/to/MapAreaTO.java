/*
 * A mutable bean for one area entry with a numeric id, name, code and a single x and y position as
 * Double wrappers. Unlike GeographicalAreaTO it holds one point rather than a list, and unlike
 * AreaCoordinateTO it names no coordinate system.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class MapAreaTO {

    private Long id;
    private String name;
    private Double xcoordinate;
    private Double ycoordinate;
    private String code;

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

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }
}
