/*
 * Picker item whose id and name can both be set. getPickerViewText returns name, so the text the
 * picker shows follows the latest setName call.
 */
package com.ixtevio.fwl_shop.entity.delivery;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 选择器中的一项（计量单位、付款方式）
 */
public class FSWDeliveryTitleBean implements IPickerViewData {
    private String id;
    private String name;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
