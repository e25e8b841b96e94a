/*
 * Declares team and technician lookups and a two-step field work efficiency chart; it inherits
 * BaseService and every method throws Exception. getAnalysisChartData returns a List of
 * FieldWorkEfficiencyVTO for a date range and String filters, and getAnalysisChart turns such a
 * list into a String; both take a WorkOrderAnalysis constant and a work order type.
 */
package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.service.to.FieldWorkEfficiencyVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.UserTeamVTO;
import com.skvader.rsp.cft.common.to.cft.table.TeamTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;

public interface AnalyzeFieldWorkEfficiencyService extends BaseService {
	
	public List<TeamTO> getTeams(String domainId) throws Exception;
		
	public List<UserTeamVTO> getUserTeam(String teamId) throws Exception;

	public String getAnalysisChart(List<FieldWorkEfficiencyVTO> list, WorkOrderAnalysis analysisType, String workOrderType) throws Exception;
		
	public List<FieldWorkEfficiencyVTO> getAnalysisChartData(String fromDate, String toDate, String domainCodes, String areas,
			String teams, String technicians, WorkOrderAnalysis analysisType, String workOrderType)
					throws Exception;
}
