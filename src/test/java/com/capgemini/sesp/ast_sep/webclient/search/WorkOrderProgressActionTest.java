/*
 * Checks the work order progress charts, the area map and the page actions against work orders
 * planned for the current day. Most chart requests go through chart(), which always sends domain
 * 1, work order type 10 and a custom interval from seven days before today to seven days after,
 * and then appends the test's own parameters. The fixture rows differ in domain, type, status,
 * within-plan flag and area, so the counts show which rows each filter admits. The areaProgress
 * page is checked to share the work order type list.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WorkOrderProgressActionTest extends PortalTestCase {

    /** Today moved by some days, in the page's form. */
    static String day(int days) {
        // The L suffix makes the product a long, which keeps the shift exact for any day count; an
        // int product would overflow beyond 24 days in either direction.
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** Work orders planned today: areas 5 and 6 of type 1 (column ID_AREA1), area 7 of type 2 (ID_AREA2). */
    @Before
    public void workOrders() throws Exception {
        // Only these tables are emptied, and case_t, case_mapping and the coordinate tables stay
        // empty until a test fills them.
        clear("area", "area_t", "ast.rpt_work_orders", "case_t", "case_mapping", "area_coordinates", "system_coordinate_system_t");
        // area_t maps each area type to the work order column that holds its areas. Of the eleven
        // work orders, eight have domain 1, type 10 and an ID_AREA1 area. The remaining three each
        // differ in one respect (area type 2, domain 2 or type 11), so each filter's effect shows
        // in the counts.
        sql("INSERT INTO area_t (id, name, area_column) VALUES (1, 'Region', 'ID_AREA1'), (2, 'District', 'ID_AREA2')",
            "INSERT INTO area (id, name, id_area_t) VALUES (5, 'North', 1), (6, 'South', 1), (7, 'Harbour', 2)",
            "INSERT INTO ast.rpt_work_orders (id_domain, id_case_t, wo_status_id, within_plan, id_area1, id_area2, planning_start_timestamp)"
                + " VALUES (1, 10, 21, 1, 5, null, CURRENT_DATE), (1, 10, 21, 1, 6, null, CURRENT_DATE), (1, 10, 22, 0, 5, null, CURRENT_DATE),"
                + " (1, 10, 23, 0, 5, null, CURRENT_DATE), (1, 10, 25, 1, 5, null, CURRENT_DATE), (1, 10, 30, 1, 6, null, CURRENT_DATE), (1, 10, 26, 1, 6, null, CURRENT_DATE),"
                + " (1, 10, 18, 0, 5, null, CURRENT_DATE), (1, 10, 21, 1, null, 7, CURRENT_DATE),"
                + " (2, 10, 21, 1, 5, null, CURRENT_DATE), (1, 11, 21, 1, 5, null, CURRENT_DATE)");
    }

    private String chart(String method, String... more) throws Exception {
        // The ten fixed entries are five name and value pairs. copyOf pads the array with nulls to
        // make room, and arraycopy then fills the tail with the extra pairs.
        String[] all = Arrays.copyOf(new String[] {"domain", "1", "workOrderType", "10", "dateInterval", "custominterval",
            "dateFrom", day(-7), "dateTo", day(7)}, 10 + more.length);
        System.arraycopy(more, 0, all, 10, more.length);
        return run("/workOrderProgress_" + method + ".action", all);
    }

    @Test
    public void statusChartCountsTheWorkOrdersOfTheAreaTypeDomainAndType() throws Exception {
        // With area type 1, the eight domain-1, type-10 work orders in areas 5 and 6 are counted.
        // The four status sets add up to that total, 3 + 1 + 3 + 1 = 8, which also ends the JSON
        // as totalNoOfWorkOrders.
        String json = chart("getWorkOrderStatusChart", "areaType", "1", "unplanned", "true");
        assertTrue(json, json.contains("<set value='3' label='Performed' color='86CB44'/><set value='1' label='Not Performed - Final'"
            + " color='E07A36'/><set value='3' label='Not Performed' color='F35656'/><set value='1' label='Cancelled'"));
        assertTrue(json, json.contains("<set value='2' label='Performed Within Plan' color='86CB44'/><set value='1' label='Performed After Plan'"
            + " color='D0F3CB'/><set value='0' label='Not Yet Performed After Plan' color='F35656'/><set value='2' label='Not Yet Performed"
            + " Within Plan' color='E07A36'/><set value='1' label='Unplanned'"));
        assertTrue(json, json.contains("seriesName='Closed' color='86CB44' plotBorderColor='FF0000'><set value='4'  /></dataset>"
            + "<dataset seriesName='Open' color='BE2E2E' plotBorderColor='0174DF'><set value='3'"));
        // The planned and closed series may begin with null sets for days without data, hence the
        // regex; only the first non-null values, 2 and 3, are fixed.
        assertTrue(json, json.matches(".*Planned Work Orders' color='48A0D6'>(<set value='null'/>)*<set value='2'/>.*"
            + "Closed Work Orders' color='86CB44'>(<set value='null'/>)*<set value='3'/>.*"));
        assertTrue(json, json.endsWith("\"totalNoOfWorkOrders\":\"8\"}"));
    }

    @Test
    public void areaStatusMapInfoCountsTheWorkOrdersOfTheArea() throws Exception {
        // Limiting to area 5 leaves its five domain-1, type-10 work orders, and only the plan
        // breakdown is checked.
        String json = chart("getAreaWorkOrderStatusMapInfo", "area", "5");
        assertTrue(json, json.contains("<set value='1' label='Performed Within Plan' color='86CB44'/><set value='1' label='Performed After Plan'"
            + " color='D0F3CB'/><set value='0' label='Not Yet Performed After Plan' color='F35656'/><set value='0' label='Not Yet Performed"
            + " Within Plan' color='E07A36'/></chart>"));
    }

    @Test
    public void anIntervalWithoutWorkOrdersAnswersNoData() throws Exception {
        // With every domain-1 row gone, even a combined area type or area list finds nothing and
        // answers 404 No data.
        sql("DELETE FROM ast.rpt_work_orders WHERE id_domain = 1");
        assertEquals("404 No data", withStatus(chart("getWorkOrderStatusChart", "areaType", "1,2")));
        assertEquals("404 No data", withStatus(chart("getAreaWorkOrderStatusMapInfo", "areaType", "1,2", "area", "5,7")));
    }

    @Test
    public void aChartWithoutAreaTypeOrAreaAnswersAnError() throws Exception {
        // Leaving out both the area type and the area also gives 404 No data rather than an
        // unfiltered chart.
        assertEquals("404 No data", withStatus(chart("getWorkOrderStatusChart")));
        assertEquals("404 No data", withStatus(chart("getAreaWorkOrderStatusMapInfo")));
    }

    @Test
    public void workOrderTypesAreTheTypesWithoutAParentOnBothPages() throws Exception {
        // Type 12 has a non-null child_id_case_t and is left out; types 10 and 11 are expected in
        // id order, each with its id, name and code.
        sql("INSERT INTO case_t (id, code, name) VALUES (10, 'MC', 'Meter change'), (11, 'MI', 'Meter installation'), (12, 'PT', 'Part')",
            "INSERT INTO case_mapping (id_case_t, child_id_case_t) VALUES (10, null), (11, null), (12, 10)");
        String types = "[{\"id\":10,\"name\":\"Meter change\",\"code\":\"MC\"},{\"id\":11,\"name\":\"Meter installation\",\"code\":\"MI\"}]";
        assertEquals(types, run("/workOrderProgress_getWorkOrderTypes.action"));
        assertEquals(types, run("/areaProgress_getWorkOrderTypes.action"));
    }

    @Test
    public void areaMapGivesTheCoordinatesOfTheAreasOfTheTypeOrOfTheArea() throws Exception {
        // Area 5 has two points inserted out of order, and its expected coordinates follow
        // sort_order. Area 7 is of type 2, so it is absent from the type-1 map.
        sql("INSERT INTO system_coordinate_system_t (id, code) VALUES (1, 'KKJ3')",
            "INSERT INTO area_coordinates (id_area, id_system_coord_system_t, n_coord, e_coord, sort_order)"
                + " VALUES (5, 1, 6700100, 3400100, 2), (5, 1, 6700000, 3400000, 1), (6, 1, 6800000, 3500000, 1), (7, 1, 1, 1, 1)");
        String json = run("/workOrderProgress_getWorkOrderAreaMap.action", "domains", "1", "areatypes", "1");
        assertEquals("[{\"id\":5,\"areaName\":\"North\",\"areaCoordinates\":[{\"x\":6700000.0,\"y\":3400000.0,\"coordinateSystem\":\"KKJ3\"},"
            + "{\"x\":6700100.0,\"y\":3400100.0,\"coordinateSystem\":\"KKJ3\"}]},{\"id\":6,\"areaName\":\"South\",\"areaCoordinates\":"
            + "[{\"x\":6800000.0,\"y\":3500000.0,\"coordinateSystem\":\"KKJ3\"}]}]", json);
        // Naming area 7 returns that area even though its type is not 1, and the type-1 areas are
        // then left out.
        json = run("/workOrderProgress_getWorkOrderAreaMap.action", "domains", "1", "areatypes", "1", "area", "7");
        assertTrue(json, json.startsWith("[{\"id\":7,\"areaName\":\"Harbour\"") && !json.contains("North"));
    }

    @Test
    public void pagesCarryTheMapServerAndTheChosenFilters() throws Exception {
        // The map server address is set on the servlet context and must appear in the session
        // after the page action runs.
        servletContext.setAttribute("MAP_SERVER_URL", "http://maps.test/");
        run("/workOrderProgress.action");
        assertEquals("/WEB-INF/pages/workOrderProgress.jsp", response.getForwardedUrl());
        assertEquals("http://maps.test/", request.getSession().getAttribute("MAP_SERVER_URL"));
        // areaProgress must pass the area name and the work order type on as request attributes.
        run("/areaProgress.action", "aid", "5", "aname", "North", "workOrderType", "10");
        assertEquals("/WEB-INF/pages/areaProgress.jsp", response.getForwardedUrl());
        assertEquals("North", request.getAttribute("aname"));
        assertEquals("10", request.getAttribute("workOrderType"));
    }
}
