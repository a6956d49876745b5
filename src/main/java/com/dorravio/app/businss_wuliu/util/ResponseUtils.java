/*
 * Flattens a list-shaped API response into a list of ordered string maps, one per element, so
 * callers can read every field as text.
 */
package com.dorravio.app.businss_wuliu.util;

import com.dorravio.app.common.d.model.ApiResponse2;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 服务端，json数组对象解析工具类
 */

public final class ResponseUtils
{
    public static List<LinkedTreeMap<String, String>> parseDataList(Response<ApiResponse2<Object>> response)
    {
        List<LinkedTreeMap<String, String>> result = new ArrayList<>();
        // A null response gives an empty list, and so does a null or empty data list.
        if (response == null)
        {
            return result;
        }
        // Expects Gson to have decoded data as a List of LinkedTreeMap objects, which is what it
        // produces for a JSON array of objects read as Object.
        List data = (List) response.body().getData();
        if (data != null && data.size() > 0)
        {
            for (LinkedTreeMap objs : (List<LinkedTreeMap>) data)
            {
                LinkedTreeMap item = new LinkedTreeMap<>();
                for (Map.Entry entry : (Set<Map.Entry>) objs.entrySet())
                {
                    // Null values become "" and all others go through String.valueOf. A JSON
                    // number that Gson read as Double therefore comes out as "12.0" rather than
                    // "12".
                    item.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                }
                result.add(item);
            }
        }
        return result;
    }
}
