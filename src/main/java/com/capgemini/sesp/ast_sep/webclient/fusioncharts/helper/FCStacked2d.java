/*
 * Builds FusionCharts XML strings for stacked 2D column charts. Each method appends markup to a
 * local StringBuffer and returns it; the class has no fields, so nothing is shared between calls.
 * generateXML ignores its argument and returns fixed sample data. The work-order method turns a
 * list of efficiency records into one category and one set per series for each record, in list
 * order, so the columns line up. The server method fills four series strings in one pass over
 * import or export server overviews, skipping inactive servers, and writes them after the
 * categories.
 */
package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.service.WorkOrderAnalysis;
import com.capgemini.sesp.ast_sep.webclient.service.to.FieldWorkEfficiencyVTO;
import com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview.ExportServerOverview;
import com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview.ImportServerOverviewTO;
import com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview.ServerOverviewTO;

import java.util.List;

public class FCStacked2d implements FusionChartsHelper{

    @Override
    public String generateXML(Object obj) {
        StringBuffer stacked2D = new StringBuffer();
        stacked2D.append(" <graph caption='Working Times Per Work Order Type' showYAxisValues='0' showXAxisValues='0'  numDivLines='0'>");
        stacked2D.append("<categories><category name='Meter Roll Out'/><category name='Concentrator Installation'/><category name='Meter Change'/> </categories>");
        stacked2D.append("<dataset seriesName='Expected Working Time' color='#0174DF' plotBorderColor='B1D1DC'><set value='27400' /><set value='25800' /><set value='26800' /><set value='29600' /></dataset>");
        stacked2D.append("<dataset seriesName='Actual Working Time' color='#DF013A' plotBorderColor='B1D1DC'><set value='21900' /><set value='24800' /><set value='25800' /><set value='27600' /></dataset>");
        stacked2D.append("<dataset seriesName='Travel Time' color='#74DF00' plotBorderColor='B1D1DC'><set value='29800' /><set value='29800' /><set value='28800' /><set value='21600' /><set value='34800'/></dataset>");     
        stacked2D.append("<styles><definition><style type='animation' name='TrendAnim' param='_alpha' duration='1' start='0' /></definition><application><apply toObject='TRENDLINES' styles='TrendAnim' /></application></styles>");  
        stacked2D.append("</graph>");
        System.out.println("xml data "+stacked2D.toString());
        return stacked2D.toString();
    }
    /**
     * Chooses the chart header and category labels by analysis type, then writes three datasets
     * from the same list. Every loop walks fieldWorkEfficiencyTOList in the same order, so the
     * n-th set of each series sits under the n-th category. Because equals is called on the
     * constant, a null analysis does not throw. Any value other than the three handled ones writes
     * no graph header or categories, only the datasets and closing tags.
     */
    public String generateWorkOrderTypeAnalysisXml(List<FieldWorkEfficiencyVTO> fieldWorkEfficiencyTOList, WorkOrderAnalysis analysis,String workOrderType){
        StringBuffer analysisData = new StringBuffer();
        if(WorkOrderAnalysis.FIELDWORKEFFICIENCYANALYSIS.equals(analysis)){
        // The field-work analysis uses a fixed caption and puts the literal text %CONTEXTPATH% in
        // exportHandler, unlike the other two branches, which insert the inherited CONTEXTPATH
        // value. Its categories are work order types.
        analysisData.append(" <graph  bgColor='FFFFFF' numDivLines='0' showYAxisValues='0' showXAxisValues='0' caption='Working Times Per Work Order Type'  exportEnabled='1' exportCallback='exportWorkOrderEfficiencyAnalysisCallbackFn' exportAction='save'  exportAtClient='0'  exportHandler='%CONTEXTPATH%' showExportDataMenuItem='1' xAxisName='Work Order Type' yAxisName='Time'>");
        analysisData.append("<categories>");
        for(FieldWorkEfficiencyVTO fw : fieldWorkEfficiencyTOList){
        analysisData.append("<category name='"+fw.getWorkOrderType()+"'/>");
        }
        analysisData.append("</categories>");
        }else if(WorkOrderAnalysis.TEAMANALYSIS.equals(analysis)){
            // The team analysis puts workOrderType into the caption: a type of Meter Change gives
            // 'Meter Change Working Times Per Team'. Each column is labelled with the team name.
            analysisData.append(" <graph  bgColor='FFFFFF' numDivLines='0'"
                                + " showYAxisValues='0' showXAxisValues='0'" 
                                + " caption='"+ workOrderType +" Working Times Per Team'  "
                                + " exportEnabled='1' exportCallback='exportTeamEfficiencyAnalysisCallbackFn' exportAction='save'  exportAtClient='0' " 
                                + " exportHandler='"+CONTEXTPATH+"' showExportDataMenuItem='1'"
                                +" xAxisName='Team' yAxisName='Time'>");
            analysisData.append("<categories>");
            for(FieldWorkEfficiencyVTO fw : fieldWorkEfficiencyTOList){
                analysisData.append("<category name='"+fw.getTeamName()+"'/>");
            } 
            analysisData.append("</categories>");
        }else if(WorkOrderAnalysis.TECHNICIANANALYSIS.equals(analysis)){
            analysisData.append(" <graph  bgColor='FFFFFF' numDivLines='0' showYAxisValues='0' showXAxisValues='0'" 
                             + " caption='"+ workOrderType +" Working Times Per Technician' "
                             + " exportEnabled='1' exportCallback='exportTechinicanEfficiencyAnalysisCallbackFn' exportAction='save'  exportAtClient='0' " 
                             + " exportHandler='"+CONTEXTPATH+"' showExportDataMenuItem='1'" 
                             +" xAxisName='Technician' yAxisName='Time'>");
            analysisData.append("<categories>");
            for(FieldWorkEfficiencyVTO fw : fieldWorkEfficiencyTOList){
                // The technician label joins first and last name with a single space; a null part
                // is concatenated as the text null.
                analysisData.append("<category name='"+fw.getFirstName()+" "+fw.getLastName()+"'/>");
            } 
            analysisData.append("</categories>");
        }
        // Values are inserted by string concatenation, so whatever each getter returns, including
        // null, becomes the set value text as is.
        analysisData.append("<dataset seriesName='Expected Working Time' color='#2E9AFE' plotBorderColor='B1D1DC'>");
        for(FieldWorkEfficiencyVTO fw : fieldWorkEfficiencyTOList){
            analysisData.append("<set value='"+fw.getExpectedWorkingTime()+"' />");
        }
        analysisData.append("</dataset>");
        analysisData.append("<dataset seriesName='Actual Working Time' color='#FF0000' plotBorderColor='B1D1DC'>");
        for(FieldWorkEfficiencyVTO fw : fieldWorkEfficiencyTOList){
            analysisData.append("<set value='"+fw.getActualWorkingTime()+"' />");
        }
        analysisData.append("</dataset>");
        analysisData.append("<dataset seriesName='Travel Time' color='#74DF00' plotBorderColor='B1D1DC'>");
        for(FieldWorkEfficiencyVTO fw : fieldWorkEfficiencyTOList){
            analysisData.append("<set value='"+fw.getTravelTime()+"' />");
        }
        analysisData.append("</dataset>");
        analysisData.append("<styles><definition><style type='animation' name='TrendAnim' param='_alpha' duration='1' start='0' /></definition><application><apply toObject='TRENDLINES' styles='TrendAnim' /></application></styles>");  
        analysisData.append("</graph>");
        // The complete XML is printed to standard output on every call before it is returned.
        System.out.println("xml data "+analysisData.toString());
        return analysisData.toString();
    }
    
    
    
