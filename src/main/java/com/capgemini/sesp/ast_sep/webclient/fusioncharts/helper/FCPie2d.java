package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.service.to.CustomFilesTO;

import java.util.List;
import java.util.Map;

/**
 * This class is used to generate the XML data for the Pie 2d
 * 
 * 
 */
public class FCPie2d implements FusionChartsHelper {

	/**
	 * This method is used to generate XML for the work order status chart
	 * 
	 * @param data
	 *            - Map which holds the PERFORMED_TOTAL, NOT_PERF_FINAL_TOTAL,
	 *            NOT_PERFORMED_TOTAL and CANCELLED_TOTAL work order counts
	 * @return Generated XML Data
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String generateXML(Object data) {
		StringBuffer pie2D = new StringBuffer();
		// Unchecked cast: data must map the four status keys below to counts.
		Map<String, Long> workOrderStatusMap = (Map<String, Long>) data;
		pie2D.append("<chart caption='Work Order Status' plotBorderColor='FFFFFF' "
				+ "showLegend='1' showValues='1' showLabels='1' showPercentInToolTip='1' bgColor='E9E9E9' bgAlpha='0'>");
		// A null or empty map gives a chart with no slices.
		if (workOrderStatusMap != null && workOrderStatusMap.size() > 0) {
			// Once the map is non-empty, all four keys are read in this fixed slice order, and
			// each is expected to be present.
			pie2D.append("<set value='" + workOrderStatusMap.get("PERFORMED_TOTAL")
					+ "' label='Performed' color='86CB44'/>");
			pie2D.append("<set value='" + workOrderStatusMap.get("NOT_PERF_FINAL_TOTAL")
					+ "' label='Not Performed - Final' color='E07A36'/>");
			pie2D.append("<set value='" + workOrderStatusMap.get("NOT_PERFORMED_TOTAL")
					+ "' label='Not Performed' color='F35656'/>");
			pie2D.append("<set value='" + workOrderStatusMap.get("CANCELLED_TOTAL")
					+ "' label='Cancelled' color='BE2E2E'/>");
		}
		pie2D.append("</chart>");
		return pie2D.toString();
	}

	/**
	 * This method is used to generate XML for today's imported or exported
	 * files per file status in the system utilization dashboard
	 * 
	 * @param filesStatusList
	 *            - List of file statuses with their number of files
	 * @return String
	 */
	public String getImpExpFileStats(List<CustomFilesTO> filesStatusList) {
		return getStatusXML("Files", filesStatusList);
	}

	/**
	 * This method is used to generate XML for today's imported or exported
	 * messages per message status in the system utilization dashboard
	 * 
	 * @param msgStatusList
	 *            - List of message statuses with their number of messages
	 * @return String
	 */
	public String getImpExpMsgStats(List<CustomFilesTO> msgStatusList) {
		return getStatusXML("Messages", msgStatusList);
	}

	/**
	 * Shared by the file and message charts. It writes one slice per entry, labelled by status and
	 * sized by record count, in list order. A null list gives an empty chart.
	 */
	private String getStatusXML(String caption, List<CustomFilesTO> statusList) {
		StringBuffer pie2D = new StringBuffer();
		pie2D.append("<chart caption='" + caption + "' showBorder='0' showLabels='0' showValues='1' showLegend='1'"
				+ " legendPosition='RIGHT' legendBorderAlpha='0' legendShadow='0' showPercentInToolTip='1'"
				+ " plotGradientColor='' bgColor='FFFFFF'>");
		if (statusList != null) {
			for (CustomFilesTO status : statusList) {
				pie2D.append("<set label='" + status.getStatus() + "' value='"
						+ status.getRecordCount() + "'/>");
			}
		}
		pie2D.append("</chart>");
		return pie2D.toString();
	}

}
