/*
 * Serves a measurepoint detail page and the AJAX calls behind it. Each handler reads an id from
 * the current servlet request, and the show-more handlers also read an offset. It fetches data
 * from the MepService that ServiceProvider supplies and writes the result into the response as
 * JSON, chart XML or an error message. Handlers that write the response themselves return null, so
 * Struts renders no result; execute and downloadExcel return SUCCESS instead. The request and
 * response fields are rebound at the start of every handler, and DEFAULT_LENGTH is the page size
 * shared by all first-page and show-more lookups.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.FusionCharts;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.GetFusionChartGenerator;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCMultiseries2dArea;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FusionChartsHelper;
import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.MepService;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepCaseVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepDeviationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepDeviceVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepEventVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepOverviewVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.dhtmlx.xml2excel.ExcelWriter;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.struts2.ServletActionContext;

/**
 * The authorization requirement sits on the class, so it covers every handler method alike rather
 * than being declared per method.
 */
@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_WEB_CLIENT)
public class MeasurepointAction extends ActionSupport {

    private static final long serialVersionUID = -1128251951608297046L;
    /**
     * Per-instance logger in the WEBSERVICE error group; handlers use it for INFO entry and exit
     * lines and for no-data notices.
     */
    private final SystemLogger logger = SystemLogger.getLogger( ErrorGroup.WEBSERVICE, getClass() );

    /**
     * Both fields are overwritten from ServletActionContext at the top of each handler, so they
     * only hold the objects of the call in progress and must be rebound before any use in a new
     * handler.
     */
    private HttpServletRequest request = null;
    private HttpServletResponse response = null;

    /**
     * Page size passed as the length argument to every paged MepService call: offset 0 for the
     * first page, or the client's offset for the show-more handlers.
     */
    private Long DEFAULT_LENGTH = 11l;

    // download
    public InputStream inputStream = null;

    /**
     * Prepares the page view: it only copies a non-blank id into the request attribute mepId and
     * returns SUCCESS; it loads no data itself.
     */
    @Override
    public String execute() {
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        // Both a missing and an all-whitespace id are skipped, so the view then gets no mepId
        // attribute at all rather than an invalid one.
        if( request.getParameter( "id" ) != null && !request.getParameter( "id" )
            .trim()
            .equals( "" ) ) {

            // The id is stored as a Long, so a view reading mepId sees a number, not the raw
            // string.
            request.setAttribute( "mepId", Long.valueOf( request.getParameter( "id" ) ) );
        }

        return SUCCESS;
    }

    /**
     * Writes the overview of one measurepoint as JSON, or an error message when the service
     * returns null.
     */
    public String getMeasurepointOverview() {
        logger.log( LogLevel.INFO, "Entering getMeasurepointOverview()" );

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        // Without an id nothing is written to the response, and the method only logs its exit.
        if( request.getParameter( "id" ) != null ) {

            // Parsing happens before the try block, so a non-numeric id throws
            // NumberFormatException out of the handler instead of being caught below.
            Long id = Long.valueOf( request.getParameter( "id" ) );

            try {
                MepService mepService = ServiceProvider.getService( MepService.class );

                MepOverviewVTO mepOverviewVTO = null;

                mepOverviewVTO = mepService.getMepOverview( id );

                // A null overview counts as no data: the error text is written, and the early
                // return skips the exit log line.
                if( mepOverviewVTO == null ) {

                    WebClientUtils.ajaxErrorResponseWriter( request, response, "No data for selected measurepoint" );
                    logger.log( LogLevel.INFO, "No data for measurepoint id " + id );
                    return null;
                }

                WebClientUtils.ajaxJSONResponseWriter( request, response, mepOverviewVTO );

            } catch( Exception e ) {
                // Failures from the service lookup or the writers are only printed; the client
                // gets whatever was written before the failure, possibly nothing.
                e.printStackTrace();
            }

        }

        logger.log( LogLevel.INFO, "Exit getMeasurepointOverview()" );
        return null;
    }

