/*
 * Builds the two Gson instances used to read API responses. createGson swaps in custom
 * deserializers for String, for the primitive numeric and boolean types and for Date, so
 * unreadable values fall back to defaults instead of aborting the parse; createGsonCalls registers
 * only the long and GetHomeRes deserializers.
 */
package com.dalrivan.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public final class ApiModels {

  static String TAG = "ApiModels";

  /**
   * Date fields go through DateDeserializer, which expects "yyyy-MM-dd HH:mm:ss" and yields null
   * for any other format.
   */
  public static final Gson createGson() {
    return new GsonBuilder()
        .registerTypeAdapter(String.class, new StringDeserializer())
        .registerTypeAdapter(Byte.TYPE, new ByteDeserializer())
        .registerTypeAdapter(Integer.TYPE, new IntDeserializer())
        .registerTypeAdapter(Long.TYPE, new LongDeserializer())
        .registerTypeAdapter(Float.TYPE, new FloatDeserializer())
        .registerTypeAdapter(Double.TYPE, new DoubleDeserializer())
        .registerTypeAdapter(Boolean.TYPE, new BooleanDeserializer())
        .registerTypeAdapter(Date.class, new DateDeserializer())
        .create();
  }

  public static final Gson createGsonCalls() {
    return new GsonBuilder()
        .registerTypeAdapter(Long.TYPE, new LongDeserializer())
        .registerTypeAdapter(GetHomeRes.class, new GetHomeResDeserializer())
        .create();
  }
}
