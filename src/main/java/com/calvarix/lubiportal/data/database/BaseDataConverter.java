package com.calvarix.lubiportal.data.database;

import androidx.room.TypeConverter;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Actions;
import com.google.gson.Gson;

/**
 * Room type converters: a module's Actions is kept in the Modules table as one JSON text column.
 * null stays null both ways.
 */
public class BaseDataConverter {

    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String toString(Actions actions) {
        return actions == null ? null : GSON.toJson(actions);
    }

    @TypeConverter
    public static Actions toSearchFilter(String value) {
        return value == null ? null : GSON.fromJson(value, Actions.class);
    }
}
