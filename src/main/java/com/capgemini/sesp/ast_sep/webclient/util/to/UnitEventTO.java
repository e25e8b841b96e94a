/*
 * Mirrors StockPointTO field for field, with idUnitEventT in place of idStockT: a record id, a
 * second id, an x/y position as nullable Doubles and a coordinate system name. Every accessor
 * reads or writes its field directly, so null stays possible in all five fields.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class UnitEventTO {

    private Long id;
    private Long idUnitEventT;
    private Double x;
    private Double y;
    private String coordinateSystem;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public Long getIdUnitEventT() {
        return idUnitEventT;
    }

    public void setIdUnitEventT(final Long idUnitEventT) {
        this.idUnitEventT = idUnitEventT;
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
