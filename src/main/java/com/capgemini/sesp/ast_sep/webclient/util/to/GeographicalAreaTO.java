/*
 * A mutable bean for a named area with a numeric id and a list of AreaCoordinateTO points.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

import java.util.List;

public class GeographicalAreaTO {

    private Long id;
    private String areaName;
    private List<AreaCoordinateTO> areaCoordinates;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(final String areaName) {
        this.areaName = areaName;
    }

    public List<AreaCoordinateTO> getAreaCoordinates() {
        return areaCoordinates;
    }

    /**
     * Stores the list reference as given and the getter returns that same reference, so later
     * changes to the caller's list show through. Null is accepted and returned as is.
     */
    public void setAreaCoordinates(final List<AreaCoordinateTO> areaCoordinates) {
        this.areaCoordinates = areaCoordinates;
    }
}
