/*
 * Holds the courier shown with an order detail: phone, head picture, name, total numbers and id,
 * all Strings.
 */
package com.ixtevio.fwl_shop.entity.mineorder;

public class MyOrderDetailCourier {
    /**
     * Every field here starts null, unlike the matching phone, headPic, cname and totalNumbers
     * fields of MyOrderBean, which start as empty strings.
     */
    private String phone;
    private String headPic;
    private String cname;
    private String totalNumbers;
    private String id;//快递员id
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getTotalNumbers() {
        return totalNumbers;
    }
    public void setTotalNumbers(String totalNumbers) {
        this.totalNumbers = totalNumbers;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
