/*
 * Fetches data for resource projection views: planning periods for given domains within a date
 * window, and per-period counts of device models or of case types from two reporting tables. Each
 * public method opens its own transaction and builds SQL whose IN lists are filled through
 * WebClientUtils.bindValues into one parameter list. It then runs the SQL and turns a null result
 * into an empty list. Only DatabaseException is caught: the planning-period query rethrows it
 * wrapped, while both projection queries log it and return null. The two private builders only
 * assemble SQL text and bind values; they never touch the database.
 */
package com.capgemini.sesp.ast_sep.webclient.service.impl;

import com.capgemini.sesp.ast_sep.webclient.service.ResourceProjectionsService;
import com.capgemini.sesp.ast_sep.webclient.service.to.ProjectionsVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.ResourceProjectionsPlanningPeriodsVTO;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.skvader.rsp.cft.common.datainterface.database.DatabaseUtils;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.exception.DatabaseException;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ResourceProjectionsServiceImpl implements ResourceProjectionsService{
	private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/* (non-Javadoc)
	 * @see com.capgemini.sesp.ast_sep.webclient.service.ResourceProjectionsService#queryPlanningPeriodsData(java.lang.String[])
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<ResourceProjectionsPlanningPeriodsVTO> queryPlanningPeriodsData(String... params) {
		// params must hold at least three entries: domain ids, a start and an end. With fewer, an
		// ArrayIndexOutOfBoundsException escapes uncaught, but the finally block still ends the
		// transaction. Periods are kept only if they start on or after the start and end on or
		// before the end, and they are sorted by start.
		TransactionManager tm = null;
		Long tid = null;
		List<ResourceProjectionsPlanningPeriodsVTO> planningPeriodList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
		
			// Domain values from params[0] are added first while the query text is built. The two
			// dates are appended afterwards, matching the order of the placeholders.
			List<Object> bindParams = new ArrayList<Object>();

			// CONVERT style 112 reads each bound string in the yyyymmdd form, so params[1] and
			// params[2] have to be in that form.
			String query = "select pp.id planning_period_id, pp.name planning_name, PLANNING_START_TIMESTAMP planning_start_date, "
					+ "PLANNING_END_TIMESTAMP planning_end_date, d.name domain_name from PLANNING_PERIOD pp , "
					+ "domain d  where pp.ID_DOMAIN = d.id and pp.ID_DOMAIN in ( "+ WebClientUtils.bindValues(params[0], bindParams) +" ) "
					+ "and PLANNING_START_TIMESTAMP >= CONVERT(DATETIME,?, 112)"
					+ "and PLANNING_END_TIMESTAMP <= CONVERT(DATETIME,?, 112)"
					+ " order by PLANNING_START_TIMESTAMP;" ;			

			bindParams.add(params[1]);
			bindParams.add(params[2]);
			planningPeriodList =  DatabaseUtils.query(query, ResourceProjectionsPlanningPeriodsVTO.class, tm,
					bindParams.toArray());

			// A null result becomes an empty list, so a successful call never returns null.
			if (planningPeriodList == null) {
				planningPeriodList = new ArrayList<ResourceProjectionsPlanningPeriodsVTO>();
			}
		} catch (DatabaseException e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}

			logger.log(LogLevel.INFO, e, "Error in fetching ResourceProjections PlanningPeriods Details");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		return planningPeriodList;
	}

	/* (non-Javadoc)
	 * @see com.capgemini.sesp.ast_sep.webclient.service.ResourceProjectionsService#queryAssetProjections(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<ProjectionsVTO> queryAssetProjections(String areasCriteria, String idDomain, String workOrderType, String planningPeriods,
													  String deviceType, String deviceModel, String utilityType) {
		// Unlike the planning-period query, a DatabaseException is only logged after rollback. The
		// method then returns null instead of an empty list, so callers must handle both.
		TransactionManager tm = null;
		Long tid = null;
		List<ProjectionsVTO> assetsList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);

			List<Object> params = new ArrayList<Object>();
			// params is filled while the query text is built, so it must exist before the call and
			// be passed to the query unchanged.
			String query = prepareAssetsQuery(areasCriteria, idDomain, workOrderType, planningPeriods, deviceType, deviceModel, utilityType, params);
			
			assetsList =  DatabaseUtils.query(query, ProjectionsVTO.class, tm, params.toArray());

			if (assetsList == null) {
				assetsList = new ArrayList<ProjectionsVTO>();
			}
		} catch (DatabaseException e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}

			logger.log(LogLevel.INFO, e, "Error in fetching ResourceProjections Asset Projections Details");
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		return assetsList;
	}

	/**
	 * Counts rows per planning start and model in the asset projection report. Rows are limited by
	 * period, utility and work order type lists and must match either a device type (model_cfg_id)
	 * or a device model. Bind values are added in that same order: periods, utility, work order
	 * types, device types, device models. areaCriteria is inserted as SQL text inside parentheses
	 * and binds nothing, so it must already be a valid condition.
	 */
	private String prepareAssetsQuery(String areaCriteria,
									  String idDomain,
									  String workOrderType,
									  String planningPeriods,
									  String deviceType,
									  String deviceModel,
									  String utilityType,
									  List<Object> params) {

		return new StringBuilder().append("select planning_start_timestamp,model_id, model_name ,")
                        .append(" count(model_id) as total from AST.RPT_Asset_Projections")
						.append(" where  PLANNING_PERIOD_T in ( ").append(WebClientUtils.bindValues(planningPeriods, params)).append(" )")
						.append( " and utility_t in (").append(WebClientUtils.bindValues(utilityType, params)).append(") ")
						.append( " and id_case_t in(").append(WebClientUtils.bindValues(workOrderType, params)).append(") ")
						.append( " and ( model_cfg_id in(").append(WebClientUtils.bindValues(deviceType, params)).append(") ")
						.append( " or model_id in(").append(WebClientUtils.bindValues(deviceModel, params)).append(") ) ")
                        .append( " and ( ").append(areaCriteria).append(" ) ")
                        .append(" group by planning_start_timestamp,model_id, model_name order by planning_start_timestamp").toString();

	}

    /**
     * Handles transactions and errors the same way as the asset query: a DatabaseException is
     * logged after rollback and null is returned.
     */
    @SuppressWarnings({ "unchecked" })
    @Override
    public List<ProjectionsVTO> queryResorceProjections(String areaCriteria, String idDomain, String woType, String plannigPeriods, String utility) {
	    TransactionManager tm = null;
        Long tid = null;
        List<ProjectionsVTO> assetsList = null;

        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);

            List<Object> params = new ArrayList<Object>();
            String query = prepareResourceQuery(areaCriteria, idDomain, woType, plannigPeriods, utility, params);

            assetsList =  DatabaseUtils.query(query, ProjectionsVTO.class, tm, params.toArray());

            if (assetsList == null) {
                assetsList = new ArrayList<ProjectionsVTO>();
            }
        } catch (DatabaseException e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }

            logger.log(LogLevel.INFO, e, "Error in fetching ResourceProjections Resource Projections Details");
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        return assetsList;

    }

    /**
     * Counts case ids per planning start and case type. id_case_t and case_name are aliased as
     * model_id and model_name, so the rows fit the same ProjectionsVTO shape as the asset query.
     * Binds periods, utility and work order types in that order; areaCriteria is inserted as SQL
     * text inside parentheses.
     */
    private String prepareResourceQuery(String areaCriteria,
                                        String idDomain,
                                        String workOrderType,
                                        String planningPeriods,
                                        String utilityType,
                                        List<Object> params) {

        return new StringBuilder().append("select planning_start_timestamp,id_case_t model_id, case_name model_name,")
                .append(" count(case_id) as total  from AST.RPT_Resource_Projections")
                .append(" where  PLANNING_PERIOD_T in ( ").append(WebClientUtils.bindValues(planningPeriods, params)).append(" )")
                .append( " and utility_t in (").append(WebClientUtils.bindValues(utilityType, params)).append(") ")
                .append( " and id_case_t in(").append(WebClientUtils.bindValues(workOrderType, params)).append(") ")
                .append( " and ( ").append(areaCriteria).append(" ) ")
                .append(" group by planning_start_timestamp,id_case_t, case_name order by planning_start_timestamp").toString();

    }


}
