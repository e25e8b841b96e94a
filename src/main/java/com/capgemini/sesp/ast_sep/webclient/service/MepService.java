package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.service.to.InstMepVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepCaseVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepDeviationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepDeviceVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepEventVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepOverviewVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MepService extends BaseService {
	
	public List<InstMepVTO> getMeasurepointSearchResults(String searchValues, String domains, Long offset, Long length) throws Exception;

	public MepOverviewVTO getMepOverview(Long mepId) throws Exception;
		
	public List<MeterAggregationVTO> getMepMeterValues(Long mepId, Long offset, Long length) throws Exception;

	public List<MepCaseVTO> getMepCases(Long mepId, Long offset, Long length) throws Exception;

	public List<MepDeviationVTO> getMepDeviations(Long mepId, Long offset, Long length) throws Exception;

	public List<MepDeviceVTO> getMepDevices(Long mepId, Long offset, Long length) throws Exception;

	public List<MepEventVTO> getMepEvents(Long mepId, Long offset, Long length) throws Exception;

	public MepLocationVTO getMepLocation(Long mepId) throws Exception;

	/**
	 * Argument order: toDate comes before fromDate here, the reverse of the other methods in this
	 * interface. Both are Strings, so a swap still compiles.
	 */
	public List<MeterAggregationVTO> getMeterConsumption(Long mepId,String toDate,String fromDate) throws Exception;

	public List<MeterAggregationVTO> getDailyConsumptionProfile(Long mepId, String filterDate) throws Exception;

	/**
	 * Series come back as String keys mapped to List<Float>. The list elements are boxed Floats,
	 * so the type allows null entries.
	 */
	public Map<String, List<Float>> getCompareDailyConsumptionProfile(Long mepId, String consumptionDate, String dateInterval, String fromDate,
			String toDate, String includedWeekdays) throws Exception;

	/**
	 * Declared as HashMap rather than Map, unlike getCompareDailyConsumptionProfile and
	 * getConsumptionLoadProfile, so implementations must return that class.
	 */
	public HashMap<String, List<Float>> getConsumptionProfilingMeterValues(List<MeterAggregationVTO> list) throws Exception;

	public List<MeterAggregationVTO> getMepConsumptionData(Long mepId, String fromDate, String toDate, String includedWeekdays)	throws Exception;

	public Map<String, List<Float>> getConsumptionLoadProfile(Long mepId, String dateInterval, String fromDate,String toDate,String includedWeekdays) throws Exception;

}
