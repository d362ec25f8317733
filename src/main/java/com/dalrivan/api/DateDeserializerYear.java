package com.dalrivan.api;

import android.annotation.SuppressLint;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deserializa de json a Date (fecha)
 */
@SuppressLint("SimpleDateFormat")
public final class DateDeserializerYear implements JsonDeserializer<Date> {

  public static final Companion companion = new Companion(null);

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
      return ((SimpleDateFormat) companion.getDateFormat().clone()).parse(element.getAsString());
    } catch (Exception e) {
      return null;
    }
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private final SimpleDateFormat getDateFormat() {
      return dateFormat;
    }
  }

  /**
   * Shared by every call. It is initialised after companion but only read inside deserialize, so
   * the order is harmless.
   * Each call parses with its own clone: a SimpleDateFormat keeps its parsing state in itself and
   * is not safe across threads.
   */
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

}
