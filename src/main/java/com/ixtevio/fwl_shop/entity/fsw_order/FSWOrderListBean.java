/*
 * Holds one order record as a flat set of String properties plus three lists of FSWGoodsBean
 * items, with nothing beyond plain getters and setters. Data enters only through the setters and
 * leaves only through the getters. Each method touches only its own field, so related properties
 * never update one another: a code and its display text, an id and its name, the parts of an
 * address and the full address, or the three goods lists. Most fields start as the empty string
 * and the lists start empty, but a few start as null. No call order is required.
 */
package com.ixtevio.fwl_shop.entity.fsw_order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable so Java serialization can write a whole record, goods lists included.
 * Writing succeeds only if every element placed in those lists is itself serializable; otherwise
 * it fails with NotSerializableException.
 */
public class FSWOrderListBean implements Serializable {
    /**
     * Fixed stream version identifier. While it stays unchanged, streams written before a field
     * was added or removed can still be read, but changing an existing field's type breaks reading
     * of those older streams.
     */
    private static final long serialVersionUID = 4932868238099961928L;

    /**
     * Every field from here through unusual_text defaults to the empty string. Until a setter
     * runs, their getters return "" rather than null.
     */
    private String id = "";
    private String openid = "";
    private String user_id = "";
    private String waybill_sn = "";
    private String company_id = "";
    private String company_name = "";
    private String line_id = "";
    private String deliver_point = "";
    private String arrival_point = "";
    private String order_type = "";
    private String order_sn = "";
    private String pay_status = "";
    private String status = "";
    /**
     * Amounts and fees are stored as text and never parsed or added up here. A caller converting
     * one with new BigDecimal or Double.parseDouble must handle the empty default, which throws
     * NumberFormatException.
     */
    private String all_amount = "";
    private String all_order_amount = "";
    private String order_amount = "";
    private String disparity_amount = "";
    private String pickup_fee = "";
    private String delivery_fee = "";
    private String information_fee = "";
    private String transit_fee = "";
    private String insurance_fee = "";
    private String advance_amount = "";
    /**
     * Status and flag values are plain strings, and nothing here checks that a value belongs to
     * any fixed set.
     */
    private String advance_status = "";
    private String disparity_status = "";
    private String pay_time = "";
    private String pay_source = "";
    private String pay_from = "";
    private String pay_type = "";
    private String reach_type = "";
    private String delivery_type = "";
    private String is_receipt = "";
    private String is_unusual = "";
    private String send_username = "";
    private String send_mobile = "";
    private String send_address = "";
    private String send_province_id = "";
    private String send_city_id = "";
    private String send_area_id = "";
    private String take_addressid = "";
    private String take_username = "";
    private String take_mobile = "";
    private String take_address = "";
    private String take_province_id = "";
    private String take_city_id = "";
    private String take_area_id = "";
    /**
     * Timestamps are stored as text with no format enforced. createtime and the later create_time
     * are separate fields with separate accessors, so setting one leaves the other unchanged.
     */
    private String createtime = "";
    private String updatetime = "";
    private String deletetime = "";
    private String remark = "";
    /**
     * These text fields sit beside coded fields such as status, reach_type and delivery_type but
     * are stored independently. Calling setStatus does not refresh status_text, so a caller that
     * changes a code must set the matching text itself.
     */
    private String status_text = "";
    private String reach_type_text = "";
    private String delivery_type_text = "";
    private String is_transit = "";
    private String transit_destination = "";
    /**
     * These name fields parallel the id fields (deliver_point, send_province_id, take_city_id and
     * so on) but are never filled from them here. A record can hold an id with an empty name, or
     * the reverse.
     */
    private String deliver_point_name = "";
    private String arrival_point_name = "";
    private String send_province_name = "";
    private String send_city_name = "";
    private String send_area_name = "";
    private String take_province_name = "";
    private String take_city_name = "";
    private String take_area_name = "";
    /**
     * new_send_address and new_take_address are independent of send_address and take_address.
     * Neither is built here from the province, city and area names, so each stays "" until set
     * directly.
     */
    private String new_send_address = "";
    private String new_take_address = "";
    private String createtime_date = "";
    private String pay_status_text = "";
    private String pay_source_text = "";
    private String pay_type_text = "";
    private String receipt_text = "";
    private String unusual_text = "";
    /**
     * Each of the three goods lists starts as its own empty ArrayList. An item added to one does
     * not appear in the others, so code that fills one list must read it back through that same
     * list's getter.
     */
    private List<FSWGoodsBean> order_goods = new ArrayList<>();
    private List<FSWGoodsBean> goods_list = new ArrayList<>();
    private List<FSWGoodsBean> goods = new ArrayList<>();

