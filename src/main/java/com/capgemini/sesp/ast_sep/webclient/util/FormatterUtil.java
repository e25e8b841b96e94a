/*
 * Checks with regular expressions whether text is digits, letters or the exact words true or
 * false, and uses those checks to turn text into a Boolean or Long, returning null when the text
 * is blank or does not match.
 */
package com.capgemini.sesp.ast_sep.webclient.util;

/**
 * 
 * Summary : This Utility provides methods to check
 * whether given String data is of the specified form or not.
 * 
 *
 */
public class FormatterUtil {
	
	static public Boolean formatStringToBoolean(String aStr) {
		if(!isNullOrEmpty(aStr) && isBoolean(aStr))
			return Boolean.parseBoolean(aStr);
		return null;
	}
	
	/**
	 * Only an unsigned run of digits reaches parseLong, so text such as -5 or " 12" yields null.
	 */
	static public Long formatStringToLong(String aStr) {
		if(!isNullOrEmpty(aStr) && isNumeral(aStr))
			return Long.parseLong(aStr);
		return null;
	}

	public boolean containsPattern(String s, String pattern) {
		return s.matches(".*" + pattern + ".*");
	}

	public boolean isAlphabet(String s) {
		return s.matches("\\w+");
	}

	public boolean isAlphabet(String s, int len) {
		return s.matches("^[a-zA-Z]{" + len + "}$");
	}

	public boolean isAlphabet(String s, int min, int max) {
		return s.matches("^[a-zA-Z]{" + min + "," + max + "}$");
	}

	public static boolean isNumeral(String s) {
		return s.matches("\\d+");
	}
	
	public static boolean isBoolean(String s) {
		return s.matches("true|false");
	}

	public static String trimIfNotEmpty(String s) {
		if(!isNullOrEmpty(s)) return s.trim();
		return s;
	}
	
	/**
	 * Text made only of whitespace counts as empty, since the check runs on the trimmed copy.
	 */
	public static boolean isNullOrEmpty(String s) {
		if(s==null) return true;
		else s=s.trim();
		return (s.equals("")||s.length()==0)?true:false;
	}
	
}
