/*
 * Declares installation search plus reads of an installation's overview, location, cases and multi
 * measure points; it inherits BaseService and every method throws Exception. The two list reads,
 * like the search, are paged by offset and length, while the overview and location take only the
 * installation id.
 */
package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.service.to.InstCasesVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstMultiMeasurePointVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstOverviewVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstVTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;

public interface InstService extends BaseService{

	List<InstVTO> getInstSearchResults(String searchValues, String domains, Long offset, Long length) throws Exception;

	InstOverviewVTO getInstallationOverview(Long instId) throws Exception;

	InstLocationVTO getInstallationLocation(Long instId) throws Exception;

	List<InstCasesVTO> getInstallationCases(Long instId, Long offset, Long length) throws Exception;

	List<InstMultiMeasurePointVTO> getInstallationMultiMeasurePoints(Long instId, Long offset, Long length) throws Exception;

}
