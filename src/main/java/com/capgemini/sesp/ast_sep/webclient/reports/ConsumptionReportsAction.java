/*
 * Serves the meter consumption screen through Ajax methods that take a numeric meter id from the
 * request, query MeterService and write the reply directly. Meter details and monthly energy
 * consumption go back as JSON. The datewise, comparison and load-profile charts go back as chart
 * XML text built by a FusionChartsHelper chosen by chart type. Missing or non-numeric input gives
 * the $INVALID_METER$ marker (or "Invalid Meter" for details), and an empty query gives $NO_DATA$.
 * Service exceptions are only printed, so the client then receives no reply body. Each method
 * returns null, so the written body is the whole reply.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.FusionCharts;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.GetFusionChartGenerator;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FusionChartsHelper;
import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.MeterService;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterDetailsVO;
import com.capgemini.sesp.ast_sep.webclient.util.AggregationUtil;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProvider;

import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

/**
 * Action class for analysis reports
 * 
 */
@AuthorizationRequirement({AuthenticationFunctionCFT.LOGIN_CLIENT})
public class ConsumptionReportsAction extends ActionSupport
{
    
	private static final long serialVersionUID = -6753498320154293806L;

	/** Logger object */
    private final SystemLogger logger = 
            SystemLogger.getLogger(ErrorGroup.WEBSERVICE,
                    this.getClass());
    
    /** Request */
    private HttpServletRequest request = null;
    
    /** Response */
    private HttpServletResponse response = null;
    
    /* (non-Javadoc)
     * @see com.opensymphony.xwork2.ActionSupport#execute()
     */
    @Override
    public String execute()
    {
        return SUCCESS;
    }
  
    /**
     * Ajax call to get meter details
     * 
     * @return the String
     */
    public String getMeterDetails()
    {
        logger.log(LogLevel.INFO, "Entering getMeterDetails()");
        
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        
        // Without an id parameter nothing is written at all; only the exit is logged.
        if(request.getParameter("id") != null)
        {
            // The id must be all digits: "42" becomes 42, while "4a" or "-1" becomes null. A null
            // id skips the service call and leads straight to the "Invalid Meter" reply.
            Long meterId = request.getParameter("id").matches("\\d+") ? Long.valueOf(request.getParameter("id")) : null;
            
            try
            {
                // Initialize Service layer
                ServiceProvider.getInstance();
                MeterService meterService = 
                        ServiceProvider
                        .getService(MeterService.class);
                
                MeterDetailsVO meterDetailsVO = 
                    meterId == null ? null : meterService.getMeterDetails(meterId);
                
                // This covers both a non-numeric id and an id the service doesn't know.
                if(meterDetailsVO == null)
                {
                    WebClientUtils.
                        ajaxErrorResponseWriter(request, response, "Invalid Meter");
                    logger.log(LogLevel.INFO, "Invalid meter id " + meterId);
                    return null;
                }
                
                logger.log(LogLevel.INFO, meterDetailsVO.toString());
                // Write the JSON response
                WebClientUtils
                    .ajaxJSONResponseWriter(request, response, meterDetailsVO);
            }
            catch(Exception e)
            {
                // The exception is only printed, so the client gets no reply body in this case.
                e.printStackTrace();
                
            }
        }
        
        logger.log(LogLevel.INFO, "Exit getMeterDetails()");
        
        return null;
    }
    