    /**
     * First page of aggregated meter values for a measurepoint, written as a JSON list.
     */
    public String getMeasurepointMeterValues() {
        logger.log( LogLevel.INFO, "Entering getMeasurepointMeterValues()" );

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        if( request.getParameter( "id" ) != null ) {

            Long id = Long.valueOf( request.getParameter( "id" ) );

            try {
                MepService mepService = ServiceProvider.getService( MepService.class );

                List<MeterAggregationVTO> meterAggregationVTOs = null;

                // The first page always starts at offset 0 and asks for DEFAULT_LENGTH entries, so
                // this is the call (id, 0, 11).
                meterAggregationVTOs = mepService.getMepMeterValues( id, 0l, DEFAULT_LENGTH );

                // Only a null list is treated as missing; an empty list is still handed to the
                // JSON writer.
                if( meterAggregationVTOs == null ) {

                    WebClientUtils.ajaxErrorResponseWriter( request, response,
                        "No meter value for selected measurepoint" );
                    logger.log( LogLevel.INFO, "No meter value for measurepoint id " + id );
                    return null;
                }

                WebClientUtils.ajaxJSONResponseWriter( request, response, meterAggregationVTOs );

            } catch( Exception e ) {
                e.printStackTrace();
            }

        }

        logger.log( LogLevel.INFO, "Exit getMeasurepointMeterValues()" );

        return null;
    }

    /**
     * Loads a later page of meter values, using the offset the client sends back after the first
     * page.
     */
    public String showMoreMeterValueResults() {
        logger.log( LogLevel.INFO, "Entering showMoreMeterValueResults()" );

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        // Both id and offset must be present; if either is absent, the handler writes nothing.
        if( request.getParameter( "id" ) != null && request.getParameter( "offset" ) != null ) {

            Long id = Long.valueOf( request.getParameter( "id" ) );
            Long offset = Long.valueOf( request.getParameter( "offset" ) );

            try {
                MepService mepService = ServiceProvider.getService( MepService.class );

                List<MeterAggregationVTO> meterAggregationVTOs = null;

                // The offset is forwarded unchanged. For example, a request with offset=11 calls
                // getMepMeterValues(id, 11, 11).
                meterAggregationVTOs = mepService.getMepMeterValues( id, offset, DEFAULT_LENGTH );

                if( meterAggregationVTOs == null ) {

                    WebClientUtils.ajaxErrorResponseWriter( request, response, "No more case for selected measurepoint" );
                    logger.log( LogLevel.INFO, "No more meter value for measurepoint id " + id );
                    return null;
                }

                WebClientUtils.ajaxJSONResponseWriter( request, response, meterAggregationVTOs );

            } catch( Exception e ) {
                e.printStackTrace();
            }

        }

        logger.log( LogLevel.INFO, "Exit showMoreMeterValueResults()" );
        return null;
    }

    /**
     * First page of cases for a measurepoint, written as JSON; its show-more counterpart follows.
     */
    public String getMeasurepointCases() {
        logger.log( LogLevel.INFO, "Entering getMeasurepointCases()" );

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        if( request.getParameter( "id" ) != null ) {

            Long id = Long.valueOf( request.getParameter( "id" ) );

            try {
                MepService mepService = ServiceProvider.getService( MepService.class );

                List<MepCaseVTO> mepCaseVTOs = null;

                // Same paging scheme as the meter values: offset 0 and DEFAULT_LENGTH entries.
                mepCaseVTOs = mepService.getMepCases( id, 0l, DEFAULT_LENGTH );

                // Only null triggers the error message; an empty case list is written as JSON.
                if( mepCaseVTOs == null ) {

                    WebClientUtils.ajaxErrorResponseWriter( request, response, "No case for selected measurepoint" );
                    logger.log( LogLevel.INFO, "No case for measurepoint id " + id );
                    return null;
                }

                WebClientUtils.ajaxJSONResponseWriter( request, response, mepCaseVTOs );

            } catch( Exception e ) {
                e.printStackTrace();
            }

        }

        logger.log( LogLevel.INFO, "Exit getMeasurepointCases()" );

        return null;
    }

