/*
 * Declares dashboard statistics on file and message import or export, work orders sent, users and
 * errors. The first six methods take isImportServer, which selects the server whose figures are
 * returned; the counts come back as Strings, not numbers. None of the methods declare a checked
 * exception.
 */
package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.service.to.CustomFilesTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DashboardErrorInfoTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.SystemDashboardTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;

public interface SystemDashboardService extends BaseService{
	
	public List<CustomFilesTO> getImportExportFilesStatistics(boolean isImportServer);
	
	public List<CustomFilesTO> getImportExportFileDetails(boolean isImportServer);
	
	public String getNoOfFilesImportedExported(boolean isImportServer);
	
	public String getNoOfBytesRead(boolean isImportServer);
	
	public List<CustomFilesTO> getImportExportMsgStatus(boolean isImportServer);
	
	public String getNoOfImpExpMsgReceived(boolean isImportServer);
	
	public SystemDashboardTO getNoOfWOSent2PDA();
	
	public SystemDashboardTO getUserStatistics();
	
	public List<DashboardErrorInfoTO> getErrorStatistics();

	public List<DashboardErrorInfoTO> getErrorStatDetails();
			
}
