/*
 * Gson adapter for PrettyTime: deserialize parses the JSON string as a timestamp and stores
 * UtStringHelper.getInterval of the parsed Date as the display text.
 */
package com.mibelio.ntt.model;

import com.mibelio.ntt.util.UtStringHelper;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PrettyTimeSerializer implements JsonSerializer<PrettyTime>, JsonDeserializer<PrettyTime> {

    @Override
    public PrettyTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString throws for a JSON object or array, and that exception is not caught below.
        String time = json.getAsString();
        // A new formatter per call keeps SimpleDateFormat state unshared between calls; the
        // pattern expects seconds followed by a numeric zone such as +0800.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        sDateFormat.setTimeZone(java.util.TimeZone.getDefault());

        String pretty;
        try {
            pretty = UtStringHelper.getInterval(sDateFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            pretty = null;
        }
        return new PrettyTime(pretty);
    }

    @Override
    public JsonElement serialize(PrettyTime src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }
}