    /**
     * Later pages of cases; id and offset are both required, and both are parsed before the try
     * block.
     */
    public String showMoreMepCaseResults() {
        logger.log( LogLevel.INFO, "Entering showMoreMepCaseResults()" );

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        if( request.getParameter( "id" ) != null && request.getParameter( "offset" ) != null ) {

            Long id = Long.valueOf( request.getParameter( "id" ) );
            Long offset = Long.valueOf( request.getParameter( "offset" ) );

            try {
                MepService mepService = ServiceProvider.getService( MepService.class );

                List<MepCaseVTO> mepMoreCaseVTOs = null;

                // For example, offset=22 requests getMepCases(id, 22, 11).
                mepMoreCaseVTOs = mepService.getMepCases( id, offset, DEFAULT_LENGTH );

                if( mepMoreCaseVTOs == null ) {

                    WebClientUtils.ajaxErrorResponseWriter( request, response, "No more case for selected measurepoint" );
                    logger.log( LogLevel.INFO, "No more case for measurepoint id " + id );
                    return null;
                }

                WebClientUtils.ajaxJSONResponseWriter( request, response, mepMoreCaseVTOs );

            } catch( Exception e ) {
                e.printStackTrace();
            }

        }

        logger.log( LogLevel.INFO, "Exit showMoreMepCaseResults()" );
        return null;
    }

    /**
     * First page of deviations for a measurepoint, written as JSON.
     */
    public String getMeasurepointDeviations() {
        logger.log( LogLevel.INFO, "Entering getMeasurepointDeviations()" );

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        if( request.getParameter( "id" ) != null ) {

            Long id = Long.valueOf( request.getParameter( "id" ) );

            try {
                MepService mepService = ServiceProvider.getService( MepService.class );

                List<MepDeviationVTO> mepDeviationVTOs = null;

                // The page starts at offset 0 with DEFAULT_LENGTH entries, matching the other
                // first-page handlers.
                mepDeviationVTOs = mepService.getMepDeviations( id, 0l, DEFAULT_LENGTH );

                if( mepDeviationVTOs == null ) {

                    WebClientUtils.ajaxErrorResponseWriter( request, response,
                        "No deviation for selected measurepoint" );
                    logger.log( LogLevel.INFO, "No deviation for measurepoint id " + id );
                    return null;
                }

                WebClientUtils.ajaxJSONResponseWriter( request, response, mepDeviationVTOs );

            } catch( Exception e ) {
                e.printStackTrace();
            }

        }

        logger.log( LogLevel.INFO, "Exit getMeasurepointDeviations()" );
        return null;
    }

    /**
     * Later pages of deviations, driven by the client-supplied offset.
     */
    public String showMoreMepDeviationResults() {
        logger.log( LogLevel.INFO, "Entering showMoreMepDeviationResults()" );

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        if( request.getParameter( "id" ) != null && request.getParameter( "offset" ) != null ) {

            Long id = Long.valueOf( request.getParameter( "id" ) );
            Long offset = Long.valueOf( request.getParameter( "offset" ) );

            try {
                MepService mepService = ServiceProvider.getService( MepService.class );

                List<MepDeviationVTO> mepMoreDeviationVTOs = null;

                // The offset is passed through as given; no check against negative values or the
                // total count is made here.
                mepMoreDeviationVTOs = mepService.getMepDeviations( id, offset, DEFAULT_LENGTH );

                if( mepMoreDeviationVTOs == null ) {

                    WebClientUtils.ajaxErrorResponseWriter( request, response,
                        "No more deviation for selected measurepoint" );
                    logger.log( LogLevel.INFO, "No more deviation for measurepoint id " + id );
                    return null;
                }

                WebClientUtils.ajaxJSONResponseWriter( request, response, mepMoreDeviationVTOs );

            } catch( Exception e ) {
                e.printStackTrace();
            }

        }

        logger.log( LogLevel.INFO, "Exit showMoreMepDeviationResults()" );
        return null;
    }

