/*
 * Builds FusionCharts XML for stacked 3D charts from stock balances, monthly energy consumption
 * and alarm counts, appending to a StringBuffer and returning the string. Each method first fixes
 * the category list, then writes one dataset per series with one set per category. Categories are
 * walked in the same order each time, so values line up, and a series with no value for a category
 * gets 0. The stock methods group records into an x-axis to y-axis map and take colors from the
 * inherited colorsArray; the alarm methods take colors from the caller.
 */
package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.service.to.MonthlyConsumptionVO;
import com.capgemini.sesp.ast_sep.webclient.service.to.StockVTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.AlarmTO;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.SystemLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FCStacked3d implements FusionChartsHelper{
	/**
	 * Logger for the WEBSERVICE error group, keyed to the runtime class of the instance.
	 */
	private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());
	
	@Override 
    public String generateXML(Object obj ){
    	 // obj is cast to a list of StockVTO without a check; a list holding other types fails
    	 // with ClassCastException when the loop reads it.
    	 List<StockVTO> stockVTOList=(List<StockVTO>)obj;
    	 // categoryMap maps each x-axis value to its y-axis values and balances, while yAxisMap
    	 // serves only as a set of distinct series names. A repeated x and y pair keeps the
    	 // balance of the last record.
    	 HashMap<String,HashMap<String,String>> categoryMap=new HashMap<String,HashMap<String,String>>();
    	 HashMap<String,String> yAxisMap=new HashMap<String,String>();
    	 for(StockVTO stockVTO:stockVTOList){
    		 if(categoryMap.containsKey(stockVTO.getXaxis())){
    			 HashMap<String,String> yAxisStackMap=categoryMap.get(stockVTO.getXaxis());
    			 yAxisStackMap.put(stockVTO.getYaxis(), stockVTO.getBalance());
    			 categoryMap.put(stockVTO.getXaxis(), yAxisStackMap);
    		 }else{
    			 HashMap<String,String> yAxisStackMap=new HashMap<String,String>();
    			 yAxisStackMap.put(stockVTO.getYaxis(), stockVTO.getBalance());
    			 categoryMap.put(stockVTO.getXaxis(), yAxisStackMap);
    		 }
    		 yAxisMap.put(stockVTO.getYaxis(), stockVTO.getYaxis());
    	 }
    	 StringBuffer stack3D = new StringBuffer();
         stack3D.append("<graph xAxisName='Stock' yAxisName='No of Stocks' decimalPrecision='0' rotateNames='1' numDivLines='3' showValues='0' formatNumberScale='0'>");
         stack3D.append("<categories>");
         // Iterate through Category Map
         Iterator iter=categoryMap.keySet().iterator();
         // The categories here and the sets below both iterate the same unmodified HashMap, so
         // they follow the same hash order, not the input order.
         while(iter.hasNext()){
        	 String key=(String)iter.next();
        	 stack3D.append("<category name='"+key+"' />");
         }
         
         stack3D.append("</categories>");
         Iterator itery=yAxisMap.keySet().iterator();
         int colorIndex=0;
         while(itery.hasNext()){
        	 String key=(String) itery.next();
        	 // Example: records (A,X,5), (A,Y,2) and (B,X,7) give categories A and B. Series X
        	 // gets sets 5 and 7; series Y gets 2 and 0, since B has no Y.
        	 stack3D.append("<dataset seriesName='"+key+"' color='"+colorsArray[colorIndex]+"' showValues='0'>");
        	 Iterator itercategory=categoryMap.keySet().iterator();
        	 while(itercategory.hasNext()){
        		 String categoryKey=(String)itercategory.next();
        		 HashMap<String,String> yAxisStackMap=categoryMap.get(categoryKey);
                        		 
        		 // A series missing from a category is written as 0, so every dataset has one set
        		 // per category.
        		 if(yAxisStackMap.get(key)==null){
        			 stack3D.append("<set value='0' />");	 
        		 }
        		 else{
        			 stack3D.append("<set value='"+yAxisStackMap.get(key)+"' />");
        		 }
		 
        	 }
        	 stack3D.append("</dataset>");
        	 // The modulo wraps the index, so when there are more series than colors, the colors
        	 // are reused from the start.
        	 colorIndex = (colorIndex + 1) % colorsArray.length;
         }
         stack3D.append("</graph>");
    	return stack3D.toString();
    	
    }
    
    /**
     * Each category label is the month name and year separated by a space. The map values are
     * copied once into a list, so the categories and all three datasets share one order. That
     * order is the iteration order of the given map, so a chronological chart needs a map that
     * iterates by month.
     */
    public String generateMonthlyEnergyXML(Map<Integer,MonthlyConsumptionVO> monthWiseConsumption){
    	StringBuffer monthlyXML = new StringBuffer();
    	monthlyXML.append("<graph xAxisName='Month' yAxisName='Kwh(Energy Per Hour)' decimalPrecision='0' rotateNames='1' numDivLines='3' showValues='0' formatNumberScale='0'>");
    	
    	monthlyXML.append("<categories>");
    	List<MonthlyConsumptionVO> monthlyData = new ArrayList<MonthlyConsumptionVO>(monthWiseConsumption.values());
    	for(MonthlyConsumptionVO monthItem : monthlyData){
    		monthlyXML.append("<category name='"+monthItem.getMonthName()+" "+monthItem.getMonthYear()+"' />");
    	}
    	monthlyXML.append("</categories>");
    	
    	// Minimum, average and maximum daily consumption each become one series, with one set per
    	// month in list order.
    	monthlyXML.append("<dataset seriesName='Minimum' color='AFD8F8' showValues='0'>");
    	for(MonthlyConsumptionVO monthItem : monthlyData){
    		monthlyXML.append("<set value='"+monthItem.getMinDailyConsumption()+"' />");
    	}
    	monthlyXML.append("</dataset>");
    	
    	monthlyXML.append("<dataset seriesName='Average' color='F6BD0F' showValues='0'>");
    	for(MonthlyConsumptionVO monthItem : monthlyData){
    		monthlyXML.append("<set value='"+monthItem.getAvgDailyConsumption()+"' />");
    	}
    	monthlyXML.append("</dataset>");
    	
    	monthlyXML.append("<dataset seriesName='Maximum' color='8BBA00' showValues='0'>");
    	for(MonthlyConsumptionVO monthItem : monthlyData){
    		monthlyXML.append("<set value='"+monthItem.getMaxDailyConsumption()+"' />");
    	}
    	monthlyXML.append("</dataset>");
    	
    	monthlyXML.append("</graph>");    	
    	
    		return monthlyXML.toString();
	}
    
    /**
     * Columns are areas and series are unit events. colors is indexed by the same position as
     * unitEvents, so it needs at least as many entries. keySet and values of the unmodified map
     * iterate in matching order, so each area's set falls under its own category.
     */
    public String generateAreaXML(Map<String, List<AlarmTO>> collByarea, String[] unitEvents, String[] colors){
    	StringBuffer areaXML = new StringBuffer();
    	areaXML.append("<graph xAxisName='Areas' yAxisName='Events' caption='' subCaption='' decimalPrecision='0' rotateNames='1' legendBorderColor='E9E9E9' showAlternateHGridColor='0' legendShadow='0' bgColor='E9E9E9,E9E9E9' legendPosition='RIGHT' labelDisplay='Rotate' slantLabels='1' showValues='0' formatNumberScale='0' showPercentInToolTip = '0'>");
    	
    	areaXML.append("<categories>");
    	for(String key : collByarea.keySet()){
    		areaXML.append("<category name='"+key+"' />");
    	}
    	areaXML.append("</categories>");
    	
    	for(int i = 0; i<unitEvents.length; i++){ 
    		areaXML.append("<dataset seriesName='"+unitEvents[i]+"' color='"+colors[i]+"' showValues='0'>");
    		for(List<AlarmTO> alarmTOList : collByarea.values()){ 
    			boolean matchFound = false;
    			// Only the first alarm whose y-axis equals the event, ignoring case, supplies the
    			// value. The break skips later matches in the same area, and an area with no match
    			// gets 0.
    			for(AlarmTO alarmTOItem : alarmTOList){ 
        			if(unitEvents[i].equalsIgnoreCase(alarmTOItem.getYaxis())){
        				areaXML.append("<set value='"+alarmTOItem.getNoOfEvents()+"' />");
        				matchFound = true;
        				break;
        			}
    			}
    			if(!matchFound){
    				areaXML.append("<set value='0' />");
    		    }  
    		} 
    		areaXML.append("</dataset>");
    	}
    	
    	areaXML.append("</graph>");    	
    	
		return areaXML.toString();
	}
    
    /**
     * Transposes the area chart: columns are the keys of collByevent, and series are areas
     * gathered from the alarms' y-axis values.
     */
    public String generateEventXML(Map<String,List<AlarmTO>> collByevent, String[] unitEvents, String eventType, String[] colors){
    	// The LinkedHashSet keeps areas in first-seen order and drops exact duplicates. Names that
    	// differ only in case remain separate series, even though the matching below ignores case.
    	Set<String> areaSet = new LinkedHashSet<String>();
    	
    	StringBuffer areaXML = new StringBuffer();
    	
    	for(Map.Entry<String, List<AlarmTO>> entry:collByevent.entrySet()){
    		for(AlarmTO alarmTO: entry.getValue()){
    			areaSet.add(alarmTO.getYaxis());
    		}
    	}
    	
    	areaXML.append("<graph xAxisName='Events' yAxisName='Areas' caption='' subCaption='' decimalPrecision='0' rotateNames='1' legendBorderColor='E9E9E9' showAlternateHGridColor='0' legendShadow='0' bgColor='E9E9E9,E9E9E9' legendPosition='RIGHT' labelDisplay='Rotate' slantLabels='1' showValues='0' formatNumberScale='0' showPercentInToolTip = '0'>");
    	
    	areaXML.append("<categories>");
    	for(String key : collByevent.keySet()){
    		areaXML.append("<category name='"+key+"' />");
    	}
    	areaXML.append("</categories>");
    	
    	int i = 0;
    	for(String areaName: areaSet){
    		// i is incremented before use, so the first area takes colors[1]; colors needs more
    		// entries than there are distinct areas.
    		i++;
    		areaXML.append("<dataset seriesName='"+areaName+"' color='"+colors[i]+"' showValues='0'>");
	    	// Example: E1 holding North 4, and E2 holding South 1 and North 2, give series North
	    	// with sets 4 and 2, and South with sets 0 and 1.
	    	for(Map.Entry<String,List<AlarmTO>> entry:collByevent.entrySet()){
	    		boolean matchFound = false;
	    		for(AlarmTO alarmItem:entry.getValue()){ 
	    			if(areaName.equalsIgnoreCase(alarmItem.getYaxis())){
	    				areaXML.append("<set value='"+alarmItem.getNoOfEvents()+"' />");
	    				matchFound = true;
	    				break;
	    			}
	    		}
	    		if(!matchFound){
	    			areaXML.append("<set value='0' />");
	    		}
	    	}
	    	areaXML.append("</dataset>");
    	}
    	areaXML.append("</graph>");    	
    	
		return areaXML.toString();
	}
    
    /**
     * Groups the records the same way as the one-argument generateXML, but takes the caption and
     * axis names from the arguments.
     */
    public String generateXML(Object obj ,String xAxis,String yAxis,String subHeadingConstant,String headingConstant){
    	 List<StockVTO> stockVTOList=(List<StockVTO>)obj;
    	 HashMap<String,HashMap<String,String>> categoryMap=new HashMap<String,HashMap<String,String>>();
    	 HashMap<String,String> yAxisMap=new HashMap<String,String>();
    	 for(StockVTO stockVTO:stockVTOList){
    		 if(categoryMap.containsKey(stockVTO.getXaxis())){
    			 HashMap<String,String> yAxisStackMap=categoryMap.get(stockVTO.getXaxis());
    			 yAxisStackMap.put(stockVTO.getYaxis(), stockVTO.getBalance());
    			 categoryMap.put(stockVTO.getXaxis(), yAxisStackMap);
    		 }else{
    			 HashMap<String,String> yAxisStackMap=new HashMap<String,String>();
    			 yAxisStackMap.put(stockVTO.getYaxis(), stockVTO.getBalance());
    			 categoryMap.put(stockVTO.getXaxis(), yAxisStackMap);
    		 }
    		 yAxisMap.put(stockVTO.getYaxis(), stockVTO.getYaxis());
    	 }
    	 StringBuffer stack3D = new StringBuffer();
         // With xAxis Warehouse, yAxis Stock, headingConstant per and subHeadingConstant by, the
         // caption is 'Stock per Warehouse' and the subCaption is 'by Warehouse'.
         stack3D.append("<graph caption='"+yAxis+" "+headingConstant+" "+xAxis+"' subCaption='"+subHeadingConstant+" "+xAxis+"' xAxisName='"+xAxis+"' yAxisName='"+yAxis+"' decimalPrecision='0' rotateNames='1' legendBorderColor='E9E9E9' showAlternateHGridColor='0' legendShadow='0' bgColor='E9E9E9,E9E9E9' legendPosition='RIGHT' labelDisplay='Rotate' slantLabels='1' showValues='0' formatNumberScale='0' showPercentInToolTip = '0'>");
         stack3D.append("<categories>");
         // Iterate through Category Map
         Iterator iter=categoryMap.keySet().iterator();
         while(iter.hasNext()){
        	 String key=(String)iter.next();
        	 stack3D.append("<category name='"+key+"' />");
         }
         
         stack3D.append("</categories>");
         Iterator itery=yAxisMap.keySet().iterator();
         int colorIndex=0;
         while(itery.hasNext()){
        	 String key=(String) itery.next();
        	 stack3D.append("<dataset seriesName='"+key+"' color='"+colorsArray[colorIndex]+"' showValues='0'>");
        	 Iterator itercategory=categoryMap.keySet().iterator();
        	 while(itercategory.hasNext()){
        		 String categoryKey=(String)itercategory.next();
        		 HashMap<String,String> yAxisStackMap=categoryMap.get(categoryKey);
                        		 
        		 if(yAxisStackMap.get(key)==null){
        			 stack3D.append("<set value='0' />");	 
        		 }
        		 else{
        			 stack3D.append("<set value='"+yAxisStackMap.get(key)+"' />");
        		 }
		 
        	 }
        	 stack3D.append("</dataset>");
        	 // The index runs 0 through 16 and resets after the series that used 16. With 17 or
        	 // more series, colorsArray must therefore hold at least 17 entries.
        	 if(colorIndex>15){
        		 colorIndex=0;
        	 }else{
        		 colorIndex++;
        	 }
         }
         stack3D.append("</graph>");
    	return stack3D.toString();
    	
    }
    
}
