package com.dalrivan.api;

import c.c.b.g;

import com.google.a.j;
import com.google.a.k;
import com.google.a.l;

import java.lang.reflect.Type;

/**
 * Never returns null: any unreadable value becomes 0, unlike LongDeserializer, which returns null
 * for a null element.
 */
public final class IntDeserializer implements k<Integer> {
    @Override
    public Integer deserialize(l element, Type type, j context) {
        g.b(element, "element");
        g.b(type, "type");
        g.b(context, "context");
        int value = 0;
        try {
            value = element.f();
        } catch (Exception ignored) {
            // Values that cannot be read as an int fall back to 0.
        }
        return Integer.valueOf(value);
    }
}
