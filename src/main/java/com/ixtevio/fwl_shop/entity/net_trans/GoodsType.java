/*
 * Describes one goods category by int id, code string and name, and also builds the fixed list of
 * categories offered in a picker. initData fills this instance's own list with 19 GoodsType
 * entries and returns that list. getPickerViewText supplies the name as each row's display text.
 */
package com.ixtevio.fwl_shop.entity.net_trans;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsType implements Serializable, IPickerViewData {
    private static final long serialVersionUID = -3193355591997970534L;

    private int id;
    private String code;//类别代码
    private String name;//类别名称

    public GoodsType() {
    }

    /**
     * Each instance, including those created inside initData, gets its own empty list. Being
     * non-transient, it is serialized along with the category fields.
     */
    private ArrayList<GoodsType> goodsTypeList = new ArrayList<>();

    public GoodsType(int id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    /**
     * Appends to the existing list rather than rebuilding it, so a second call on the same
     * instance returns the same list holding 38 entries. After one call, each entry's id equals
     * its index, e.g. get(18) has id 18 and code 1700. Codes are not in ascending order, since
     * 1701 comes before 1700.
     */
    public ArrayList<GoodsType> initData() {
        goodsTypeList.add(new GoodsType(0, "0100", "煤炭及制品"));
        goodsTypeList.add(new GoodsType(1, "0200", "石油、天然气及制品"));
        goodsTypeList.add(new GoodsType(2, "0300", "金属矿石"));
        goodsTypeList.add(new GoodsType(3, "0400", "钢铁"));
        goodsTypeList.add(new GoodsType(4, "0500", "矿建材料"));
        goodsTypeList.add(new GoodsType(5, "0600", "水泥"));
        goodsTypeList.add(new GoodsType(6, "0700", "木材"));
        goodsTypeList.add(new GoodsType(7, "0800", "非金属矿石"));
        goodsTypeList.add(new GoodsType(8, "0900", "化肥及农药"));
        goodsTypeList.add(new GoodsType(9, "1000", "盐"));
        goodsTypeList.add(new GoodsType(10, "1100", "粮食"));
        goodsTypeList.add(new GoodsType(11, "1200", "机械、设备、电器"));
        goodsTypeList.add(new GoodsType(12, "1300", "轻工原料及制品"));
        goodsTypeList.add(new GoodsType(13, "1400", "有色金属"));
        goodsTypeList.add(new GoodsType(14, "1500", "轻工医药产品"));
        goodsTypeList.add(new GoodsType(15, "1601", "鲜活农产品"));
        goodsTypeList.add(new GoodsType(16, "1602", "冷藏冷冻货物"));
        goodsTypeList.add(new GoodsType(17, "1701", "商品汽车"));
        goodsTypeList.add(new GoodsType(18, "1700", "其他"));
        return goodsTypeList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //这个用来显示在PickerView上面的字符串,
    //PickerView会通过IPickerViewData接口获取显示需要的数据
    @Override
    public String getPickerViewText() {
        return name;
    }
}
