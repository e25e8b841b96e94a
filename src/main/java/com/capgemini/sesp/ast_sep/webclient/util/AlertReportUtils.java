/*
 * Prepares data for alert charts. Two methods group alarms into runs of consecutive entries that
 * share an x-axis value. One copies unit event names into an array, and one returns a fixed list
 * of seventeen hex color strings. The methods share no state.
 */
package com.capgemini.sesp.ast_sep.webclient.util;

import com.capgemini.sesp.ast_sep.webclient.util.to.AlarmTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.UnitEventTTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlertReportUtils {

	/** Method to generate Area Collection **/
	public static Map<String, List<AlarmTO>> generateAreaCollection(List<AlarmTO> alarmTO) {
		// Keys each run by its first x-axis value and matches the rest ignoring case, with keys in
		// encounter order; an empty list gives an empty map. Example: x-axis values A, a, B give
		// {A=[first two], B=[third]}.
		Map<String, List<AlarmTO>> mapByArea = new LinkedHashMap<>();
		String areaName = "";
		List<AlarmTO> areaAlarms = new ArrayList<>();
		for (int i = 0; i < alarmTO.size(); i++) {
			if (i == 0) {
				areaName = alarmTO.get(i).getXaxis();
			}
			if (areaName.equalsIgnoreCase(alarmTO.get(i).getXaxis())) {
				areaAlarms.add(alarmTO.get(i));
				if (i == (alarmTO.size() - 1)) {
					// A run is stored only when the next run starts, so the final run is stored
					// here.
					mapByArea.put(areaName, new ArrayList<>(areaAlarms));
				}
			} else {
				// Stores a copy because areaAlarms is cleared and reused for the next run. A later
				// non-adjacent run with the same key replaces this list.
				mapByArea.put(areaName, new ArrayList<>(areaAlarms));
				areaAlarms.clear();
				areaName = alarmTO.get(i).getXaxis();
				areaAlarms.add(alarmTO.get(i));
				// When the last alarm starts a new run of one, that run is stored here.
				if (i == (alarmTO.size() - 1)) {
					areaAlarms.clear();
					areaAlarms.add(alarmTO.get(i));
					mapByArea.put(areaName, new ArrayList<>(areaAlarms));
				}
			}
		}

		return mapByArea;
	}

	/** Method to get the Unit Event List as an Array **/
	public static String[] getUnitEventArray(List<UnitEventTTO> unitEventTTOs) {
		// Names keep the list's order, one slot per alarm event.
		String[] unitEventArray = new String[unitEventTTOs.size()];
		for (int i = 0; i < unitEventTTOs.size(); i++) {
			unitEventArray[i] = unitEventTTOs.get(i).getName();
		}
		return unitEventArray;

	}

	/** Method to generate the Color Array **/
	public static String[] getColors() {
		String BRIGHT_RED = "#FF0000";
		String BRIGHT_ORANGE = "#FF4000";
		String DARK_MAGENTA = "#B45F04";
		String BRIGHT_YELLOW = "#D7DF01";
		String BRIGHT_GREEN = "#74DF00";
		String SKY_BLUE = "#01DFD7";
		String BRIGHT_BLUE = "#0174DF";
		String NAVY_BLUE = "#0101DF";
		String MAGENTA = "#5F04B4";
		String BRIGHT_PINK = "#DF01D7";
		String DARK_PINK = "#DF013A";
		String GREY = "#585858";
		String BLACK = "#000000";
		String BLUE_SHADE_2 = "#2E9AFE";
		String PURPLE ="#BF00FF";
		String ORANGE_SHADE_2="#B43104";
		String BLUE_SHADE_PURPLE="#5858FA";

		// Callers get the colors in this array order, not the order the variables are declared.
		String colorsArray[] = { BRIGHT_RED, BRIGHT_BLUE, BRIGHT_YELLOW, DARK_MAGENTA, BRIGHT_GREEN, SKY_BLUE,
				BRIGHT_ORANGE, NAVY_BLUE, MAGENTA, BRIGHT_PINK, BLACK, DARK_PINK , BLUE_SHADE_2 , GREY , PURPLE,ORANGE_SHADE_2,BLUE_SHADE_PURPLE };
		return colorsArray;

	}

	/** Method to generate Event Collection**/
	public static Map<String, List<AlarmTO>> generateAreaEventCollection(List<AlarmTO> alarmTO) {
		// Groups the same way as generateAreaCollection, also keyed by getXaxis, and handles the
		// final run the same way.
		Map<String, List<AlarmTO>> mapByEvent = new LinkedHashMap<>();
		String eventName = "";
		List<AlarmTO> eventAlarms = new ArrayList<>();
		for (int i = 0; i < alarmTO.size(); i++) {
			if (i == 0) {
				eventName = alarmTO.get(i).getXaxis();
			}   
			if (eventName.equalsIgnoreCase(alarmTO.get(i).getXaxis())) {
				eventAlarms.add(alarmTO.get(i));
				if (i == (alarmTO.size() - 1)) {
					mapByEvent.put(eventName, new ArrayList<>(eventAlarms));
				}
			} else {
				mapByEvent.put(eventName, new ArrayList<>(eventAlarms));
				eventAlarms.clear();
				eventName = alarmTO.get(i).getXaxis();
				eventAlarms.add(alarmTO.get(i));
				if (i == (alarmTO.size() - 1)) {
					eventAlarms.clear();
					eventAlarms.add(alarmTO.get(i));
					mapByEvent.put(eventName, new ArrayList<>(eventAlarms));
				}
			}
		}

		return mapByEvent;
	}

}
