/*
 * Carries one order's full detail for the driver side: sender and receiver blocks, times, fees,
 * payment state, goods lines, trace records and the assigned driver. The class and every nested
 * type it holds implement Serializable, so the whole object graph can be serialized in one piece.
 * Each value arrives as text and is only read through getters.
 */
package com.ixtevio.fwl_driver.entity.fsw_order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 司机端订单详情
 */
public class FSWOrderDetailBean implements Serializable {
    /**
     * No field here has a setter, so values are set by reflection, such as JSON mapping, or keep
     * their default null.
     */
    private String order_sn;
    private String create_time;
    private String child_status;
    private String status;
    private String load_time;
    private String songda_time;
    private String from_name;
    private String from_address;
    private String from_mobile;
    private String to_name;
    private String to_address;
    private String to_mobile;
    /**
     * freight, other_fee and policy_fee are strings. Parse them before adding, because joining
     * "10" and "5" as text gives "105".
     */
    private String freight;
    private String other_fee;
    private String policy_fee;
    private String pay_mode;
    private String is_pay;
    private String label;
    private String type;
    private String remark;
    private String from_area;
    private String to_area;
    /**
     * goods_list, trace_list and driver_info all hold Serializable types. Adding a field of a type
     * that is not Serializable would make serializing this bean throw NotSerializableException.
     */
    private ArrayList<FSWGoodsBean> goods_list;
    private List<FSWOrderTraceListBean> trace_list;
    private DriverInfo driver_info;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getChild_status() {
        return child_status;
    }

    public String getStatus() {
        return status;
    }

    public String getLoad_time() {
        return load_time;
    }

    public String getSongda_time() {
        return songda_time;
    }

    public String getFrom_name() {
        return from_name;
    }

    public String getFrom_address() {
        return from_address;
    }

    public String getFrom_mobile() {
        return from_mobile;
    }

    public String getTo_name() {
        return to_name;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getTo_mobile() {
        return to_mobile;
    }

    public String getFreight() {
        return freight;
    }

    public String getOther_fee() {
        return other_fee;
    }

    public String getPolicy_fee() {
        return policy_fee;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public String getFrom_area() {
        return from_area;
    }

    public String getTo_area() {
        return to_area;
    }

    public ArrayList<FSWGoodsBean> getGoods_list() {
        return goods_list;
    }

    public List<FSWOrderTraceListBean> getTrace_list() {
        return trace_list;
    }

    /**
     * May be null when the response has no driver_info object; check it before reading the name,
     * mobile or plate.
     */
    public DriverInfo getDriver_info() {
        return driver_info;
    }

    /**
     * 承运司机
     */
    public static class DriverInfo implements Serializable {
        private String real_name;
        private String mobile;
        /**
         * All three driver values are text; plate_number is shown as received, with no formatting
         * applied here.
         */
        private String plate_number;

        public String getReal_name() {
            return real_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPlate_number() {
            return plate_number;
        }
    }
}
