/*
 * Keeps one shared set of Activity instances and finishes them, or sets their results, in bulk,
 * picked by exact runtime class. The set gets its contents through the inherited HashSet methods,
 * and every operation here walks it. Classes are compared by identity, so a subclass of a listed
 * class is never matched.
 */
package com.dorravio.app.common.util;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * 负责统一管理Activity
 *
 * @param <T> 父泛型
 */
public class ActivityStack<T extends Activity> extends HashSet<T> {
    private static final long serialVersionUID = -9211054184477813134L;

    /**
     * The constructor is private, so getInstance is the way to obtain the set.
     */
    private ActivityStack() {
    }

    private static ActivityStack<Activity> instance = null;

    public static ActivityStack<Activity> getInstance() {
        // The first check skips the lock once the set exists, and the second check inside the lock
        // stops two racing threads from each creating a set.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack<Activity>();
                }
            }
        }
        return instance;
    }

    /**
     * 结束所有的Activity
     */
    public void finishAll() {
        for (T t : this) {
            // HashSet allows a null element, so each loop here skips null before calling into the
            // activity.
            if (t != null)
                t.finish();
        }
    }

    /**
     * 结束指定Activity
     *
     * @param cls 指定class
     */
    public void finishActiviy(Class cls) {
        for (T t : this) {
            if (t != null) {
                if (t.getClass().equals(cls)) {
                    t.finish();
                }
            }
        }
    }

    /**
     * 设置返回值，仅限被ActivityStack管理的的Activity有效
     *
     * @param result
     */
    public void setResult(int result, Class... cls) {
        for (T t : this) {
            if (t != null) {
                // With no classes passed, no activity gets a result; break stops at the first
                // class that matches.
                for (int i = 0; i < cls.length; i++) {
                    if (t.getClass() == cls[i]) {
                        t.setResult(result);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Finishes every activity whose class is not cls, with no result set; a null cls finishes all
     * of them.
     */
    public void finishOther(Class cls) {
        for (T t : this) {
            if (t != null) {
                if (t.getClass() != cls) {
                    t.finish();
                }
            }
        }

    }

    /**
     * Activities whose class is in cls are kept; every other one gets the result and is then
     * finished.
     */
    public void finishOther(Set<Class> cls, int result) {
        for (T t : this) {
            if (t != null) {
                if (!cls.contains(t.getClass())) {
                    t.setResult(result);
                    t.finish();
                }
            }
        }

    }

    /**
     * Does the same as the Set overload, but takes varargs; with no classes passed, every activity
     * gets the result and is finished.
     */
    public void finishOther(int result, Class... cls) {
        for (T t : this) {
            if (t != null) {
                boolean isFinish = false;
                for (int i = 0; i < cls.length; i++) {
                    if (cls[i] == t.getClass()) {
                        isFinish = true;
                        break;
                    }
                }
                if (!isFinish) {
                    t.setResult(result);
                    t.finish();
                }
            }
        }
    }
}
