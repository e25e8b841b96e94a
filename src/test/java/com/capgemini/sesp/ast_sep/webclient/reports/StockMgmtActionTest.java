/*
 * Tests the stock management report actions on seeded stock sites, units, pallets and a contact
 * user. The filter actions list domains, device types, device models and stock sites for the
 * requested domains. The chart action counts units against a pair of axes, and the map actions
 * return site coordinates and one site's details. Every call goes through the call helper, so each
 * expected value starts with the status. A filter that finds nothing answers 404 with a message.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StockMgmtActionTest extends PortalTestCase {

    /** Stock sites of two domains with units in them, on a pallet on its way, and moved out or received. */
    @Before
    public void stock() throws Exception {
        // Emptied first so the counts depend only on the rows below.
        clear("domain", "domain_relation", "unit_t", "unit_status_t", "unit_model", "unit", "stock_t", "stock", "stock_unit",
            "pallet", "pallet_unit", "users", "system_coordinate_system_t");
        // Unit 5 left site 10 on February 1, and pallet 2 has already been received at site 11.
        // The expected charts count neither as stock nor as incoming.
        sql("INSERT INTO domain (id, name, data_domain) VALUES (1, 'North', 1), (2, 'East', 1), (3, 'Old', 0)",
            "INSERT INTO domain_relation (id_domain, visible_id_domain) VALUES (1, 1), (2, 2)",
            "INSERT INTO unit_t (id, code, name) VALUES (1, 'EM', 'Meter'), (2, 'CO', 'Concentrator')",
            "INSERT INTO unit_status_t (id, name) VALUES (1, 'From factory'), (3, 'Mountable'), (4, 'Dismantled')",
            "INSERT INTO unit_model (id, name, id_domain, id_unit_t) VALUES (1, 'M-one', 1, 1), (2, 'Hub', NULL, 2), (3, 'M-east', 2, 1)",
            "INSERT INTO stock_t (id, code, name) VALUES (1, 'WH', 'Warehouse'), (2, 'VAN', 'Van')",
            "INSERT INTO users (id, user_name, first_name, last_name, cell_phone, work_phone) VALUES (5, 'sven', 'Sven', 'Lager', '070-1', '08-2')",
            "INSERT INTO system_coordinate_system_t (id, code) VALUES (1, 'WGS84')",
            "INSERT INTO stock (id, name, id_domain, id_stock_t, info, address, postcode, postaddress, contact_id_user, n_coord, e_coord,"
                + " id_system_coord_system_t) VALUES (10, 'Main', 1, 1, 'Big', 'Road 1', '111', 'Town', 5, 60.5, 24.5, 1),"
                + " (11, 'Van7', 1, 2, NULL, NULL, NULL, NULL, 5, 61.0, 25.0, 1), (12, 'East', 2, 1, NULL, NULL, NULL, NULL, 5, 62.0, 26.0, 1)",
            "INSERT INTO unit (id, id_unit_model, id_unit_status_t) VALUES (1, 1, 3), (2, 1, 3), (3, 2, 4), (4, 1, 3), (5, 1, 3),"
                + " (6, 1, 1), (7, 2, 1), (8, 1, 1), (9, 3, 3)",
            "INSERT INTO stock_unit (id_stock, id_unit, start_timestamp, end_timestamp) VALUES (10, 1, '2026-01-01', NULL),"
                + " (10, 2, '2026-01-01', NULL), (10, 3, '2026-01-01', NULL), (11, 4, '2026-01-01', NULL),"
                + " (10, 5, '2026-01-01', '2026-02-01'), (12, 9, '2026-01-01', NULL)",
            "INSERT INTO pallet (id, destination_id_stock, receiving_id_stock) VALUES (1, 10, NULL), (2, 11, 11)",
            "INSERT INTO pallet_unit (id_pallet, id_unit, start_timestamp) VALUES (1, 6, '2026-03-01'), (1, 7, '2026-03-01'), (2, 8, '2026-03-01')");
    }

    /** The status and the body of a call of the page's actions. */
    private String call(String action, String... parameters) throws Exception {
        // Builds the action path from the name, so "getDomains" becomes
        // /stockMgmt_getDomains.action; parameters are passed as name, value pairs.
        return withStatus(run("/stockMgmt_" + action + ".action", parameters));
    }

    /**
     * Leaves models, types and sites at "all", so only the axes, the domains and the device status
     * vary.
     */
    private String chart(String xaxis, String yaxis, String domain, String deviceStatus) throws Exception {
        return call("getStockChart", "xaxis", xaxis, "yaxis", yaxis, "domain", domain, "devicemodels", "all",
            "devicetypes", "all", "warehouses", "all", "devicestatus", deviceStatus);
    }

    @Test
    public void pageAndTheFilterListsWithinTheVisibleDomains() throws Exception {
        executeAction("/stockMgmt.action");
        assertEquals("/WEB-INF/pages/stockMgmt.jsp", response.getForwardedUrl());
        // Domain 3 is missing: it has data_domain 0 and no visibility row.
        assertEquals("200 North,East", AlarmManagementReportsActionTest.names(call("getDomains")));
        assertEquals("200 Meter,Concentrator", AlarmManagementReportsActionTest.names(call("getDeviceTypes")));
        // Domain 1 gets its own model plus the Hub, whose domain is null. The Hub has no idDomain
        // key, so a null field is left out of the JSON.
        assertEquals("200 [{\"id\":1,\"name\":\"M-one\",\"idDomain\":1,\"idUnitT\":1},{\"id\":2,\"name\":\"Hub\",\"idUnitT\":2}]",
            call("getDeviceModels", "dc", "1"));
        // Domain 2 likewise gets the Hub beside its own model.
        assertEquals("200 Hub,M-east", AlarmManagementReportsActionTest.names(call("getDeviceModels", "dc", "2")));
        assertEquals("200 [{\"id\":10,\"name\":\"Main\",\"idDomain\":1},{\"id\":11,\"name\":\"Van7\",\"idDomain\":1}]",
            call("getWarehouses", "dc", "1"));
        // Sites of both domains, ids 10, 11 and 12.
        assertEquals("200 Main,Van7,East", AlarmManagementReportsActionTest.names(call("getWarehouses", "dc", "1,2")));
        // Without the dc parameter, both lists answer 404 instead of an empty list.
        assertEquals("404 No Device Models", call("getDeviceModels"));
        assertEquals("404 No Stock Site", call("getWarehouses"));
    }

    @Test
    public void chartSumsTheUnitsInAndOnTheirWayToTheSitesByTheChosenAxes() throws Exception {
        // Models are the categories and sites the series. Main counts units 1, 2 and 3 on open
        // stock rows, plus units 6 and 7 on pallet 1 heading there: Hub (units 3, 7) gives 2 and
        // M-one (units 1, 2, 6) gives 3. Van7 holds only unit 4, an M-one, so it gets 0 and 1.
        String modelPerSite = chart("M", "W", "1", "all");
        assertTrue(modelPerSite, modelPerSite.startsWith("200 <graph caption='Stock site per Model' subCaption='Divided per Model'"));
        assertTrue(modelPerSite, modelPerSite.contains("<category name='Hub' /><category name='M-one' /></categories>"));
        assertTrue(modelPerSite, modelPerSite.contains("<dataset seriesName='Main' color='#0174DF' showValues='0'><set value='2' /><set value='3' />"));
        assertTrue(modelPerSite, modelPerSite.contains("<dataset seriesName='Van7' color='#FF0000' showValues='0'><set value='0' /><set value='1' />"));
        // "inStock" leaves Main with only units 1 and 2, both Mountable M-one, so there is one
        // category with 2. The Dismantled Hub and the From factory pallet units drop out.
        String inStock = chart("M", "W", "1", "inStock");
        assertTrue(inStock, inStock.contains("<categories><category name='M-one' /></categories>"));
        assertTrue(inStock, inStock.contains("<dataset seriesName='Main' color='#0174DF' showValues='0'><set value='2' /></dataset>"));
        // Over domains 1 and 2, From factory holds units 6 and 7 on the pallet still on its way,
        // and Mountable holds units 1, 2, 4 and 9. Unit 8 on the received pallet and unit 5, which
        // has moved out, are not counted.
        String byStatus = chart("US", "N", "1,2", "all");
        assertTrue(byStatus, byStatus.contains("<categories><category name='From factory' /><category name='Mountable' />"
            + "<category name='Dismantled' /></categories><dataset seriesName='From factory' color='#FF0000' showValues='0'>"
            + "<set value='2' /><set value='0' /><set value='0' /></dataset><dataset seriesName='Mountable' color='#0174DF' showValues='0'>"
            + "<set value='0' /><set value='4' /><set value='0' /></dataset>"));
    }

    @Test
    public void chartOfIncomingAgainstExistingAndOfFiltersThatMatchNoStock() throws Exception {
        // Incoming is set against existing per site. Main has 2 incoming on pallet 1 and 3
        // existing, units 1 to 3. Van7 has 0 incoming, since pallet 2 was received, and 1
        // existing.
        assertTrue(chart("W", "IE", "1", "all").endsWith("<categories><category label='Main' /><category label='Van7' /></categories>"
            + "<dataset seriesName='Incoming' color='#0174DF'><set value='2' /><set value='0' /></dataset>"
            + "<dataset seriesName='Existing' color='#74DF00'><set value='3' /><set value='1' /></dataset></chart>"));
        // With "fromSupplier" Van7 drops out of the categories, leaving Main with its 2 incoming
        // units.
        assertTrue(chart("W", "IE", "1", "fromSupplier").contains("<category label='Main' /></categories>"
            + "<dataset seriesName='Incoming' color='#0174DF'><set value='2' /></dataset>"));
        // Domain 3 has no sites, yet the chart still comes back, with empty categories.
        assertTrue(chart("M", "W", "3", "all").endsWith("'><categories></categories></graph>"));
        // Domain 2's only site has no incoming pallet, so the incoming series is empty.
        assertTrue(chart("W", "IE", "2", "fromSupplier").contains("<categories></categories><dataset seriesName='Incoming' color='#0174DF'></dataset>"));
        // A missing yaxis answers 404 instead of a chart.
        assertEquals("404 No Stock Chart", chart("M", null, "1", "all"));
    }

    @Test
    public void mapPointsOfTheChosenSitesAndOneSitesDetails() throws Exception {
        // Points are returned for the listed sites. Each point takes x and y from n_coord and
        // e_coord, plus the code of its coordinate system.
        assertEquals("200 [{\"id\":10,\"idStockT\":1,\"x\":60.5,\"y\":24.5,\"coordinateSystem\":\"WGS84\"},"
            + "{\"id\":11,\"idStockT\":2,\"x\":61.0,\"y\":25.0,\"coordinateSystem\":\"WGS84\"}]",
            call("getStockMapPoints", "dc", "1,2", "stockId", "10,11"));
        // Site 10 lies in domain 1, so asking with domain 2 alone gives an empty list with status
        // 200.
        assertEquals("200 []", call("getStockMapPoints", "dc", "2", "stockId", "10"));
        // Without stockId the call answers 404.
        assertEquals("404 No Stock Point Details", call("getStockMapPoints", "dc", "1"));
        // The details join in the site type name and the contact user's first and last names,
        // separated by a space.
        assertEquals("200 {\"id\":10,\"name\":\"Main\",\"info\":\"Big\",\"type\":\"Warehouse\",\"address\":\"Road 1\","
            + "\"postcode\":\"111\",\"postAddress\":\"Town\",\"contactPerson\":\"Sven Lager\",\"cellPhone\":\"070-1\","
            + "\"workPhone\":\"08-2\"}", call("getStockInfo", "id", "10"));
        // An unknown site id answers 404.
        assertEquals("404 No Stock Info Details", call("getStockInfo", "id", "99"));
    }
}
