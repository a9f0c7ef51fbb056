package com.mibelio.ddynamiccards.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for the card data: toJson writes any object, and fromJson reads it back as the
 * given type (a model class, or a TypeToken type for lists and maps).
 */
public class CardGsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
