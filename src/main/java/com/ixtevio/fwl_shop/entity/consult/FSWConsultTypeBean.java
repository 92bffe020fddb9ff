/*
 * A complaint type that the picker library can list through IPickerViewData. getPickerViewText
 * returns t_name, the same string that getT_name gives.
 */
package com.ixtevio.fwl_shop.entity.consult;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 投诉类型
 */
public class FSWConsultTypeBean implements IPickerViewData {
    private String id;
    private String t_name;

    @Override
    public String getPickerViewText() {
        return t_name;
    }

    public String getId() {
        return id;
    }

    public String getT_name() {
        return t_name;
    }
}
