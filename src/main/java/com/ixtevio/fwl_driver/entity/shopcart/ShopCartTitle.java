/*
 * Title row holding a type name and a selection flag; isChoosed is public, so callers can change
 * it directly as well as through setChoosed.
 */
package com.ixtevio.fwl_driver.entity.shopcart;

public class ShopCartTitle {
	//标题
	
	private String goodsTypeName;
	public boolean isChoosed;

	public String getGoodsTypeName() {
		return goodsTypeName;
	}

	public void setGoodsTypeName(String goodsTypeName) {
		this.goodsTypeName = goodsTypeName;
	}

	public boolean isChoosed() {
		return isChoosed;
	}

	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}
}
