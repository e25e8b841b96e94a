package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.util.to.AlarmTO;

import java.util.List;

public class FCLine2d implements FusionChartsHelper{

	/**
	 * This method is not implemented as it has different input type
	 */
	@Override
	public String generateXML(Object data) {
		// Always returns null, so callers must use generateAreaDateXML instead.
		return null;
	}
	
	/**
	 * This method will give the xml file for areaDate
	 * @param alarmTOList
	 * @return String
	 */
	public String generateAreaDateXML(List<AlarmTO> alarmTOList) {
		// The list must hold at least one element, because the caption comes from the first
		// entry's Y-axis text. A null or empty list throws.
		StringBuffer areaDateXML = new StringBuffer();
		areaDateXML
				.append("<graph caption='"
						+ alarmTOList.get(0).getYaxis()
						+ "' subcaption=''"
						+ " xAxisName='Date'  yAxisName='No of Events' decimalPrecision='0' "
						+ "formatNumberScale='0'  showNames='1' showValues='0'"
						+ " showAlternateHGridColor='1' AlternateHGridColor='ff5904'"
						+ " divLineColor='ff5904' divLineAlpha='20' alternateHGridAlpha='5'"
						+ " rotateNames='1'>");
		
		for (int i = 0; i < alarmTOList.size(); i++) {
			areaDateXML.append("<set name='" + alarmTOList.get(i).getXaxis() + "' value='"
					+ alarmTOList.get(i).getNoOfEvents() + "' />");
		}
		areaDateXML.append("</graph>");
		return areaDateXML.toString();
	}

}