    /**
     * First page of devices attached to a measurepoint, written as JSON.
     */
    public String getMeasurepointDevices() {
        logger.log( LogLevel.INFO, "Entering getMeasurepointDevices()" );

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        if( request.getParameter( "id" ) != null ) {

            Long id = Long.valueOf( request.getParameter( "id" ) );

            try {
                MepService mepService = ServiceProvider.getService( MepService.class );

                List<MepDeviceVTO> mepDeviceVTOs = null;

                // Fixed start offset 0 and page size DEFAULT_LENGTH.
                mepDeviceVTOs = mepService.getMepDevices( id, 0l, DEFAULT_LENGTH );

                if( mepDeviceVTOs == null ) {
                    WebClientUtils.ajaxErrorResponseWriter( request, response, "No device for selected measurepoint" );
                    logger.log( LogLevel.INFO, "No device for measurepoint id " + id );
                    return null;
                }

                WebClientUtils.ajaxJSONResponseWriter( request, response, mepDeviceVTOs );

            } catch( Exception e ) {
                e.printStackTrace();
            }

        }

        logger.log( LogLevel.INFO, "Exit getMeasurepointDevices()" );
        return null;
    }

    /**
     * Later pages of devices; a missing id or offset leaves the response empty.
     */
    public String showMoreMepDeviceResults() {
        logger.log( LogLevel.INFO, "Entering showMoreMepDeviceResults()" );

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        if( request.getParameter( "id" ) != null && request.getParameter( "offset" ) != null ) {

            Long id = Long.valueOf( request.getParameter( "id" ) );
            Long offset = Long.valueOf( request.getParameter( "offset" ) );

            try {
                MepService mepService = ServiceProvider.getService( MepService.class );

                List<MepDeviceVTO> mepMoreDeviceVTOs = null;

                // Same call shape as the first page, with the client's offset in place of 0.
                mepMoreDeviceVTOs = mepService.getMepDevices( id, offset, DEFAULT_LENGTH );

                if( mepMoreDeviceVTOs == null ) {

                    WebClientUtils.ajaxErrorResponseWriter( request, response,
                        "No more device for selected measurepoint" );
                    logger.log( LogLevel.INFO, "No more device for measurepoint id " + id );
                    return null;
                }

                WebClientUtils.ajaxJSONResponseWriter( request, response, mepMoreDeviceVTOs );

            } catch( Exception e ) {
                e.printStackTrace();
            }

        }

        logger.log( LogLevel.INFO, "Exit showMoreMepDeviceResults()" );
        return null;
    }

    /**
     * First page of events for a measurepoint, written as JSON.
     */
    public String getMeasurepointEvents() {
        logger.log( LogLevel.INFO, "Entering getMeasurepointEvents()" );

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        if( request.getParameter( "id" ) != null ) {

            Long id = Long.valueOf( request.getParameter( "id" ) );

            try {
                MepService mepService = ServiceProvider.getService( MepService.class );

                List<MepEventVTO> mepEventVTOs = null;

                // The page starts at offset 0 with DEFAULT_LENGTH entries.
                mepEventVTOs = mepService.getMepEvents( id, 0l, DEFAULT_LENGTH );

                if( mepEventVTOs == null ) {
                    WebClientUtils.ajaxErrorResponseWriter( request, response, "No event for selected measurepoint" );
                    logger.log( LogLevel.INFO, "No event for measurepoint id " + id );
                    return null;
                }

                WebClientUtils.ajaxJSONResponseWriter( request, response, mepEventVTOs );

            } catch( Exception e ) {
                e.printStackTrace();
            }

        }

        logger.log( LogLevel.INFO, "Exit getMeasurepointEvents()" );
        return null;
    }

