package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.service.to.CustomFilesTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DashboardErrorInfoTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.SystemDashboardTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;

public interface SystemDashboardService extends BaseService{
	
	public List<CustomFilesTO> getImportExportFilesStatistics(boolean isLive);
	
	public List<CustomFilesTO> getImportExportFileDetails(boolean isLive);
	
	public String getNoOfFilesImportedExported(boolean isLive);
	
	public String getNoOfBytesRead(boolean isLive);
	
	public List<CustomFilesTO> getImportExportMsgStatus(boolean isLive);
	
	public String getNoOfImpExpMsgReceived(boolean isLive);
	
	public SystemDashboardTO getNoOfWOSent2PDA();
	
	public SystemDashboardTO getUserStatistics();
	
	public List<DashboardErrorInfoTO> getErrorStatistics();

	public List<DashboardErrorInfoTO> getErrorStatDetails();
			
}
