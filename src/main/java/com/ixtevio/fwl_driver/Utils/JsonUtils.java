/*
 * Converts JSON text to beans and lists through Gl's shared helpers, plus a string-list parser
 * that never returns null.
 */
package com.ixtevio.fwl_driver.Utils;

import com.google.gson.reflect.TypeToken;
import com.ixtevio.fwl_shop.base.Gl;

import java.util.ArrayList;

/**
 * Json 转换：对象与对象列表用 fwl_shop.base.Gl 的同名方法
 */
public class JsonUtils {

    public static <T> T getStringToBean(String body, Class<T> cls) {
        return Gl.getStringToBean(body, cls);
    }

    public static <T> ArrayList<T> getStringToBeanArray(String body, Class<T> cls) {
        return Gl.getStringToBeanArray(body, cls);
    }

    // Json 字符串数组转列表，空串或格式不对时为空列表
    public static ArrayList<String> getStringToList(String body) {
        ArrayList<String> list = null;
        try {
            // The anonymous TypeToken keeps the element type String, which a raw class literal
            // would lose. Gson yields null for empty input.
            list = Gl.gson.fromJson(body, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception exception) {
            // 按空列表处理
        }
        return list == null ? new ArrayList<String>() : list;
    }
}
