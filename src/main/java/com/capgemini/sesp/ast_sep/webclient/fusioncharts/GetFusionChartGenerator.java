/*
 * Factory that maps a FusionCharts enum value to the FusionChartsHelper that builds that chart's
 * XML. Only the two date-ranged helpers receive fromDate and toDate; every other helper ignores
 * them. The caller then calls the returned helper's generateXML or a type-specific method.
 */
package com.capgemini.sesp.ast_sep.webclient.fusioncharts;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCDoughnut2d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCLine2d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCMultiSeriesCombi2d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCMultiseries2dArea;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCMultiseries3d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCMultiseries3dLineDualY;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCPie2d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCSingleseries3d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCStacked2d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCStacked3d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCStackedBar2d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCStackedColumn2d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FusionChartsHelper;

/**
 * This class is responsible for passing object for the respective chart
 * generator based on the input provided
 * 
 * 
 */
public class GetFusionChartGenerator {

	/**
	 * This method is used to get object based on the enum values
	 * 
	 * @param chartType
	 *            - an object which holds the enum informed
	 * @return FusionChartsHelper
	 */
	public static FusionChartsHelper getFusionChartGenerator(FusionCharts chartType,
			String fromDate, String toDate) {
		FusionChartsHelper instance = null;
		// A null chartType makes this switch throw NullPointerException before any case is tried.
		switch (chartType) {
		case MULTISERIES2DAREA:
			// This is one of only two cases that pass the date range on; here it goes to the 2D
			// area chart.
			instance = new FCMultiseries2dArea(fromDate, toDate);
			break;
		case MULTISERIES3D:
			instance = new FCMultiseries3d();
			break;
		case MULTISERIES3DLINEDUALY:
			// The other case that receives the date range, here for the 3D dual-Y line chart.
			instance = new FCMultiseries3dLineDualY(fromDate, toDate);
			break;
		case PIE2D:
			instance = new FCPie2d();
			break;
		case STACKED3D:
			instance = new FCStacked3d();
			break;
		case LINE2D:
			instance = new FCLine2d();
			break;
		case STACKED2D:
			instance = new FCStacked2d();
			break;
		case DOUGHNUT2D:
			instance = new FCDoughnut2d();
			break;
		case MULTISERIESCOMBI2D:
			instance = new FCMultiSeriesCombi2d();
			break;
		case SINGLESERIES3D:
			instance = new FCSingleseries3d();
			break;
		case STACKEDBAR2D:
			instance = new FCStackedBar2d();
			break;
		case STACKEDCOLUMN2D:
			instance = new FCStackedColumn2d();
			break;
		// SINGLESERIES2D, MULTISERIES2D, MULTISERIES2DLINEDUALY and ANGULARGAUGE have no case of
		// their own, so they get the same FCMultiseries3d as MULTISERIES3D. FCAngularGauge is
		// therefore never returned by this factory.
		default:
			instance = new FCMultiseries3d();
			break;
		}
		return instance;
	}
}
