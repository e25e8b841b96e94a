/*
 * Declares meter reads: details by meter id, and aggregation and comparison values selected by a
 * MeterAggregationVTO. getProfilingMeterValues and getEnergyConsumptionValues take a List of
 * MeterAggregationVTO, the same type getMeterValuesForAggregation returns. It inherits BaseService
 * and every method throws Exception.
 */
package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.service.to.EnergyConsumptionVO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterDetailsVO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.HashMap;
import java.util.List;

public interface MeterService extends BaseService {

	MeterDetailsVO getMeterDetails(Long meterId) throws Exception;

	List<MeterAggregationVTO> getMeterValuesForAggregation(MeterAggregationVTO meterVO) throws Exception;

	/**
	 * Values in the returned map are raw List types, so elements come back as Object and callers
	 * must cast them.
	 */
	HashMap<String, List> getMeterValuesForComparison(MeterAggregationVTO meterVO) throws Exception;

	HashMap<String, List<Float>> getProfilingMeterValues(List<MeterAggregationVTO> list) throws Exception;

	EnergyConsumptionVO getEnergyConsumptionValues(List<MeterAggregationVTO> list) throws Exception;

}
