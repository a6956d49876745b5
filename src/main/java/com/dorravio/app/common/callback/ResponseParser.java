/*
 * OkGo converter that turns an OkHttp response body into T, choosing how to parse from the target
 * type. Plain classes go through parseClass, which returns a String, JSONObject or JSONArray built
 * from the body text and otherwise hands the stream to JsonUtil. Parameterized types whose raw
 * type is ApiResponse get their own handling: a Void argument is read as a BaseResponse and
 * converted, and any other body is read as text, decrypted by ParamEncryptor when it has no brace,
 * and then parsed. Other types are read straight from the stream.
 */
package com.dorravio.app.common.callback;

import android.text.TextUtils;

import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.BaseResponse;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseParser<T> implements
        com.lzy.okgo.convert.Converter<T> {
    /**
     * Each constructor sets only one of these two fields, and convertResponse checks the type
     * first, then the class.
     */
    private Type responseType;
    private Class<T> responseClass;

    public ResponseParser(Type responseType) {
        this.responseType = responseType;
    }

    public ResponseParser(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    //    转换返回数据
    @Override
    public final T convertResponse(Response response) throws
            Throwable {
        // With no type set, a class target goes straight to parseClass and the parameterized
        // branches below are skipped.
        if (responseType == null) {
            if (responseClass != null) {
                return (T) parseClass(response, responseClass);
            }

            //获取当前new的对象的泛型的父类类型
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            //获取第一个类型参数的真实类型
            responseType = pt.getActualTypeArguments()[0];
        }

        // For a target such as ApiResponse<User>, rawType is ApiResponse and typeArgument is User.
        // Only the first type argument is inspected.
        if (responseType instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) responseType;
            if (parameterized == null) {
                return null;
            }
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            Reader charStream = body.charStream();
            JsonReader jsonReader = new JsonReader(charStream);
            Type rawType = parameterized.getRawType();
            Type typeArgument = parameterized.getActualTypeArguments()[0];

            // Parameterized targets other than ApiResponse, such as List<User>, are parsed
            // directly from the stream, and the response is then closed.
            if (rawType != ApiResponse.class) {
                T t = (T) JsonUtil.fromJson(jsonReader, parameterized);
                response.close();
                return t;
            }

            // ApiResponse<Void> is read as a BaseResponse, and the value of toLzyResponse is
            // returned as T, so no data payload is parsed.
            if (typeArgument == Void.class) {
                BaseResponse baseResponse = (BaseResponse) JsonUtil.fromJson(jsonReader, BaseResponse.class);
                response.close();
                return (T) baseResponse.toLzyResponse();
            }
            // Any other ApiResponse target reads the whole body as one string, so its form can be
            // checked before parsing.
            String s = response.body().string();
            // 不含"{"的数据为加密数据，先解密再转对象
            if (!TextUtils.isEmpty(s) && !s.contains("{")) {
                new StringBuilder("解密后的数据").append(ParamEncryptor.decrypt(s));// decode
                ApiResponse apiResponse = (ApiResponse) JsonUtil.fromJson(ParamEncryptor.decrypt(s), parameterized);
                response.close();
                return (T) apiResponse;
            }
            T t = (T) (ApiResponse) JsonUtil.fromJson(s, parameterized);
            response.close();
            return t;

        } else if (responseType instanceof Class) {
            //泛型为CLass,即最内层
            return (T) parseClass(response, (Class) responseType);
        } else {
            // The remaining Type kinds, such as generic array types, are parsed by JsonUtil
            // straight from the character stream.
            Type type = responseType;
            if (type == null) {
                return null;
            }
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }

            Reader reader = body.charStream();
            JsonReader jsonReader = new JsonReader(reader);
            T t = (T) JsonUtil.fromJson(jsonReader, type);
            response.close();
            return t;
        }
    }

    //支持普通类，String,及JSONObject, JSONArray
    private static <T> Object parseClass(Response response, Class<T>
            rawType) throws Throwable {
        // A null class or a missing body gives null rather than throwing.
        if (rawType == null) {
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        Reader reader = body.charStream();
        JsonReader jsonReader = new JsonReader(reader);
        // String, JSONObject and JSONArray targets take the full body text. The org.json
        // constructors throw a JSONException when that text is not an object or an array,
        // respectively.
        if (rawType == String.class) {
            return body.string();
        } else if (rawType == JSONObject.class) {
            return new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            return new JSONArray(body.string());
        } else {
            // Any other class is parsed from the stream by JsonUtil, and the response is closed
            // once the object is built.
            T t = (T) JsonUtil.fromJson(jsonReader, rawType);
            response.close();
            return t;
        }
    }
}
