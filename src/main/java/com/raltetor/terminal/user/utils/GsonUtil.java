/*
 * Wraps one shared Gson instance to convert objects, maps and JSON strings in both directions.
 * Every method except jsonToList checks the shared instance for null and returns null instead of
 * converting. jsonToList builds its own Gson and converts a JSON array element by element.
 */
package com.raltetor.terminal.user.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    private static Gson gson = null;
    static {
        // The static block runs once at class load and the field is private, so after it the
        // shared instance is never null and the null guards below always pass.
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * 转成json
     * @param object
     * @return
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 转成bean
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }
    /**
     * 转成list
     * 泛型在编译期类型被擦除导致报错
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> List<T> jsonToList(String gsonString, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        // Throws if the text is not a JSON array. Each element is converted with the concrete
        // Class, which keeps the element type that a generic List type would lose to erasure.
        JsonArray array = new JsonParser().parse(gsonString).getAsJsonArray();
        for(final JsonElement elem : array){
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    /**
     * 转成map的
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> Map<String, T> GsonToMaps(String gsonString, Class<T> cls) {
        Map<String, T> map = null;
        if (gson != null) {
            map = gson.fromJson(gsonString, TypeToken.getParameterized(Map.class, String.class, cls).getType());
        }
        return map;
    }

    /**
     * 转成map的
     * @param map
     * @return
     */
    public static String MapsToGson(Map map) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(map);
        }
        return gsonString;
    }
}
