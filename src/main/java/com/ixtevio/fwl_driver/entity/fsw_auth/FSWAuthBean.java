/*
 * Holds one driver's identity, qualification and vehicle record as a flat set of String fields,
 * with one plain getter and setter for each field. No accessor validates, trims, converts or
 * computes anything, so each value comes back exactly as it was last set, or null if it was never
 * set. Every code, date, weight and image field is text, which leaves all parsing and comparison
 * to callers. The class is Serializable, so an instance can pass through Java serialization as a
 * single object.
 */
package com.ixtevio.fwl_driver.entity.fsw_auth;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to read back.
 */
public class FSWAuthBean implements Serializable {
    private String real_name;           //用户真实姓名
    private String identity;            //身份证

    /**
     * The codes are compared as text. A check such as "2".equals(type) matches, while == on
     * Strings compares references and may not.
     */
    private String type;                //1身份证 2身份证+从业资格证 3身份证+驾驶证 4 임시
    private String qualification_certificate;//从业资格证号
    private String front_img;           //身份证正面照片
    private String back_img;            //身份证反面照片
    private String handled_img;         // 手持证件
    private String plate_number;        //车辆牌号
    /**
     * Nothing here checks the listed set, so a code outside it, such as "5", passes through the
     * setter unchanged.
     */
    private String plate_color_code;        //牌照颜色 1蓝色 2黄色 3黑色 4白色 9其他
    /**
     * The leading zero survives because the field is a String. That makes "01" and "1" different
     * values, so any check must use the two-digit form.
     */
    private String vehicle_type;        //  01大型汽车 02小型汽车 16低速车辆
    private String vehicle_issue_date;  //发证日期
    private String vehicle_number;      //车辆vin号
    private String vehicle_issuing_org;  //车辆发证机关
    private String vehicle_model;       //品牌型号
    private String vehicle_typevin;     //车辆识别代码
    private String owner;               //车主
    private String register_date;       //注册日期
    private String use_character;       //使用性质
    private String driving_img;         //驾驶证照片
    private String vehicle_img;
    private String remark;
    /**
     * Status is held as the strings "0" to "3". status_text is a separate field and is never
     * derived from status here, so setting one leaves the other unchanged.
     */
    private String status;              //审核状态  0：未认证   1：审核中   2：已通过  3：未通过
    private String emergency_name;
    private String emergency_mobile;
    private String company;
    private String driver_issuing_org;  //从业资格证发证证机关
    /**
     * Both validity dates are free text in whatever format the caller supplies. Nothing here
     * checks that valid_period_from comes before valid_period_to.
     */
    private String valid_period_from;   //从业资格证起始日期
    private String valid_period_to;     //从业资格证有期
    private String energy_type;        //能源类型
    /**
     * The three _text fields are set independently of plate_color_code, vehicle_type and
     * energy_type. Changing any code field does not change any _text field.
     */
    private String plate_color_code_text;
    private String vehicle_type_text;
    private String energy_type_text;
    private String driving_level;       //准驾车型
    /**
     * The load is held as a String rather than a number, so a value such as "1500" must be parsed
     * by the caller. Blank or non-numeric text is stored as given.
     */
    private String load;                //核定载质量kg
    private String tb_license;          //准运证
    private String usc_code;            //统一社会信用代码
    private String rtqce_code;          //沪牌上牌编码
    private String weight;

    private String car_front_img;       //车头照
    private String car_back_img;        //车尾照
    /**
     * Like the other dates, this is kept as the raw string it was set with, with no parsing or
     * time zone handling.
     */
    private String time;                //审核时间
    private String status_text;

