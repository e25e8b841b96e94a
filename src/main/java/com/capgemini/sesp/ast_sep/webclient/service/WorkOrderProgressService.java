/*
 * Declares work order status and detailed progress queries over an area, area types, domain, work
 * order type and date range, all passed as Strings. Three of them take an area type map whose
 * nested type matches exactly what getAreaTypeDetails returns, so that result can be passed
 * straight to them. It inherits BaseService and every method throws Exception.
 */
package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.util.to.AreaTypeMappingTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.DetailedProgressTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrderStatusTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;
import java.util.Map;

public interface WorkOrderProgressService extends BaseService {
	
	public List<WorkOrderStatusTO> getWorkOrderStatus(String area, String areaTypes, String domainId, String workOrderType,
			String fromDate, String toDate, Map<String, Map<String, List<AreaTypeMappingTO>>> areaTypeMap)throws Exception;
		
	public List<DetailedProgressTO> getDetailedProgress(String areaTypes, String domainId, String workOrderType, String fromDate,
			String toDate, Map<String, Map<String, List<AreaTypeMappingTO>>> areaTypeMap)throws Exception;

	public Map<String, Map<String, List<AreaTypeMappingTO>>> getAreaTypeDetails()throws Exception;
	
	/**
	 * Same parameters as getWorkOrderStatus, including the area type map.
	 */
	public List<WorkOrderStatusTO> getWorkOrderStatusByArea(String area, String areaTypes, String domainId, 
			String workOrderType, String fromDate, String toDate, Map<String, Map<String, List<AreaTypeMappingTO>>> areaTypeMap) throws Exception;
	
	/**
	 * The only status query with no filters and no area type map.
	 */
	public List<WorkOrderStatusTO> getWOStatusTypes() throws Exception;

}
