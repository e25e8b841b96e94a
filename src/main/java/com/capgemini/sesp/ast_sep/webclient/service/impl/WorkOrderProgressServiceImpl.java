/*
 * Produces work-order status counts and weekly progress counts from the AST.RPT_WORK_ORDERS
 * reporting table, plus the area-type mapping and the status list these reports rely on.
 * getAreaTypeDetails builds a nested map from area type id to area column to area rows. Callers
 * pass that map back into the count methods, where it turns the selected area types into OR-joined
 * column IN conditions. Each public method runs in its own transaction, which is rolled back on
 * failure and ended in finally, and errors are rethrown as RuntimeException.
 */
package com.capgemini.sesp.ast_sep.webclient.service.impl;

import com.capgemini.sesp.ast_sep.webclient.service.WorkOrderProgressService;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.capgemini.sesp.ast_sep.webclient.util.to.AreaTypeMappingTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.DetailedProgressTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrderStatusTO;
import com.skvader.rsp.cft.common.datainterface.database.DatabaseUtils;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkOrderProgressServiceImpl implements WorkOrderProgressService {

	private final SystemLogger logger = SystemLogger.getLogger( ErrorGroup.WEBSERVICE, getClass() );
	private final String ID_AREA = "ID_AREA";
	
	@Override
	public List<WorkOrderStatusTO> getWorkOrderStatus(String area,String areaTypes, String idDomain, String workOrderType, String fromDate, String toDate, Map<String,Map<String,List<AreaTypeMappingTO>>> areaTypeMap) throws Exception{
		List<WorkOrderStatusTO> workOrderStatusTOList = new ArrayList<WorkOrderStatusTO>();
		TransactionManager tm = null;
		Long tid = null;
		try {
			// Id first, then the transaction for that id, then begin; the rollback and
			// endTransaction calls below reuse the same tid.
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction( tm, tid );
			tm.beginTransaction( tid );
			
			List<Object> params = new ArrayList<Object>();
			// generateAreaTypesQuery fills params in placeholder order, so the list must start out
			// empty.
			String sql = generateAreaTypesQuery(area, areaTypes,idDomain,workOrderType,fromDate,toDate,areaTypeMap,params);
			workOrderStatusTOList = DatabaseUtils.query( sql, WorkOrderStatusTO.class, tm, params.toArray() );
		} catch(Exception e){
			// tm is null when getting the id or the transaction failed; endTransaction in finally
			// still runs after a rollback.
			if(null != tm){
				tm.rollbackTransaction(tid);
			}
			logger.log( LogLevel.INFO, e, "Error in fetching Work Order Status Details" );
			throw new RuntimeException( e );
		} finally{
			if(null != tm){
				tm.endTransaction(tid);
			}
		}
		return workOrderStatusTOList;
	}

	/**
	 * The body matches getWorkOrderStatus: both delegate to generateAreaTypesQuery, where a
	 * non-null area switches the filter from area types to direct area ids.
	 */
	@Override
	public List<WorkOrderStatusTO> getWorkOrderStatusByArea(String area, String areaTypes, String idDomain,
			String workOrderType, String fromDate, String toDate,
			Map<String, Map<String, List<AreaTypeMappingTO>>> areaTypeMap) throws Exception {
		List<WorkOrderStatusTO> workOrderStatusTOList = new ArrayList<WorkOrderStatusTO>();
		TransactionManager tm = null;
		Long tid = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction( tm, tid );
			tm.beginTransaction( tid );
			
			List<Object> params = new ArrayList<Object>();
			String sql = generateAreaTypesQuery(area, areaTypes,idDomain,workOrderType,fromDate,toDate,areaTypeMap,params);
			workOrderStatusTOList = DatabaseUtils.query( sql, WorkOrderStatusTO.class, tm, params.toArray() );
		} catch(Exception e){
			if(null != tm){
				tm.rollbackTransaction(tid);
			}
			logger.log( LogLevel.INFO, e, "Error in fetching Work Order Status Details" );
			throw new RuntimeException( e );
		} finally{
			if(null != tm){
				tm.endTransaction(tid);
			}
		}
		return workOrderStatusTOList;
	}

	@Override
	public List<DetailedProgressTO> getDetailedProgress(String areaTypes, String idDomain,
			String workOrderType, String fromDate, String toDate,
			Map<String, Map<String, List<AreaTypeMappingTO>>> areaTypeMap) throws Exception {
		List<DetailedProgressTO> detailedProgressTOList = new ArrayList<DetailedProgressTO>();
		TransactionManager tm = null;
		Long tid = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction( tm, tid );
			tm.beginTransaction( tid );
			
			List<Object> params = new ArrayList<Object>();
			// Same binding order as the status count query, but the rows are grouped by the week
			// number of planning_start_timestamp.
			String sql = generateWeeklyDetailedProgressQuery(areaTypes,idDomain,workOrderType,fromDate,toDate,areaTypeMap,params);
			detailedProgressTOList = DatabaseUtils.query( sql, DetailedProgressTO.class, tm, params.toArray() );
		} catch(Exception e){
			if(null != tm){
				tm.rollbackTransaction(tid);
			}
			logger.log( LogLevel.INFO, e, "Error in fetching Work Order Status Details" );
			throw new RuntimeException( e );
		} finally{
			if(null != tm){
				tm.endTransaction(tid);
			}
		}
		return detailedProgressTOList;
	}

	@Override
	public Map<String,Map<String,List<AreaTypeMappingTO>>> getAreaTypeDetails() throws Exception{
		TransactionManager tm = null;
		Long tid = null;
		Map<String,Map<String,List<AreaTypeMappingTO>>> areaTypeMapping = new HashMap<String, Map<String,List<AreaTypeMappingTO>>>();
		List<AreaTypeMappingTO> areaMappingList = new ArrayList<AreaTypeMappingTO>();
		try{
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction( tm, tid );
			tm.beginTransaction( tid );

			// Each row pairs an area id (missing_area_id) with its area type and that type's
			// area_column name, which the count queries use as a column of AST.RPT_WORK_ORDERS.
			String sql = 	"select at.id as area_type_id ,a.id as missing_area_id, at.name name, at.area_column area_column, at.code code "+
							"from area a, area_t at "+
							"where 1=1 " +
							" and a.id_area_t = at.id ";
			System.out.println(sql);
			areaMappingList =  DatabaseUtils.query( sql, AreaTypeMappingTO.class, tm );
			areaTypeMapping = convertAreaTypeToMap(areaMappingList);
		} catch(Exception e){
			if(null != tm){
				tm.rollbackTransaction(tid);
			}
			logger.log( LogLevel.INFO, e, "Error in fetching AreaType Details" );
			throw new RuntimeException( e );
		} finally{
			if(null != tm){
				tm.endTransaction(tid);
			}
		}
		return areaTypeMapping;
	}

	// Groups the area mappings by area type id, then by area column
	private Map<String,Map<String,List<AreaTypeMappingTO>>> convertAreaTypeToMap(List<AreaTypeMappingTO> areaMappingList){
		AreaTypeMappingTO areaTypeMappingTO=null; 
		Map<String,Map<String,List<AreaTypeMappingTO>>> areaTAreaMappingMap = new HashMap<String, Map<String,List<AreaTypeMappingTO>>>();
		for(int i=0;i<areaMappingList.size();i++){
			areaTypeMappingTO = areaMappingList.get(i);
			// The first row of a type id creates its inner map and list; later rows of the same
			// type look up the list under their own area column and append to it. Example: rows
			// (type 3, ID_AREA2, area 10) and (type 3, ID_AREA2, area 11) give {3={ID_AREA2=[10,
			// 11]}}.
			Map<String,List<AreaTypeMappingTO>> areaTypeMap = areaTAreaMappingMap.get(areaTypeMappingTO.getAreaTypeId());
			List<AreaTypeMappingTO> areaTypeAreaMappingList = null;
			if(null!=areaTypeMap){
				areaTypeAreaMappingList = areaTypeMap.get(areaTypeMappingTO.getAreaColumn());
			} else{
				areaTypeAreaMappingList = new ArrayList<AreaTypeMappingTO>();
				areaTypeMap = new HashMap<String, List<AreaTypeMappingTO>>();
			}
			areaTypeAreaMappingList.add(areaTypeMappingTO);
			areaTypeMap.put(areaTypeMappingTO.getAreaColumn(), areaTypeAreaMappingList);
			// Putting the same maps again changes nothing for known types; it is what stores the
			// new inner map on a type's first row.
			areaTAreaMappingMap.put(areaTypeMappingTO.getAreaTypeId(), areaTypeMap);
		}

		return areaTAreaMappingMap;
	}
	
	private String generateAreaTypesQuery(String area,String areaTypes, String idDomain, String workOrderType, String fromDate, String toDate, Map<String,Map<String,List<AreaTypeMappingTO>>> areaTypeMap, List<Object> params){
		// bound in the order of their places in the query
		params.add(fromDate);
		params.add(toDate);
		// Domain and work-order type values follow the two dates, matching the id_domain and
		// id_case_t IN lists that come after the BETWEEN.
		String domainIds = WebClientUtils.bindValues(idDomain, params);
		String workOrderTypeIds = WebClientUtils.bindValues(workOrderType, params);
		String areaType ="";
		if(null == area){
			// areaTypes is a comma-separated list of area type ids, and ids absent from
			// areaTypeMap are skipped. mapKey ends as the last key of the type's inner map, which
			// is its area column when the type has one.
			String[] areaTypesArray = areaTypes.split(",");
			for(int i=0;i<areaTypesArray.length;i++){
				Map<String,List<AreaTypeMappingTO>> areaTypeAreaMap = areaTypeMap.get(areaTypesArray[i]);
				if(null!=areaTypeAreaMap){
					String mapKey = null;
					for (String key : areaTypeAreaMap.keySet()) {
						mapKey = key;
					}
					List<AreaTypeMappingTO> areaTAreaList = areaTypeAreaMap.get(mapKey);
					// After the first entry an " or " separator is added. Area ids are written
					// into the text directly rather than bound, and a trailing null closes each
					// list, so type 3 with areas 10 and 11 on ID_AREA2 gives "ID_AREA2 in
					// (10,11,null) ".
					areaType = (areaType!="")?(areaType+" or "):areaType;
					areaType = areaType+mapKey+" in (";
					for(AreaTypeMappingTO areaTypeMappingTO:areaTAreaList){
						areaType = areaType+areaTypeMappingTO.getMissingAreaId()+",";
					}
					areaType = areaType+"null) ";
				}
			}
		} else{
			// With an explicit area, the same values are matched against ID_AREA1 to ID_AREA6;
			// bindValues runs once per IN list, so the values are bound six times over, in the
			// order the lists appear.
			areaType = "ID_AREA1 in ("+WebClientUtils.bindValues(area, params)+") "+
						" or ID_AREA2 in ("+WebClientUtils.bindValues(area, params)+") "+
						" or ID_AREA3 in ("+WebClientUtils.bindValues(area, params)+") "+
						" or ID_AREA4 in ("+WebClientUtils.bindValues(area, params)+") "+
						" or ID_AREA5 in ("+WebClientUtils.bindValues(area, params)+") "+
						" or ID_AREA6 in ("+WebClientUtils.bindValues(area, params)+")";
			
		}
		// Style 112 in CONVERT reads the two date strings as yyyymmdd, and the rows are counted
		// per status and within_plan value.
		return "select wo_status_id status_id, within_plan , count(1) as work_orders_count from AST.RPT_WORK_ORDERS where "+
						" planning_start_timestamp BETWEEN CONVERT(DATETIME, ?, 112) and CONVERT(DATETIME, ?, 112) "+
						" and id_domain in("+domainIds+") "+
						" and id_case_t in("+workOrderTypeIds+") "+
						" and ( "+areaType+" ) "+
						" group by wo_status_id, within_plan";
	}
	
	private String generateWeeklyDetailedProgressQuery(String areaTypes, String idDomain, String workOrderType, String fromDate, String toDate, Map<String,Map<String,List<AreaTypeMappingTO>>> areaTypeMap, List<Object> params){
		params.add(fromDate);
		params.add(toDate);
		String domainIds = WebClientUtils.bindValues(idDomain, params);
		String workOrderTypeIds = WebClientUtils.bindValues(workOrderType, params);
		// Builds the OR-joined area type condition the same way as generateAreaTypesQuery, without
		// the explicit-area option.
		String[] areaTypesArray = areaTypes.split(",");
		String areaType = "";
		for(int i=0;i<areaTypesArray.length;i++){
			Map<String,List<AreaTypeMappingTO>> areaTypeAreaMap = areaTypeMap.get(areaTypesArray[i]);
			if(null!=areaTypeAreaMap){
				String mapKey = null;
				for (String key : areaTypeAreaMap.keySet()) {
					mapKey = key;
				}
				List<AreaTypeMappingTO> areaTAreaList = areaTypeAreaMap.get(mapKey);
				areaType = (areaType!="")?(areaType+" or "):areaType;
				areaType = areaType+mapKey+" in (";
				for(AreaTypeMappingTO areaTypeMappingTO:areaTAreaList){
					areaType = areaType+areaTypeMappingTO.getMissingAreaId()+",";
				}
				areaType = areaType+" null ) ";
			}
		}
		// DATEPART(wk, ...) turns each planning start into its week number, which is both returned
		// as week_name and used to group the counts.
		return "select wo_status_id status_id, DATEPART(wk, planning_start_timestamp) week_name , count(1) as work_orders_count from AST.RPT_WORK_ORDERS where "+
				" planning_start_timestamp BETWEEN CONVERT(DATETIME, ?, 112) and CONVERT(DATETIME, ?, 112) "+
				" and id_domain in("+domainIds+") "+
				" and id_case_t in("+workOrderTypeIds+") "+
				" and ( "+areaType+" ) "+
				" group by wo_status_id, DATEPART(wk, planning_start_timestamp)";
	}

	@Override
	public List<WorkOrderStatusTO> getWOStatusTypes() throws Exception {
		List<WorkOrderStatusTO> workOrderStatusTOList = new ArrayList<WorkOrderStatusTO>();
		TransactionManager tm = null;
		Long tid = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction( tm, tid );
			tm.beginTransaction( tid );
			
			// Returns every case status type, using the same status_id alias as the count queries.
			String sql = "select id status_id, code, name from CASE_STATUS_T";
			workOrderStatusTOList = DatabaseUtils.query( sql, WorkOrderStatusTO.class, tm );
		} catch(Exception e){
			if(null != tm){
				tm.rollbackTransaction(tid);
			}
			logger.log( LogLevel.INFO, e, "Error in fetching Work Order Status Types" );
			throw new RuntimeException( e );
		} finally{
			if(null != tm){
				tm.endTransaction(tid);
			}
		}
		return workOrderStatusTOList;
	}
	
}
