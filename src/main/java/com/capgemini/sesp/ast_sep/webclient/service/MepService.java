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
	
	public List<InstMepVTO> getMeasurepointSearchResults(String domain, String areaID, Long pageSize, Long page) throws Exception;

	public MepOverviewVTO getMepOverview(Long meterId) throws Exception;
		
	public List<MeterAggregationVTO> getMepMeterValues(Long meterId, Long pageSize, Long page) throws Exception;

	public List<MepCaseVTO> getMepCases(Long meterId, Long pageSize, Long page) throws Exception;

	public List<MepDeviationVTO> getMepDeviations(Long meterId, Long pageSize, Long page) throws Exception;

	public List<MepDeviceVTO> getMepDevices(Long meterId, Long pageSize, Long page) throws Exception;

	public List<MepEventVTO> getMepEvents(Long meterId, Long pageSize, Long page) throws Exception;

	public MepLocationVTO getMepLocation(Long locationId) throws Exception;

	public List<MeterAggregationVTO> getMeterConsumption(Long meterId,String fromDate,String toDate) throws Exception;

	public List<MeterAggregationVTO> getDailyConsumptionProfile(Long mepId, String filterDate) throws Exception;

	public Map<String, List<Float>> getCompareDailyConsumptionProfile(Long mepId, String fromDate, String toDate, String subFromDate,
			String subToDate, String filterDate) throws Exception;

	public HashMap<String, List<Float>> getConsumptionProfilingMeterValues(List<MeterAggregationVTO> list) throws Exception;

	public List<MeterAggregationVTO> getMepConsumptionData(Long mepId, String fromDate, String toDate, String selAggr)	throws Exception;

	public Map<String, List<Float>> getConsumptionLoadProfile(Long mepId, String fromDate, String toDate,String measureId,String keyFigureType) throws Exception;

}