    /**
     * Builds a stacked chart of thread usage with one column per server whose status is true.
     * isImpServer decides the cast for every element: true expects ImportServerOverviewTO and
     * false expects ExportServerOverview, and an element of the other type throws
     * ClassCastException. An empty list, or one with no active server, yields empty categories and
     * four empty datasets.
     */
    public String generateServerThreadXML(List<? extends ServerOverviewTO> listSvrOverviewTOS,boolean isImpServer)throws Exception{
        
        StringBuffer serverXML = new StringBuffer(); 
        
        // The root element here is chart rather than graph. Its attributes hide the y-axis values
        // and the plot values, and place a two-column legend at the bottom.
        serverXML.append("<chart labelDisplay='STAGGER' showRealTimeValue='0' plotGradientColor=' '" +
        			" showBorder='0' numDivlines='0' showYAxisValues='0'" +
        			" caption='' showLabels='1' showvalues='0' numberPrefix=''" +
        			" showSum='0' decimals='0' useRoundEdges='0' legendBorderAlpha='0'"+
        			" legendShadow='0' legendNumColumns='2' legendBgColor='FFFFFF'"+
                    " legendBorderColor='FFFFFF' legendPosition='Bottom' canvasBgColor='FFFFFF' "+
                    " canvasBgAlpha='0' canvasBorderColor='FFFFFF' canvasBorderThickness='0'"+ 
                    " canvasBorderAlpha='0' bgColor='FFFFFF' outCnvBaseFontColor='666666'"+
                    " showPlotBorder='0' showAlternateVGridColor='1' AlternateVGridColor='FFFFFF' divLineColor='FFFFFF' vdivLineColor='E9E9E9'>");
        
                serverXML.append("<categories>");
                // Labels and the four series are kept as separate strings so that one pass over
                // the list fills them all. Each active server adds exactly one set to every
                // series, which keeps each set count equal to the category count.
                String categories = "";
                String progressStr = "<dataset seriesName='In Progress' color='8BBA00' >";
                String waitingStr   = "<dataset seriesName='Waiting' color='AFD8F8' >";
                String schedStr        = "<dataset seriesName='Scheduled' color='FF9933' >";
                String avaiStr        = "<dataset seriesName='Available' color='CCCCCC' >";
                for(ServerOverviewTO serverOverview :listSvrOverviewTOS){
                    if(isImpServer){
                        ImportServerOverviewTO svrObj=(ImportServerOverviewTO) serverOverview;
                        // An inactive server is skipped entirely, so it gets neither a label nor
                        // any set.
                        if(svrObj.getServerStatus()){
                        categories=categories+"<category label='"+svrObj.getName()+"' />";
                        // A null count becomes value 0 with showValue 0, so the column keeps its
                        // slot but shows no number. For example, in-progress 3 and waiting null
                        // give a shown 3 and a hidden 0.
                        if(svrObj.getInProgressImports()!=null){
                        progressStr =progressStr+ "<set value='"+svrObj.getInProgressImports()+"' showValue='1'/>";}
                        else{
                            progressStr =progressStr+ "<set value='0' showValue='0' />";
                        }
                        if(svrObj.getScheduledImports()!=null){
                        schedStr =schedStr+ "<set value='"+svrObj.getScheduledImports()+"' showValue='1'/>";    
                        }
                        else{
                            schedStr =schedStr+ "<set value='0' showValue='0'/>";
                        }
                        if(svrObj.getWaitingImports()!=null){
                        waitingStr =waitingStr+ "<set value='"+svrObj.getWaitingImports()+"' showValue='1'/>";  
                        }
                        else{
                            waitingStr =waitingStr+ "<set value='0' showValue='0' />";
                        }
                        if(svrObj.getNumberOfImportThreads()!=null){
                        avaiStr =avaiStr+ "<set value='"+svrObj.getNumberOfImportThreads()+"' showValue='1'/>";    
                        }
                        else{
                            avaiStr =avaiStr+ "<set value='0' showValue='0' />";
                        }
                        }
                    }else{
                        // Export servers are read through the same getter names as import servers
                        // and get identical null handling.
                        ExportServerOverview svrObj=(ExportServerOverview) serverOverview;
                        if(svrObj.getServerStatus()) {
                        categories=categories+ "<category label='"+svrObj.getName()+"' />";
                        if(svrObj.getInProgressImports()!=null){
                            progressStr =progressStr+ "<set value='"+svrObj.getInProgressImports()+"' showValue='1'/>";}
                            else{
                                progressStr =progressStr+ "<set value='0' showValue='0' />";
                            }
                            if(svrObj.getScheduledImports()!=null){
                            schedStr =schedStr+ "<set value='"+svrObj.getScheduledImports()+"' showValue='1'/>";    
                            }
                            else{
                                schedStr =schedStr+ "<set value='0' showValue='0' />";
                            }
                            if(svrObj.getWaitingImports()!=null){
                            waitingStr =waitingStr+ "<set value='"+svrObj.getWaitingImports()+"' showValue='1'/>";  
                            }
                            else{
                                waitingStr =waitingStr+ "<set value='0' showValue='0' />";
                            }
                            if(svrObj.getNumberOfImportThreads()!=null){
                            avaiStr =avaiStr+ "<set value='"+svrObj.getNumberOfImportThreads()+"' showValue='1'/>";    
                            }
                            else{
                                avaiStr =avaiStr+ "<set value='0' showValue='0' />";
                            }
                    }
                }
            }    
                // The datasets are closed here, then appended in the order Available, In Progress,
                // Waiting, Scheduled. This differs from the order in which they were declared, and
                // it is the order the series appear in the markup.
                avaiStr       =avaiStr+    " </dataset>";
                progressStr =progressStr + " </dataset>";
                schedStr    =schedStr+" </dataset>";
                waitingStr=waitingStr+" </dataset>";
                serverXML.append(categories);
                serverXML.append("</categories>");
                serverXML.append(avaiStr);
                serverXML.append(progressStr);
                serverXML.append(waitingStr);
                serverXML.append(schedStr);
                
            // A style setting the data plot width is applied to DATAPLOT before the chart element
            // is closed.
            serverXML.append("<styles><definition><style name='dataplot_width' width='120px'/></definition> " +
                    "<application><apply toObject='DATAPLOT' styles='dataplot_width' /></application></styles></chart>");
            
        return serverXML.toString();
        
    }
}
