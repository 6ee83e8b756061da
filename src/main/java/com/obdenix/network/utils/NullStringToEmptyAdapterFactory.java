/*
 * A Gson factory that makes String values read a JSON null as an empty string, while a null String
 * is still written as JSON null. For every other type create returns null, so Gson moves on to its
 * next factory.
 */
package com.obdenix.network.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
    @Override
    public TypeAdapter create(Gson gson, TypeToken type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        // Compares identity with String.class, so only the exact String type is handled.
        if (rawType != String.class) {
            return null;
        }
        return new StringAdapter();
    }

    public static class StringAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }
        @Override
        public String read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                // The null token is consumed so that the reader stays on the next value.
                in.nextNull();
                return "";
            }
            // Gson's nextString also accepts a number token and returns its text.
            return in.nextString();
        }
    }
}
