/* Stand-in for the SESP framework's holder of the server overviews, by kind of server. */
package com.skvader.rsp.cft.webservice_client.bean.to.custom;

import com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview.ExportServerOverview;
import com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview.ImportServerOverviewTO;
import com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview.TransactionServerOverview;

import java.util.List;

public class ServerOverviewHolderTO {
    private List<ImportServerOverviewTO> importServerOverviewTOs;
    private List<ExportServerOverview> exportServerOverview;
    private List<TransactionServerOverview> transactionServerOverviews;

    public List<ImportServerOverviewTO> getImportServerOverviewTOs() {
        return importServerOverviewTOs;
    }

    public void setImportServerOverviewTOs(List<ImportServerOverviewTO> importServerOverviewTOs) {
        this.importServerOverviewTOs = importServerOverviewTOs;
    }

    public List<ExportServerOverview> getExportServerOverview() {
        return exportServerOverview;
    }

    public void setExportServerOverview(List<ExportServerOverview> exportServerOverview) {
        this.exportServerOverview = exportServerOverview;
    }

    public List<TransactionServerOverview> getTransactionServerOverviews() {
        return transactionServerOverviews;
    }

    public void setTransactionServerOverviews(List<TransactionServerOverview> transactionServerOverviews) {
        this.transactionServerOverviews = transactionServerOverviews;
    }
}
