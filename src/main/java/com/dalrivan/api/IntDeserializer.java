/*
 * Gson deserializer for Integer that never fails on an unreadable value. It tries getAsInt and
 * returns 0 on any exception.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class IntDeserializer implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        // All three arguments must be non-null; a null element throws here, before the fallback.
        Intrinsics.checkParameterIsNotNull(element, "element");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Starts at 0, so the text "abc" or an array element that getAsInt rejects yields Integer
        // 0, while "7" or 7 yields 7.
        int value = 0;
        try {
            value = element.getAsInt();
        } catch (Exception ignored) {
            // Values that cannot be read as an int fall back to 0.
        }
        return Integer.valueOf(value);
    }
}