    /**
     * Ajax call to get datewise (profiling) data chart
     * 
     * @return the String
     */
    public String getDCChartData()
    {
        logger.log(LogLevel.INFO, "Entering getDCChartData()");
        
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        
        // All three parameters are checked together. If any one fails, including a missing date
        // alone, the method falls through to the $INVALID_METER$ reply below.
        if(request.getParameter("id") != null && request.getParameter("id").matches("\\d+") && request.getParameter("dcdate") != null)
        {
            Long meterId = Long.valueOf(request.getParameter("id"));
            String date = request.getParameter("dcdate");
            
            List<MeterAggregationVTO> aggregationList = null;
            
            try
            {
                // Initialize Service layer
                ServiceProvider.getInstance();
                MeterService meterService = 
                        ServiceProvider
                        .getService(MeterService.class);
                
                // The same date is used as both start and end, and the compare fields are null, so
                // the query covers the single day in dcdate.
                MeterAggregationVTO meterAggVTO = 
                    AggregationUtil.prepareMeterAggregationVTO(meterId, 
                            date, date, null, null, null);
                aggregationList = 
                    meterService.getMeterValuesForAggregation(meterAggVTO);
                
                // Both a null and an empty list count as no data.
                if(aggregationList == null || 
                        aggregationList.size() == 0)
                {
                    WebClientUtils
                        .ajaxErrorResponseWriter(request, response, "$NO_DATA$");
                    logger.log(LogLevel.INFO, "NO_DATA " + meterId);
                    
                    return null;
                }
                
                // A single-series 3D chart needs no date labels, so both range arguments are null.
                // Only the first aggregation entry is passed on to be charted.
                FusionChartsHelper helper = 
                        GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.SINGLESERIES3D, null, null);
                
                // Generate XML data
                String dataXML = helper.generateXML(aggregationList.get(0));
                
                logger.log(LogLevel.INFO, "Data xml = " + dataXML);
                
                // Write the Date Chart data response
                WebClientUtils.ajaxTextResponseWriter(request, response, dataXML);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
                    
            logger.log(LogLevel.INFO, "Exit getDCChartData()");
            return null;
        }
        
        // This is reached only when validation failed. An exception while writing the marker is
        // printed, not propagated, since the method declares no checked exceptions.
        try
        {
            WebClientUtils.ajaxErrorResponseWriter(request, response, "$INVALID_METER$");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        logger.log(LogLevel.INFO, "Invalid meter id");
        return null;
    }
    
    /**
     * Ajax call to get datewise (profiling) data comparison chart
     * 
     * @return the String
     */
    public String getDCCompareChartData()
    {
        logger.log(LogLevel.INFO, "Entering getDCCompareChartData()");
        
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        
        String meterId = request.getParameter("id");
        String dcDate = request.getParameter("dcdate");
        
        String compare= request.getParameter("compareby");
        String compareFrom = request.getParameter("comparefrom");
        String compareTo = request.getParameter("compareto");
        
        // All six parameters are required. compareby, comparefrom and compareto select the second
        // series to set against the dcdate values.
        if(meterId != null && meterId.matches("\\d+") && dcDate != null && compare != null && 
                compareFrom !=  null && compareTo != null)
        {
            HashMap<String, List> meterAggCompareMap = null;
            
            try
            {
                // Initialize Service layer
                ServiceProvider.getInstance();
                MeterService meterService = 
                        ServiceProvider
                        .getService(MeterService.class);
                
                // As in getDCChartData, dcdate is both start and end, but here the compare
                // criteria are passed along too.
                MeterAggregationVTO meterAggVTO = 
                    AggregationUtil.prepareMeterAggregationVTO(
                            Long.valueOf(meterId), dcDate, dcDate, compare, compareFrom, compareTo);
                
                meterAggCompareMap = 
                    meterService.getMeterValuesForComparison(meterAggVTO);
                
                // Only a null map counts as no data; an empty map still goes to the chart
                // generator.
                if(meterAggCompareMap == null)
                {
                    WebClientUtils
                        .ajaxErrorResponseWriter(request, response, "$NO_DATA$");
                    logger.log(LogLevel.INFO, "NO_DATA " + meterId);
                    return null;
                }
                
                // The dual-Y-axis line chart gets the compare range as its labels.
                FusionChartsHelper helper = 
                        GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.MULTISERIES3DLINEDUALY, 
                                compareFrom, compareTo);
                
                // Generate XML data
                String dataXML = helper.generateXML(meterAggCompareMap);
                
                logger.log(LogLevel.INFO, "Compare data xml = " + dataXML);
                
                // Write the datewise compare chart data response
                WebClientUtils.ajaxTextResponseWriter(request, response, dataXML);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
                    
            logger.log(LogLevel.INFO, "Exit getDCChartData()");
            return null;
        }
        
        try
        {
            // This is reached when any of the six parameters is missing or the id isn't all
            // digits.
            WebClientUtils.ajaxErrorResponseWriter(request, response, "$INVALID_METER$");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        logger.log(LogLevel.INFO, "Invalid meter id");
        return null;
    }
    
    /**
     * Ajax call to get load profiling date wise data chart
     * 
     * @return the String
     */
    public String getLPChartData()
    {
        logger.log(LogLevel.INFO, "Entering getDCChartData()");
        
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        
        // The date range comes from lpFromDate and lpToDate, and both must be present along with a
        // numeric id.
        if(request.getParameter("id") != null && request.getParameter("id").matches("\\d+") && request.getParameter("lpFromDate") != null &&
                request.getParameter("lpToDate") != null)
        {
            Long meterId = Long.valueOf(request.getParameter("id"));
            String fromDate = request.getParameter("lpFromDate");
            String toDate = request.getParameter("lpToDate");
            
            List<MeterAggregationVTO> meterAggVTOList = null;
            HashMap<String,List<Float>> mapAggregatedProfile = null;
            
            try
            {
                // Initialize Service layer
                ServiceProvider.getInstance();
                MeterService meterService = 
                        ServiceProvider
                        .getService(MeterService.class);
                
                // The full range is passed with no compare criteria, so the aggregation list
                // covers lpFromDate to lpToDate.
                MeterAggregationVTO meterAggVTO = 
                    AggregationUtil.prepareMeterAggregationVTO(meterId, 
                            fromDate, toDate, null, null, null);
                meterAggVTOList = 
                    meterService.getMeterValuesForAggregation(meterAggVTO);
                
                // The second service call below only runs when the range returned rows.
                if(meterAggVTOList == null || 
                        meterAggVTOList.size() == 0)
                {
                    WebClientUtils
                        .ajaxErrorResponseWriter(request, response, "$NO_DATA$");
                    logger.log(LogLevel.INFO, "NO_DATA " + meterId);
                    
                    return null;
                }
                
                // The aggregation list is turned into named series of floats; the string keys
                // become the area chart's series.
                mapAggregatedProfile = meterService.getProfilingMeterValues(meterAggVTOList);
                
                // The multi-series area chart gets the same from and to dates as its range labels.
                FusionChartsHelper helper = 
                        GetFusionChartGenerator.
                            getFusionChartGenerator(FusionCharts.MULTISERIES2DAREA, 
                                    fromDate, toDate);
                
                // Generate XML data
                String dataXML = helper.generateXML(mapAggregatedProfile);
                
                logger.log(LogLevel.INFO, "Data xml = " + dataXML);
                
                // Write the Date Chart data response
                WebClientUtils.ajaxTextResponseWriter(request, response, dataXML);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
                    
            logger.log(LogLevel.INFO, "Exit getDCChartData()");
            return null;
        }
        
        try
        {
            // Invalid or missing id or dates end here, with any exception from the writer printed.
            WebClientUtils.ajaxErrorResponseWriter(request, response, "$INVALID_METER$");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        logger.log(LogLevel.INFO, "Invalid meter id");
        return null;
    }
    
    /**
     * Ajax call to get (month wise) energy consumption data chart
     * 
     * @return the String
     */
    public String getECMonthlyChartData()
    {
        logger.log(LogLevel.INFO, "Entering getECMonthlyChartData()");
        
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        
        String meterId = request.getParameter("id");
        String fromDate = request.getParameter("ecFromDate");
        String toDate = request.getParameter("ecToDate");
        
        // The parameters are read once into locals and checked before any service call.
        if(meterId != null && meterId.matches("\\d+") && fromDate != null && toDate != null)
        {
            try
            {
                List<MeterAggregationVTO> meterAggVTOList = null;
                
                // Initialize Service layer
                ServiceProvider.getInstance();
                MeterService meterService = 
                        ServiceProvider
                        .getService(MeterService.class);
                
                // The month grouping is not chosen here; the query covers ecFromDate to ecToDate
                // with no compare criteria.
                MeterAggregationVTO meterAggVTO = 
                    AggregationUtil.prepareMeterAggregationVTO(
                            Long.valueOf(meterId), fromDate, toDate, null, null, null);
                
                meterAggVTOList = 
                    meterService.getMeterValuesForAggregation(meterAggVTO);
                
                // An empty result gives $NO_DATA$; otherwise the service turns the list into
                // energy consumption values, which are sent as JSON instead of chart XML.
                if(meterAggVTOList == null || 
                        meterAggVTOList.size() == 0)
                {
                    WebClientUtils
                        .ajaxErrorResponseWriter(request, response, "$NO_DATA$");
                    logger.log(LogLevel.INFO, "NO_DATA " + meterId);
                    
                    return null;
                }
                
                // Write the chart data as JSON response
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        meterService.getEnergyConsumptionValues(meterAggVTOList));
            }
            catch(Exception e)
            {
                // A failure in the query or the JSON writer is only printed, leaving the client
                // without a reply body.
                e.printStackTrace();
            }
            
            logger.log(LogLevel.INFO, "Exiting getECMonthlyChartData()");
            return null;
        }
        
        try
        {
            // The reply is the same $INVALID_METER$ marker whether the id or a date is the bad
            // input.
            WebClientUtils.ajaxErrorResponseWriter(request, response, "$INVALID_METER$");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        logger.log(LogLevel.INFO, "Invalid meter id");
        return null;
    }
}
