/*
 * Gson deserializer for Long that tells a missing element apart from a bad one.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class LongDeserializer implements JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        // The element itself is not null-checked here, so the null branch below can run.
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Long result = null;
        // A null element yields null, while a present but unreadable one, such as "abc", yields 0;
        // "12" or 12 yields 12.
        if (element != null) {
            long value;
            try {
                value = element.getAsLong();
            } catch (Exception ignored) {
                value = 0;
            }
            result = Long.valueOf(value);
        }
        return result;
    }
}
