/*
 * Persists login state and locally saved contact lists in Arad.preferences, flushing after each
 * write. Login data is kept as raw JSON strings and parsed with Gl when read. The sender,
 * recipient, customer and logistics-company lists are each stored as one JSON array string under a
 * PrefUtil key. Every save and delete reads the whole array, changes it in memory and writes it
 * all back. New entries are appended at the end, and the del methods take positions in the order
 * the matching get method returns.
 */
package com.ixtevio.fwl_shop.Utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.entity.FSWLogComBean;
import com.ixtevio.fwl_shop.entity.delivery.FSWDeliveryBean;
import com.ixtevio.fwl_shop.entity.fsw_address.FSWAddressListBean;
import com.ixtevio.fwl_shop.entity.fsw_user.FSWUserInfoBean;
import com.ruitu.arad.Arad;

import java.util.ArrayList;
import java.util.List;

public class SaveDataUtil {

    /**
     * s:商户  d:代寄
     **/
    public static void saveAccount(String account, String pwd, String data, String type) {

        // The raw string is stored before the token is read. If Gl returns null, getToken throws
        // after the login JSON has already been saved.
        FSWUserInfoBean bean = Gl.getStringToBean(data, FSWUserInfoBean.class);
        SaveDataUtil.saveLoginInfo(data);

        Arad.preferences.putString(PrefUtil.LOGIN_TOKEN, bean.getToken()).flush();//保存token
        // The account name is kept only when the remember flag equals "1". In that case the
        // password key for the same slot is overwritten with an empty string.
        if (Arad.preferences.getString(PrefUtil.IS_SAVE_ACCOUNT).equals("1")) {
            if (type.equals("s")) {
                Arad.preferences.putString(PrefUtil.USER_S_ACCOUNT, account).flush();//保存账号
                Arad.preferences.putString(PrefUtil.USER_S_PASSWORD, "").flush();//不存明文密码
            }
            if (type.equals("d")) {
                Arad.preferences.putString(PrefUtil.USER_D_ACCOUNT, account).flush();//保存账号
                Arad.preferences.putString(PrefUtil.USER_D_PASSWORD, "").flush();//不存明文密码
            }
        }
    }

    public static void saveLoginInfo(String str) {
        Arad.preferences.putString(PrefUtil.LOGIN_INFO_JSON, str).flush();
    }

    public static void saveUserInfo(String str) {
        Arad.preferences.putString(PrefUtil.USER_INFO_JSON, str).flush();
    }

    // 获取当前登陆的实体类
    public static FSWUserInfoBean getLoginUser() {
        // If Gl returns null, a new empty bean is returned instead, so this method never returns
        // null. getUserInfo has no such fallback.
        String str = Arad.preferences.getString(PrefUtil.LOGIN_INFO_JSON, "");
        FSWUserInfoBean bean = Gl.getStringToBean(str, FSWUserInfoBean.class);

        if (bean == null) {
            bean = new FSWUserInfoBean();
        }
        return bean;
    }

    public static FSWUserInfoBean getUserInfo() {
        String str = Arad.preferences.getString(PrefUtil.USER_INFO_JSON, "");
        // Returns whatever Gl yields, which may be null.
        FSWUserInfoBean bean = Gl.getStringToBean(str, FSWUserInfoBean.class);
        return bean;
    }

    /**
     * Blanks only the token; the login and user JSON stay until clearUserData runs.
     */
    public static void clearToken() {
        Arad.preferences.putString(PrefUtil.LOGIN_TOKEN, "").flush();//清空登陆token
    }

    /**
     * Uses the same type codes as saveAccount; any other value clears nothing.
     */
    public static void clearAccount(String type) {
        if (type.equals("s")) {
            Arad.preferences.putString(PrefUtil.USER_S_ACCOUNT, "").flush();//清空账号
            Arad.preferences.putString(PrefUtil.USER_S_PASSWORD, "").flush();//清空密码
        }
        if (type.equals("d")) {
            Arad.preferences.putString(PrefUtil.USER_D_ACCOUNT, "").flush();//清空账号
            Arad.preferences.putString(PrefUtil.USER_D_PASSWORD, "").flush();//清空密码
        }
    }

    public static void clearUserData() {
        Arad.preferences.putString(PrefUtil.LOGIN_INFO_JSON, "").flush();
        Arad.preferences.putString(PrefUtil.USER_INFO_JSON, "").flush();
    }

    /**
     * 第一次寄件：发件人和收件
     **/

    public static void saveAddressData(FSWDeliveryBean bean) {
        // Writes three separate lists. The recipient's details go into both the recipient list and
        // the customer list.
        saveSendData(bean); // 保存发件人
        saveTakeData(bean); // 保存收件人
        saveCustData(bean);
    }

