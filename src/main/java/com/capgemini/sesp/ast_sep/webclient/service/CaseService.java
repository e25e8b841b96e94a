/*
 * Declares case search and per-case detail reads; it inherits BaseService and every method throws
 * Exception. getCaseSearchResults finds cases from search values and domains, and each other
 * method takes a case id and returns one section of that case. The overview and installation
 * location reads return a single object from the id alone. All other sections are lists that also
 * take offset and length, so a section can be fetched one page at a time.
 */
package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.service.to.CaseActionHistoryVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseCustContactHistoryVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseInfoVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseInstVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseMessageVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseOverviewVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseSlaVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseStatusHistoryVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseWoEventsVTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;

public interface CaseService extends BaseService {

    /**
     * searchValues and domains are each a single String, so any number of terms or domains is
     * packed into one value; offset and length page the results.
     */
    List<CaseVTO> getCaseSearchResults(String searchValues, String domains, Long offset, Long length) throws Exception;

    CaseOverviewVTO getCaseOverview(Long caseId) throws Exception;

    CaseLocationVTO getCaseInstallationLocation(Long caseId) throws Exception;

    /**
     * offset and length are boxed Long values, so null is a legal argument here and in the other
     * paged reads; what it means is left to the implementation.
     */
    List<CaseInstVTO> getCaseInstallationDetails(Long caseId, Long offset, Long length) throws Exception;

    List<CaseSlaVTO> getCaseSlaDetails(Long caseId, Long offset, Long length) throws Exception;

    List<CaseInfoVTO> getCaseInformationDetails(Long caseId, Long offset, Long length) throws Exception;

    List<CaseMessageVTO> getCaseMessageDetails(Long caseId, Long offset, Long length) throws Exception;

    List<CaseWoEventsVTO> getCaseWorkOrderEventDetails(Long caseId, Long offset, Long length) throws Exception;

    List<CaseStatusHistoryVTO> getCaseStatusHistoryDetails(Long caseId, Long offset, Long length) throws Exception;

    List<CaseActionHistoryVTO> getCaseActionHistoryDetails(Long caseId, Long offset, Long length) throws Exception;

    List<CaseCustContactHistoryVTO> getCaseCustContactHistoryDetails(Long caseId, Long offset, Long length) throws Exception;

}
