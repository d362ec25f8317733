/*
 * Gson deserializer for byte fields that returns 0 when the element cannot be read as a number, so
 * one bad value does not abort the whole parse.
 */
package com.dalrivan.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deserializa de json a byte
 */
public final class ByteDeserializer implements JsonDeserializer<Byte> {

  @Override
  public Byte deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
    Intrinsics.checkParameterIsNotNull(element, "element");
    Intrinsics.checkParameterIsNotNull(type, "type");
    Intrinsics.checkParameterIsNotNull(context, "context");
    try {
      // Out-of-range numbers wrap rather than fail: 300 comes back as 44, because only the low
      // eight bits are kept.
      return element.getAsByte();
    } catch (Exception e) {
      return 0;
    }
  }

}