    /**
     * Later pages of events, using the client's offset.
     */
    public String showMoreMepEventResults() {
        logger.log( LogLevel.INFO, "Entering showMoreMepEventResults()" );

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        if( request.getParameter( "id" ) != null && request.getParameter( "offset" ) != null ) {

            Long id = Long.valueOf( request.getParameter( "id" ) );
            Long offset = Long.valueOf( request.getParameter( "offset" ) );

            try {
                MepService mepService = ServiceProvider.getService( MepService.class );

                List<MepEventVTO> mepMoreEventVTOs = null;

                // For example, offset=11 calls getMepEvents(id, 11, 11).
                mepMoreEventVTOs = mepService.getMepEvents( id, offset, DEFAULT_LENGTH );

                if( mepMoreEventVTOs == null ) {

                    WebClientUtils.ajaxErrorResponseWriter( request, response,
                        "No more event for selected measurepoint" );
                    logger.log( LogLevel.INFO, "No more event for measurepoint id " + id );
                    return null;
                }

                WebClientUtils.ajaxJSONResponseWriter( request, response, mepMoreEventVTOs );

            } catch( Exception e ) {
                e.printStackTrace();
            }

        }

        logger.log( LogLevel.INFO, "Exit showMoreMepEventResults()" );
        return null;
    }

    /**
     * Writes the single location object of a measurepoint as JSON; it is not paged.
     */
    public String getMeasurepointLocation() {
        logger.log( LogLevel.INFO, "Entering getMeasurepointLocation()" );

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        if( request.getParameter( "id" ) != null ) {

            Long id = Long.valueOf( request.getParameter( "id" ) );

            try {
                MepService mepService = ServiceProvider.getService( MepService.class );

                MepLocationVTO mepLocationVTO = null;

                mepLocationVTO = mepService.getMepLocation( id );

                // A null location gives the short error text "No data" and returns before the exit
                // log line.
                if( mepLocationVTO == null ) {
                    WebClientUtils.ajaxErrorResponseWriter( request, response, "No data" );
                    logger.log( LogLevel.INFO, "No data for measurepoint id " + id );
                    return null;
                }

                WebClientUtils.ajaxJSONResponseWriter( request, response, mepLocationVTO );

            } catch( Exception e ) {
                e.printStackTrace();
            }

        }

        logger.log( LogLevel.INFO, "Exit getMeasurepointLocation()" );
        return null;
    }

