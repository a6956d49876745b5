package com.dorravio.app.common.d.config;

import com.dorravio.app.common.d.model.TypedMap;
import com.google.a.b.a.l;
import com.google.a.f;
import com.google.a.g;
import com.google.a.j;
import com.google.a.k;
import com.google.a.p;
import com.google.a.r;
import com.google.a.u;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON parsing helper backed by a single lazily created parser shared by all calls.
 */
public final class JsonUtil {
	public static <T> T fromJson(String json, Type type)  {
		return GsonHolder.gson.a(json, type);
	}

	public static <T> T fromJson(com.google.a.d.a reader, Type type)  {
		return GsonHolder.gson.a(reader, type);
	}

	/**
	 * Holder idiom: the static block runs on the first fromJson call, and class initialization
	 * makes it run once and thread-safely.
	 */
	private static final class GsonHolder {
		private static f gson;

		static {
			// Registers one handler for HashMap<String, Object> and another for TypedMap<String,
			// Object>. Both have the same logic, so a change to one should be made to the other.
			g builder = new g()
				.a(new com.google.a.c.a<HashMap<String, Object>>() {}.c, new j() {

					@Override
					public Object a(k json, Type type) {
						HashMap<String, Object> map =new HashMap<String, Object>();
						new StringBuilder("key3= ").append(json);
						// Each object member is read here. Primitives are converted to plain Java
						// values, and any other element is stored as the raw element.
						for (Map.Entry<String, k> entry: json.g().a.entrySet()) {
							k value=entry.getValue();
							if(value instanceof p){
								p primitive=value.h();
								// Strings and booleans map directly. Any other primitive kind
								// throws.
								if(primitive.a instanceof String) {
									map.put(entry.getKey(), primitive.b());
								}
								else if (primitive.a instanceof Boolean) {
									map.put(entry.getKey(), primitive.f());
								} else if (primitive.a instanceof Number) {
									// Numbers: text containing "." is stored as the first numeric
									// form only when it differs from the d() form. Otherwise e()
									// is used when it equals d(), and d() is the fallback. Equal
									// values collapse to the narrower form.
									if(primitive.b().contains(".")&& primitive.c()!=primitive.d()){
										map.put(entry.getKey(), primitive.c());
									}else if(primitive.e()==primitive.d()){
										map.put(entry.getKey(), primitive.e());
									}else{
										map.put(entry.getKey(), primitive.d());
									}

								} else {
									throw new r(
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
				.a(new com.google.a.c.a<TypedMap<String, Object>>() {}.c, new j() {

					@Override
					public Object a(k json, Type type) {
						TypedMap<String, Object> map =new TypedMap<String, Object>();
						new StringBuilder("key3= ").append(json);
						for (Map.Entry<String, k> entry: json.g().a.entrySet()) {
							k value=entry.getValue();
							if(value instanceof p){
								p primitive=value.h();
								if(primitive.a instanceof String) {
									map.put(entry.getKey(), primitive.b());
								}
								else if (primitive.a instanceof Boolean) {
									map.put(entry.getKey(), primitive.f());
								} else if (primitive.a instanceof Number) {
									if(primitive.b().contains(".")&& primitive.c()!=primitive.d()){
										map.put(entry.getKey(), primitive.c());
									}else if(primitive.e()==primitive.d()){
										map.put(entry.getKey(), primitive.e());
									}else{
										map.put(entry.getKey(), primitive.d());
									}

								} else {
									throw new r(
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
			List<u> factories = new ArrayList<>();
			// The order of entries in this list decides precedence, so the reversal and the append
			// order must be kept.
			factories.addAll(builder.e);
			Collections.reverse(factories);
			factories.addAll(builder.f);
			String datePattern = builder.h;
			int dateStyle = builder.i;
			int timeStyle = builder.j;
			com.google.a.a dateAdapter;
			// A non-blank date pattern takes priority over the style values. With neither set, no
			// date adapters are added.
			if (datePattern != null && !"".equals(datePattern.trim())) {
				dateAdapter = new com.google.a.a(datePattern);
				// The same adapter is registered for java.util.Date, Timestamp and java.sql.Date.
				factories.add(l.a(com.google.a.c.a.a(Date.class), dateAdapter));
				factories.add(l.a(com.google.a.c.a.a(Timestamp.class), dateAdapter));
				factories.add(l.a(com.google.a.c.a.a(java.sql.Date.class), dateAdapter));
			} else if (dateStyle != 2 && timeStyle != 2) {
				dateAdapter = new com.google.a.a(dateStyle, timeStyle);
				factories.add(l.a(com.google.a.c.a.a(Date.class), dateAdapter));
				factories.add(l.a(com.google.a.c.a.a(Timestamp.class), dateAdapter));
				factories.add(l.a(com.google.a.c.a.a(java.sql.Date.class), dateAdapter));
			}
			gson = new f(builder.a, builder.c, builder.d, builder.g, builder.k, builder.o, builder.m, builder.n,
					builder.p, builder.l, builder.b, factories);
		}
	}
}
