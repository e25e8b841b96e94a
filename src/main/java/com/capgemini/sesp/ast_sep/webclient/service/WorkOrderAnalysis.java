/*
 * Lists the three analysis kinds that AnalyzeFieldWorkEfficiencyService takes as its analysisType
 * argument.
 */
package com.capgemini.sesp.ast_sep.webclient.service;

public enum WorkOrderAnalysis {
FIELDWORKEFFICIENCYANALYSIS, TECHNICIANANALYSIS, TEAMANALYSIS;


}
