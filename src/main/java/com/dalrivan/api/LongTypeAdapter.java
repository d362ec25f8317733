package com.dalrivan.api;

import c.c.b.g;

import com.google.a.d.a_2;
import com.google.a.d.b_2;
import com.google.a.d.c_2;
import com.google.a.v;

import java.io.IOException;

public final class LongTypeAdapter extends v<Long> {
    @Override
    public Long read(a_2 reader) throws IOException {
        Long result;
        g.b(reader, "reader");
        // A NULL token returns null without any parsing.
        if (reader.f() == b_2.NULL) {
            reader.j();
        } else {
            String text = reader.h();
            // Text that Long.valueOf rejects, such as "12.5" or "abc", gives null instead of
            // propagating an exception.
            try {
                result = Long.valueOf(text);
            } catch (NumberFormatException ignored) {
                result = null;
            }
            return result;
        }
        return (Long) null;
    }

    @Override
    public void write(c_2 writer, Long value) throws IOException {
        g.b(writer, "writer");
        // Null values are written separately because a null Long cannot be unboxed to long.
        if (value == null) {
            writer.f();
        } else {
            writer.a((long) value.longValue());
        }
    }
}
