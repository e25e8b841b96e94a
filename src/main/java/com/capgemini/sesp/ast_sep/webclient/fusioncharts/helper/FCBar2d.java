package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.service.to.DashboardErrorInfoTO;

import java.util.List;

public class FCBar2d implements FusionChartsHelper{


	/**
	 * This method is used to generate XML data for User Statistics for Home
	 * Page
	 * 
	 * @param errorInfoTOList
	 *            - List of dashboard error counts per priority
	 * @return String
	 */
	public String getUserStatsXML(List<DashboardErrorInfoTO> errorInfoTOList) {
		StringBuffer bar2D = new StringBuffer();
		bar2D
				.append("<chart numDivlines='0' showYAxisValues='0' showBorder='0' showLabels='1' showValues='1' showLegend='0'");
		
		bar2D
		 			.append(" canvasBgColor='FFFFFF' canvasBgAlpha='100' canvasBorderColor='FFFFFF' ");
					bar2D.append(" canvasBorderThickness='0' canvasBorderAlpha='100' ");
					
		bar2D.append(" plotGradientColor='' bgColor='FFFFFF'>");

		// A null list still yields a complete chart element with no set entries.
		if (errorInfoTOList != null) {
			for (DashboardErrorInfoTO errorInfo : errorInfoTOList) {
				// Priority and count are inserted verbatim into single-quoted attributes.
				bar2D.append(" <set label='" +  errorInfo.getPriority() + "'"
						+ " value='" +  errorInfo.getCount() + "'/>");
			
			}
		}
		bar2D.append("</chart>");
		return bar2D.toString();

	}


	@Override
	public String generateXML(Object data) {
		// Always returns null, so callers must use getUserStatsXML instead.
		return null;
	}

}
