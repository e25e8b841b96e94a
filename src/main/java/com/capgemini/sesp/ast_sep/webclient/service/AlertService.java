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
	
	public List<UnitEventTTO> getEventTypes(String eventTypeClass) throws Exception;

	public List<InstMepUtilityTTO> getUtilityTypes() throws Exception;

	public List<UnitCommTTO> getUnitCommTypes() throws Exception;

	public List<AreaTO> getAreas(Long domainId, Long areaType) throws Exception;
	
	public List<AreaTO> getAreas(String areaType) throws Exception;

	public List<UnitModelTO> getDeviceModels(Long deviceType) throws Exception;
	
	public List<AlarmTO> getChartTO(String domain, String area, String deviceType, String deviceModel, String eventType,
			String severityType, String eventStatus, String fromDate, String toDate, String chartType) throws Exception;

	public List<AlarmTO> getAlertDateChartTO(String domain, String area, String deviceType, String deviceModel,
			String eventType, String severityType, String eventStatus, String fromDate, String toDate) throws Exception;
	
	public String getChartValues(List<AlarmTO> alertList, String[] labels, String title, String subTitle)throws Exception;

	public String getAlertDateChartValues(List<AlarmTO> alertList) throws Exception;

	public List<GeographicalAreaTO> getMapAreas(Long domainId, Long areaId) throws Exception;

	public List<UnitEventTO> getMapPointsUnitEvent(Long domainID, Long areaID, Long deviceType, Long deviceModel,
			Long eventType, Long eventStatus, String alertdate, String eventId) throws Exception;

	public EventInfoTO getEventInfo(Long eventId) throws Exception;

	List<UnitModelTO> getDeviceModels(String deviceType) throws Exception;
	
	List<AreaTO> getAreas(String domainId, String areaType) throws Exception;
	
	public List<UnitEventTO> getMapPointsUnitEvent(String domainId, String areaId, String unitType,
				String unitModelId, String eventTypeList, String severityTypeList, String showNormalEventsForAllsProps, String fromFilterDate, String toFilterDate) throws Exception;
	
	public List<GeographicalAreaTO> getMapAreas(String domainId, String areaType, String areaId) throws Exception;	
	
}
