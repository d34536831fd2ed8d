/*
 * Reads, writes and removes app settings in one private SharedPreferences file named "MyPref",
 * opened afresh by every method, so a value stored by any helper can be read or removed by any
 * other. Strings, booleans and ints are stored directly, while a list of strings is turned into
 * JSON text with Gson and parsed back with a TypeToken. Most writers use commit, which writes to
 * disk before returning; EditStringdata uses apply, which updates memory at once and writes to
 * disk in the background. Each reader returns a fixed default when the key is absent.
 */
package com.zaltadex.hci.SharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Sp_Get_Store_Data {


    /**
     * Deletes one key of any stored type from MyPref.
     */
    public static void removeKey(Context ctx, String Key_Name) {

        SharedPreferences prefs = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(Key_Name);
        editor.apply();
        editor.commit();
    }

    // Retrive Data
    public static String getStringData(Context ctx, String key) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "a");
    }

    /**
     * Same lookup as getStringData but defaults to "Free" when the key has never been stored.
     */
    public static String getStringChoosePlan(Context ctx, String key) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "Free");
    }

    //Store Data
    public static void storeStringData(String value, String key, Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myedit = sharedPreferences.edit();
        myedit.putString(key, value);
        // commit blocks until the write reaches disk; its boolean success result is ignored here.
        myedit.commit();
    }

    // Store Data
    public static void storeData(String value, String key, Context ctx) {

        SharedPreferences sharedPreferences = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myedit = sharedPreferences.edit();
        myedit.putString(key, value);
        myedit.commit();


    }

    // retrieve data
    public static String getData(Context ctx, String key) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "a");

    }

    /**
     * apply returns at once; the in-memory value is visible to getStringData immediately, while
     * the disk write finishes later.
     */
    public static void EditStringdata(String value, String key, Context ctx) {

        SharedPreferences sharedPreferences = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myedit = sharedPreferences.edit();
        myedit.putString(key, value);
        myedit.apply();


    }

    //Retrive Data --Boolean
    public static boolean getBoolData(Context ctx, String key) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // A missing key reads as false.
        return sharedPreferences.getBoolean(key, false);

    }

    //Store Data
    public static void storeBooleanData(boolean value, String key, Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myedit = sharedPreferences.edit();

        myedit.putBoolean(key, value);
        myedit.commit();
    }

    public static void storeIntData(int value, String key, Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myedit = sharedPreferences.edit();

        // A later getString on this key would throw ClassCastException, because the stored value
        // is an int.
        myedit.putInt(key, value);
        myedit.commit();
    }

    //Retrive Data  ArrayList
    public static ArrayList<String> getDataArrayList(Context ctx, String key) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // When the key is absent json is null, and Gson's fromJson returns null for null input, so
        // callers get null rather than an empty list.
        String json = sharedPreferences.getString(key, null);
        // The anonymous TypeToken subclass keeps the generic type ArrayList<String>, which erasure
        // would otherwise drop before Gson sees it.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(json, type);

    }

    // Store Data in ArrayList
    public static void storeDataInArrayList(ArrayList<String> value, String key, Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myedit = sharedPreferences.edit();
        Gson gson = new Gson();
        // For example, a list of "x" and "y" is stored as the text ["x","y"]; a null list becomes
        // "null", which reads back as null.
        String json = gson.toJson(value);
        myedit.putString(key, json);
        myedit.commit();
    }

    //Retrive Integer Data
    public static int getIntData(Context ctx, String key) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // A missing key reads as 0; a key holding a non-int value throws ClassCastException.
        return sharedPreferences.getInt(key, 0);

    }

    public static void removeStringData(Context ctx, String key) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Same effect as removeKey, using a chained editor call.
        sharedPreferences.edit().remove(key).commit();
    }

    public static void ClearAllSP(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        // Removes every key in MyPref, strings, booleans, ints and JSON lists alike.
        preferences.edit().clear().commit();


    }
}
