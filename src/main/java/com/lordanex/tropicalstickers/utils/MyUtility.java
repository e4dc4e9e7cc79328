/*
 * Favorites are kept as one JSON array string under a single preference key. Every call reads the
 * whole array, changes it in memory and writes it back whole. Reads fall back to an empty list
 * when the key is missing or its text is not a JSON array.
 */
package com.lordanex.tropicalstickers.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The favorite stickers, kept in SharedPreferences in the order they were added.
 */
public class MyUtility {
    private static final String PREFERENCES = "favorites";
    private static final String KEY_FAVORITES = "favorite_list";

    public static String[] getFavoriteList(Context context) {
        JSONArray favorites = readFavorites(context);
        // Copies the array into a String[] in stored order; the result is empty when nothing was
        // saved.
        String[] list = new String[favorites.length()];
        for (int i = 0; i < list.length; i++) {
            list[i] = favorites.optString(i);
        }
        return list;
    }

    public static void addFavoriteItem(Context context, String item) {
        JSONArray favorites = readFavorites(context);
        // Appends without looking for an existing copy, so adding an item twice stores it twice,
        // and removeFavoriteItem then drops both.
        favorites.put(item);
        writeFavorites(context, favorites);
    }

    // Removes every entry equal to the item; the others keep their order.
    public static void removeFavoriteItem(Context context, String item) {
        JSONArray favorites = readFavorites(context);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < favorites.length(); i++) {
            if (!favorites.optString(i).equals(item)) {
                kept.put(favorites.optString(i));
            }
        }
        // Writes back even when nothing matched.
        writeFavorites(context, kept);
    }

    private static JSONArray readFavorites(Context context) {
        try {
            // The "[]" default makes a fresh install parse to an empty array.
            return new JSONArray(preferences(context).getString(KEY_FAVORITES, "[]"));
        } catch (JSONException e) {
            // Unparsable stored text counts as empty, so the next add overwrites it.
            return new JSONArray();
        }
    }

    private static void writeFavorites(Context context, JSONArray favorites) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this sees the new list.
        preferences(context).edit().putString(KEY_FAVORITES, favorites.toString()).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
