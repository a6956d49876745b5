/*
 * Converts an OkHttp response into T for OkGo. It chooses a strategy from a Class, an explicit
 * Type, or, when neither is given, the first type argument of the subclass's generic superclass.
 * parseByClass returns the raw String, a JSONObject, a JSONArray, or an entity parsed with
 * JsonUtil. parseByType handles ApiResponse2 in its own way: with Void data it reads a
 * BaseResponse and converts it; otherwise a body that is not empty and has no '{' is decrypted
 * with ParamEncryptor before parsing. A null body gives null.
 */
package com.dorravio.app.common.net.callback;

import android.text.TextUtils;

import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.BaseResponse;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter<T> implements Converter<T> {
    /**
     * Set by a constructor, or worked out in convertResponse on first use and kept for later
     * calls.
     */
    private Type type;
    private Class<T> clazz;

    /**
     * With this constructor, T must come from an anonymous subclass such as new
     * JsonConverter<Foo>(){}; otherwise the generic superclass is not a ParameterizedType and the
     * cast in convertResponse throws.
     */
    public JsonConverter() {
    }

    public JsonConverter(Type type) {
        this.type = type;
    }

    public JsonConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * 将响应体解析为目标类型
     */
    @Override
    public final T convertResponse(Response response) throws IOException, JSONException {
        // clazz is used only when no Type was given.
        if (type == null) {
            if (clazz != null) {
                return parseByClass(response, clazz);
            }
            // For example, new JsonConverter<ApiResponse2<User>>(){} resolves type to the
            // ParameterizedType ApiResponse2<User>.
            Type genType = getClass().getGenericSuperclass();//得到泛型父类
            // 取出泛型参数数组中的第一个
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }

        // ParameterizedType = 比如List
        if (type instanceof ParameterizedType) {
            return (T) parseByType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseByClass(response, (Class<T>) type);
        } else {
            // Types that are neither parameterized nor plain classes, such as generic array types,
            // are parsed straight from the stream.
            Type genericType = type;
            if (genericType == null) {
                return null;
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return null;
            }
            T t = (T) JsonUtil.fromJson(new JsonReader(responseBody.charStream()), genericType);
            response.close();
            return t;
        }
    }

    /**
     * 按Class解析,支持String、JSONObject、JSONArray和实体类
     */
    @SuppressWarnings("unchecked")
    private static <T> T parseByClass(Response response, Class<T> clazz) throws IOException, JSONException {
        if (null == clazz) return null;

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return null;
        }
        // The String, JSONObject and JSONArray cases below read the body with string() and do not
        // use this reader.
        JsonReader jsonReader = new JsonReader(responseBody.charStream());
        if (clazz == String.class) return (T) responseBody.string();
        if (clazz == JSONObject.class) return (T) new JSONObject(responseBody.string());
        if (clazz == JSONArray.class) return (T) new JSONArray(responseBody.string());
        T t = JsonUtil.fromJson(jsonReader, clazz);
        response.close();
        return t;
    }

    /**
     * 按泛型类型解析,ApiResponse2的数据可能是加密的
     */
    private static <T> T parseByType(Response response, ParameterizedType type) throws IOException {
        if (type == null) return null;
        ResponseBody responseBody = response.body();
        if (responseBody == null) return null;
        JsonReader jsonReader = new JsonReader(responseBody.charStream());

        // 取出其泛型数组中的种类
        Type rawType = type.getRawType(); // ApiResponse2
        // The first type argument, for example User in ApiResponse2<User>; Void marks endpoints
        // that return no data.
        Type typeArgument = type.getActualTypeArguments()[0];
        boolean isSpecialData = Void.class == typeArgument;     // 没有返回data的接口使用Void类型
        // Any raw type other than ApiResponse2 is parsed straight from the stream, even when its
        // argument is Void.
        if (rawType != ApiResponse2.class) {
            T t = (T) JsonUtil.fromJson(jsonReader, type);
            response.close();
            return t;
        } else {
            if (isSpecialData) {
                BaseResponse baseResponse = (BaseResponse) JsonUtil.fromJson(jsonReader, BaseResponse.class);
                response.close();

                // For Void data, T is whatever toQueryVoLzyResponse builds from the BaseResponse
                // envelope.
                return (T) baseResponse.toQueryVoLzyResponse();
            } else {
                // The whole body is read as a string; the JsonReader made earlier is not used on
                // this path.
                String s = response.body().string();
                ApiResponse2 apiResponse = null;
                // 为空或包含{,说明没有加密,明文返回
                if (TextUtils.isEmpty(s)||s.contains("{")) {
                    try {
                        apiResponse = (ApiResponse2) JsonUtil.fromJson(s, type);
                    } catch (Exception e) {
                        e.getMessage();
                    }

                } else {
                    // 加密传输,先解密
                    s = ParamEncryptor.decrypt(s);
                    new StringBuilder("-------解密后的数据").append(s);
                    // On the decrypt path, errors from decryption or parsing are not caught in
                    // this method.
                    apiResponse = (ApiResponse2) JsonUtil.fromJson(s, type);
                }
                response.close();
                return (T) apiResponse;
            }
        }
    }
}
