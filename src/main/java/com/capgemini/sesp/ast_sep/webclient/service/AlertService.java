/*
 * Declares the alert, chart and map queries a web client can make; it inherits BaseService and
 * every method throws Exception. One group of methods returns reference lists: domains, area
 * types, event types, utility types, unit communication types, areas and device models. Charts are
 * built in two steps: getChartTO or getAlertDateChartTO returns a List of AlarmTO, and
 * getChartValues or getAlertDateChartValues turns such a list into a single String. Several
 * queries come in both a Long form and a String form, chosen by overload resolution from the
 * argument types.
 */
package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.util.to.AlarmTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.AreaTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.AreaTTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.DomainTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.EventInfoTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.GeographicalAreaTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.InstMepUtilityTTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.UnitCommTTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.UnitEventTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.UnitEventTTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.UnitModelTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;

public interface AlertService extends BaseService{
	
	public List<DomainTO> getDomains() throws Exception;

	public List<AreaTTO> getAreaTypes() throws Exception;
	
	/**
	 * Ids arrive as one String rather than a list, so caller and implementation must agree on how
	 * several ids are joined.
	 */
	public List<UnitEventTTO> getEventTypes(String eventTypeIds) throws Exception;

	public List<InstMepUtilityTTO> getUtilityTypes() throws Exception;

	public List<UnitCommTTO> getUnitCommTypes() throws Exception;

	public List<AreaTO> getAreas(Long domainId, Long areaType) throws Exception;
	
	/**
	 * Picked when exactly one String is passed; two Strings select the String pair form further
	 * down, and two Longs select the form above.
	 */
	public List<AreaTO> getAreas(String domainCodes) throws Exception;

	public List<UnitModelTO> getDeviceModels(Long domainId) throws Exception;
	
	/**
	 * Every filter, the dates included, is a String, so nothing is typed or parsed at this
	 * boundary; the returned list is what getChartValues takes.
	 */
	public List<AlarmTO> getChartTO(String fromDate, String toDate, String domain, String areaType, String area, String eventType,
			String utilityType, String unitCommType, String deviceModel, String breakUp) throws Exception;

	/**
	 * Takes the same filters as getChartTO except breakUp; its list feeds getAlertDateChartValues.
	 */
	public List<AlarmTO> getAlertDateChartTO(String fromDate, String toDate, String domain, String areaType,
			String area, String eventType, String utilityType, String unitCommType, String deviceModel) throws Exception;
	
	/**
	 * Takes the list from getChartTO together with breakUp and eventType, which getChartTO also
	 * receives, so both calls should get matching values.
	 */
	public String getChartValues(List<AlarmTO> alertList, String[] unitEvents, String breakUp, String eventType)throws Exception;

	public String getAlertDateChartValues(List<AlarmTO> alertList) throws Exception;

	public List<GeographicalAreaTO> getMapAreas(Long domainId, Long areaType) throws Exception;

	/**
	 * Long form; the String form below takes the same filters plus alarmTypes.
	 */
	public List<UnitEventTO> getMapPointsUnitEvent(Long domainId, Long areaType, Long areaId, Long unitCommType,
			Long utilityType, Long deviceModel, String fromDate, String toDate) throws Exception;

	public EventInfoTO getEventInfo(Long eventId) throws Exception;

	List<UnitModelTO> getDeviceModels(String domainIds) throws Exception;
	
	List<AreaTO> getAreas(String domainId, String areaType) throws Exception;
	
	public List<UnitEventTO> getMapPointsUnitEvent(String domainId, String areaType, String areaId,
				String unitCommType, String utilityType, String deviceModel, String fromDate, String toDate, String alarmTypes) throws Exception;
	
	/**
	 * Unlike the Long form, this overload also takes an areaId.
	 */
	public List<GeographicalAreaTO> getMapAreas(String domainId, String areaType, String areaId) throws Exception;	
	
}
