/*
 * Declares multi point installation search and per-item reads of overview, cases, deviations,
 * devices, events and location, keyed by mupId; it inherits BaseService and every method throws
 * Exception. The list reads and the search are paged by offset and length, and the overview and
 * location return one object each.
 */
package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.service.to.InstMupVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupCaseVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupDeviationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupDeviceVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupEventVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupOverviewVTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;

public interface MupService extends BaseService {

	List<InstMupVTO> getInstMultipointSearchResults(String searchValues, String domains, Long offset, Long length)
			throws Exception;

	MupOverviewVTO getMupOverview(Long mupId) throws Exception;

	List<MupCaseVTO> getMupCases(Long mupId, Long offset, Long length) throws Exception;

	List<MupDeviationVTO> getMupDeviations(Long mupId, Long offset, Long length) throws Exception;

	List<MupDeviceVTO> getMupDevices(Long mupId, Long offset, Long length) throws Exception;

	List<MupEventVTO> getMupEvents(Long mupId, Long offset, Long length) throws Exception;

	MupLocationVTO getMupLocation(Long mupId) throws Exception;
}
