package com.talsato.gangbeng.duoban.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListParser {
    /**
     * Parses a JSON array of itemClass; an empty string gives null.
     */
    public static <T> List<T> parseList(String json, Class<T> itemClass) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, itemClass).getType());
    }
}
