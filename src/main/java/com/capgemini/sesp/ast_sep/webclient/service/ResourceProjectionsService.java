package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.service.to.ProjectionsVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.ResourceProjectionsPlanningPeriodsVTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;

public interface ResourceProjectionsService extends BaseService {

    List<ResourceProjectionsPlanningPeriodsVTO> queryPlanningPeriodsData(String... planningPeriods);
    public List<ProjectionsVTO> queryAssetProjections(String domain, String area,String resourceType,String assetType,String status,String fromDate,String toDate);
    public List<ProjectionsVTO> queryResorceProjections(String domain,String area, String resourceType, String resourceSkill, String resource);
}
