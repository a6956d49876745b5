/*
 * Holds process-wide mutable static state: the settings object, context, device reader, current
 * account and token, storage paths and a debug switch, plus boxed status constants 0 to 9 and the
 * NFC and Bluetooth tag strings. AesKeyProvider, RequestBuilder and SessionManager read settings
 * directly, so it must be assigned before any of them runs.
 */
package com.dorravio.app.common.d.config;

import android.content.Context;
import android.os.Environment;

import com.dorravio.app.common.util.AppSettings;
import com.dorravio.app.common.util.NfcCardReader;

public final class AppConfig {
	public static String appName;
	public static   Context appContext;
	public static  AppSettings settings;
	public static NfcCardReader deviceInfo;
	
	public static  String nearbyCarsPath = "logisticsDriver/nearbyCars";//附近的车辆
	
	public static boolean debugEnabled = false;

	public static final Integer STATUS_0 = 0;
	public static final Integer STATUS_1 = 1;
	public static final Integer STATUS_2 = 2;
	public static final Integer STATUS_3 = 3;
	public static final Integer STATUS_4 = 4;
	public static final Integer STATUS_5 = 5;
	public static final Integer STATUS_6 = 6;
	public static final Integer STATUS_7 = 7;
	public static final Integer STATUS_8 = 8;
	public static final Integer STATUS_9 = 9;

	/**应用文件存储根目录*/
	public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bdtBusiness";

	/**
	 * Both paths are built from rootDir once, when the class initializes, so assigning a new
	 * rootDir later does not move them.
	 */
	public static final String picturesDir = rootDir + "/pictures/";
    public static final String crashDir = rootDir + "/crash/";

	/**
	 * Starts as an empty string rather than null, as does currentToken.
	 */
	public static String currentAccount = "";

	public static String currentToken = "";

	// NFC、蓝牙标志

	public static  String nfcTag = "NFC";

	public static  String bluetoothTag = "BLUETOOTH";

}
