/*
 * Reads date strings as GMT-03:00 times and supplies a fixed start instant and the current time.
 * Both zones are read once at class load, so later changes to the device zone are not seen.
 */
package com.quaravia.lib.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateHelper {
	public final static String DBDateFormat = "yyyy-MM-dd HH:mm:ss";
	public final static String SimpleDateFormat = "dd/MM/yyyy HH:mm:ss";
	static TimeZone diviceTZ = TimeZone.getDefault();
	static TimeZone brazilTZ = TimeZone.getTimeZone("GMT-03:00");
	
	public static Calendar getFirstDateWorlCup(){
    	Calendar cal = new GregorianCalendar(diviceTZ);
    	Date date = convertToDeviceTimeZone("12/06/2014 17:00:00",SimpleDateFormat);
    	cal.setTime(date);
    	return cal;
    }
	
	public static Date convertToDeviceTimeZone(String date, String fomart) {
		Date rs = new Date();
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(fomart);
			formatter.setTimeZone(brazilTZ);
			// The input is read in GMT-03:00. Formatting and parsing again in the device zone
			// cancel out, so the result is normally that instant cut to whole seconds. A parse
			// failure returns the current time.
			Date calDate = formatter.parse(date);
			formatter = new SimpleDateFormat(SimpleDateFormat);
			formatter.setTimeZone(diviceTZ);
			String dateTimeStr = formatter.format(calDate);
			rs = formatter.parse(dateTimeStr);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return rs;
	}

	public static Date getCurrentDateDivice() {
		Date rs;
		Calendar cal = Calendar.getInstance(diviceTZ);
		rs = cal.getTime();
		return rs;
	}
}
