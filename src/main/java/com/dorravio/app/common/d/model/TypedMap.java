/*
 * Reads a HashMap entry by key and converts it to one target type, giving a fixed default (empty
 * string, zero, false or 0.00) when the key is absent or mapped to null. Each getter tests the
 * value's runtime class in a set order and converts only the classes it lists; any other class
 * prints a stack trace and yields the default, except in getString and getAllString, which fall
 * back to Gson JSON text. Before converting, each getter hands the key and value to logEntry. No
 * getter writes to the map or returns null.
 */
package com.dorravio.app.common.d.model;

import android.provider.ContactsContract;

import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * HashMap with typed getters that fall back to default values.
 */
public final class TypedMap<K, V> extends HashMap<K, V> implements Serializable {

    public final String getString(Object k) {
        String v;

        // A key mapped to null is treated like a missing key, so both give an empty string.
        if (super.get(k) == null) {
            v = "";
        } else {
            logEntry(k, get(k));

            if (super.get(k) instanceof String) {
                v = (String) super.get(k);
            } else {
                // Non-strings are not rejected: a stack trace is printed, then the value comes
                // back as Gson JSON, e.g. Integer 5 gives 5 and a list of 1 and 2 gives [1,2].
                new Exception("类型转化错误 v=" + super.get(k)).printStackTrace();

                v = new Gson().toJson(get(k));
            }
        }

        return v;
    }

    public final Integer getInteger(Object k) {
        int v = 0;

        // The emptiness test calls toString on any value, so an empty String gives 0 silently,
        // while a String such as 12 is not parsed and falls to the error branch, also giving 0.
        if (super.get(k) != null && !super.get(k).toString().isEmpty()) {
            logEntry(k, get(k));

            if (super.get(k) instanceof Integer) {
                v = ((Integer) super.get(k));
            } else if (super.get(k) instanceof Long) {
                // intValue keeps only the low 32 bits: 4294967297L becomes 1.
                v = ((Long) super.get(k)).intValue();
            } else if (super.get(k) instanceof Float) {
                // Float and Double truncate toward zero, so 3.9 gives 3 and -3.9 gives -3; values
                // beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
                v = ((Float) super.get(k)).intValue();
            } else if (super.get(k) instanceof Double) {
                v = ((Double) super.get(k)).intValue();
            } else {
                new Exception("类型转化错误 v=" + super.get(k)).printStackTrace();
            }
        }

        return v;
    }

    public final Long getLong(Object k) {
        long v = 0L;

        if (super.get(k) == null) {
            v = 0L;
        } else {
            logEntry(k, get(k));

            // Only Long and Integer are accepted; a Double such as 5.0 prints a stack trace and
            // yields 0.
            if (super.get(k) instanceof Long) {
                v = (Long) super.get(k);
            } else if (super.get(k) instanceof Integer) {
                v = (Integer) super.get(k);
            } else {
                new Exception("类型转化错误 v=" + super.get(k)).printStackTrace();
            }
        }
        return v;
    }

    public final Double getDouble(Object k) {
        double v = 0;

        if (super.get(k) == null) {
            v = 0;
        } else {
            logEntry(k, get(k));

            if (super.get(k) instanceof Double) {
                v = (Double) super.get(k);
            } else if (super.get(k) instanceof Integer) {
                v = Double.parseDouble(super.get(k).toString());
            } else if (super.get(k) instanceof Long) {
                v = Double.parseDouble(super.get(k).toString());
            } else if (super.get(k) instanceof Float) {
                // Going through toString keeps the float's short decimal form: 0.1f gives 0.1
                // here, whereas a widening cast would give 0.10000000149011612.
                v = Double.parseDouble(super.get(k).toString());
            } else {
                new Exception("类型转化错误 v=" + super.get(k)).printStackTrace();
            }
        }

        return v;
    }