    /**
     * These eleven fields, from order_id through qr_code, have no initializer and so start as
     * null. Calling a method such as length() or equals() on a getter result before the matching
     * setter has run throws NullPointerException.
     */
    private String order_id;
    private String from_address;
    private String to_address;
    private String from_area;
    private String to_area;
    private String contract;
    private String create_time;
    private String load_time;
    private String arrive_time;
    private String delivery_time;
    private String qr_code;
    /**
     * The five fields from is_pay through other_fee go back to an empty-string default, while the
     * two after them are null again. Check each field's own declaration rather than the group it
     * sits in.
     */
    private String is_pay = "";
    private String pay_mode = "";
    private String freight_fee = "";
    private String total = "";
    private String other_fee = "";
    /**
     * policy_fee and shippers_iscontract start as null, unlike insurance_fee and the other fee
     * strings, which start empty. A caller reading all fees the same way must guard these two for
     * null.
     */
    private String policy_fee;
    private String shippers_iscontract;

    public String getWaybill_sn() {
        return waybill_sn;
    }

    /**
     * Stores the argument exactly as given, null included, so after setWaybill_sn(null) the getter
     * returns null despite the empty default. Every setter in this class behaves the same way.
     */
    public void setWaybill_sn(String waybill_sn) {
        this.waybill_sn = waybill_sn;
    }

    public String getShippers_iscontract() {
        return shippers_iscontract;
    }

    public void setShippers_iscontract(String shippers_iscontract) {
        this.shippers_iscontract = shippers_iscontract;
    }

    public String getPolicy_fee() {
        return policy_fee;
    }

    public void setPolicy_fee(String policy_fee) {
        this.policy_fee = policy_fee;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    /**
     * Returns "" on a new instance, while getPolicy_fee returns null. Code that concatenates or
     * parses several fee getters sees two different "unset" values.
     */
    public String getFreight_fee() {
        return freight_fee;
    }

    public void setFreight_fee(String freight_fee) {
        this.freight_fee = freight_fee;
    }

    /**
     * Returns only the stored text. It is not computed from freight_fee, other_fee or any other
     * fee, so it stays "" until setTotal is called, however many fees are set.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getOther_fee() {
        return other_fee;
    }

    public void setOther_fee(String other_fee) {
        this.other_fee = other_fee;
    }

    /**
     * The flag comes back as a string with no conversion to boolean. Callers compare the text
     * themselves, and the empty default matches neither of whatever values they test for.
     */
    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }


