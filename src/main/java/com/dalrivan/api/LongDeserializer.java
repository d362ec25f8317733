package com.dalrivan.api;

import c.c.b.g;

import com.google.a.j;
import com.google.a.k;
import com.google.a.l;

import java.lang.reflect.Type;

public final class LongDeserializer implements k<Long> {
    @Override
    public Long deserialize(l element, Type type, j context) {
        g.b(type, "type");
        g.b(context, "context");
        Long result = null;
        // A null element yields null, while any exception during reading yields 0, so the two
        // cases stay distinct.
        if (element != null) {
            long value;
            try {
                value = element.e();
            } catch (Exception ignored) {
                value = 0;
            }
            result = Long.valueOf(value);
        }
        return result;
    }
}
