/*
 * Input filter that checks each inserted plate character against a pattern chosen by its position
 * in the full plate, taken as the current text length plus the character's index in the insertion.
 * Position 0 takes a province abbreviation or uppercase letter, position 1 an uppercase letter,
 * positions 2 to 5 an uppercase letter or digit, and position 6 a letter, digit or one of 挂学警港澳.
 * No insertion can take the text past seven characters. The first mismatch shows errorMessage as a
 * toast and inserts nothing; a fully valid insertion is accepted unchanged.
 */
package com.dorravio.app.common.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.dorravio.app.common.util.ToastUtils;

public final class PlateNumberFilter implements InputFilter {

	Context context;
	/**
	 * Used only at position 0; the class lists province abbreviations and A-Z.
	 */
	String provincePattern = "([京津冀鲁晋蒙辽吉黑沪苏浙皖闽赣豫鄂湘粤桂渝川贵云藏陕甘青琼新宁港澳台A-Z^IO])*";
	/**
	 * Used only at position 1.
	 */
	String letterPattern = "([A-Z^IO])*";
	/**
	 * Used at positions 2 to 5.
	 */
	String alnumPattern = "([A-Z0-9^IO])*";
	/**
	 * Used at position 6, the last allowed one; it adds the suffix characters 挂学警港澳 to letters and
	 * digits.
	 */
	String plateCharPattern = "([A-Z0-9挂学警港澳^IO])*";
	String errorMessage = "您输入的内容格式有误";

	public PlateNumberFilter(Context context) {
		this.context = context;
	}

	public CharSequence filter(CharSequence src, int start, int end,
			Spanned dest, int dstart, int dend) {
		String string = src.toString();
		String string2 = dest.toString();
		String result = "";
		boolean stringEmpty = TextUtils.isEmpty(string);
		// An empty source, as in a deletion, returns the empty string so the deletion goes
		// through.
		if (stringEmpty)
			return result;
		if ("" == string)
			return result;

		// The current length fixes which plate position the first inserted character fills, which
		// matches typing or pasting at the end of the text.
		int inerLength = string2.length();
		int sLength = string.length();
		
		// Each case k checks insertion index i against position k plus i: in case 2, pasting 1234学
		// checks 1234 as positions 2 to 5 and 学 as position 6.
		switch (inerLength) {
		// Empty field: a paste such as 京A12345 is checked in full; an eighth character reaches the
		// final else and rejects the whole paste.
		case 0:
			for (int i = 0; i < string.length(); i++) {
				if (0 == i) {
					if (string.substring(i, i + 1).matches(provincePattern)) {// 省份
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else if (1 == i) {
					if (string.substring(i, i + 1).matches(letterPattern)) {// 字母
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else if (i == 2 || i == 3|| i == 4|| i == 5) {// 数字或字母
					if (string.substring(i, i + 1).matches(alnumPattern)) {
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else if (i == 6) {
					if (string.substring(i, i + 1).matches(plateCharPattern)) {
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else {
					ToastUtils.showToast(context, errorMessage);
					return "";
				}
			}
			break;
		// One character present: the first inserted character fills position 1 and must be a
		// letter; at most six may be inserted.
		case 1:
			for (int i = 0; i < string.length(); i++) {
				if (0 == i) {
					if (string.substring(i, i + 1).matches(letterPattern)) {// 字母
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else if (i == 1 || i == 2||i==3||i==4) {// 数字或字母
					if (string.substring(i, i + 1).matches(alnumPattern)) {
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else if (i == 5) {
					if (string.substring(i, i + 1).matches(plateCharPattern)) {
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else {
					ToastUtils.showToast(context, errorMessage);
					return "";
				}
			}
			break;
		// Two present: up to four letters or digits, then one optional suffix character.
		case 2:
			for (int i = 0; i < string.length(); i++) {
				if (i == 0||i==1||i==2||i==3) {// 数字或字母
					if (string.substring(i, i + 1).matches(alnumPattern)) {
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else if (i == 4) {
					if (string.substring(i, i + 1).matches(plateCharPattern)) {
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else {
					ToastUtils.showToast(context, errorMessage);
					return "";
				}
			}
			break;
		// Three present: up to three letters or digits, then one optional suffix character.
		case 3:
			for (int i = 0; i < string.length(); i++) {
				if (i == 0||i==1||i==2) {// 数字或字母
					if (string.substring(i, i + 1).matches(alnumPattern)) {
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else if (i == 3) {
					if (string.substring(3, 3 + 1).matches(plateCharPattern)) {
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else {
					ToastUtils.showToast(context, errorMessage);
					return "";
				}
			}
			break;
		// Four present: up to two letters or digits, then one optional suffix character.
		case 4:
			for (int i = 0; i < string.length(); i++) {
				if (i == 0 || i == 1) {// 数字或字母
					if (string.substring(i, i + 1).matches(alnumPattern)) {
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else if (i == 2) {
					if (string.substring(2, 2 + 1).matches(plateCharPattern)) {
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else {
					ToastUtils.showToast(context, errorMessage);
					return "";
				}
			}
			break;
		// Five present: one letter or digit, then one optional suffix character.
		case 5:
			for (int i = 0; i < string.length(); i++) {
				if (i == 0) {
					if (string.substring(0, 0 + 1).matches(alnumPattern)) {
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else if (i == 1) {
					if (string.substring(1, 1 + 1).matches(plateCharPattern)) {
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else {
					ToastUtils.showToast(context, errorMessage);
					return "";
				}
			}
			break;
		// Six present: only one more character may follow, taken from the position-6 class.
		case 6:
			for (int i = 0; i < string.length(); i++) {
				if (i == 0) {
					if (string.substring(i, i + 1).matches(plateCharPattern)) {
					} else {
						ToastUtils.showToast(context, errorMessage);
						return "";
					}
				} else {
					ToastUtils.showToast(context, errorMessage);
					return "";
				}
			}
			break;
		// Seven or more present: any insertion is refused, and returning the replaced range keeps
		// the existing text unchanged.
		default:
			ToastUtils.showToast(context, errorMessage);
			return dest.subSequence(dstart, dend);
		}

		// Accepted input replaces the replaced range.
		return null;

	}
}
