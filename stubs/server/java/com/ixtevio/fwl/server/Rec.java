// Part of the backend stand-in: one record of its state, a JSON object keyed by the names the client reads.
package com.ixtevio.fwl.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 状态里的一条记录。值是 String、List 或 Rec；发给客户端的标量都是字符串。
 */
final class Rec extends LinkedHashMap<String, Object> {

    static Rec of(Object... keysAndValues) {
        return new Rec().with(keysAndValues);
    }

    Rec with(Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) put((String) keysAndValues[i], keysAndValues[i + 1]);
        return this;
    }

    /** JSON 转成 String / List / Rec：数字保留原文（不会变成 "1.0"），null 变成 "" */
    static Object plain(JsonElement json) {
        if (json.isJsonObject()) {
            Rec rec = new Rec();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) rec.put(e.getKey(), plain(e.getValue()));
            return rec;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) list.add(plain(e));
            return list;
        }
        return json.isJsonNull() ? "" : json.getAsString();
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    String s(String key) {
        Object value = get(key);
        return value == null ? "" : value.toString();
    }

    boolean is(String key, String value) {
        return s(key).equals(value);
    }

    double num(String key) {
        return number(s(key));
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 这个键下的列表（没有就建一个空的） */
    @SuppressWarnings("unchecked")
    List<Object> list(String key) {
        Object value = get(key);
        if (!(value instanceof List)) put(key, value = new ArrayList<>());
        return (List<Object>) value;
    }

    Rec rec(String key) {
        return (Rec) get(key);
    }

    /** 只取这些键（缺的给 ""） */
    Rec pick(String... keys) {
        Rec rec = new Rec();
        for (String key : keys) rec.put(key, containsKey(key) ? get(key) : "");
        return rec;
    }

    /** 从请求里抄这些键 */
    Rec copy(Req r, String... keys) {
        for (String key : keys) put(key, r.params.containsKey(key) ? r.params.get(key) : "");
        return this;
    }
}
