/*
 * Adds a single areaColumn text field, with a plain getter and setter, to everything the class
 * inherits from TypeTO.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class AreaTTO extends TypeTO {

    private String areaColumn;

    public String getAreaColumn() {
        return areaColumn;
    }

    public void setAreaColumn(final String areaColumn) {
        this.areaColumn = areaColumn;
    }
}
