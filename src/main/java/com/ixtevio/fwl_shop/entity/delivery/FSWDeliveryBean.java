/*
 * Holds every input for one shipment record as String fields plus a list of FSWGoodsBean items,
 * exposed through a plain getter and setter for each field. Every String starts with a non-null
 * default, either "" or "0", and goods_list starts as an empty ArrayList, so a freshly built bean
 * can be read without null checks. Nothing in the class validates, converts or links fields:
 * flags, ids, names and money amounts are all free text, and keeping related fields consistent is
 * left entirely to callers. The class is Serializable, so it can be passed whole between
 * components that use Java serialization.
 */
package com.ixtevio.fwl_shop.entity.delivery;

import com.ixtevio.fwl_shop.entity.fsw_order.FSWGoodsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FSWDeliveryBean implements Serializable {
    /**
     * Flags are Strings seeded with "0" rather than booleans; code that tests them must compare
     * text, and a setter may store any value, including null, without complaint.
     */
    private String is_print_order = "0";
    private String is_print_title = "0";
    private String is_konghuo = "0";
    /**
     * Free-text fields default to "" so getters return an empty string instead of null on a new
     * bean; that holds only until a setter is called with null.
     */
    private String yundan_sn = "";
    private String create_time = "";
    private String huohao_sn = "";

    private String send_name = "";
    private String send_mobile = "";
    /**
     * The three location ids and send_city are set separately; changing an id through its setter
     * does not update send_city, so callers must keep the pair in step.
     */
    private String send_province_id = "";
    private String send_city_id = "";
    private String send_area_id = "";
    private String send_city = "";
    private String send_address = "";

    private String take_name = "";
    private String take_mobile = "";
    /**
     * The receiving side mirrors the sending side field for field, with the same rule that the ids
     * and take_city are stored independently.
     */
    private String take_province_id = "";
    private String take_city_id = "";
    private String take_area_id = "";
    private String take_city = "";
    private String take_address = "";

    /**
     * Each site is kept as an id and a name with no link between them; setStart_site_id leaves
     * start_site_name unchanged.
     */
    private String start_site_id = "";
    private String start_site_name = "";
    private String end_site_id = "";
    private String end_site_name = "";

    private String logistics_id = "";
    private String logistics_name = "";
    /**
     * Starts as an empty, mutable ArrayList, so getGoods_list returns a list that can be appended
     * to at once. It is not copied in or out: the getter returns this exact object and
     * setGoods_list stores the caller's list, which may be null.
     */
    private List<FSWGoodsBean> goods_list  = new ArrayList<>();

    private String goods_remake = "";

    private String pay_type_id = "";
    private String pay_type_name = "";
    /**
     * Money amounts are Strings, so arithmetic needs parsing first. The defaults here are "",
     * which a number parser rejects, whereas zhuan_money below defaults to "0", so parsing code
     * must accept both an empty string and "0".
     */
    private String yun_money = "";
    private String daishou_money = "";
    private String jiaohao_type_id = "";
    private String jiaohao_type_name = "";
    private String user_name = "";
    private String song_money = "";

    private String remake = "";
    /**
     * A new bean starts with a matched id and name pair, "0" with the label 提货; setTihuo_type_id
     * alone leaves that label in place, so both setters are needed to change the pair.
     */
    private String tihuo_type_id = "0";
    private String tihuo_type_name = "提货";

    private String is_huidan = "0";
    private String is_yixing = "0";
    private String is_jijian = "0";

    /**
     * Paired with zhuan_money and zhong_city; the bean does not clear those fields when this flag
     * is set back to "0", so readers should check the flag before using them.
     */
    private String is_zhongzhuan = "0";
    /**
     * Defaults to "0" while xinxi_money defaults to "", so a fresh bean yields different text for
     * the two amounts even though both are unset.
     */
    private String zhuan_money = "0";
    private String zhong_city = "";
    private String xinxi_money = "";


    public String getIs_print_order() {
        return is_print_order;
    }

    public void setIs_print_order(String is_print_order) {
        this.is_print_order = is_print_order;
    }

    public String getIs_print_title() {
        return is_print_title;
    }

    public void setIs_print_title(String is_print_title) {
        this.is_print_title = is_print_title;
    }

    public String getIs_konghuo() {
        return is_konghuo;
    }

    public void setIs_konghuo(String is_konghuo) {
        this.is_konghuo = is_konghuo;
    }

    public String getYundan_sn() {
        return yundan_sn;
    }

    public void setYundan_sn(String yundan_sn) {
        this.yundan_sn = yundan_sn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHuohao_sn() {
        return huohao_sn;
    }

    public void setHuohao_sn(String huohao_sn) {
        this.huohao_sn = huohao_sn;
    }

    public String getSend_name() {
        return send_name;
    }

    public void setSend_name(String send_name) {
        this.send_name = send_name;
    }

    public String getSend_mobile() {
        return send_mobile;
    }

    public void setSend_mobile(String send_mobile) {
        this.send_mobile = send_mobile;
    }

    public String getSend_address() {
        return send_address;
    }

    public void setSend_address(String send_address) {
        this.send_address = send_address;
    }

    public String getSend_province_id() {
        return send_province_id;
    }

    public void setSend_province_id(String send_province_id) {
        this.send_province_id = send_province_id;
    }

    public String getSend_city_id() {
        return send_city_id;
    }

    public void setSend_city_id(String send_city_id) {
        this.send_city_id = send_city_id;
    }

    public String getSend_area_id() {
        return send_area_id;
    }

    public void setSend_area_id(String send_area_id) {
        this.send_area_id = send_area_id;
    }

    public String getSend_city() {
        return send_city;
    }

    public void setSend_city(String send_city) {
        this.send_city = send_city;
    }

    public String getTake_name() {
        return take_name;
    }

    public void setTake_name(String take_name) {
        this.take_name = take_name;
    }

    public String getTake_mobile() {
        return take_mobile;
    }

    public void setTake_mobile(String take_mobile) {
        this.take_mobile = take_mobile;
    }

    public String getTake_province_id() {
        return take_province_id;
    }

    public void setTake_province_id(String take_province_id) {
        this.take_province_id = take_province_id;
    }

    public String getTake_city_id() {
        return take_city_id;
    }

    public void setTake_city_id(String take_city_id) {
        this.take_city_id = take_city_id;
    }

    public String getTake_area_id() {
        return take_area_id;
    }

    public void setTake_area_id(String take_area_id) {
        this.take_area_id = take_area_id;
    }

    public String getTake_city() {
        return take_city;
    }

    public void setTake_city(String take_city) {
        this.take_city = take_city;
    }

    public String getTake_address() {
        return take_address;
    }

    public void setTake_address(String take_address) {
        this.take_address = take_address;
    }

    public String getStart_site_id() {
        return start_site_id;
    }

    public void setStart_site_id(String start_site_id) {
        this.start_site_id = start_site_id;
    }

    public String getStart_site_name() {
        return start_site_name;
    }

    public void setStart_site_name(String start_site_name) {
        this.start_site_name = start_site_name;
    }

    public String getEnd_site_id() {
        return end_site_id;
    }

    public void setEnd_site_id(String end_site_id) {
        this.end_site_id = end_site_id;
    }

    public String getEnd_site_name() {
        return end_site_name;
    }

    public void setEnd_site_name(String end_site_name) {
        this.end_site_name = end_site_name;
    }

    /**
     * Returns the live backing list; with the default field value this is never null unless
     * setGoods_list was given null.
     */
    public List<FSWGoodsBean> getGoods_list() {
        return goods_list;
    }

    /**
     * Replaces the reference outright; the previous list is not cleared or merged, and later
     * changes the caller makes to the passed list show in this bean.
     */
    public void setGoods_list(List<FSWGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getGoods_remake() {
        return goods_remake;
    }

    public void setGoods_remake(String goods_remake) {
        this.goods_remake = goods_remake;
    }

    public String getPay_type_id() {
        return pay_type_id;
    }

    public void setPay_type_id(String pay_type_id) {
        this.pay_type_id = pay_type_id;
    }

    public String getPay_type_name() {
        return pay_type_name;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

    public String getYun_money() {
        return yun_money;
    }

    public void setYun_money(String yun_money) {
        this.yun_money = yun_money;
    }

    public String getDaishou_money() {
        return daishou_money;
    }

    public void setDaishou_money(String daishou_money) {
        this.daishou_money = daishou_money;
    }

    public String getJiaohao_type_id() {
        return jiaohao_type_id;
    }

    public void setJiaohao_type_id(String jiaohao_type_id) {
        this.jiaohao_type_id = jiaohao_type_id;
    }

    public String getJiaohao_type_name() {
        return jiaohao_type_name;
    }

    public void setJiaohao_type_name(String jiaohao_type_name) {
        this.jiaohao_type_name = jiaohao_type_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSong_money() {
        return song_money;
    }

    public void setSong_money(String song_money) {
        this.song_money = song_money;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    /**
     * Returns only the stored id; the matching name comes from getTihuo_type_name and is not
     * derived from this value.
     */
    public String getTihuo_type_id() {
        return tihuo_type_id;
    }

    public void setTihuo_type_id(String tihuo_type_id) {
        this.tihuo_type_id = tihuo_type_id;
    }

    public String getTihuo_type_name() {
        return tihuo_type_name;
    }

    public void setTihuo_type_name(String tihuo_type_name) {
        this.tihuo_type_name = tihuo_type_name;
    }

    public String getIs_huidan() {
        return is_huidan;
    }

    public void setIs_huidan(String is_huidan) {
        this.is_huidan = is_huidan;
    }

    public String getIs_yixing() {
        return is_yixing;
    }

    public void setIs_yixing(String is_yixing) {
        this.is_yixing = is_yixing;
    }

    public String getIs_jijian() {
        return is_jijian;
    }

    public void setIs_jijian(String is_jijian) {
        this.is_jijian = is_jijian;
    }

    public String getIs_zhongzhuan() {
        return is_zhongzhuan;
    }

    public void setIs_zhongzhuan(String is_zhongzhuan) {
        this.is_zhongzhuan = is_zhongzhuan;
    }

    public String getZhuan_money() {
        return zhuan_money;
    }

    public void setZhuan_money(String zhuan_money) {
        this.zhuan_money = zhuan_money;
    }

    public String getZhong_city() {
        return zhong_city;
    }

    public void setZhong_city(String zhong_city) {
        this.zhong_city = zhong_city;
    }

    public String getXinxi_money() {
        return xinxi_money;
    }

    public void setXinxi_money(String xinxi_money) {
        this.xinxi_money = xinxi_money;
    }
    /**
     * The logistics id and name accessors follow the same pattern as the other id and name pairs:
     * stored and returned as given, with no check that they match.
     */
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
}
