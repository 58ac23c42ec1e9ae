/*
 * Gson TypeAdapter for values declared as Object. read walks the token stream recursively, one
 * whole value per call. write hands each value to a plain Gson chosen by its runtime class.
 */
package com.lanvonix.lib.yx_basic_library.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads any JSON value into plain Java objects without turning numbers into doubles: objects
 * become LinkedTreeMap, arrays ArrayList, numbers BigDecimal of their exact text (so "35" is
 * written back as 35, not 35.0, also by a plain Gson that meets it inside a map). Writes values by
 * their runtime type through a plain Gson.
 */
public class CustomizedObjectTypeAdapter extends TypeAdapter<Object> {

    private final Gson delegate = new Gson();

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // Passing the runtime class stops the plain Gson from resolving Object again. A
            // BigDecimal is written as its own text.
            delegate.toJson(value, value.getClass(), out);
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // peek does not consume the token. Each branch consumes exactly one complete value, which
        // leaves the reader at the next sibling.
        switch (in.peek()) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    // A repeated key keeps only its last value.
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // nextString returns a number's literal text, so 3.50 becomes a BigDecimal with
                // scale 2 and is written back as 3.50.
                return new BigDecimal(in.nextString());
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Reached only for tokens that cannot start a value, such as END_ARRAY, NAME or
                // END_DOCUMENT.
                throw new IllegalStateException();
        }
    }
}
