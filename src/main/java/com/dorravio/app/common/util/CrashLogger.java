/*
 * Writes crash reports to a log file in AppConfig.crashDir and, from init, uploads a file left
 * over from an earlier run. saveCrashLog appends a block made of terminal info, a timestamp, app
 * and device details and the stack trace, and buildAppInfo refreshes the static terminalInfo used
 * in that block and in the later report. init reads the file's first line into terminalInfo;
 * upload then renames the file to a unique name and posts it with OkGo, and CrashUploadCallback
 * handles the reply. The static fields are the state shared between these steps and the callbacks.
 */
package com.dorravio.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 崩溃日志的保存与上传
 * <pre>
 *     发生崩溃时将设备信息与错误堆栈以追加的方式写入本地日志文件,
 *     初始化时将本地缓存的日志文件上传到服务器
 * </pre>
 */

public final class CrashLogger {
    //程序的 Context 对象
    public static Context context;
    //    被捕捉的异常日志名
    public static String LOG_FILE_NAME = "crash.log";
    //    终端信息
    public static String terminalInfo = "";
    //    设备描述
    public static int devInfo = 207;

    /**
     * The context stored here is cast to Activity when the upload callback is built.
     */
    public static void init(Context context) {
        CrashLogger.context = context;
        //读取本地缓存的错误日志信息并调用后台接口上传
        try {
            File mFileName = new File(AppConfig.crashDir, LOG_FILE_NAME);
            if (mFileName.exists()) {
                FileInputStream in = new FileInputStream(mFileName);
                InputStreamReader inputStreamReader = new InputStreamReader(in);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                // Only the first line is read; each block starts with the terminal info, so this
                // is the terminal info of the oldest block in the file.
                String line = reader.readLine();
                terminalInfo = line;//日志第一行为终端信息
                new StringBuilder().append("upload: terminal_info===").append(terminalInfo);
                upload(terminalInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void upload(String info) {
        File file1 = new File(AppConfig.crashDir, LOG_FILE_NAME);
        // The name joins the current millis and the user id, e.g. millis 123 and id 7 give
        // "123-7CrashFile.log".
        String realName = System.currentTimeMillis() + "-" + UserSession.getId() + "CrashFile.log";
        if (file1.exists()) {
            PostRequest<ApiResponse<Object>> request = OkGo.<ApiResponse<Object>>post("https://app.logistics.example/app/upLoad")
                    .params("u", UserInfoHelper.getInstance().buildUserJson())
                    .params("id", 48);
            if (file1.exists()) {
                File file2 = new File(file1.getParent() + File.separator + realName);
                // Renaming gives the upload a unique name and leaves crash.log free for new
                // crashes; if the rename fails, the file under the old name is sent instead.
                boolean b = file1.renameTo(file2);
                if (b) {
                    boolean delete = file1.delete();
                    new StringBuilder().append("日志文件删除===").append(delete);
                } else {
                    file2 = file1;
                }
                file1 = file2;
            }
            // realName goes to the callback so it can delete the renamed file afterwards, and info
            // becomes the report's log_desc.
            request.params("file", file1)
                    .execute(new CrashUploadCallback((Activity) CrashLogger.context, realName, info));
        }
    }

    /**
     * 将信息写入文件
     *
     * @param throwable 异常
     */
    public static void saveCrashLog(Throwable throwable) {
        // buildAppInfo needs a Context; this takes the app context from AppConfig and replaces the
        // one init stored.
        context = AppConfig.appContext;
        try {
            File mFileName = new File(AppConfig.crashDir, LOG_FILE_NAME);
            // The directory and the empty file are created only when both the file and its parent
            // directory are missing.
            if (!mFileName.exists() && !mFileName.getParentFile().exists()) {
                mFileName.getParentFile().mkdirs();
                mFileName.createNewFile();
            }
            //以追加的方式写入文件中
            FileWriter fileWriter = new FileWriter(AppConfig.crashDir + LOG_FILE_NAME, true);
            //拼凑系统报错写入文件
            long time = System.currentTimeMillis();
            // Hyphens, not colons, separate the time fields.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
            String timeStr = simpleDateFormat.format(new Date(time));
            String timeInfo = "时间:" + timeStr;
            String appInfo = buildAppInfo(context);
            String error = "\nERROR:崩溃!!!\n" + appInfo + "\n" + Log.getStackTraceString(throwable);
            // Each block is the terminal info line, a time line, an "ERROR" line, the app and
            // device lines, then the stack trace.
            fileWriter.write(terminalInfo + "\n" + timeInfo + error);
            fileWriter.close();
        } catch (Exception e) {
            // Failures are only printed, so the crash handler goes on to finish activities.
            e.printStackTrace();
        }
    }

    /**
     * 获得当前手机 app与系统版本，手机型号等信息
     *
     * @return
     */
    private static String buildAppInfo(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            // If the package lookup throws, an empty string is returned and terminalInfo keeps its
            // old value.
            if (pi != null) {
                stringBuilder.append("App版本:" + pi.versionName + "\n");
                stringBuilder.append("系统版本:" + android.os.Build.VERSION.RELEASE + "\n");
                stringBuilder.append("手机品牌:" + android.os.Build.MANUFACTURER + "\n");
                stringBuilder.append("手机型号:" + android.os.Build.MODEL + "\n");
                // terminalInfo is rebuilt as one comma-separated line so that it fits in the
                // single first line init reads back.
                terminalInfo = "";
                terminalInfo = terminalInfo + "Android_ERROR:崩溃" + ",App版本:" + pi.versionName + ",系统版本:" + android.os.Build.VERSION.RELEASE + ",手机品牌:" + android.os.Build.MANUFACTURER + ",手机型号:" + android.os.Build.MODEL;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
