/*
 * Supplies one option to the picker view; the shown text and getName both return the same name
 * field.
 */
package com.ixtevio.fwl_driver.entity.fsw_bank;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 选择器中的一项（银行、证件类型）
 */
public class FSWCollectionPickerBean implements IPickerViewData {
    private String name;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getName() {
        return name;
    }
}
