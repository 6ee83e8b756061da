package com.obdenix.brokermarkclient.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.util.bean.CombinationInfo;
import com.obdenix.brokermarkclient.util.bean.DetailTransInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON 与 Map / List / 实体之间的转换。Map 中的值保持 JSON 的原始类型
 * （Integer、Long、Double、Boolean、String，对象为 Map，数组为 List，null 为 null）。
 * 解析失败时返回 null。
 */
public class JsonConvertor {

    private static final Gson GSON = new Gson();

    /** 整段 JSON 对象转为 Map */
    public static HashMap<String, Object> getMap(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    /** JSON 对象中 key 对应的数组，元素为 Map（对象）或原始值 */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(String json, String key) {
        try {
            JSONArray array = new JSONObject(json).optJSONArray(key);
            return array == null ? null : (List<T>) toList(array);
        } catch (Exception e) {
            return null;
        }
    }

    /** JSON 对象中 key 对应的子对象 */
    public static HashMap<String, Object> getMapInMap(String json, String key) {
        try {
            JSONObject object = new JSONObject(json).optJSONObject(key);
            return object == null ? null : toMap(object);
        } catch (Exception e) {
            return null;
        }
    }

    /** JSON 对象中 key 对应的子对象，其每个值又是对象 */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Map<String, Object>> getMapInMapInMap(String json, String key) {
        HashMap<String, Object> map = getMapInMap(json, key);
        if (map == null) {
            return null;
        }
        HashMap<String, Map<String, Object>> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof Map) {
                result.put(entry.getKey(), (Map<String, Object>) entry.getValue());
            }
        }
        return result;
    }

    /** JSON 对象中 key 对应的子对象，其每个值是对象数组（如 reportAttachMap: {docid: [...]}） */
    @SuppressWarnings("unchecked")
    public static HashMap<String, List<Map<String, Object>>> searchJsonConvertor(String json, String key) {
        HashMap<String, Object> map = getMapInMap(json, key);
        if (map == null) {
            return null;
        }
        HashMap<String, List<Map<String, Object>>> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof List) {
                result.put(entry.getKey(), (List<Map<String, Object>>) entry.getValue());
            }
        }
        return result;
    }

    public static <T> T getObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** JSON 数组转为实体列表 */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(GSON.fromJson(array.get(i).toString(), clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** 形如 {分组名: [实体...]} 的 JSON 转为保持原顺序的分组 Map */
    public static <T> Map<String, List<T>> groupJsonConvertor(String json, Class<T> clazz) {
        Map<String, List<T>> result = new LinkedHashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray array = object.optJSONArray(key);
                if (array != null) {
                    result.put(key, jsonToList(array.toString(), clazz));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** JSON 对象的键（按原顺序） */
    public static List<String> getKeyString(String json) {
        List<String> keys = new ArrayList<>();
        try {
            Iterator<String> it = new JSONObject(json).keys();
            while (it.hasNext()) {
                keys.add(it.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keys;
    }

    /** 头像字段：对象时取其中的地址，否则原样返回 */
    public static String getUserIcon(String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(avatar);
            return object.optString("url", object.optString("path", avatar));
        } catch (JSONException e) {
            return avatar;
        }
    }

    /** JSON 数组（元素为对象）转为 Map 列表 */
    @SuppressWarnings("unchecked")
    public static <T> List<T> jsonArray2List(String json) {
        try {
            return (List<T>) toList(new JSONArray(json));
        } catch (Exception e) {
            return null;
        }
    }

    /** Map 按字段名转为实体 */
    public static <T> T Json2T(Map<String, Object> map, Class<T> clazz) {
        if (map == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJson(map), clazz);
    }

    /** [[时间, 值], ...] 形式的走势数据转为 PathDao 列表 */
    public static ArrayList<PathDao> getStringArray2(String json) throws JSONException {
        ArrayList<PathDao> list = new ArrayList<>();
        JSONArray rows = firstArray(json);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONArray row = rows.optJSONArray(i);
            if (row == null) {
                continue;
            }
            PathDao point = new PathDao();
            point.setTime(row.optLong(0));
            point.setData((float) row.optDouble(1, 0));
            list.add(point);
        }
        return list;
    }

    public static List<CombinationInfo> getListCombinationInfo(String json) {
        return beanList(json, CombinationInfo.class);
    }

    public static List<DetailTransInfo> getListDetailTransInfo(String json) {
        return beanList(json, DetailTransInfo.class);
    }

    public static List<com.obdenix.brokermarkclient.util.bean.EarningHistoryInfo> getListEarningHistoryInfo(String json) {
        return beanList(json, com.obdenix.brokermarkclient.util.bean.EarningHistoryInfo.class);
    }

    /** json 为数组，或包含一个数组字段的对象 */
    private static <T> List<T> beanList(String json, Class<T> clazz) {
        try {
            JSONArray array = firstArray(json);
            return array == null ? new ArrayList<T>() : jsonToList(array.toString(), clazz);
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    private static JSONArray firstArray(String json) throws JSONException {
        String text = json == null ? "" : json.trim();
        if (text.startsWith("[")) {
            return new JSONArray(text);
        }
        JSONObject object = new JSONObject(text);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            JSONArray array = object.optJSONArray(keys.next());
            if (array != null) {
                return array;
            }
        }
        return null;
    }

    static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new JsonList();
        for (int i = 0; i < array.length(); i++) {
            list.add(toValue(array.get(i)));
        }
        return list;
    }

    /** 数组转成的 List：toString() 仍是合法 JSON（字符串带引号），调用方可再次解析 */
    static class JsonList extends ArrayList<Object> {
        @Override
        public String toString() {
            return new JSONArray(this).toString();
        }
    }

    private static Object toValue(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        return value;
    }
}
