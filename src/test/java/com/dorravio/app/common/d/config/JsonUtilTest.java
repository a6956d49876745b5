/*
 * Checks JsonUtil.fromJson on one fixed row for both a HashMap and a TypedMap target: whole
 * numbers come back as Integer, even when written as 7.0, values beyond int range come back as
 * Long, fractions as Double, and strings and booleans unchanged. The last test switches the
 * default locale to Germany, where decimals are written with a comma, and restores the locale in
 * finally so later tests are not affected.
 */
package com.dorravio.app.common.d.config;

import static org.junit.Assert.assertEquals;

import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;

/** The row maps the screens read: numbers come back as the narrowest Java type that holds them. */
public class JsonUtilTest {
    /**
     * WHOLE (7.0) checks that a double with no fraction still narrows to Integer; BIG exceeds
     * int's maximum of 2147483647, so it must come back as Long.
     */
    private static final String ROW = "{\"ID\":7,\"WHOLE\":7.0,\"PRICE\":12.5,\"BIG\":12345678901,\"NAME\":\"京A1\",\"OK\":true}";

    @Test
    public void hashMapRowsNarrowNumbers() {
        HashMap<String, Object> row = JsonUtil.fromJson(ROW, new TypeToken<HashMap<String, Object>>() {}.getType());
        assertEquals(7, row.get("ID"));
        assertEquals(7, row.get("WHOLE"));
        assertEquals(12.5, row.get("PRICE"));
        assertEquals(12345678901L, row.get("BIG"));
        assertEquals("京A1", row.get("NAME"));
        assertEquals(true, row.get("OK"));
    }

    @Test
    public void typedMapRowsFollowTheSameRules() {
        TypedMap<String, Object> row = JsonUtil.fromJson(ROW, new TypeToken<TypedMap<String, Object>>() {}.getType());
        assertEquals(7, row.get("WHOLE"));
        assertEquals(12.5, row.get("PRICE"));
        assertEquals(12345678901L, row.get("BIG"));
    }

    @Test
    public void amountsRoundedToTwoPlacesReadBackWhereTheLocaleWritesADecimalComma() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            TypedMap<String, Object> row = JsonUtil.fromJson(ROW, new TypeToken<TypedMap<String, Object>>() {}.getType());
            // The two-place amount helpers must read back their own output even where 12.5 is
            // written as 12,5; likewise, 3.14159 rounds to 3.14.
            assertEquals(12.5, row.getDoubleDecimal("PRICE"), 0);
            assertEquals(7.0, row.getDoubleDecimal("ID"), 0);
            assertEquals(3.14, StringUtils.roundMoneyToDouble(3.14159), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
