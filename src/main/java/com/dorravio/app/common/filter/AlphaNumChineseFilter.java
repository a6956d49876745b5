/*
 * Input filter that accepts an insertion only if current length plus inserted length stays within
 * maxLength and every inserted character is an ASCII letter, digit, space or CJK ideograph in
 * U+4E00 to U+9FA5. On any violation it shows a toast and inserts nothing.
 */
package com.dorravio.app.common.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.dorravio.app.common.util.ToastUtils;

public final class AlphaNumChineseFilter implements InputFilter {
	
	Context context;
	String charPattern =  "[a-zA-Z0-9\u4e00-\u9fa5 ]";
	int maxLength;
	public AlphaNumChineseFilter(Context context,int maxLength) {
		this.context=context;
		this.maxLength=maxLength;
	}

	@Override
	public CharSequence filter(CharSequence src, int start, int end,
			Spanned dest, int dstart, int dend) {
		String string = src.toString();
		String string2 = dest.toString();
		// Deletions arrive with an empty source; returning the empty string lets them through.
		String result = "";
		if (TextUtils.isEmpty(string))
			return result;
		
		int inerLength=string2.length();
		int sLength=src.length();
		// Example: with maxLength 10 and 8 characters present, a 2-character insert is checked
		// further and a 3-character one is refused.
		if ((inerLength + sLength) <= maxLength) {
			
			for (int i = 0; i < string.length(); i++) {
				// Characters are tested one by one; the first mismatch rejects the whole
				// insertion.
				if (string.substring(i, i + 1).matches(charPattern)) {
				} else {
					ToastUtils.showToast(context, "不可输入特殊字符");
					return "";
				}
			}
			// null keeps the source text as typed.
			return null;
		} else {
			ToastUtils.showToast(context, "输入超长");
			return "";
		}

	}
}
