/*
 * Declares device search and per-device detail reads keyed by a unit id; it inherits BaseService
 * and every method throws Exception. The overview and location reads return one object each. The
 * installation, status, stock site, pallet and owner histories are lists paged by offset and
 * length, and the search is paged the same way.
 */
package com.capgemini.sesp.ast_sep.webclient.service;

import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceHardwareConfigVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceInstallationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceOverviewVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceOwnerVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DevicePalletVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceStatusVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceStockSiteVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceVTO;
import com.skvader.rsp.cft.webservice_client.service.services.BaseService;

import java.util.List;

public interface DeviceService extends BaseService {

    List<DeviceVTO> getDeviceSearchResults(String searchValues, String domains, Long offset, Long length) throws Exception;

    DeviceOverviewVTO getDeviceOverviewDetails(Long unitId) throws Exception;

    /**
     * Unlike the other list reads here, this one takes no offset or length, so the whole hardware
     * configuration list comes back in one call.
     */
    List<DeviceHardwareConfigVTO> getDeviceHardwareConfigDetails(Long unitId) throws Exception;

    DeviceLocationVTO getDeviceLocation(Long unitId) throws Exception;

    List<DeviceInstallationVTO> getDeviceInstallationDetails(Long unitId, Long offset, Long length) throws Exception;

    List<DeviceStatusVTO> getDeviceStatusDetails(Long unitId, Long offset, Long length) throws Exception;

    List<DeviceStockSiteVTO> getDeviceStockSiteDetails(Long unitId, Long offset, Long length) throws Exception;

    List<DevicePalletVTO> getDevicePalletDetails(Long unitId, Long offset, Long length) throws Exception;

    List<DeviceOwnerVTO> getDeviceOwnerDetails(Long unitId, Long offset, Long length) throws Exception;

}
