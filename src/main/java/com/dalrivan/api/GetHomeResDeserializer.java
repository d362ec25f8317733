package com.dalrivan.api;

import android.util.Log;

import c.c.a_2;
import c.c.b.i;
import c.c.b.n;

import com.google.a.j;
import com.google.a.k;
import com.google.a.l;

import java.lang.reflect.Type;

public final class GetHomeResDeserializer implements k<GetHomeRes> {
    @Override public GetHomeRes deserialize(final l element, final Type type, final j context) {
        GetHomeRes res = null;

        // LongDeserializer is registered for long and two further types. Any exception is logged
        // at debug level and leaves res null.
        try {
            res = new com.google.a.g()
                    .a((Type) a_2.a(n.a(long.class)), new LongDeserializer())
                    .a((Type) long.class, new LongDeserializer())
                    .a((Type) i.a.getClass(), new LongDeserializer())
                    .a().a("{\"cuantia\":\"\"}", GetHomeRes.class);
        } catch (final Exception e) {
            Log.d(ApiModelsKt.TAG, e.getMessage());
        }

        // Null when parsing failed; callers must handle it.
        return res;
    }
}
