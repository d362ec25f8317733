/*
 * Gson TypeAdapter for Long that reads any token as text and parses it. Unparseable input becomes
 * null instead of an error, and writing emits a plain number or JSON null.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public final class LongTypeAdapter extends TypeAdapter<Long> {
    @Override
    public Long read(JsonReader reader) throws IOException {
        Long result;
        Intrinsics.checkParameterIsNotNull(reader, "reader");
        // A JSON null must be consumed with nextNull so the reader moves past it before null is
        // returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else {
            // nextString accepts JSON strings and numbers alike, so "42" and 42 both become 42L.
            String text = reader.nextString();
            try {
                result = Long.valueOf(text);
            } catch (NumberFormatException ignored) {
                // Text that Long.valueOf rejects, such as "4.2" or "x", becomes null rather than
                // throwing.
                result = null;
            }
            return result;
        }
        return null;
    }

    @Override
    public void write(JsonWriter writer, Long value) throws IOException {
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        if (value == null) {
            writer.nullValue();
        } else {
            // Writes a JSON number, so a value read from "42" is written back as 42 without
            // quotes.
            writer.value(value.longValue());
        }
    }
}
