/*
 * Checks the area progress map-points request against fixed work-order rows. The @Before method
 * empties and refills every table the request reads. Each test posts domain 1, work-order type 10,
 * area 5 and a date choice through points, then compares the response text, which begins with the
 * status code. Only type-10 work orders in area 5 are expected back, whichever of the two area
 * columns holds the 5.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import static com.capgemini.sesp.ast_sep.webclient.search.WorkOrderProgressActionTest.day;
import static org.junit.Assert.assertEquals;

public class AreaProgressActionTest extends PortalTestCase {

    /** Work orders 100 and 101 in area 5 (by its first and its second area column), 102 in area 6, 103 of another type. */
    @Before
    public void installations() throws Exception {
        clear("ast.rpt_work_orders", "cases", "case_status_t", "wo_inst", "wo_address", "system_coordinate_system_t");
        sql("INSERT INTO ast.rpt_work_orders (id_case, id_domain, id_case_t, id_area1, id_area2, planning_start_timestamp)"
                + " VALUES (100, 1, 10, 5, null, CURRENT_DATE), (101, 1, 10, null, 5, CURRENT_DATE), (102, 1, 10, 6, null, CURRENT_DATE),"
                + " (103, 1, 11, 5, null, CURRENT_DATE)",
            "INSERT INTO cases (id, id_case_status_t) VALUES (100, 21), (101, 30), (102, 30), (103, 30)",
            "INSERT INTO case_status_t (id, code) VALUES (21, 'PERFORMED'), (30, 'ASSIGNED')",
            "INSERT INTO system_coordinate_system_t (id, code) VALUES (1, 'KKJ3')",
            "INSERT INTO wo_address (id, street_o, street_number_o, postcode_o, city_o) VALUES (1, 'Main St', '1', '00100', 'Town'),"
                + " (2, 'Side St', '2', '00200', 'City')",
            "INSERT INTO wo_inst (id_case, id_wo_address, n_coord, e_coord, id_system_coord_system_t_o)"
                + " VALUES (100, 1, 6700000, 3400000, 1), (101, 2, 6700100, 3400100, 1), (102, 2, 1, 1, 1), (103, 2, 1, 1, 1)");
    }

    /**
     * Takes exactly four strings: an interval parameter name and its value, then dateFrom and
     * dateTo. Fewer than four throws ArrayIndexOutOfBoundsException.
     */
    private String points(String... dates) throws Exception {
        return withStatus(run("/areaProgress_getAreaMapPoints.action", "domain", "1", "workOrderType", "10", "area", "5", dates[0], dates[1],
            "dateFrom", dates[2], "dateTo", dates[3]));
    }

    @Test
    public void mapPointsAreTheInstallationsOfTheAreaWithTheirWorkOrderState() throws Exception {
        // Each point carries the case status code and an address built as street, number, postcode
        // and city, with n_coord as x and e_coord as y. Row 102 (area 6) and row 103 (type 11) are
        // left out.
        assertEquals("200 [{\"idCase\":100,\"status\":\"PERFORMED\",\"idWoAddress\":\"Main St, 1 00100 Town\",\"x\":6700000.0,\"y\":3400000.0,"
            + "\"coordinateSystem\":\"KKJ3\"},{\"idCase\":101,\"status\":\"ASSIGNED\",\"idWoAddress\":\"Side St, 2 00200 City\",\"x\":6700100.0,"
            + "\"y\":3400100.0,\"coordinateSystem\":\"KKJ3\"}]", points("dateInterval", "custominterval", day(-7), day(7)));
    }

    @Test
    public void aNamedIntervalTakesItsOwnDatesAndAnEmptyIntervalGivesNoPoints() throws Exception {
        // The named interval 'today' still returns both rows although dateFrom and dateTo lie far
        // back, so those dates are not applied to it.
        String today = points("dateInterval", "today", day(-700), day(-600));
        // Splitting on idCase gives one piece more than there are occurrences: two entries give
        // three pieces, so the count is 2. The response text is the failure message.
        assertEquals(today, 2, today.split("idCase").length - 1);
        assertEquals("200 []", points("dateInterval", "custominterval", day(-700), day(-600)));
    }
}
