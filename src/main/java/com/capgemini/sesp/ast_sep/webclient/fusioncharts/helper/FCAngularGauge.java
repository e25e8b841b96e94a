/*
 * Builds the XML for a CPU usage angular gauge with a 0–100 scale. The shared generateXML entry
 * point returns nothing useful, so callers must call generateCPUUSageXML directly with the usage
 * figure. That method puts one value into a fixed template that holds the gauge layout, three
 * colour bands, the dial and circular annotations.
 */
package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

public class FCAngularGauge implements FusionChartsHelper {

	/**
	 * This method is not implemented
	 */
	@Override
	public String generateXML(Object data) {
		// Returns null for any input; callers must not rely on it for gauge output.
		return null;
	}

	/**
	 * This method is used to generate XML data for CPU AngularGauge
	 * @param data - Percentage Of CPU Usage
	 * @return String - CPU Usage AngularGauge
	 */
	public String generateCPUUSageXML(String data) {
		StringBuffer cpuUsageXML = new StringBuffer();
		cpuUsageXML.append("<chart placeValuesInside='1' showBorder='0' ");
		// The dial sweeps from 235 to -55 degrees around the origin (170,170) inside a 340x340
		// original size. The bands are 0–60 (fully transparent), 60–80 and 80–100.
		cpuUsageXML.append("showTickValues='0' manageResize='1' origW='340' origH='340' " +
					 " bgColor='FFFFFF' " +
					 "upperLimit='100' lowerLimit='0' " +
					 "showLimits='1' baseFontColor='666666' " +
					 " majorTMNumber='4' " +
					 " majorTMColor='666666' " +
					 " majorTMHeight='12' majorTMThickness='2' minorTMThickness='1' " +
					 "minorTMNumber='4' minorTMColor='666666' minorTMHeight='5' " +
					 "pivotRadius='20' showGaugeBorder='0' gaugeOuterRadius='100' gaugeInnerRadius='80%' "+
					 "gaugeOriginX='170' gaugeOriginY='170' gaugeStartAngle='235' gaugeEndAngle='-55' " +
					 "gaugeFillMix='' pivotFillMix='{F0EFEA}, {BEBCB0}' " +
					 " pivotBorderColor='BEBCB0' pivotfillRatio='80,20' " +
					 "showShadow='0' " +
					 "tickvalues='0' > " +
					 "<colorRange>" +
					"<color minValue='0' maxValue='60' code='00FF00' alpha='0'/>" +
					"<color minValue='60' maxValue='80' code='FF9933'  alpha='70'/>" +
					"<color minValue='80' maxValue='100' code='990000' alpha='70'/>" +
					"</colorRange>" +
					"<dials>" +
					" <dial showValue='1' rearExtension='10' radius='100' value='");
		// The value is inserted verbatim into the dial's value attribute. It must be a plain
		// number such as "72.5", which points into the 60–80 band; a quote character in it would
		// break the attribute.
		cpuUsageXML.append(data);
		// The annotation group is centred at (170,170), the same point as gaugeOriginX/Y. Its
		// circles have radii 120, 110 and 100, framing the 100-radius gauge.
		cpuUsageXML.append("' bordercolor='FFFFFF' " +
									"bgColor='990000' borderAlpha='0' baseWidth='15' topWidth='2'/>" +
									"</dials> <annotations><annotationGroup x='170' y='170' >" +
									"<annotation type='circle' x='0' y='0' radius='120' " +
									"borderColor= 'bebcb0'  fillAsGradient='1'" +
									" fillColor='f0efea, bebcb0'  fillRatio='85,15'/>" +
									"<annotation type='circle' x='0' y='0'" +
									" radius='110' fillColor='bebcb0, f0efea' fillRatio='85,15' />" +
									"<annotation type='circle' x='0' color='FFFFFF' y='0' radius='100' " +
									"borderColor= 'f0efea' />" +
									"</annotationGroup>" +
									"</annotations></chart>");
		return cpuUsageXML.toString();
	}

	

}
