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
 * Deserializa de json a Date (fecha, hora)
 */
@SuppressLint("SimpleDateFormat")
public final class DateDeserializer implements JsonDeserializer<Date> {

  /**
   * Expects "yyyy-MM-dd HH:mm:ss" in the default time zone. Text that does not match, such as a
   * date without time, gives null rather than an error.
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
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

}
