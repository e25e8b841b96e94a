/*
 * Supplies data for area progress views. Work order types and installation locations come from the
 * database, each in its own transaction; on failure it is rolled back and the error rethrown as
 * RuntimeException, and it is ended in finally. The progress counts, the detailed progress list
 * and the work order list are built in code and never touch the database.
 */
package com.capgemini.sesp.ast_sep.webclient.service.impl;

import com.capgemini.sesp.ast_sep.webclient.service.AreaProgressService;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.capgemini.sesp.ast_sep.webclient.util.to.AreaWOInstTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.DetailedProgressTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrder;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrderProgressTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrderTypeTO;
import com.skvader.rsp.cft.common.datainterface.database.DatabaseUtils;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;

import java.util.ArrayList;
import java.util.List;

public class AreaProgressServiceImpl implements
		AreaProgressService {
	
	private final SystemLogger logger=SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());
	
	/**
	 * Returns case types that have a CASE_MAPPING row with no child type, sorted by name. A type
	 * with several such rows appears once per row.
	 */
	public List<WorkOrderTypeTO> getWorkOrderTypes() throws Exception{
		logger.log(LogLevel.INFO,"Entering getWorkOrderTypes()");
		TransactionManager tm=null;
		Long tid=null;
		List<WorkOrderTypeTO> workOrderTypesList = null;
		try
		{
			tid=DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm=	DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm,tid);	 
			tm.beginTransaction(tid);
			
			String sql="select ct.id, ct.code, ct.name from case_t ct, CASE_MAPPING cm where ct.id = cm.ID_CASE_T and cm.CHILD_ID_CASE_T is null order by ct.name ";		
			
			workOrderTypesList = DatabaseUtils.query(sql,WorkOrderTypeTO.class,tm);
			
			// The emptiness check keeps get(0) from throwing when no types match.
			if (workOrderTypesList != null && !workOrderTypesList.isEmpty())
				System.out.println("workOrderTypesList"+workOrderTypesList.get(0).getId()+"||"+workOrderTypesList.get(0).getCode()+"||"+workOrderTypesList.get(0).getName());
			
			
		}
		catch (Exception e)
		{
			if(tm!=null)
				tm.rollbackTransaction(tid);
			logger.log(LogLevel.INFO, e,"Error in fetching work order types");
			throw new RuntimeException(e);
		}
		finally
		{
			if (tm!= null)
			{
				tm.endTransaction(tid);
			}
		}
		logger.log(LogLevel.INFO,"Exiting getWorkOrderTypes()");
		return workOrderTypesList;
	}
	 
	/**
	 * Always returns the same five categories with counts held as strings. A new list is built on
	 * each call.
	 */
	public List<WorkOrderProgressTO> getWorkOrderProgress() throws Exception{
		
		List<WorkOrderProgressTO> workOrderProgressTOList = new ArrayList<WorkOrderProgressTO>();
		
		WorkOrderProgressTO workOrderProgressTO1 = new WorkOrderProgressTO();
		workOrderProgressTO1.setPerformedType("Performed with in plan");
		workOrderProgressTO1.setWorkOrdersCount("2100");		
		workOrderProgressTOList.add(workOrderProgressTO1);
		
		WorkOrderProgressTO workOrderProgressTO2 = new WorkOrderProgressTO();
		workOrderProgressTO2.setPerformedType("Unplanned");
		workOrderProgressTO2.setWorkOrdersCount("500");		
		workOrderProgressTOList.add(workOrderProgressTO2);
		
		WorkOrderProgressTO workOrderProgressTO3 = new WorkOrderProgressTO();
		workOrderProgressTO3.setPerformedType("Performed after plan");
		workOrderProgressTO3.setWorkOrdersCount("150");		
		workOrderProgressTOList.add(workOrderProgressTO3);
		
		WorkOrderProgressTO workOrderProgressTO4 = new WorkOrderProgressTO();
		workOrderProgressTO4.setPerformedType("Not yet Performed after plan");
		workOrderProgressTO4.setWorkOrdersCount("201");		
		workOrderProgressTOList.add(workOrderProgressTO4);
		
		WorkOrderProgressTO workOrderProgressTO5 = new WorkOrderProgressTO();
		workOrderProgressTO5.setPerformedType("Not yet Performed with in plan");
		workOrderProgressTO5.setWorkOrdersCount("1200");		
		workOrderProgressTOList.add(workOrderProgressTO5);
		
		return workOrderProgressTOList;
	}
	 
	/**
	 * Always returns an empty list.
	 */
	public List<DetailedProgressTO> getDetailedProgress() throws Exception{
		
		List<DetailedProgressTO> detailedProgressTOList = new ArrayList<DetailedProgressTO>();
		
		DetailedProgressTO detailedProgressTO = new DetailedProgressTO();
		
		return detailedProgressTOList; 
	}
	 
	/**
	 * Returns three fixed entries; only the type name is set on each.
	 */
	public List<WorkOrder> getWorkOrders() throws Exception{
		
		List<WorkOrder> workOrderList = new ArrayList<WorkOrder>();
		
		WorkOrder workOrder1 = new WorkOrder();
		workOrder1.setWorkOrderType("Meter change DM");
		workOrderList.add(workOrder1);
	
		WorkOrder workOrder2 = new WorkOrder();
		workOrder2.setWorkOrderType("Meter installation DM");
		workOrderList.add(workOrder2);

		WorkOrder workOrder3 = new WorkOrder();
		workOrder3.setWorkOrderType("Meter removal DM");
		workOrderList.add(workOrder3);
		
		return workOrderList;
	}
	
	/**
	 * Returns work order installations with coordinates and an address, filtered by planning start
	 * date, domain, work order type and area.
	 */
	public List<AreaWOInstTO> getAreaWOInstDetails(String area,String areaTypes,String idDomain,String workOrderType,String fromDate,String toDate)
						throws Exception{
		TransactionManager tm=null;
		Long tid=null;
		// This empty list is returned only if the query itself returns one; on success it is
		// replaced by the query result.
		List<AreaWOInstTO> areaWOInstList = new ArrayList<AreaWOInstTO>();
		
		try{
			tid=DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm=	DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm,tid);	 
			tm.beginTransaction(tid);

			List<Object> params = new ArrayList<Object>();
			// The dates are added first because their markers come first in the SQL. Next come
			// domain, type and then area six times. Each of the six area IN lists needs its own
			// copy of the area values in params.
			params.add(fromDate);
			params.add(toDate);
			// Dates use SQL Server style 112 (yyyymmdd). The address is joined as street, comma,
			// number, postcode and city. Rows lacking either coordinate are excluded inside the
			// subquery.
			String sql="select scst.code coordinate_system, woa.street_o+', '+woa.street_number_o+' '+woa.postcode_o+' '+woa.city_o as id_wo_address" +
					" ,woi.n_coord x, woi.e_coord y, woi.id_case, cst.code status  from system_coordinate_system_t scst, wo_inst woi, cases c," +
					" CASE_STATUS_T cst, wo_address woa where c.id = woi.ID_CASE and cst.ID = c.id_case_status_t and scst.ID = woi.ID_SYSTEM_COORD_SYSTEM_T_O and woi.ID_WO_ADDRESS=woa.ID " +
					" and woi.ID_CASE in ( select id_case from AST.RPT_WORK_ORDERS where  planning_start_timestamp BETWEEN CONVERT(DATETIME, ?, 112)" +
					" and CONVERT(DATETIME, ?, 112)"+
					" and id_domain in("+WebClientUtils.bindValues(idDomain, params)+") " + 
					" and id_case_t in("+WebClientUtils.bindValues(workOrderType, params)+")"+
					"\tand woi.n_coord is not null and woi.e_coord is not null "+
					" and (ID_AREA1 in ("+WebClientUtils.bindValues(area, params)+") "+
					" or ID_AREA2 in ("+WebClientUtils.bindValues(area, params)+") "+
					" or ID_AREA3 in ("+WebClientUtils.bindValues(area, params)+") "+
					" or ID_AREA4 in ("+WebClientUtils.bindValues(area, params)+") "+
					" or ID_AREA5 in ("+WebClientUtils.bindValues(area, params)+") "+
					" or ID_AREA6 in ("+WebClientUtils.bindValues(area, params)+")))";
					
			
			areaWOInstList = DatabaseUtils.query(sql,AreaWOInstTO.class, tm, params.toArray());
			
		}
		catch(Exception e){
			// Same rollback, log and rethrow handling as getWorkOrderTypes; the finally block
			// still ends the transaction.
			if(tm!=null)
				tm.rollbackTransaction(tid);
			logger.log(LogLevel.INFO, e,"Error in fetching Work Order Status Details");
			throw new RuntimeException(e);
		}
		finally
		{
			if (tm!= null)
			{
				tm.endTransaction(tid);
			}
		}
		
		return areaWOInstList; 
	}
	}
