/*
 * Declares the contract for chart helpers that turn a result object into chart XML text, along
 * with shared hex colour constants and a palette array built from them.
 */
package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

public interface FusionChartsHelper {

	/**
	 * Implementations cast the argument themselves, so callers must pass the type each one
	 * expects, such as a Map of counts.
	 */
	public String generateXML(Object resultObj);
	public static final String BRIGHT_RED = "#FF0000";
	public static final String BRIGHT_ORANGE = "#FF4000";
	public static final String DARK_MAGENTA = "#B45F04";
	public static final String BRIGHT_YELLOW = "#D7DF01";
	public static final String BRIGHT_GREEN = "#74DF00";
	public static final String SKY_BLUE = "#01DFD7";
	public static final String BRIGHT_BLUE = "#0174DF";
	public static final String NAVY_BLUE = "#0101DF";
	public static final String MAGENTA = "#5F04B4";
	public static final String BRIGHT_PINK = "#DF01D7";
	public static final String DARK_PINK = "#DF013A";
	public static final String GREY = "#585858";
	public static final String BLACK = "#000000";
	public static final String BLUE_SHADE_2 = "#2E9AFE";
	public static final String PURPLE = "#BF00FF";
	public static final String ORANGE_SHADE_2 = "#B43104";
	public static final String BLUE_SHADE_PURPLE = "#5858FA";
	/**
	 * A literal percent-delimited token string, not a colour.
	 */
	public static final String CONTEXTPATH = "%CONTEXTPATH%";
	/**
	 * Holds every one of the seventeen colour constants once, in a fixed order that differs from
	 * their declaration order.
	 */
	public static final String[] colorsArray = { BRIGHT_RED, BRIGHT_BLUE,
			BRIGHT_YELLOW, DARK_MAGENTA, BRIGHT_GREEN, SKY_BLUE, BRIGHT_ORANGE,
			NAVY_BLUE, MAGENTA, BRIGHT_PINK, BLACK, DARK_PINK, BLUE_SHADE_2,
			GREY, PURPLE, ORANGE_SHADE_2, BLUE_SHADE_PURPLE };
	

}
