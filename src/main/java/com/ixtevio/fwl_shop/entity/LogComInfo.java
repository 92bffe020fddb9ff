/*
 * Serializable container for one logistics company record with lists of trace and site entries.
 * The list element types are nested classes of FSWLogComBean, not of this class.
 */
package com.ixtevio.fwl_shop.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class LogComInfo implements Serializable {

    private static final long serialVersionUID = 6290499339164325562L;

    public LogComInfo.Logistics logistics;
    public ArrayList<FSWLogComBean.Trace> logistics_trace;
    public ArrayList<FSWLogComBean.Site> logistics_site;


    /**
     * Nested record of the company itself: name, logo, contacts, region ids and names, address and
     * coordinates, all as strings.
     */
    public static class Logistics implements Serializable {

        private static final long serialVersionUID = -9201487578722235932L;
        public String id;
        public String logo; // logo图片
        public String name; //物流名称
        public String phone;
        public String mobile;
        public String province_id;
        public String city_id;
        public String county_id;
        public String orgprovince;
        public String orgcity;
        public String orgcounty;
        public String address;
        /**
         * lng and lat are held as text and must be parsed before use as numbers.
         */
        public String lng;
        public String lat;
        public String principal; // 负责人
        public String weigh; // 权重
        public String qqt_token;
        public String admin_id;
        public String create_time;
        public String update_time;
        public String is_delete; // 0 - 否， 1 - 是
        public String delete_time;
    }
}