    public String getFrom_address() {
        return from_address;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    /**
     * order_id starts null, while id and order_sn start as "". The three are distinct fields with
     * no link between them, so setting one does not fill the others.
     */
    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getFrom_area() {
        return from_area;
    }

    public String getTo_area() {
        return to_area;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getLoad_time() {
        return load_time;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getQr_code() {
        return qr_code;
    }

    /**
     * status is one of the empty-default fields, so this getter returns "" rather than null before
     * setStatus runs.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Returns the list object itself, not a copy. Adding or removing items through the result
     * changes this record's goods_list directly.
     */
    public List<FSWGoodsBean> getGoods_list() {
        return goods_list;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setFrom_area(String from_area) {
        this.from_area = from_area;
    }

    public void setTo_area(String to_area) {
        this.to_area = to_area;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLoad_time(String load_time) {
        this.load_time = load_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too. Passing null replaces the default empty list, and getGoods_list then returns null.
     */
    public void setGoods_list(List<FSWGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getDeliver_point() {
        return deliver_point;
    }

    public void setDeliver_point(String deliver_point) {
        this.deliver_point = deliver_point;
    }

    public String getArrival_point() {
        return arrival_point;
    }

    public void setArrival_point(String arrival_point) {
        this.arrival_point = arrival_point;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * all_amount, all_order_amount and order_amount are three separate fields. None is derived
     * from another or from the fees, so each must be set on its own.
     */
    public String getAll_amount() {
        return all_amount;
    }

    public void setAll_amount(String all_amount) {
        this.all_amount = all_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getDisparity_amount() {
        return disparity_amount;
    }

    public void setDisparity_amount(String disparity_amount) {
        this.disparity_amount = disparity_amount;
    }

    public String getAdvance_amount() {
        return advance_amount;
    }

    public void setAdvance_amount(String advance_amount) {
        this.advance_amount = advance_amount;
    }

    /**
     * advance_status is stored apart from advance_amount. Setting an amount does not change the
     * status string, and the reverse holds too.
     */
    public String getAdvance_status() {
        return advance_status;
    }

    public void setAdvance_status(String advance_status) {
        this.advance_status = advance_status;
    }

    public String getDisparity_status() {
        return disparity_status;
    }

    public void setDisparity_status(String disparity_status) {
        this.disparity_status = disparity_status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_source() {
        return pay_source;
    }

    public void setPay_source(String pay_source) {
        this.pay_source = pay_source;
    }

    public String getPay_from() {
        return pay_from;
    }

    public void setPay_from(String pay_from) {
        this.pay_from = pay_from;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getReach_type() {
        return reach_type;
    }

    public void setReach_type(String reach_type) {
        this.reach_type = reach_type;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public String getIs_receipt() {
        return is_receipt;
    }

    public void setIs_receipt(String is_receipt) {
        this.is_receipt = is_receipt;
    }

    public String getIs_unusual() {
        return is_unusual;
    }

    public void setIs_unusual(String is_unusual) {
        this.is_unusual = is_unusual;
    }

    public String getSend_username() {
        return send_username;
    }

    public void setSend_username(String send_username) {
        this.send_username = send_username;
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

    public String getTake_addressid() {
        return take_addressid;
    }

    public void setTake_addressid(String take_addressid) {
        this.take_addressid = take_addressid;
    }

    public String getTake_username() {
        return take_username;
    }

    public void setTake_username(String take_username) {
        this.take_username = take_username;
    }

    public String getTake_mobile() {
        return take_mobile;
    }

    public void setTake_mobile(String take_mobile) {
        this.take_mobile = take_mobile;
    }

    public String getTake_address() {
        return take_address;
    }

    public void setTake_address(String take_address) {
        this.take_address = take_address;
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getDeletetime() {
        return deletetime;
    }

    public void setDeletetime(String deletetime) {
        this.deletetime = deletetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns whatever text was last stored, even if status has since changed. The two are kept in
     * step only by whoever calls the setters.
     */
    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getReach_type_text() {
        return reach_type_text;
    }

    public void setReach_type_text(String reach_type_text) {
        this.reach_type_text = reach_type_text;
    }

    public String getDelivery_type_text() {
        return delivery_type_text;
    }

    public void setDelivery_type_text(String delivery_type_text) {
        this.delivery_type_text = delivery_type_text;
    }

    /**
     * Like getGoods_list, this hands out the live order_goods list, so changes made through the
     * result affect this record.
     */
    public List<FSWGoodsBean> getOrder_goods() {
        return order_goods;
    }

    /**
     * Stores the given reference without copying it, so the record and the caller share one list.
     * A null argument makes getOrder_goods return null afterwards.
     */
    public void setOrder_goods(List<FSWGoodsBean> order_goods) {
        this.order_goods = order_goods;
    }

    public String getAll_order_amount() {
        return all_order_amount;
    }

    public void setAll_order_amount(String all_order_amount) {
        this.all_order_amount = all_order_amount;
    }

    public String getPickup_fee() {
        return pickup_fee;
    }

    public void setPickup_fee(String pickup_fee) {
        this.pickup_fee = pickup_fee;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public String getInformation_fee() {
        return information_fee;
    }

    public void setInformation_fee(String information_fee) {
        this.information_fee = information_fee;
    }

    public String getTransit_fee() {
        return transit_fee;
    }

    public void setTransit_fee(String transit_fee) {
        this.transit_fee = transit_fee;
    }

    public String getInsurance_fee() {
        return insurance_fee;
    }

    public void setInsurance_fee(String insurance_fee) {
        this.insurance_fee = insurance_fee;
    }

    /**
     * is_transit, transit_destination and transit_fee are independent strings. Nothing here clears
     * the destination or fee when the flag changes.
     */
    public String getIs_transit() {
        return is_transit;
    }

    public void setIs_transit(String is_transit) {
        this.is_transit = is_transit;
    }

    public String getTransit_destination() {
        return transit_destination;
    }

    public void setTransit_destination(String transit_destination) {
        this.transit_destination = transit_destination;
    }

    public String getDeliver_point_name() {
        return deliver_point_name;
    }

    public void setDeliver_point_name(String deliver_point_name) {
        this.deliver_point_name = deliver_point_name;
    }

    public String getArrival_point_name() {
        return arrival_point_name;
    }

    public void setArrival_point_name(String arrival_point_name) {
        this.arrival_point_name = arrival_point_name;
    }

    public String getSend_province_name() {
        return send_province_name;
    }

    public void setSend_province_name(String send_province_name) {
        this.send_province_name = send_province_name;
    }

    public String getSend_city_name() {
        return send_city_name;
    }

    public void setSend_city_name(String send_city_name) {
        this.send_city_name = send_city_name;
    }

    public String getSend_area_name() {
        return send_area_name;
    }

    public void setSend_area_name(String send_area_name) {
        this.send_area_name = send_area_name;
    }

    public String getTake_province_name() {
        return take_province_name;
    }

    public void setTake_province_name(String take_province_name) {
        this.take_province_name = take_province_name;
    }

    public String getTake_city_name() {
        return take_city_name;
    }

    public void setTake_city_name(String take_city_name) {
        this.take_city_name = take_city_name;
    }

    public String getTake_area_name() {
        return take_area_name;
    }

    public void setTake_area_name(String take_area_name) {
        this.take_area_name = take_area_name;
    }

    public String getNew_send_address() {
        return new_send_address;
    }

    public void setNew_send_address(String new_send_address) {
        this.new_send_address = new_send_address;
    }

    public String getNew_take_address() {
        return new_take_address;
    }

    public void setNew_take_address(String new_take_address) {
        this.new_take_address = new_take_address;
    }

    /**
     * createtime_date is its own field, never derived from createtime here. Both stay as set even
     * if they disagree.
     */
    public String getCreatetime_date() {
        return createtime_date;
    }

    public void setCreatetime_date(String createtime_date) {
        this.createtime_date = createtime_date;
    }

    public String getPay_status_text() {
        return pay_status_text;
    }

    public void setPay_status_text(String pay_status_text) {
        this.pay_status_text = pay_status_text;
    }

    public String getPay_source_text() {
        return pay_source_text;
    }

    public void setPay_source_text(String pay_source_text) {
        this.pay_source_text = pay_source_text;
    }

    public String getPay_type_text() {
        return pay_type_text;
    }

    public void setPay_type_text(String pay_type_text) {
        this.pay_type_text = pay_type_text;
    }

    public String getReceipt_text() {
        return receipt_text;
    }

    public void setReceipt_text(String receipt_text) {
        this.receipt_text = receipt_text;
    }

    public String getUnusual_text() {
        return unusual_text;
    }

    public void setUnusual_text(String unusual_text) {
        this.unusual_text = unusual_text;
    }

    /**
     * Returns the live goods list, the third of the independent lists. Items in order_goods or
     * goods_list do not appear here.
     */
    public List<FSWGoodsBean> getGoods() {
        return goods;
    }

    /**
     * Shares the caller's list reference as the other list setters do. After setGoods(null),
     * getGoods returns null instead of an empty list.
     */
    public void setGoods(List<FSWGoodsBean> goods) {
        this.goods = goods;
    }
}