    public final Boolean getBoolean(Object k) {
        boolean v = false;

        if (super.get(k) == null) {
            v = false;
        } else {
            logEntry(k, get(k));

            if (super.get(k) instanceof Boolean) {
                v = (Boolean) super.get(k);
            } else {
                new Exception("类型转化错误 v=" + super.get(k)).printStackTrace();
            }
        }

        return v;
    }

    /**
     * Rounds to two decimals through text with DecimalFormat's HALF_EVEN mode, so 0.125 gives
     * 0.12, 3.14159 gives 3.14 and Integer 7 gives 7.0; Long and Float fall to the error branch
     * and give 0.
     */
    public final Double getDoubleDecimal(Object k) {
        double v = 0;

        if (super.get(k) == null) {
            v = 0;
        } else {
            logEntry(k, get(k));

            if (super.get(k) instanceof Double) {
                // Formatted with a point as the decimal separator whatever the default locale, as
                // Double.parseDouble reads it.
                v = Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(super.get(k)));
            } else if (super.get(k) instanceof Integer) {
                v = Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(super.get(k)));
            } else {
                new Exception("类型转化错误 v=" + super.get(k)).printStackTrace();
            }
        }

        return v;
    }

    public final String getDoubleDecimalString(Object k) {
        String v = "0.00";

        if (super.get(k) == null) {
            v = "0.00";
        } else {
            logEntry(k, get(k));

            // Unlike getDoubleDecimal, this format uses the default locale's symbols, so under a
            // locale with a comma separator 3.5 becomes 3,50.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");

            if (super.get(k) instanceof Double) {
                v = decimalFormat.format(super.get(k));
            } else if (super.get(k) instanceof Integer) {
                v = decimalFormat.format(super.get(k));
            } else if (super.get(k) instanceof String) {
                // A String is returned unformatted, so 5 stays 5 rather than 5.00.
                v = (String) super.get(k);
            } else {
                new Exception("类型转化错误 v=" + super.get(k)).printStackTrace();
            }
        }

        return v;
    }

    public final String getAllString(Object k) {
        String v;

        if (super.get(k) == null) {
            v = "";
        } else {
            logEntry(k, get(k));

            if (super.get(k) instanceof String) {
                v = (String) super.get(k);
            } else if (super.get(k) instanceof Integer) {
                v = "" + super.get(k);
            } else if (super.get(k) instanceof Double) {
                v = "" + super.get(k);
            } else if (super.get(k) instanceof Float) {
                v = "" + super.get(k);
            } else if (super.get(k) instanceof Long) {
                v = "" + super.get(k);
            } else if (super.get(k) instanceof Boolean) {
                v = "" + super.get(k);
            } else if (super.get(k) instanceof CharSequence) {
                // Catches CharSequence types other than String, such as StringBuilder, and uses
                // their text.
                v = "" + super.get(k);
            } else {
                new Exception("类型转化错误 v=" + super.get(k)).printStackTrace();

                v = new Gson().toJson(get(k));

                // If Gson writes the text null, it becomes an empty string, matching the
                // missing-key result.
                if (v.equals("null")) {
                    v = "";
                }
            }
        }
        return v;
    }

    // Builds a "key=value" text for known value types; the text is not used further.
    private static void logEntry(Object e, Object eValues) {
        // Returns nothing and never writes to the map, so no getter's result depends on it.
        if (eValues instanceof Integer) {
            new StringBuilder().append(e).append("=").append(eValues);
        } else if (eValues instanceof String) {
            new StringBuilder().append(e).append("=").append(eValues);
        } else if (eValues instanceof Double) {
            new StringBuilder().append(e).append("=").append(eValues);
        } else if (eValues instanceof Float) {
            new StringBuilder().append(e).append("=").append(eValues);
        } else if (eValues instanceof Long) {
            new StringBuilder().append(e).append("=").append(eValues);
        } else if (eValues instanceof Boolean) {
            new StringBuilder().append(e).append("=").append(eValues);
        } else if (eValues instanceof ContactsContract.Data) {
            new StringBuilder().append(e).append("=").append(eValues);
        }

    }
}
