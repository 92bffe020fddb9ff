/*
 * Holds one courier's name, avatar, total count, id and phone as Strings with plain getters and
 * setters; none has a default, so each getter returns null until its setter runs.
 */
package com.ixtevio.fwl_driver.entity.mineorder;

public class MyOrderDetailCourier {
    private String cname;
    private String headPic;
    private String totalNumbers;
    private String id;
    private String phone;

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

    /**
     * totalNumbers is text, not a number, so callers parse it before any arithmetic.
     */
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
