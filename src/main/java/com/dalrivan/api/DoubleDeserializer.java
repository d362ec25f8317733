/*
 * Gson deserializer for double fields that falls back to 0.0 when the element cannot be read as a
 * number, so one bad value does not abort parsing the rest.
 */
package com.dalrivan.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deserializa de json a Double
 */
public final class DoubleDeserializer implements JsonDeserializer<Double> {

  @Override
  public Double deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
    Intrinsics.checkParameterIsNotNull(element, "element");
    Intrinsics.checkParameterIsNotNull(type, "type");
    Intrinsics.checkParameterIsNotNull(context, "context");
    try {
      // A numeric string such as "3.5" also parses, because getAsDouble reads string primitives as
      // well as numbers.
      return element.getAsDouble();
    } catch (Exception e) {
      return 0.0;
    }
  }

}