    /**
     * Builds chart XML of daily consumption for the 30-day window ending yesterday and writes it
     * as plain text.
     */
    public String getMeasurepointChart() {
        logger.log( LogLevel.INFO, "Entering getMeasurepointChart()" );
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        // Unlike the other handlers, a missing id is answered with an error token instead of an
        // empty response.
        if( request.getParameter( "id" ) == null ) {
            try {

                // The token is written as-is; reading it is up to the client.
                WebClientUtils.ajaxErrorResponseWriter( request, response, "$INVALID_METER$" );
            } catch( Exception e ) {
                e.printStackTrace();
            }

            return null;
        }

        // Parsed outside any try block, so a non-numeric id throws out of the method.
        Long id = Long.valueOf( request.getParameter( "id" ) );

        // Both window bounds are formatted as yyyyMMdd strings for the service and the chart
        // generator.
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd" );
        Date toDate = new Date();
        Date fromDate = new Date();
        Calendar c = Calendar.getInstance();

        // last 30 days
        c.setTime( toDate );
        // The window ends yesterday, not today: if today is day D, toDate becomes D-1.
        c.add( Calendar.DATE, -1 );
        toDate = c.getTime();

        c.setTime( toDate );
        // fromDate is counted back from the already-shifted toDate, so for day D the window runs
        // from D-31 to D-1.
        c.add( Calendar.DATE, -30 );
        fromDate = c.getTime();

        List<MeterAggregationVTO> meterAggregationVTOs = null;

        try {
            MepService mepService = ServiceProvider.getService( MepService.class );

            // The formatted end date is passed before the start date.
            meterAggregationVTOs = mepService.getMeterConsumption( id, sdf.format( toDate ), sdf.format( fromDate ) );

            // Here an empty list also counts as no data, unlike the paged handlers, which only
            // check for null.
            if( meterAggregationVTOs == null || meterAggregationVTOs.size() == 0 ) {
                WebClientUtils.ajaxErrorResponseWriter( request, response, "$NO_DATA$" );
                return null;
            }

            // The generator receives the bounds in from, to order, the reverse of the service call
            // above.
            FusionChartsHelper helper =
                GetFusionChartGenerator.getFusionChartGenerator( FusionCharts.MULTISERIES2DAREA, sdf.format( fromDate ),
                    sdf.format( toDate ) );
            // The cast relies on MULTISERIES2DAREA yielding an FCMultiseries2dArea; any other type
            // would throw ClassCastException, which the catch below only prints.
            FCMultiseries2dArea fcMultiseries2dArea = (FCMultiseries2dArea)helper;
            // The XML is built from the same aggregation list fetched above, so chart and data
            // cover one window.
            String dataXML = fcMultiseries2dArea.generateMepConsumptionXML( meterAggregationVTOs );
            logger.log( LogLevel.INFO, "Data xml = " + dataXML );

            // The XML is sent as text rather than JSON because it is chart markup, not a
            // serialized object.
            WebClientUtils.ajaxTextResponseWriter( request, response, dataXML );

        } catch( Exception e ) {
            e.printStackTrace();
        }

        logger.log( LogLevel.INFO, "Exit getMeasurepointChart()" );
        return null;
    }

    // download excel
    public String downloadExcel() throws Exception {
        // Turns grid XML posted by the client into an Excel workbook download. Unlike the AJAX
        // handlers, it declares throws Exception, so failures are not caught here.
        logger.log( LogLevel.INFO, "Entering downloadExcel()" );

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        // A missing grid_xml leaves xml null, and URLDecoder.decode then throws, ending the
        // handler with an exception.
        String xml = request.getParameter( "grid_xml" );
        // The filename parameter serves as both the sheet name and the base name of the download;
        // without it, "Meter Values Data" is used.
        String sheetname =
            request.getParameter( "filename" ) != null ? request.getParameter( "filename" ) : "Meter Values Data";

        // The grid XML arrives URL-encoded and is decoded as UTF-8 before it is parsed.
        xml = URLDecoder.decode( xml, "UTF-8" );

        // The workbook is created with the response handed over, before any headers are set below.
        WritableWorkbook wb = new ExcelWriter().generate1( xml, response, sheetname );

        response.setContentType( "application/vnd.ms-excel" );
        response.setCharacterEncoding( "UTF-8" );
        // The name is trimmed only for the header, so for example " report " gives the attachment
        // name report.xls.
        response.setHeader( "Content-Disposition", "attachment;filename=" + sheetname.trim() + ".xls" );
        response.setHeader( "Cache-Control", "max-age=0" );

        // write must come before close, since closing the workbook ends the chance to write its
        // content.
        wb.write();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ByteArrayInputStream inputStream = new ByteArrayInputStream( outputStream.toByteArray() );
        // The stream built here is stored on the action and exposed through getInputStream.
        setInputStream( inputStream );
        wb.close();
        outputStream.flush();
        outputStream.close();

        logger.log( LogLevel.INFO, "Exit downloadExcel()" );
        // SUCCESS lets Struts pick the configured result for this action, unlike the AJAX
        // handlers, which return null.
        return SUCCESS;
    }

    /**
     * Returns the stream last set by downloadExcel; it stays null until that handler has run.
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Replaces the stored download stream; downloadExcel calls this after writing the workbook.
     */
    public void setInputStream( InputStream inputStream ) {
        this.inputStream = inputStream;
    }

}
