/*
 * Converts between JSON text and nested Java maps and lists using Android's JsonReader and
 * JsonWriter. fromJson expects a top-level object and readValue recurses on the peeked token.
 * Strings become String, numbers Double, booleans Boolean, arrays ArrayList, objects LinkedHashMap
 * in source order, and null becomes null. toJson writes null, Number, Boolean, List, Map and
 * arrays, and any other value as its toString. Both close their stream in finally and rethrow
 * failures unchanged through sneakyThrow.
 */
package com.landalix.car.price.ad;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Json解析类
 */
public final class JsonMapper {

	/**
	 * Applied to both the reader and the writer.
	 */
	private final boolean lenient;
	private final boolean prettyPrint;

	public JsonMapper(boolean lenient, boolean prettyPrint) {
		this.lenient = lenient;
		this.prettyPrint = prettyPrint;
	}

	public final Map<String, Object> fromJson(Reader reader) {
		JsonReader jsonReader = new JsonReader(reader);
		jsonReader.setLenient(this.lenient);
		Throwable throwable = null;
		Map<String, Object> map;
		try {
			map = this.readMap(jsonReader);
		} catch (Throwable cause) {
			throwable = cause;
			throw sneakyThrow(cause);
		} finally {
			// Closes the Reader the caller passed in, on success and on failure, so it cannot be
			// reused afterwards.
			CloseableKt.closeFinally(reader, throwable);
		}
		return map;
	}

	public final String toJson(Map<?, ?> map) {
		Intrinsics.checkParameterIsNotNull(map, "map");
		StringWriter stringWriter = new StringWriter();
		JsonWriter jsonWriter = new JsonWriter(stringWriter);
		jsonWriter.setLenient(this.lenient);
		if (this.prettyPrint) {
			// Two-space indent only with prettyPrint; otherwise output is compact.
			jsonWriter.setIndent("  ");
		}
		Throwable throwable = null;
		try {
			this.writeMap(map, jsonWriter);
		} catch (Throwable cause) {
			throwable = cause;
			throw sneakyThrow(cause);
		} finally {
			CloseableKt.closeFinally(jsonWriter, throwable);
		}
		String string = stringWriter.toString();
		Intrinsics.checkExpressionValueIsNotNull(string, "stringWriter.toString()");
		return string;
	}

	private void writeMap(Map<?, ?> map, JsonWriter writer) throws IOException {
		writer.beginObject();
		Set<? extends Entry<?, ?>> entrySet = map.entrySet();
		Iterator<? extends Entry<?, ?>> iterator = entrySet.iterator();
		while (iterator.hasNext()) {
			Entry<?, ?> entry = iterator.next();
			Object key = entry.getKey();
			Object value = entry.getValue();
			// Keys go through String.valueOf, so Integer 1 becomes "1" and a null key becomes
			// "null"; two keys with the same string form produce duplicate names.
			writer.name(String.valueOf(key));
			writeValue(value, writer);
		}
		writer.endObject();
	}

	private Map<String, Object> readMap(JsonReader reader) throws IOException {
		Map<String, Object> map = new LinkedHashMap<>();
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			Intrinsics.checkExpressionValueIsNotNull(name, "reader.nextName()");
			// For a repeated name the later value replaces the earlier one, but the key keeps its
			// first position in the LinkedHashMap.
			map.put(name, readValue(reader));
		}
		reader.endObject();
		return map;
	}

	private Object readValue(JsonReader reader) throws IOException {
		Object value;
		JsonToken token = reader.peek();
		if (token != null) {
			switch (token) {
				case STRING:
					value = reader.nextString();
					Intrinsics.checkExpressionValueIsNotNull(value, "when (val token = reader… token $token\")\n        }");
					return value;
				case NUMBER:
					// Every number becomes a Double, so 3 reads as 3.0 and is written back as 3.0,
					// and integers above 2^53 lose precision.
					value = reader.nextDouble();
					Intrinsics.checkExpressionValueIsNotNull(value, "when (val token = reader… token $token\")\n        }");
					return value;
				case BEGIN_ARRAY:
					value = readList(reader);
					Intrinsics.checkExpressionValueIsNotNull(value, "when (val token = reader… token $token\")\n        }");
					return value;
				case BOOLEAN:
					value = reader.nextBoolean();
					Intrinsics.checkExpressionValueIsNotNull(value, "when (val token = reader… token $token\")\n        }");
					return value;
				case BEGIN_OBJECT:
					value = readMap(reader);
					Intrinsics.checkExpressionValueIsNotNull(value, "when (val token = reader… token $token\")\n        }");
					return value;
				case NULL:
					reader.nextNull();
					// JSON null is returned as null, so toJson writes it back as null.
					return null;
				default:
					break;
			}
		}
		// Reached for NAME, END_ARRAY, END_OBJECT, END_DOCUMENT or a null peek.
		throw new IllegalStateException("Invalid token " + String.valueOf(token));
	}

	private void writeValue(Object value, JsonWriter writer) throws IOException {
		if (value == null) {
			writer.nullValue();
		} else if (value instanceof Number) {
			writer.value((Number) value);
		} else if (value instanceof Boolean) {
			writer.value(((Boolean) value).booleanValue());
		} else if (value instanceof List) {
			writeList((List<?>) value, writer);
		} else if (value instanceof Map) {
			writeMap((Map<?, ?>) value, writer);
		} else if (value.getClass().isArray()) {
			writeArray(value, writer);
		} else {
			writer.value(value.toString());
		}
	}

	private List<Object> readList(JsonReader reader) throws IOException {
		List<Object> result = new ArrayList<>();
		reader.beginArray();
		while (reader.hasNext()) {
			result.add(readValue(reader));
		}

		reader.endArray();

		return result;
	}

	private void writeList(List<?> list, JsonWriter writer) throws IOException {
		writer.beginArray();
		Iterator<?> iterator = list.iterator();
		while (iterator.hasNext()) {
			Object element = iterator.next();
			writeValue(element, writer);
		}
		writer.endArray();
	}

	private void writeArray(Object array, JsonWriter writer) throws IOException {
		writer.beginArray();
		int length = Array.getLength(array);
		for (int i = 0; i < length; i++) {
			writeValue(Array.get(array, i), writer);
		}
		writer.endArray();
	}

	/**
	 * 不声明受检异常而原样抛出
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		// The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
		// return type lets callers write throw sneakyThrow(...).
		throw (T) throwable;
	}

	/**
	 * Both flags default to false, so an untouched Builder gives a strict, compact mapper.
	 */
	public static final class Builder {
		public boolean lenient;
		public boolean prettyPrint;
		public final JsonMapper build() {
			return new JsonMapper(this.lenient, this.prettyPrint);
		}
	}
}
