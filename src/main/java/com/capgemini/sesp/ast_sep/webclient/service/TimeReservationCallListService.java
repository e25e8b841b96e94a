/*
 * Declares the case type and contact language lookups, both filtered by a domains String, and the
 * call list query, which takes all of its criteria in one TimeReservationCallListParamTO; it
 * inherits BaseService and every method throws Exception.
 */
package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.service.to.TimeReservationCallListVTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.TimeReservationCallListParamTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.TypeTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;

public interface TimeReservationCallListService extends BaseService {
	public List<TypeTO> getCaseTypeList(String domains) throws Exception;

    public List<TypeTO> getContactLanguageList(String domains) throws Exception;

    public List<TimeReservationCallListVTO> getTimeReservationCallListResults(TimeReservationCallListParamTO filter) throws Exception;
}
