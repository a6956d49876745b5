/*
 * Input filter that lets an insertion through only if current length plus inserted length stays
 * within maxLength and every inserted character is an ASCII letter or digit. Any violation shows a
 * toast and inserts nothing.
 */
package com.dorravio.app.common.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.dorravio.app.common.util.ToastUtils;

public final class AlphaNumFilter implements InputFilter {
	
	Context context;
	String alnumPattern = "[a-zA-Z0-9]";
	int maxLength;
	public AlphaNumFilter(Context context,int maxLength) {
		this.context=context;
		this.maxLength=maxLength;
	}

	@Override
	public CharSequence filter(CharSequence src, int start, int end,
			Spanned dest, int dstart, int dend) {
		String string = src.toString();
		String string2 = dest.toString();
		// An empty source, as in a deletion, gets the empty string back, so deleting is not
		// blocked by this filter.
		String result = "";
		if (TextUtils.isEmpty(string))
			return result;
		
		int inerLength=string2.length();
		int sLength=src.length();
		// Example: with maxLength 6 and 5 characters present, one more character passes this check
		// and two are refused.
		if ((inerLength + sLength) <= maxLength) {
			
			// The first non-matching character rejects the whole insertion, so pasting ab-c
			// inserts nothing.
			for (int i = 0; i < string.length(); i++) {
				if (string.substring(i, i + 1).matches(alnumPattern)) {
				} else {
					ToastUtils.showToast(context, "请输入数字或字母");
					return "";
				}
			}
			// The accepted text replaces the replaced range.
			return null;
		} else {
			ToastUtils.showToast(context, "输入超长");
			return "";
		}

	}
}
