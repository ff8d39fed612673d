/*
 * Shows a date picker preset from a slash-separated default date and hands the chosen date,
 * formatted as text, to a callback. showDatePickerDialog parses the default and falls back to
 * today when any part is unusable. It then takes an optional theme from getStyleID and shows the
 * dialog. The listener formats the result when the user picks a date.
 */
package com.android.support.nba.bafretu.hd.live.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Picker {
	public interface PickerCallback {
		public void done(String date);
	}

	public final static void showDatePickerDialog(Context context,
			String defDate, final String resultDateFormat,
			final PickerCallback callback, String stylePath) {

		DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month,
					int dayOfMonth) {
				Calendar cal = Calendar.getInstance();
				cal.set(year, month, dayOfMonth);
				String formatDate = resultDateFormat;
				if (isNullOrEmpty(formatDate))
					formatDate = "yyyy/MM/dd";
				// The dialog's month is already zero-based like Calendar's, so it goes straight
				// into cal.set; a null or empty format falls back to year/month/day separated by
				// slashes.
				callback.done(DateFormat.format(formatDate, cal).toString());
			}

		};
		// -1 marks a part as unparsed; if any part is still negative after parsing, all three come
		// from the current date, so a partly valid default is dropped as a whole.
		int year = -1, month = -1, day = -1;

		if (!isNullOrEmpty(defDate)) {
			String[] arr = defDate.split("\\/");
			if (arr.length >= 3) {
				// Only exactly two or four digits are accepted for the year; two-digit values are
				// read as 2000 plus the value, and any other input leaves year at -1.
				if (arr[0].matches("^(\\d{4}|\\d{2})$")) {
					year = Integer.parseInt(arr[0]);
					if (year >= 0 && year < 100)
						year = 2000 + year;
				}
				Pattern p = Pattern.compile("^\\d{1,2}$");
				Matcher m = p.matcher(arr[1]);
				if (m.matches()) {
					month = Integer.parseInt(arr[1]);
					// The picker expects zero-based months, so "3" becomes index 2; values outside
					// 1..12 are rejected.
					if (1 <= month && month <= 12)
						month = month - 1;
					else
						month = -1;
				}
				m = p.matcher(arr[2]);
				if (m.matches()) {
					day = Integer.parseInt(arr[2]);
					// Day stays one-based, as the picker expects; values outside 1..31 are
					// rejected.
					if (1 > day || day > 31)
						day = -1;
				}

			}
		}

		if (year < 0 || month < 0 || day < 0) {
			Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
		}
		DatePickerDialog dlg = null;

		// A zero id means no matching style was found, so the constructor without a theme is used.
		int id = getStyleID(context, stylePath);
		if (id != 0)
			dlg = new DatePickerDialog(context, id, dateListener, year, month,
					day);
		else
			dlg = new DatePickerDialog(context, dateListener, year, month, day);
		dlg.show();
	}

	public final static boolean isNullOrEmpty(String str) {
		if (str == null || str.length() == 0)
			return true;
		return false;
	}

	/**
	 * Looks the name up as a style resource in the app's own package; null, empty or unknown names
	 * give 0.
	 */
	public final static int getStyleID(Context context, String stylePath) {
		int ret = 0;
		if (!isNullOrEmpty(stylePath)) {
			ret = context.getResources().getIdentifier(stylePath, "style",
					context.getPackageName());
			if (ret != 0)
				return ret;
		}
		return ret;
	}
}
