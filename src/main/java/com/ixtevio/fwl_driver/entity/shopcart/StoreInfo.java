/*
 * Store row holding a type name plus three independent booleans (selection, editing and action-bar
 * editing), all of which start false; isChoosed is public, so callers can set it directly.
 */
package com.ixtevio.fwl_driver.entity.shopcart;

public class StoreInfo {

	private int flag;
	private String goodsTypeName;
	public boolean isChoosed;

	private boolean isEditor;
	/**
	 * Kept apart from isEditor, so the two editing states can differ, each with its own accessors.
	 */
	private boolean ActionBarEditor;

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

	public boolean isEditor() {
		return isEditor;
	}

	public void setEditor(boolean isEditor) {
		this.isEditor = isEditor;
	}

	public boolean isActionBarEditor() {
		return ActionBarEditor;
	}

	public void setActionBarEditor(boolean actionBarEditor) {
		this.ActionBarEditor = actionBarEditor;
	}
}
