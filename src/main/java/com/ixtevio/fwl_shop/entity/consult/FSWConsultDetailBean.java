/*
 * Holds one record as ten String fields plus two lists: FSWConsultDetailHuiFuBean entries and
 * image URL strings, each read and written through a plain getter and setter pair. No field has an
 * initializer, so every value, both lists included, stays null until a setter or a deserializer
 * fills it, and callers must null-check before iterating. Because the class is Serializable, the
 * elements placed in huifu must be serializable too for Java serialization of the bean to succeed.
 */
package com.ixtevio.fwl_shop.entity.consult;

import java.io.Serializable;
import java.util.List;

public class FSWConsultDetailBean implements Serializable{
    private String addtime;
    private String c_status;
    private String c_uid;
    private String content;
    private String delete_time;
    /**
     * Stored and returned by reference: getHuifu hands back this same list object, so a caller
     * that adds or removes entries changes the bean's own state.
     */
    private List<FSWConsultDetailHuiFuBean> huifu;
    private String id;
    /**
     * Kept as text rather than a boolean, so any check on it has to compare String values; nothing
     * in this class interprets it.
     */
    private String is_del;
    private String lasttime;
    private String order_num;
    private String t_id;
    /**
     * Like huifu, this list is shared rather than copied, and it is null, not empty, when no
     * setter has run.
     */
    private List<String> img_url;
    public List<String> getImg_url() {
        return img_url;
    }

    public void setImg_url(List<String> img_url) {
        this.img_url = img_url;
    }


    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getC_status() {
        return c_status;
    }

    public void setC_status(String c_status) {
        this.c_status = c_status;
    }

    public String getC_uid() {
        return c_uid;
    }

    public void setC_uid(String c_uid) {
        this.c_uid = c_uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public List<FSWConsultDetailHuiFuBean> getHuifu() {
        return huifu;
    }

    public void setHuifu(List<FSWConsultDetailHuiFuBean> huifu) {
        this.huifu = huifu;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }
}
