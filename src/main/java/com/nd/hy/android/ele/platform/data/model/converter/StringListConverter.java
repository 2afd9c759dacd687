/*
 * Converts a string list to JSON array text for one column and back again; null maps to null both
 * ways.
 */
package com.nd.hy.android.ele.platform.data.model.converter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of strings in one column as a JSON array.
 */
public class StringListConverter {

    public String getDBValue(List<String> model) {
        return model == null ? null : new JSONArray(model).toString();
    }

    public List<String> getModelValue(String data) {
        if (data == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Clearing drops items added before a failing element, so unreadable text always gives
            // an empty list rather than a partial one or an exception.
            list.clear();
        }
        return list;
    }
}
