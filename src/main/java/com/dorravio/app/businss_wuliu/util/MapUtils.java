/*
 * Copies the entries of a Gson LinkedTreeMap into a new HashMap. The copy is shallow, so nested
 * values are shared, and key order is not kept.
 */
package com.dorravio.app.businss_wuliu.util;

import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

public final class MapUtils
{
    public static HashMap<String, Object> toHashMap(LinkedTreeMap<String, Object> map)
    {
        HashMap<String, Object> result = new HashMap<>();
        for (String key : map.keySet())
        {
            result.put(key, map.get(key));
        }
        return result;
    }
}
