/*
 * Input filter for a decimal amount: inserted text must be digits, plus dots unless precision is
 * 0; a second dot or a leading dot is refused, digits after the dot are limited, and the resulting
 * number may not exceed maxValue. Rejections insert nothing, without a toast.
 */
package com.dorravio.app.common.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DecimalFilter implements InputFilter {

	Pattern pattern;
	private double maxValue;

	/**
	 * Only whether precision is zero matters here: zero allows digits only, anything else also
	 * allows dots.
	 */
	public DecimalFilter(double max, int precision) {
		maxValue = max;
		if(precision==0){
			pattern = Pattern.compile("([0-9])*");
		}else{
			pattern = Pattern.compile("([0-9]|\\.)*");
		}

	}

	public CharSequence filter(CharSequence src, int start, int end,
			Spanned dest, int dstart, int dend) {

		String string = src.toString();
		String string2 = dest.toString();

		// An empty source, as in a deletion, returns the empty string so the deletion goes
		// through.
		boolean stringEmpty = TextUtils.isEmpty(string);
		if (stringEmpty)
			return "";

		Matcher matcher = pattern.matcher(src);
		if (string2.contains(".")) {
			if (!matcher.matches()) {
				return "";
			} else {
				// 已有小数点时不再接受小数点
				if (".".equals(string))
					return "";
				else {
					int index = string2.indexOf(".");

					// dend is measured from the existing dot: in 12.3 with the cursor at the end,
					// 4 minus 2 is 2, so a digit is accepted; in 12.34, 5 minus 2 is 3, and
					// returning the replaced range leaves the text unchanged.
					if (dend - index > 2) {
						return dest.subSequence(dstart, dend);
					}
				}

				
			}

		} else {

			if (!matcher.matches()) {
				return "";
			} else {
				// A dot typed into an empty field is refused.
				if (".".equals(string) && TextUtils.isEmpty(string2))
					return "";
			}
			
		}

		double newValue;
		try {
			// The source is appended to the end of the current text whatever the cursor position:
			// with maxValue 100 and 10 present, typing 5 gives 105 and is refused. A paste such as
			// 1.2.3 fails to parse and is refused too.
			newValue = Double.parseDouble((string2 + string));
		} catch (NumberFormatException e) {
			return dest.subSequence(dstart, dend);
		}
		if (newValue > maxValue)
			return dest.subSequence(dstart, dend);
		return string;
	}

}
