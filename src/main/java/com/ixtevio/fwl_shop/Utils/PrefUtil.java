/*
 * Typed reads and writes over one private SharedPreferences file, plus key names shared across the
 * app. put and get choose the typed SharedPreferences call from the runtime class of the value or
 * default, covering String, Integer, Boolean, Float and Long. Every write goes through getEditor
 * and ends with commit, so it runs synchronously and returns whether it was saved.
 */
package com.ixtevio.fwl_shop.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {

    /**
     * The file name passed to getSharedPreferences; every method in this class reads or writes
     * only this file.
     */
    private final static String PREFERENCE_NAME = "hcf_pref";

    public final static String KEY_JPUSH_REGISTRATION_ID = "jpush_registration_id";
    public final static String KEY_JPUSH_USERNAME = "jpush_username";

    public final static String APP_HAS_STARTED = "app_has_started";

    public final static String SERVER_MOBILE = "4000000000";

    public final static String LATITUDE = "latitude";  //纬度
    public final static String LONGITUDE = "longitude";  //经度

    /**
     * Used as a string flag: SaveDataUtil saves the account name only when this value equals "1".
     */
    public final static String IS_SAVE_ACCOUNT = "is_save_account";
    public final static String USER_S_ACCOUNT = "user_s_account";
    public final static String USER_S_PASSWORD = "user_s_pwd";
    public final static String USER_S_MOBILE = "user_s_mobile";
    public final static String USER_D_ACCOUNT = "user_d_account";
    public final static String USER_D_PASSWORD = "user_d_pwd";
    public final static String USER_D_MOBILE = "user_d_mobile";

    public final static String IS_ARGEN_XIEYI = "is_argen_xieyi";

    public static final String LOGIN_TOKEN = "login_token"; //登陆token

    public static final String LOGIN_INFO_JSON = "login_info_json";
    public static final String USER_INFO_JSON = "user_info_json";

    // 寄件人（发件人）保存
    public final static String SAVE_SEND_LIST = "save_send_list";
    // 收件人保存
    public final static String SAVE_TAKE_LIST = "save_take_list";
    // 物流公司保存
    public final static String SAVE_COMPANY_LIST = "save_company_list";
    // 代寄件客户保存
    public final static String SAVE_CUST_LIST = "save_cust_list";

    /**
     * The type is chosen from the simple class name. A Double, or any other class, puts nothing,
     * and commit still runs and returns its result. A null object throws NullPointerException at
     * getClass. For example, put(ctx, "n", 5) autoboxes to Integer and calls putInt.
     */
    public static boolean put(Context context, String key, Object object) {
        boolean flag = false;
        String objName = object.getClass().getSimpleName();
        SharedPreferences.Editor editor = PrefUtil.getEditor(context);

        if("String".equals(objName)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(objName)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(objName)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(objName)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(objName)) {
            editor.putLong(key, (Long) object);
        }

        // commit writes on the calling thread and reports success as a boolean.
        flag = editor.commit();
        return flag;
    }

    /**
     * The default's runtime class picks the getter, so the default must be non-null. A default of
     * an unlisted type returns null, and a default whose type differs from the stored value's type
     * makes SharedPreferences throw ClassCastException. Callers cast the result, e.g. (Integer)
     * get(ctx, "n", 0).
     */
    public static Object get(Context context, String key, Object defaultObject) {
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = PrefUtil.getSharedPreferences(context);

        Object val = null;
        if ("String".equals(type)) {
            val = sp.getString(key, (String)defaultObject);
        } else if ("Integer".equals(type)) {
            val = sp.getInt(key, (Integer)defaultObject);
        } else if ("Boolean".equals(type)) {
            val = sp.getBoolean(key, (Boolean)defaultObject);
        } else if ("Float".equals(type)) {
            val = sp.getFloat(key, (Float)defaultObject);
        } else if ("Long".equals(type)) {
            val = sp.getLong(key, (Long)defaultObject);
        }
        return val;
    }

    /**
     * 移除某一条属性key值
     */
    public static boolean remove(Context context, String key) {
        SharedPreferences.Editor editor = PrefUtil.getEditor(context);
        // Removes one key and commits immediately.
        return editor.remove(key).commit();
    }

    /**
     * 清空所有属性值
     */
    public static boolean clear(Context context) {
        SharedPreferences.Editor editor = PrefUtil.getEditor(context);
        // Removes every key in this file and commits immediately.
        return editor.clear().commit();
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences pref = PrefUtil.getSharedPreferences(context);
        SharedPreferences.Editor editor =  pref.edit();
        return editor;
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app's uid.
        return context.getSharedPreferences(PrefUtil.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
