// Stand-in for AndroidPicker (cn.qqtheme.framework.picker): holds the listener told the picked option.
package cn.qqtheme.framework.picker;

public class OptionPicker {

    public interface OnOptionPickListener {

        void onOptionPicked(int index, String item);
    }
}
