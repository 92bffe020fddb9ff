/*
 * Holds a store's goods type name plus three separate boolean flags, for selection, editing and
 * action-bar editing, all false until set.
 */
package com.ixtevio.fwl_shop.entity.shopcart;

public class StoreInfo {
    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    private String goodsTypeName;
    /**
     * Public as well as exposed by isChoosed and setChoosed, so reads and writes can bypass the
     * accessors.
     */
    public boolean isChoosed;

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
    public boolean isEditor() {
        return isEditor;
    }

    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    private int flag;

    private boolean isEditor;

    private boolean ActionBarEditor;

    public boolean isActionBarEditor() {
        return ActionBarEditor;
    }

    public void setActionBarEditor(boolean actionBarEditor) {
        ActionBarEditor = actionBarEditor;
    }
}
