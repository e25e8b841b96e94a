/*
 * Declares stock lookups: domains, device models, device types, warehouses, stock types, stock
 * data, map points and single stock info. It inherits BaseService and every method throws
 * Exception. DomainTO and UnitModelTO here are imported from the com.skvader.rsp common table
 * packages, not the same-named classes in webclient.util.to that AlertService uses, so the two
 * services' results are different types.
 */
package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.service.to.StockVTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.StockInfoTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.StockPointTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.StockTTO;
import com.skvader.rsp.ast_sep.common.to.ast.table.StockTO;
import com.skvader.rsp.ast_sep.common.to.ast.table.UnitModelTO;
import com.skvader.rsp.ast_sep.common.to.ast.table.UnitTTO;
import com.skvader.rsp.cft.common.to.cft.table.DomainTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;

public interface StockService extends BaseService {

	public List<DomainTO> getDomains() throws Exception;

	public List<UnitModelTO> getDeviceModels(String domainId) throws Exception;

	public List<UnitTTO> getDeviceTypes() throws Exception;

	public List<StockTO> getWarehouses(String domainId) throws Exception;
	
	/**
	 * The filter is itself a StockVTO, the same type as the returned rows, with device status
	 * passed separately as a String.
	 */
	public List<StockVTO> getStockData(StockVTO stockVO, String deviceStatus) throws Exception;

	public List<StockTTO> getStockTypes() throws Exception;

	/**
	 * Domain and stock ids are each one String, so several ids must be joined in a form the
	 * implementation accepts.
	 */
	public List<StockPointTO> getMapPointsStock(String domainIds, String stockIds) throws Exception;
	
	public StockInfoTO getStockInfo(Long stockId) throws Exception;
}
