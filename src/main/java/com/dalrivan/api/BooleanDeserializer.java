/*
 * Gson deserializer that reads a boolean from a JSON number: 0 gives false, any other integer
 * gives true, and anything getAsInt cannot read gives false.
 */
package com.dalrivan.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deserializa de json a boolean
 */
public final class BooleanDeserializer implements JsonDeserializer<Boolean> {

  @Override
  public Boolean deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
    Intrinsics.checkParameterIsNotNull(element, "element");
    Intrinsics.checkParameterIsNotNull(type, "type");
    Intrinsics.checkParameterIsNotNull(context, "context");
    try {
      // getAsInt truncates, so 2.7 reads as 2 and gives true, while 0.4 reads as 0 and gives
      // false.
      return element.getAsInt() != 0;
    } catch (Exception e) {
      return false;
    }
  }

}
