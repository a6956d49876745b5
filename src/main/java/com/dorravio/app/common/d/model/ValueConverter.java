/*
 * Reads single values from row maps and converts them to String, int or a two-decimal string,
 * using "", 0 or "0.00" when a value is missing. Each getter looks the value up by key several
 * times, hands it to logValue, then branches on its runtime type. Types it cannot convert print a
 * stack trace, after which getString falls back to Gson JSON text and the other two to their
 * defaults.
 */
package com.dorravio.app.common.d.model;

import android.provider.ContactsContract;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.text.DecimalFormat;
import java.util.HashMap;

public final class ValueConverter {
    /**
     * Any exception is swallowed, including one from a null rowInfo, and the result is then "". A
     * missing or null value also gives "". A non-String value prints a stack trace and is
     * converted with Gson.
     */
    public static String getString(final HashMap<String, Object> rowInfo, final Object key) {
        String v = "";
        try{
            if (rowInfo.get(key) == null) {
                v = "";
            } else {
                ValueConverter.logValue(key, rowInfo.get(key));
                if (rowInfo.get(key) instanceof String) {
                    v = (String) rowInfo.get(key);
                } else {
                    new Exception("类型转化错误 v=" + rowInfo.get(key))
                            .printStackTrace();
                    // For example a Double 5.0 becomes the text 5.0 and a nested map becomes a
                    // JSON object string.
                    v = new Gson().toJson(rowInfo.get(key));
                }
            }
        }catch (Exception e){
        }
        return v;
    }

    /**
     * Unlike the HashMap overload, there is no try here: a null rowInfo throws
     * NullPointerException, and a failure inside Gson reaches the caller.
     */
    public static String getString(final LinkedTreeMap<String, Object> rowInfo, final Object key) {
        String v;
        if (rowInfo.get(key) == null) {
            v = "";
        } else {
            ValueConverter.logValue(key, rowInfo.get(key));
            if (rowInfo.get(key) instanceof String) {
                v = (String) rowInfo.get(key);
            } else {
                new Exception("类型转化错误 v=" + rowInfo.get(key)).printStackTrace();
                v = new Gson().toJson(rowInfo.get(key));
            }
        }
        return v;
    }

    /**
     * Long, Float and Double are narrowed with intValue, so fractions are cut toward zero (12.7
     * gives 12, -12.7 gives -12) and a Long beyond int range wraps.
     */
    public static int getInt(final LinkedTreeMap<String, Object> rowInfo, final Object key) {
        int v = 0;
        if (rowInfo.get(key) == null) {
            v = 0;
        } else if (rowInfo.get(key).toString().isEmpty()) {
            // An empty-text value counts as missing and is not parsed.
            v = 0;
        } else {
            ValueConverter.logValue(key, rowInfo.get(key));
            try {
                if (rowInfo.get(key) instanceof Integer) {
                    v = Integer.valueOf("" + rowInfo.get(key));
                } else if (rowInfo.get(key) instanceof Long) {
                    v = Long.valueOf("" + rowInfo.get(key)).intValue();
                } else if (rowInfo.get(key) instanceof Float) {
                    v = Float.valueOf("" + rowInfo.get(key)).intValue();
                } else if (rowInfo.get(key) instanceof Double) {
                    v = Double.valueOf("" + rowInfo.get(key)).intValue();
                } else {
                    // Other types, such as String, are parsed from their text: "42" gives 42,
                    // while "7.9" fails as an integer and is retried as a double, giving 7.
                    try {
                        v = Integer.valueOf("" + rowInfo.get(key));
                    } catch (Exception ex) {
                        v = Double.valueOf("" + rowInfo.get(key)).intValue();
                    }
                }
            } catch (Exception ex) {
                // Reached when both parses fail, e.g. "abc"; v keeps its initial 0.
                new Exception("类型转化错误 v=" + rowInfo.get(key)).printStackTrace();
            }
        }
        return v;
    }

    public static String getDecimalString(final LinkedTreeMap<String, Object> rowInfo, final Object key) {
        String v = "0.00";
        if (rowInfo.get(key) == null) {
            v = "0.00";
        } else {
            ValueConverter.logValue(key, rowInfo.get(key));
            // Pattern 0.00 always gives two decimals, e.g. Integer 3 gives 3.00 and Double 2.5
            // gives 2.50; separator symbols follow the default locale.
            final DecimalFormat df = new DecimalFormat("0.00");

            if (rowInfo.get(key) instanceof Double) {
                v = df.format(rowInfo.get(key));
            } else if (rowInfo.get(key) instanceof Integer) {
                v = df.format(rowInfo.get(key));
            } else if (rowInfo.get(key) instanceof String) {
                // Strings are returned as stored, not reformatted, so "1.5" stays 1.5.
                v = (String) rowInfo.get(key);
            } else {
                // Long, Float and any other type land here.
                new Exception("类型转化错误 v=" + rowInfo.get(key)).printStackTrace();
                v = "0.00";
            }
        }
        return v;
    }

    // Per-type value logging; nothing is output
    public static void logValue(final Object key, final Object v) {
        // Called with the raw value before each conversion; since all branches are empty, it
        // affects no return value.
        if (v instanceof Integer) {

        } else if (v instanceof String) {

        } else if (v instanceof Double) {

        } else if (v instanceof Float) {

        } else if (v instanceof Long) {

        } else if (v instanceof Boolean) {

        } else if (v instanceof ContactsContract.Data) {

        }
    }

}
