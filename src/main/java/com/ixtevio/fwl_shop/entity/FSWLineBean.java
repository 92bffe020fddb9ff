/*
 * Serializable bean for one line: ids, origin and destination, pickup and unload sites, a manager,
 * status flags, and a set of unit price fields with a float ratio, all held as strings. The fields
 * are public and can also be reached through plain getter and setter pairs that do no checking or
 * conversion. line_id, logistics_name, transfer, isSelect and every field from line_name down
 * start with a default value. All the other fields start as null, so code that reads them must
 * allow for null.
 */
package com.ixtevio.fwl_shop.entity;

import java.io.Serializable;

public class FSWLineBean implements Serializable {

    /**
     * Defaults to an empty string, so a new bean gives "" for the line id rather than null.
     */
    public String line_id = "";
    /**
     * Has no default and stays null until set, unlike line_id and logistics_name beside it.
     */
    public String logistics_id;
    public String logistics_name = "";
    public String type;  //类型：1=快速发运、2=行包专列、3=物流返程
    public String origin;
    public String destination;
    public String weigh;  // 设置单量，手动设置的数值
    /**
     * Held as a single string; this class never splits it into separate ids.
     */
    public String receipt_site_ids;  // 提货点ID
    public String receipt_site_name;     //提货点名称
    public String unload_site_ids;  // 卸货点ID
    public String unload_site_name;       // 卸货点名称
    public String manager_id;  // 专线负责人ID
    public String create_time;
    public String update_time;
    public String is_delete;
    public String delete_time;
    public String status;      // 状态：0=禁用、1=启用

    /**
     * Empty string by default; nothing in this class gives it a format.
     */
    public String transfer = "";

    /**
     * The selection flag is the text "0" by default rather than a boolean, so any test on it must
     * compare strings.
     */
    public String isSelect = "0";

    public String line_name = "";
    public String transfer_site_id = "";
    /**
     * The six unit price fields and float_ratio are strings that default to "", so they need
     * parsing before any arithmetic, and an unset value is "" rather than a number.
     */
    public String unit_price_w_t = "";

    public String unit_price_w_m = "";

    public String unit_price_v_t = "";
    public String unit_price_v_m = "";
    public String unit_price_wv_t = "";
    public String unit_price_wv_m = "";
    public String float_ratio = "";        //  浮动比例
    public String manager_name = "";
    public String manager_mobile = "";


    /**
     * The accessors below return and store each field as it is; a setter can put null into a field
     * that started as an empty string.
     */
    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getLogistics_id() {
        return logistics_id;
    }

    public void setLogistics_id(String logistics_id) {
        this.logistics_id = logistics_id;
    }

    public String getLogistics_name() {
        return logistics_name;
    }

    public void setLogistics_name(String logistics_name) {
        this.logistics_name = logistics_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getWeigh() {
        return weigh;
    }

    public void setWeigh(String weigh) {
        this.weigh = weigh;
    }

    public String getReceipt_site_ids() {
        return receipt_site_ids;
    }

    public void setReceipt_site_ids(String receipt_site_ids) {
        this.receipt_site_ids = receipt_site_ids;
    }

    public String getUnload_site_ids() {
        return unload_site_ids;
    }

    public void setUnload_site_ids(String unload_site_ids) {
        this.unload_site_ids = unload_site_ids;
    }

    public String getManager_id() {
        return manager_id;
    }

    public void setManager_id(String manager_id) {
        this.manager_id = manager_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReceipt_site_name() {
        return receipt_site_name;
    }

    public void setReceipt_site_name(String receipt_site_name) {
        this.receipt_site_name = receipt_site_name;
    }

    public String getUnload_site_name() {
        return unload_site_name;
    }

    public void setUnload_site_name(String unload_site_name) {
        this.unload_site_name = unload_site_name;
    }

    /**
     * Returns the string flag, which starts as "0"; callers have to test it as text.
     */
    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public String getLine_name() {
        return line_name;
    }

    public void setLine_name(String line_name) {
        this.line_name = line_name;
    }

    public String getTransfer_site_id() {
        return transfer_site_id;
    }

    public void setTransfer_site_id(String transfer_site_id) {
        this.transfer_site_id = transfer_site_id;
    }

    /**
     * Returns the raw string; an unset price comes back as "", not zero.
     */
    public String getUnit_price_w_t() {
        return unit_price_w_t;
    }

    public void setUnit_price_w_t(String unit_price_w_t) {
        this.unit_price_w_t = unit_price_w_t;
    }

    public String getUnit_price_w_m() {
        return unit_price_w_m;
    }

    public void setUnit_price_w_m(String unit_price_w_m) {
        this.unit_price_w_m = unit_price_w_m;
    }

    public String getUnit_price_v_t() {
        return unit_price_v_t;
    }

    public void setUnit_price_v_t(String unit_price_v_t) {
        this.unit_price_v_t = unit_price_v_t;
    }

    public String getUnit_price_v_m() {
        return unit_price_v_m;
    }

    public void setUnit_price_v_m(String unit_price_v_m) {
        this.unit_price_v_m = unit_price_v_m;
    }

    public String getUnit_price_wv_t() {
        return unit_price_wv_t;
    }

    public void setUnit_price_wv_t(String unit_price_wv_t) {
        this.unit_price_wv_t = unit_price_wv_t;
    }

    public String getUnit_price_wv_m() {
        return unit_price_wv_m;
    }

    public void setUnit_price_wv_m(String unit_price_wv_m) {
        this.unit_price_wv_m = unit_price_wv_m;
    }

    /**
     * Returns the raw ratio text, "" until set, with no parsing or range check.
     */
    public String getFloat_ratio() {
        return float_ratio;
    }

    public void setFloat_ratio(String float_ratio) {
        this.float_ratio = float_ratio;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getManager_mobile() {
        return manager_mobile;
    }

    /**
     * Like the other setters, stores the value without a check, even null.
     */
    public void setManager_mobile(String manager_mobile) {
        this.manager_mobile = manager_mobile;
    }
}
