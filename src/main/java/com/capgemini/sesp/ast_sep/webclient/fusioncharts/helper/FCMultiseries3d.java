package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.service.to.StockVTO;

import java.util.List;

/**
 * This class is used to generate the XML data for the Multi Series Chart 3d.
 * The stock chart reads it as FCStacked3d.
 * 
 * 
 */
public class FCMultiseries3d extends FCStacked3d {

	/**
	 * This method is used to generate XML for the stock chart without a
	 * break-up (IE): the incoming and the existing stock per x-axis value
	 * 
	 * @param obj
	 *            - List of StockVTO objects, one per x-axis value
	 * @return Generated XML Data
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String generateXML(Object obj, String xAxis, String yAxis, String subHeadingConstant,
			String headingConstant) {
		// obj must be a list of StockVTO, and its order sets the order of the x-axis categories.
		List<StockVTO> stockVTOList = (List<StockVTO>) obj;
		StringBuffer multiSeries3D = new StringBuffer();
		// Both series are collected in the same pass as the categories, so the n-th value of each
		// belongs to the n-th category. Null counts are written as 0.
		StringBuilder dataSetIncoming = new StringBuilder();
		StringBuilder dataSetExisting = new StringBuilder();
		multiSeries3D.append("<chart caption='Incoming / Existing " + headingConstant + " " + xAxis + "' xAxisName='"
				+ xAxis + "' yAxisName='No of Stocks' decimals='0' legendBorderColor='E9E9E9' legendShadow='0'"
				+ " bgColor='E9E9E9,E9E9E9' legendPosition='RIGHT' labelDisplay='Rotate' slantLabels='1'"
				+ " showValues='0' formatNumberScale='0'>");
		multiSeries3D.append("<categories>");
		for (StockVTO stockVTO : stockVTOList) {
			multiSeries3D.append("<category label='" + stockVTO.getXaxis() + "' />");
			dataSetIncoming.append("<set value='" + (stockVTO.getIncoming() == null ? "0" : stockVTO.getIncoming()) + "' />");
			dataSetExisting.append("<set value='" + (stockVTO.getExisting() == null ? "0" : stockVTO.getExisting()) + "' />");
		}
		multiSeries3D.append("</categories>");
		// Incoming is written before Existing, using the colors inherited from FCStacked3d.
		multiSeries3D.append("<dataset seriesName='Incoming' color='" + BRIGHT_BLUE + "'>");
		multiSeries3D.append(dataSetIncoming);
		multiSeries3D.append("</dataset>");
		multiSeries3D.append("<dataset seriesName='Existing' color='" + BRIGHT_GREEN + "'>");
		multiSeries3D.append(dataSetExisting);
		multiSeries3D.append("</dataset>");
		multiSeries3D.append("</chart>");
		return multiSeries3D.toString();
	}

}
