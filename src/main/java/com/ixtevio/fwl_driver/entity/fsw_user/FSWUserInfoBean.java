/*
 * Holds one user's profile values: account and mobile, vehicle fields, balance, score, avatar and
 * two count values, every one held as a String and accessed through paired getters and setters
 * with no checks or conversion.
 */
package com.ixtevio.fwl_driver.entity.fsw_user;

import java.io.Serializable;

/**
 * 司机 - 用户信息 Bean
 */

@SuppressWarnings({"unused", "FieldCanBeLocal", "RedundantSuppression"})
public class FSWUserInfoBean implements Serializable {

    private String carrier_id;
    // Flag-like fields such as this one and is_bank hold whatever text was set; nothing here turns
    // them into booleans.
    private String is_real;

    private String account;       // 司机账号
    private String mobile;

    private String vehicle_model; // 载货车辆类型
    private String driving_level;
    private String plate_number;  // 车牌号

    // Money and score are Strings, so any arithmetic on them needs parsing by the caller, and an
    // unset value reads as null.
    private String money;
    // The only field with a non-null default; every other field reads as null until its setter
    // runs.
    private String is_bank = "";

    private String score;

    private String avatar;

    // count_0 and total_count are independent strings; neither is derived from the other here.
    private String count_0;

    private String total_count;

    public String getIs_bank() {
        return is_bank;
    }

    // Accepts null, which replaces the non-null default.
    public void setIs_bank(String is_bank) {
        this.is_bank = is_bank;
    }

    public String getCarrier_id() {
        return carrier_id;
    }

    public void setCarrier_id(String carrier_id) {
        this.carrier_id = carrier_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIs_real() {
        return is_real;
    }

    public void setIs_real(String is_real) {
        this.is_real = is_real;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getVehicle_model() {
        return vehicle_model;
    }

    public void setVehicle_model(String vehicle_model) {
        this.vehicle_model = vehicle_model;
    }

    public String getDriving_level() {
        return driving_level;
    }

    public void setDriving_level(String driving_level) {
        this.driving_level = driving_level;
    }

    public String getCount_0() {
        return count_0;
    }

    public void setCount_0(String count_0) {
        this.count_0 = count_0;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
}
