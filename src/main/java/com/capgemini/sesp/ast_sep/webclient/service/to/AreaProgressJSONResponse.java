package com.capgemini.sesp.ast_sep.webclient.service.to;

import java.util.List;

/**
 * 
 * 
 * This class will be displayed on Area Progress Screen. This class used for prepare response.
 * 
 * Tags used:
 * ----------
 * @noOfWorkOrders
 * @workOrderProgressChartxml
 * @detailedProgressxml
 * @workOrderTypes
 * @areaProgressMap
 */
public class AreaProgressJSONResponse {

    private String noOfWorkOrders;
    private String workOrderProgressChartxml;
    private String detailedProgressxml;
    /**
     * Raw List and Object types, so element and map contents are not type-checked at compile time.
     */
    private List workOrderTypes;
    private Object areaProgressMap;
}
