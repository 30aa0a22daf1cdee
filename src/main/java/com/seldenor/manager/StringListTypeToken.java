/*
 * Supplies Gson with the full List<String> type for deserializing string lists.
 */
package com.seldenor.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {}
}
