/*
 * Gson deserializer for String fields that returns the element's text, or null when getAsString
 * throws, as it does for a JSON object.
 */
package com.dalrivan.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class StringDeserializer implements JsonDeserializer<String> {

	@Override
	public String deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
		String value = null;
		try {
			// Any exception is swallowed, so one malformed field yields null instead of failing
			// the whole parse.
			value = element.getAsString();
		} catch (Exception e) {
		}
		return value;
	}
}
