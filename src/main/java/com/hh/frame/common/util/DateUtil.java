/*
 * Converts between Date and text in one of two fixed patterns chosen by dateOnly, building a fresh
 * formatter for every call.
 */
package com.hh.frame.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	// dateOnly: yyyy-MM-dd, else the date with its time
	private static SimpleDateFormat format(boolean dateOnly) {
		// A new formatter each time means no SimpleDateFormat instance is shared, since that class
		// is not thread-safe.
		return new SimpleDateFormat(dateOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss");
	}

	public static Date strToDate(String str, boolean dateOnly) throws ParseException {
		return format(dateOnly).parse(str);
	}

	public static String dateToStr(Date date, boolean dateOnly) {
		return format(dateOnly).format(date);
	}
}
