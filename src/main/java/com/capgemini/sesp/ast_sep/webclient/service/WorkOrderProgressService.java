package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.util.to.AreaTypeMappingTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.DetailedProgressTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrderStatusTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;
import java.util.Map;

public interface WorkOrderProgressService extends BaseService {
	
	public List<WorkOrderStatusTO> getWorkOrderStatus(String unitType, String unitModelId, String selAreaType, String workorderStatus,
			String statusType, String orderBy, Map<String, Map<String, List<AreaTypeMappingTO>>> areatypes)throws Exception;
		
	public List<DetailedProgressTO> getDetailedProgress(String unitType, String unitModelId, String selAreaType, String workorderStatus,
			String statusType, Map<String, Map<String, List<AreaTypeMappingTO>>> areatypes)throws Exception;

	public Map<String, Map<String, List<AreaTypeMappingTO>>> getAreaTypeDetails()throws Exception;
	
	public List<WorkOrderStatusTO> getWorkOrderStatusByArea(String unitType, String unitModelId, String selAreaType, 
			String workorderStatus, String statusType, String orderBy, Map<String, Map<String, List<AreaTypeMappingTO>>> areatypes) throws Exception;
	
	public List<WorkOrderStatusTO> getWOStatusTypes() throws Exception;

}
