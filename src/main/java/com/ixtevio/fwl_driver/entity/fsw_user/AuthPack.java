/*
 * Supplies code-and-name pairs for picker choices: truck type, plate colour and vehicle energy
 * type, each a nested subclass of one shared base. The base stores a code, a display name and a
 * per-instance list. The plate-colour and energy-type classes fill that list with fixed entries
 * when initData is called, then hand the list back. Each entry returns its name as picker text, so
 * the list can feed a picker directly while the chosen value is read back with getCode.
 */
package com.ixtevio.fwl_driver.entity.fsw_user;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * 载货车辆类型
 * 车牌颜色
 * 车辆能源类型
 * */

@SuppressWarnings({"WeakerAccess", "unused", "RedundantSuppression"})
public class AuthPack implements Serializable {
    private static final long serialVersionUID = -3741575789715331784L;

    // 载货车辆类型
    public static class TruckType extends AuthBase {
        private static final long serialVersionUID = 9143324893827374809L;

        public TruckType() {
            super();
        }

        public TruckType(String code, String name) {
            super(code, name);
        }
    }

    // 车牌颜色代码
    public static class PlateColor<T> extends AuthBase {
        private static final long serialVersionUID = 6404704293478248754L;

        /**
         * Appends the ten plate-colour entries to this instance's own list and returns that same
         * list; a second call on the same instance appends them again, so each entry then appears
         * twice.
         */
        public ArrayList<PlateColor> initData() {
            dataList.add(new PlateColor("1", "蓝色"));
            dataList.add(new PlateColor("2", "黄色"));
            dataList.add(new PlateColor("3", "黑色"));
            dataList.add(new PlateColor("4", "白色"));
            dataList.add(new PlateColor("5", "绿色"));
            dataList.add(new PlateColor("9", "其他"));
            dataList.add(new PlateColor("91", "农黄色"));
            dataList.add(new PlateColor("92", "农绿色"));
            dataList.add(new PlateColor("93", "黄绿色"));
            dataList.add(new PlateColor("94", "渐变绿"));
            return dataList;
        }

        public PlateColor() {
            super();
        }

        public PlateColor(String code, String name) {
            super(code, name);
        }
    }

    // 车辆能源类型代码
    public static class EnergyType<T> extends AuthBase {
        private static final long serialVersionUID = 6404704293478248754L;

        /**
         * Appends twelve energy-type entries keyed by single-letter codes and returns this
         * instance's list; a repeated call on the same instance appends all twelve again.
         */
        public ArrayList<EnergyType> initData() {
            /*
             * 序号      类型
             * 1         汽油
             * 2         柴油
             * 3         电（电能驱动）
             * 4         混合油
             * 5         天然气
             * 6         液化石油气
             * 7         甲醇
             * 8         乙醇
             * 9         太阳能
             * 10        混合动力
             * 11        无（仅限全挂等无动力车辆）
             * 12        其他
             * */
            dataList.add(new EnergyType("A", "汽油"));
            dataList.add(new EnergyType("B", "柴油"));
            dataList.add(new EnergyType("C", "电(电能驱动)"));
            dataList.add(new EnergyType("D", "混合油"));
            dataList.add(new EnergyType("E", "天然气"));
            dataList.add(new EnergyType("F", "液化石油气"));
            dataList.add(new EnergyType("L", "甲醇"));
            dataList.add(new EnergyType("M", "乙醇"));
            dataList.add(new EnergyType("N", "太阳能"));
            dataList.add(new EnergyType("O", "混合动力"));
            dataList.add(new EnergyType("Y", "无(仅限全挂等无动力车辆)"));
            dataList.add(new EnergyType("Z", "其他"));
            return dataList;
        }

        public EnergyType() {
            super();
        }

        public EnergyType(String code, String name) {
            super(code, name);
        }
    }

    // 基类
    public static class AuthBase<T> implements Serializable, IPickerViewData {

        protected String code;
        protected String name;
        /**
         * Starts empty on every instance and is filled only by a subclass's initData; entries
         * built through the two-argument constructor each carry their own empty list.
         */
        protected ArrayList<T> dataList = new ArrayList<>();

        public AuthBase() {
        }

        /**
         * Keeps code and name exactly as passed; neither is checked for null or blank text.
         */
        public AuthBase(String code, String name) {
            this.code = code;
            this.name = name;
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

        /**
         * Returns the display name as the picker's text, so an entry with a null name shows null
         * text.
         */
        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
