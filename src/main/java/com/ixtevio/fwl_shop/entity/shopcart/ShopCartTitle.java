/*
 * Cart section title with a goods type name, null until set, and a selection flag, false until
 * set. The flag is a public field as well as having accessors.
 */
package com.ixtevio.fwl_shop.entity.shopcart;

public class ShopCartTitle {

    //是否处于被选中的状态
    public boolean isChoosed;

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    private String goodsTypeName;

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