    /**
     * Accessor names copy the underscored field names, for example getPlate_number for
     * plate_number. A field rename therefore needs its getter and setter renamed too to keep the
     * pair in step.
     */
    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }


    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getHandled_img() {
        return handled_img;
    }

    public void setHandled_img(String handled_img) {
        this.handled_img = handled_img;
    }

    public String getFront_img() {
        return front_img;
    }

    public void setFront_img(String front_img) {
        this.front_img = front_img;
    }

    public String getBack_img() {
        return back_img;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }

    public String getDriving_img() {
        return driving_img;
    }

    public void setDriving_img(String driving_img) {
        this.driving_img = driving_img;
    }

    public String getVehicle_img() {
        return vehicle_img;
    }

    public void setVehicle_img(String vehicle_img) {
        this.vehicle_img = vehicle_img;
    }

    public String getVehicle_model() {

        return vehicle_model;
    }

    public void setVehicle_model(String vehicle_model) {
        this.vehicle_model = vehicle_model;
    }

    public String getEmergency_name() {
        return emergency_name;
    }

    public void setEmergency_name(String emergency_name) {
        this.emergency_name = emergency_name;
    }

    public String getEmergency_mobile() {
        return emergency_mobile;
    }

    public void setEmergency_mobile(String emergency_mobile) {
        this.emergency_mobile = emergency_mobile;
    }

    /**
     * This returns the raw code, or null when it was never set. Putting the literal first, as in
     * "2".equals(getStatus()), avoids a NullPointerException on an unset status.
     */
    public String getStatus() {
        return status;
    }

    /**
     * The value is stored as given, with no check that it is one of the four listed codes, and
     * status_text is left as it was.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }


    public String getType() {
        return type;
    }

    /**
     * Any string is accepted, so a value outside the listed "1" to "4" is kept as is.
     */
    public void setType(String type) {
        this.type = type;
    }


    public String getCar_front_img() {
        return car_front_img;
    }

    public void setCar_front_img(String car_front_img) {
        this.car_front_img = car_front_img;
    }

    public String getCar_back_img() {
        return car_back_img;
    }

    public void setCar_back_img(String car_back_img) {
        this.car_back_img = car_back_img;
    }


    public String getVehicle_issue_date() {
        return vehicle_issue_date;
    }

    public void setVehicle_issue_date(String vehicle_issue_date) {
        this.vehicle_issue_date = vehicle_issue_date;
    }

    public String getVehicle_issuing_org() {
        return vehicle_issuing_org;
    }

    public void setVehicle_issuing_org(String vehicle_issuing_org) {
        this.vehicle_issuing_org = vehicle_issuing_org;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getPlate_color_code() {
        return plate_color_code;
    }

    public void setPlate_color_code(String plate_color_code) {
        this.plate_color_code = plate_color_code;
    }

    public String getEnergy_type_text() {
        return energy_type_text;
    }

    public void setEnergy_type_text(String energy_type_text) {
        this.energy_type_text = energy_type_text;
    }

    public String getPlate_color_code_text() {
        return plate_color_code_text;
    }

    public void setPlate_color_code_text(String plate_color_code_text) {
        this.plate_color_code_text = plate_color_code_text;
    }

    public String getVehicle_type_text() {
        return vehicle_type_text;
    }

    public void setVehicle_type_text(String vehicle_type_text) {
        this.vehicle_type_text = vehicle_type_text;
    }

    /**
     * Weight is a field separate from load. Neither is filled from the other, so each must be set
     * on its own.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTb_license() {
        return tb_license;
    }

    public void setTb_license(String tb_license) {
        this.tb_license = tb_license;
    }

    public String getUsc_code() {
        return usc_code;
    }

    public void setUsc_code(String usc_code) {
        this.usc_code = usc_code;
    }

    public String getRtqce_code() {
        return rtqce_code;
    }

    public void setRtqce_code(String rtqce_code) {
        this.rtqce_code = rtqce_code;
    }

    public String getEnergy_type() {
        return energy_type;
    }

    public void setEnergy_type(String energy_type) {
        this.energy_type = energy_type;
    }

    /**
     * This returns the end date exactly as stored. Comparing it with today's date requires the
     * caller to parse it first, and it may be null.
     */
    public String getValid_period_to() {
        return valid_period_to;
    }

    public void setValid_period_to(String valid_period_to) {
        this.valid_period_to = valid_period_to;
    }

    public String getValid_period_from() {
        return valid_period_from;
    }

    public void setValid_period_from(String valid_period_from) {
        this.valid_period_from = valid_period_from;
    }

    public String getDriver_issuing_org() {
        return driver_issuing_org;
    }

    public void setDriver_issuing_org(String driver_issuing_org) {
        this.driver_issuing_org = driver_issuing_org;
    }

    public String getQualification_certificate() {
        return qualification_certificate;
    }

    public void setQualification_certificate(String qualification_certificate) {
        this.qualification_certificate = qualification_certificate;
    }

    public String getVehicle_typevin() {
        return vehicle_typevin;
    }

    public void setVehicle_typevin(String vehicle_typevin) {
        this.vehicle_typevin = vehicle_typevin;
    }

    public String getUse_character() {
        return use_character;
    }

    public void setUse_character(String use_character) {
        this.use_character = use_character;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getRegister_date() {
        return register_date;
    }

    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDriving_level() {
        return driving_level;
    }

    public void setDriving_level(String driving_level) {
        this.driving_level = driving_level;
    }

    /**
     * This returns the stored text unchanged. Integer.parseInt on a null or non-numeric value
     * throws NumberFormatException, so callers that need a number must guard the parse.
     */
    public String getLoad() {
        return load;
    }

    /**
     * The setter stores the reference as given, with no trimming, so surrounding spaces in a value
     * like " 1500" stay in place and would also make a plain parse fail.
     */
    public void setLoad(String load) {
        this.load = load;
    }
}