    // 第一次寄件：保存发件人
    public static void saveSendData(FSWDeliveryBean deliveryBean) {
        // When nothing is stored yet, parseArray gives null and an empty array is used instead.
        JSONArray array = JSONArray.parseArray(Arad.preferences.getString(PrefUtil.SAVE_SEND_LIST, ""));
        if (array == null) {
            array = new JSONArray();
        }
        boolean result = false;
        // An entry counts as a duplicate when any one of address, mobile or username equals the
        // new sender's. For example, a stored entry with the same mobile but a new address blocks
        // the add. The loop keeps scanning after a match.
        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = (JSONObject) array.get(i);
            if (jsonObject.get("address").equals(deliveryBean.getSend_address())
                    || jsonObject.get("mobile").equals(deliveryBean.getSend_mobile())
                    || jsonObject.get("username").equals(deliveryBean.getSend_name())) {
                result = true;
            }
        }
        if (!result) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", deliveryBean.getSend_name());
            jsonObject.put("mobile", deliveryBean.getSend_mobile());
            jsonObject.put("province_id", deliveryBean.getSend_province_id());
            jsonObject.put("city_id", deliveryBean.getSend_city_id());
            jsonObject.put("area_id", deliveryBean.getSend_area_id());
            jsonObject.put("city", deliveryBean.getSend_city());
            jsonObject.put("address", deliveryBean.getSend_address());
            // New senders go to the end, which is why getSendLastData returns the most recently
            // added one.
            array.add(jsonObject);
        }
        // The array is written back even when nothing was added.
        String content = array.toString(); //json转化为String型
        Arad.preferences.putString(PrefUtil.SAVE_SEND_LIST, content).flush();
    }

    // 第一次寄件：读取发件人
    public static List<FSWAddressListBean> getSendData() {
        // If Gl returns null, an empty list is used, so callers can iterate without a null check.
        ArrayList<FSWAddressListBean> list = Gl.getStringToBeanArray(Arad.preferences.getString(PrefUtil.SAVE_SEND_LIST, ""), FSWAddressListBean.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    // 第一次寄件：获取最后一个数据
    public static FSWAddressListBean getSendLastData() {
        // With an empty list, a new empty bean is returned rather than null.
        List<FSWAddressListBean> list = getSendData();
        FSWAddressListBean bean = new FSWAddressListBean();
        if (list.size() > 0) {
            bean = list.get(list.size() - 1);
        }
        return bean;
    }

    // 第一次寄件：删除发件人
    public static void delSendData(int position) {
        JSONArray array = JSONArray.parseArray(Arad.preferences.getString(PrefUtil.SAVE_SEND_LIST, ""));
        if (array == null) {
            array = new JSONArray();
        }
        // position indexes the order returned by getSendData. A value outside 0..size-1 throws
        // IndexOutOfBoundsException, including on an empty list.
        array.remove(position);

        String content = array.toString(); //json转化为String型
        Arad.preferences.putString(PrefUtil.SAVE_SEND_LIST, content).flush();
    }

    // 第一次寄件：保存收件人
    public static void saveTakeData(FSWDeliveryBean deliveryBean) {
        JSONArray array = JSONArray.parseArray(Arad.preferences.getString(PrefUtil.SAVE_TAKE_LIST, ""));
        if (array == null) {
            array = new JSONArray();
        }
        boolean result = false;
        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = (JSONObject) array.get(i);
            // Same duplicate rule as for senders, applied to the recipient's address, mobile and
            // name.
            if (jsonObject.get("address").equals(deliveryBean.getTake_address())
                    || jsonObject.get("mobile").equals(deliveryBean.getTake_mobile())
                    || jsonObject.get("username").equals(deliveryBean.getTake_name())) {
                result = true;
            }
        }
        if (!result) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", deliveryBean.getTake_name());
            jsonObject.put("mobile", deliveryBean.getTake_mobile());
            jsonObject.put("province_id", deliveryBean.getTake_province_id());
            jsonObject.put("city_id", deliveryBean.getTake_city_id());
            jsonObject.put("area_id", deliveryBean.getTake_area_id());
            jsonObject.put("city", deliveryBean.getTake_city());
            jsonObject.put("address", deliveryBean.getTake_address());
            array.add(jsonObject);
        }
        String content = array.toString(); //json转化为String型
        Arad.preferences.putString(PrefUtil.SAVE_TAKE_LIST, content).flush();
    }

    // 第一次寄件：读取收件人
    public static List<FSWAddressListBean> getTakeData() {
        ArrayList<FSWAddressListBean> list = Gl.getStringToBeanArray(Arad.preferences.getString(PrefUtil.SAVE_TAKE_LIST, ""), FSWAddressListBean.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    // 第一次寄件：获取最后一个数据
    public static FSWAddressListBean getTakeLastData() {
        // Returns the newest recipient, or an empty bean when none are saved.
        List<FSWAddressListBean> list = getTakeData();
        FSWAddressListBean bean = new FSWAddressListBean();
        if (list.size() > 0) {
            bean = list.get(list.size() - 1);
        }
        return bean;
    }

    // 第一次寄件：删除收件人
    public static void delTakeData(int position) {
        JSONArray array = JSONArray.parseArray(Arad.preferences.getString(PrefUtil.SAVE_TAKE_LIST, ""));
        if (array == null) {
            array = new JSONArray();
        }
        // Same index rule as delSendData, against the order of getTakeData.
        array.remove(position);

        String content = array.toString(); //json转化为String型
        Arad.preferences.putString(PrefUtil.SAVE_TAKE_LIST, content).flush();
    }

    // 物流公司：保存物流公司
    public static void saveCompanyData(FSWLogComBean logComBean) {
        JSONArray array = JSONArray.parseArray(Arad.preferences.getString(PrefUtil.SAVE_COMPANY_LIST, ""));
        if (array == null) {
            array = new JSONArray();
        }
        boolean result = false;
        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = (JSONObject) array.get(i);
            // Companies are matched by logistics_id alone. equals compares the stored JSON value
            // with the getter's value, so a match needs the same type, e.g. Integer 5 does not
            // equal String "5".
            if (jsonObject.get("logistics_id").equals(logComBean.getLogistics_id())) {
                result = true;
            }
        }
        if (!result) {
            // Copies every field of the bean, so the stored record holds the full company, not
            // just its id.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("logistics_id", logComBean.getLogistics_id());
            jsonObject.put("logistics_name", logComBean.getLogistics_name());
            jsonObject.put("principal", logComBean.getPrincipal());
            jsonObject.put("phone", logComBean.getPhone());
            jsonObject.put("province_id", logComBean.getProvince_id());
            jsonObject.put("city_id", logComBean.getCity_id());
            jsonObject.put("county_id", logComBean.getCounty_id());
            jsonObject.put("address", logComBean.getAddress());
            jsonObject.put("delete_time", logComBean.getDelete_time());
            jsonObject.put("create_time", logComBean.getCreate_time());
            jsonObject.put("update_time", logComBean.getUpdate_time());
            jsonObject.put("lat", logComBean.getLat());
            jsonObject.put("lng", logComBean.getLng());
            jsonObject.put("logo", logComBean.getLogo());
            jsonObject.put("weigh", logComBean.getWeigh());
            jsonObject.put("province", logComBean.getProvince());
            jsonObject.put("city", logComBean.getCity());
            jsonObject.put("county", logComBean.getCounty());
            array.add(jsonObject);
        }
        String content = array.toString(); //json转化为String型
        Arad.preferences.putString(PrefUtil.SAVE_COMPANY_LIST, content).flush();
    }

    // 物流公司：读取物流公司
    public static List<FSWLogComBean> getCompanyData() {
        // Empty list when nothing is stored or Gl returns null.
        ArrayList<FSWLogComBean> list = Gl.getStringToBeanArray(Arad.preferences.getString(PrefUtil.SAVE_COMPANY_LIST, ""), FSWLogComBean.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    // 物流公司：删除物流公司
    public static void delCompanyData(int position) {
        JSONArray array = JSONArray.parseArray(Arad.preferences.getString(PrefUtil.SAVE_COMPANY_LIST, ""));
        if (array == null) {
            array = new JSONArray();
        }
        // Indexes the order of getCompanyData; an out-of-range position throws.
        array.remove(position);

        String content = array.toString(); //json转化为String型
        Arad.preferences.putString(PrefUtil.SAVE_COMPANY_LIST, content).flush();
    }

    // 代寄件：客户保存
    public static void saveCustData(FSWDeliveryBean deliveryBean) {
        JSONArray array = JSONArray.parseArray(Arad.preferences.getString(PrefUtil.SAVE_CUST_LIST, ""));
        if (array == null) {
            array = new JSONArray();
        }
        boolean result = false;
        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = (JSONObject) array.get(i);
            // Customers are deduplicated on mobile or name only, not address. The values come from
            // the recipient (take) fields of the delivery.
            if (jsonObject.get("mobile").equals(deliveryBean.getTake_mobile())
                    || jsonObject.get("username").equals(deliveryBean.getTake_name())) {
                result = true;
            }
        }
        if (!result) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", deliveryBean.getTake_name());
            jsonObject.put("mobile", deliveryBean.getTake_mobile());
            jsonObject.put("province_id", deliveryBean.getTake_province_id());
            jsonObject.put("city_id", deliveryBean.getTake_city_id());
            jsonObject.put("area_id", deliveryBean.getTake_area_id());
            jsonObject.put("city", deliveryBean.getTake_city());
            jsonObject.put("address", deliveryBean.getTake_address());
            array.add(jsonObject);
        }
        String content = array.toString(); //json转化为String型
        Arad.preferences.putString(PrefUtil.SAVE_CUST_LIST, content).flush();
    }

    // 代寄件：读取客户
    public static List<FSWAddressListBean> getCustData() {
        ArrayList<FSWAddressListBean> list = Gl.getStringToBeanArray(Arad.preferences.getString(PrefUtil.SAVE_CUST_LIST, ""), FSWAddressListBean.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    // 客户：删除客户
    public static void delCustData(int position) {
        JSONArray array = JSONArray.parseArray(Arad.preferences.getString(PrefUtil.SAVE_CUST_LIST, ""));
        if (array == null) {
            array = new JSONArray();
        }
        // Indexes the order of getCustData; an out-of-range position throws.
        array.remove(position);

        String content = array.toString(); //json转化为String型
        Arad.preferences.putString(PrefUtil.SAVE_CUST_LIST, content).flush();
    }
}
