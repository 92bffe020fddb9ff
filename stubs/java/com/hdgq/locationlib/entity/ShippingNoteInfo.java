// Stand-in for the hdgq freight-tracking service (com.hdgq.locationlib.entity): one shipping note (waybill) to track.
package com.hdgq.locationlib.entity;

public class ShippingNoteInfo {

    private String shippingNoteNumber;
    private String serialNumber;
    private String startCountrySubdivisionCode;
    private String endCountrySubdivisionCode;

    public void setShippingNoteNumber(String shippingNoteNumber) {
        this.shippingNoteNumber = shippingNoteNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStartCountrySubdivisionCode(String startCountrySubdivisionCode) {
        this.startCountrySubdivisionCode = startCountrySubdivisionCode;
    }

    public void setEndCountrySubdivisionCode(String endCountrySubdivisionCode) {
        this.endCountrySubdivisionCode = endCountrySubdivisionCode;
    }

    /** 运单号/分单号 起点区划码-终点区划码 */
    @Override
    public String toString() {
        return shippingNoteNumber + "/" + serialNumber + " " + startCountrySubdivisionCode + "-" + endCountrySubdivisionCode;
    }
}
