/*
 * A mutable bean for one case with a position: idCase and status, the text field idWoAddress, and
 * x and y Double coordinates with the coordinateSystem they are given in. Like AreaCoordinateTO it
 * keeps the system name beside the numbers. Nothing here converts between systems, so rows in
 * different systems cannot be compared directly.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class AreaWOInstTO {

    private Long idCase;
    private String status;
    private String idWoAddress;
    private Double x;
    private Double y;
    private String coordinateSystem;

    public Long getIdCase() {
        return idCase;
    }

    public void setIdCase(final Long idCase) {
        this.idCase = idCase;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getIdWoAddress() {
        return idWoAddress;
    }

    public void setIdWoAddress(final String idWoAddress) {
        this.idWoAddress = idWoAddress;
    }

    public Double getX() {
        return x;
    }

    public void setX(final Double x) {
        this.x = x;
    }

    public Double getY() {
        return y;
    }

    public void setY(final Double y) {
        this.y = y;
    }

    public String getCoordinateSystem() {
        return coordinateSystem;
    }

    public void setCoordinateSystem(final String coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
    }
}
