/*
 * Declares planning period and projection queries whose criteria are all Strings. None of its
 * methods declare a checked exception, unlike the other service interfaces in this package.
 */
package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.service.to.ProjectionsVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.ResourceProjectionsPlanningPeriodsVTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;

public interface ResourceProjectionsService extends BaseService {

    /**
     * Varargs, so it can be called with any number of Strings, including none; the order the
     * parameters must follow is set by the implementation.
     */
    List<ResourceProjectionsPlanningPeriodsVTO> queryPlanningPeriodsData(String... params);
    public List<ProjectionsVTO> queryAssetProjections(String areasCriteria, String domainId,String workOrderType,String planningPeriods,String deviceType,String deviceModel,String utilityType);
    public List<ProjectionsVTO> queryResorceProjections(String areasCriteria,String domainId, String workOrderType, String planningPeriods, String utilityType);
}
