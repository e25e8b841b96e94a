/*
 * Declares reads of work order types, work order progress, detailed progress, work orders and
 * per-area installation details; it inherits BaseService and every method throws Exception.
 */
package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.util.to.AreaWOInstTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.DetailedProgressTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrder;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrderProgressTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrderTypeTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;

public interface AreaProgressService extends BaseService{

	public List<WorkOrderTypeTO> getWorkOrderTypes() throws Exception;

	public List<WorkOrderProgressTO> getWorkOrderProgress() throws Exception;

	public List<DetailedProgressTO> getDetailedProgress() throws Exception;

	public List<WorkOrder> getWorkOrders() throws Exception;
	
	/**
	 * This is the only method here with filters, each passed as a String, the dates included; the
	 * other four take no arguments.
	 */
	public List<AreaWOInstTO> getAreaWOInstDetails(String area,String areaTypes, String domainId, String workOrderType, String fromDate,
			String toDate) throws Exception;
}
