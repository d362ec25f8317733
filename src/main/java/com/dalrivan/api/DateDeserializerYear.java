package com.dalrivan.api;

import android.annotation.SuppressLint;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deserializa de json a Date (fecha)
 */
@SuppressLint("SimpleDateFormat")
public final class DateDeserializerYear implements JsonDeserializer<Date> {

  /**
   * Expects "dd/MM/yyyy", read as midnight in the default time zone. Any other shape gives null
   * rather than an error.
   */
  @Override
  public Date deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
    Intrinsics.checkParameterIsNotNull(element, "element");
    Intrinsics.checkParameterIsNotNull(type, "type");
    Intrinsics.checkParameterIsNotNull(context, "context");
    try {
      return ((SimpleDateFormat) dateFormat.clone()).parse(element.getAsString());
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Shared by every call.
   * Each call parses with its own clone: a SimpleDateFormat keeps its parsing state in itself and
   * is not safe across threads.
   */
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

}
