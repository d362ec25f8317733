package com.dalrivan.api;

import android.util.Log;

import kotlin.jvm.internal.LongCompanionObject;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

public final class GetHomeResDeserializer implements JsonDeserializer<GetHomeRes> {
    @Override public GetHomeRes deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        GetHomeRes res = null;

        // LongDeserializer is registered for long and two further types. Any exception is logged
        // at debug level and leaves res null.
        // DateDeserializer reads the offers' dates as the app's own Gson does.
        try {
            res = new com.google.gson.GsonBuilder()
                    .registerTypeAdapter(Long.class, new LongDeserializer())
                    .registerTypeAdapter(long.class, new LongDeserializer())
                    .registerTypeAdapter(LongCompanionObject.class, new LongDeserializer())
                    .registerTypeAdapter(Date.class, new DateDeserializer())
                    .create().fromJson(element, GetHomeRes.class);
        } catch (final Exception e) {
            Log.d(ApiModels.TAG, e.getMessage());
        }

        // Null when parsing failed; callers must handle it.
        return res;
    }
}
