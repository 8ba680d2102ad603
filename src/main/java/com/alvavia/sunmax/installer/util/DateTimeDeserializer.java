/*
 * Lets Gson turn a JSON string into a Joda DateTime, rethrowing any text the parser rejects as a
 * JsonParseException, so Gson's callers see one error type.
 */
package com.alvavia.sunmax.installer.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

/**
 * Reads an ISO 8601 date and time, such as "2016-03-01T12:30:00Z".
 */
public class DateTimeDeserializer implements JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            return new DateTime(json.getAsString());
        } catch (IllegalArgumentException e) {
            throw new JsonParseException(e);
        }
    }
}
