/*
 * Callback that receives the finished password as one string.
 */
package com.dorravio.app.common.view.keyview;

/**
 * 密码输入完成接口
 *
 */
public interface OnPasswordCompleteListener {
	 void onComplete(String password);
}
