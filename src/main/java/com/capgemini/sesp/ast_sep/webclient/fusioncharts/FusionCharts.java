package com.capgemini.sesp.ast_sep.webclient.fusioncharts;

/**
 * enum used in the GetFusionChartGenerator class to get objects based on the
 * input
 * 
 * 
 */
public enum FusionCharts {

	/**
	 * Constants that have no case in GetFusionChartGenerator fall back to FCMultiseries3d.
	 */
	SINGLESERIES2D, SINGLESERIES3D, MULTISERIES2D, MULTISERIES3D, MULTISERIES2DLINEDUALY, MULTISERIES3DLINEDUALY, MULTISERIES2DAREA, STACKED3D, LINE2D, STACKED2D, PIE2D, DOUGHNUT2D, MULTISERIESCOMBI2D, STACKEDBAR2D,

	STACKEDCOLUMN2D, ANGULARGAUGE

}
