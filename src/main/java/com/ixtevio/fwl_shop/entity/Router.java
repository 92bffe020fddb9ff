/*
 * Serializable line record that also implements IPickerViewData, so a picker from the contrarywind
 * pickerview library can list it.
 */
package com.ixtevio.fwl_shop.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class Router implements Serializable,IPickerViewData {

    private static final long serialVersionUID = -8364309775148111242L;
    public String line_id;       //专线ID
    public String logo; //物流公司logo
    public String orgname;  //物流公司名称
    public String orgprincipal; //负责人
    public String logistics_id; //物流公司ID
    public String type;     //  线路类型
    public String origin;//始发地
    public String destination;  //目的地
    public String weigh;
    public String receipt_site_ids; //提货点ID
    public String unload_site_ids;  //卸货点ID
    public String manager_id;   //专线管理员
    public String status;
    public String is_delete;
    public String delete_time;

    /**
     * The picker shows orgname, so two lines from the same company appear with the same text.
     */
    @Override
    public String getPickerViewText() {
        return orgname;
    }
}
