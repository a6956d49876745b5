/*
 * Handles uncaught exceptions by writing a crash log, finishing every activity in ActivityStack
 * and printing the trace, then passing the exception on from a new thread. That thread gives it to
 * defaultHandler when that public field is set, and otherwise kills the process and exits.
 */
package com.dorravio.app.common.util;

import android.content.Context;
import android.os.Looper;
import android.os.Process;

/**
 * 全局异常捕捉器，负责程序UncaughtException的统一处理,同时负责日志的保存处理!
 * 当程序发生uncaughtException时会捕捉该异常,先保存崩溃日志,再关闭所有Activity,
 * 在控制台显示错误堆栈详细信息,然后交给系统默认的处理类,没有默认处理类时结束运行进程
 */

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    //CrashHandler 实例
    private static CrashHandler instance = new CrashHandler();
    //程序的 Context 对象
    public Context context;
    //系统默认的 UncaughtExceptionHandler 处理类
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 获取 CrashHandler 实例
     */
    public static CrashHandler getInstance() {
        // The instance is created eagerly when the class loads.
        return instance;
    }

    /**
     * 保存错误信息到文件中
     * 退出程序
     *
     * @param ex 错误信息
     */
    @Override
    public final void uncaughtException(final Thread thread, final Throwable ex) {
        //收集错误日志
        CrashLogger.saveCrashLog(ex);
        //关闭所有的Activity
        ActivityStack.getInstance().finishAll();
        ex.printStackTrace();
        // Looper.prepare lets code that needs a Looper run on this new thread; Looper.loop then
        // blocks it until that looper quits.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    if (defaultHandler != null) {
                        defaultHandler.uncaughtException(thread, ex);
                    } else {
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Looper.loop();
            }
        }).start();

    }
}
