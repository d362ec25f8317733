/*
 * Gson deserializer for float fields: a null element gives null, and an element that cannot be
 * read as a number gives 0.0F.
 */
package com.dalrivan.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deserializa de json a Float
 */
public final class FloatDeserializer implements JsonDeserializer<Float> {

  @Override
  public Float deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
    Intrinsics.checkParameterIsNotNull(type, "type");
    Intrinsics.checkParameterIsNotNull(context, "context");
    try {
      // Unlike the sibling deserializers, element is not checked for null up front; the null case
      // is handled here instead.
      return element != null?element.getAsFloat():null;
    } catch (Exception e) {
      return 0.0F;
    }
  }

}
