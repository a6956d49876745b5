/*
 * Parses JSON with one shared Gson instance whose two registered deserializers turn a JSON object
 * into a HashMap<String, Object> or a TypedMap<String, Object> of plain Java values. Both fromJson
 * overloads delegate to that instance. The holder class is initialized on first use, so the Gson
 * is built once, lazily, under the JVM's class-initialization lock. The two deserializers repeat
 * the same per-entry logic, so a change to one has to be mirrored in the other.
 */
package com.dorravio.app.common.d.config;

import com.dorravio.app.common.d.model.TypedMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class JsonUtil {
	/**
	 * The map conversion applies only when type is exactly HashMap<String, Object> or
	 * TypedMap<String, Object>, because registerTypeAdapter matches exact types; Map<String,
	 * Object> or a raw HashMap gets Gson's default handling.
	 */
	public static <T> T fromJson(String json, Type type)  {
		return GsonHolder.gson.fromJson(json, type);
	}

	/**
	 * Streaming variant with the same rules, reading from a JsonReader the caller owns.
	 */
	public static <T> T fromJson(JsonReader reader, Type type)  {
		return GsonHolder.gson.fromJson(reader, type);
	}

	/**
	 * gson is assigned in the static block the first time a fromJson call touches this class.
	 */
	private static final class GsonHolder {
		private static Gson gson;

		static {
			// The anonymous TypeToken subclasses capture the full generic types, so the
			// registrations are keyed on the parameterized map types, not the raw classes.
			GsonBuilder builder = new GsonBuilder()
				.registerTypeAdapter(new TypeToken<HashMap<String, Object>>() {}.getType(), new JsonDeserializer() {

					// json must be an object, since getAsJsonObject throws IllegalStateException
					// for an array or primitive. Nested objects, arrays and JSON null are not
					// primitives and are stored as raw JsonElement, without recursive conversion;
					// context is not used.
					@Override
					public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
						HashMap<String, Object> map =new HashMap<String, Object>();
						new StringBuilder("key3= ").append(json);
						for (Map.Entry<String, JsonElement> entry: json.getAsJsonObject().entrySet()) {
							JsonElement value=entry.getValue();
							if(value instanceof JsonPrimitive){
								JsonPrimitive primitive=value.getAsJsonPrimitive();
								if(primitive.isString()) {
									map.put(entry.getKey(), primitive.getAsString());
								}
								else if (primitive.isBoolean()) {
									map.put(entry.getKey(), primitive.getAsBoolean());
								} else if (primitive.isNumber()) {
									// Numbers: text containing "." is stored as the getAsDouble()
									// form only when it differs from the getAsLong() form. Otherwise getAsInt()
									// is used when it equals getAsLong(), and getAsLong() is the fallback. Equal
									// values collapse to the narrower form.
									if(primitive.getAsString().contains(".")&& primitive.getAsDouble()!=primitive.getAsLong()){
										map.put(entry.getKey(), primitive.getAsDouble());
									}else if(primitive.getAsInt()==primitive.getAsLong()){
										map.put(entry.getKey(), primitive.getAsInt());
									}else{
										map.put(entry.getKey(), primitive.getAsLong());
									}

								} else {
									throw new JsonSyntaxException(
											"Can't parse value: " + primitive);
								}
							}
							else{
								map.put(entry.getKey(), entry.getValue());
							}
							new StringBuilder("key= ").append(entry.getKey()).append("  value= ").append(entry.getValue());
						}
						return map;
					}
				})
				.registerTypeAdapter(new TypeToken<TypedMap<String, Object>>() {}.getType(), new JsonDeserializer() {

					// Same conversion as the HashMap deserializer, with the same string, boolean
					// and number rules, but the result is a TypedMap.
					@Override
					public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
						TypedMap<String, Object> map =new TypedMap<String, Object>();
						new StringBuilder("key3= ").append(json);
						for (Map.Entry<String, JsonElement> entry: json.getAsJsonObject().entrySet()) {
							JsonElement value=entry.getValue();
							if(value instanceof JsonPrimitive){
								JsonPrimitive primitive=value.getAsJsonPrimitive();
								if(primitive.isString()) {
									map.put(entry.getKey(), primitive.getAsString());
								}
								else if (primitive.isBoolean()) {
									map.put(entry.getKey(), primitive.getAsBoolean());
								} else if (primitive.isNumber()) {
									if(primitive.getAsString().contains(".")&& primitive.getAsDouble()!=primitive.getAsLong()){
										map.put(entry.getKey(), primitive.getAsDouble());
									}else if(primitive.getAsInt()==primitive.getAsLong()){
										map.put(entry.getKey(), primitive.getAsInt());
									}else{
										map.put(entry.getKey(), primitive.getAsLong());
									}

								} else {
									throw new JsonSyntaxException(
											"Can't parse value: " + primitive);
								}
							}
							else{
								map.put(entry.getKey(), entry.getValue());
							}
							new StringBuilder("key= ").append(entry.getKey()).append("  value= ").append(entry.getValue());
						}
						return map;
					}
				});

			// 组装适配器工厂及日期适配器，生成 Gson 实例
			gson = builder.create();
		}
	}
}
