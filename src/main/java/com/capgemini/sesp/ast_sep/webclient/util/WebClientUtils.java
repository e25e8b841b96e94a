/*
 * Static helpers for servlet code: writing JSON, error and text bodies as UTF-8, turning request
 * codes into numbers, and preparing comma separated values for SQL IN lists. JSON output goes
 * through the shared jsonMapper, configured once in the static block.
 */
package com.capgemini.sesp.ast_sep.webclient.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebClientUtils {
	public static ObjectMapper getJsonMapper() {
		return jsonMapper;
	}

	public static void ajaxJSONResponseWriter(final HttpServletRequest request, final HttpServletResponse response,
			final Object responseObject) throws JsonGenerationException, JsonMappingException, IOException {
		response.setContentType("application/json");
		response.setCharacterEncoding("UTF-8");
		// The mapper leaves null properties out of the JSON.
		response.getOutputStream().write(jsonMapper.writeValueAsString(responseObject).getBytes("UTF-8"));
	}

	public static void ajaxErrorResponseWriter(final HttpServletRequest request, final HttpServletResponse response,
			final String message) throws JsonGenerationException, JsonMappingException, IOException {
		response.setContentType("text/html");
		response.setCharacterEncoding("UTF-8");
		// Errors go out as 404 with the message as an HTML body; a null message throws
		// NullPointerException when its bytes are taken.
		response.setStatus(HttpServletResponse.SC_NOT_FOUND);
		response.getOutputStream().write(message.getBytes("UTF-8"));
	}

	public static void ajaxTextResponseWriter(final HttpServletRequest request, final HttpServletResponse response,
			final String text) throws IOException {
		response.setContentType("text/html");
		response.setCharacterEncoding("UTF-8");
		response.getOutputStream().write(text == null ? new byte[0] : text.getBytes("UTF-8"));
	}

	/**
	 * Public and assigned in the static block below, which runs at class initialisation, before
	 * any static method here can use it.
	 */
	public static ObjectMapper jsonMapper;
	static {
		jsonMapper = new ObjectMapper();
		jsonMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}

	/**
	 * Null, empty, "ALL" in any case, and exactly "A" or "null" return null; any other value goes
	 * to Long.valueOf, which throws NumberFormatException unless it is a whole number.
	 */
	public static Long getValue(String code) {
		if (code != null && !code.isEmpty() && !code.equalsIgnoreCase("ALL") && !code.equals("A")
				&& !code.equals("null"))
			return Long.valueOf(code);
		else
			return null;
	}

	/**
	 * Adds each comma separated value as a bind parameter and returns the matching placeholders.
	 *
	 * @param values the comma separated values
	 * @param params the bind parameters
	 * @return the placeholders for an IN list
	 */
	public static String bindValues(final String values, final List<Object> params) {
		// A null list still yields one placeholder, bound to null, so the caller always gets at
		// least one placeholder.
		if (values == null) {
			params.add(null);
			return "?";
		}
		final StringBuilder placeholders = new StringBuilder();
		for (final String token : values.split(",")) {
			String value = token.trim();
			// Surrounding single quotes are stripped and doubled quotes unescaped, and values stay
			// strings; e.g. " 'O''Brien', 7" adds O'Brien and 7 and returns "?, ?".
			if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
				value = value.substring(1, value.length() - 1).replace("''", "'");
			}
			if (placeholders.length() > 0) {
				placeholders.append(", ");
			}
			placeholders.append('?');
			params.add(value);
		}
		return placeholders.toString();
	}

	public static String fetchNumberFromString(String searchValues) {

		// keeps only the purely numeric comma separated values, each quoted; '' when none
		String[] values = searchValues.split(",");
		String ids = null;
		// Matches any value containing a non-digit. An empty value does not match, so it reaches
		// parseInt, throws, and ends the scan through the catch, as does a value beyond int range.
		// Example: "'12',ab,'007'" gives "'12','7'", because parseInt drops leading zeros.
		Pattern pattern = Pattern.compile(".*[^0-9].*");
		try {
			for (int i = 0; i < values.length; i++) {
				String value = values[i].replaceAll("'", "");
				if (!pattern.matcher(value).matches()) {
					if (null == ids) {
						ids = "'" + Integer.parseInt(value) + "'";
					} else {
						ids = ids + "," + "'" + Integer.parseInt(value) + "'";
					}
				}
			}
		} catch (NumberFormatException e) {
			// stop at the first value that is not an int, keeping the ids found so far
		}

		return (ids != null) ? ids : "''";
	}

}
