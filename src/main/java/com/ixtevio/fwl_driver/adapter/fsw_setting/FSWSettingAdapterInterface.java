/*
 * Callback that FSWSettingAdapter calls when its footer button is tapped, always passing code 1.
 */
package com.ixtevio.fwl_driver.adapter.fsw_setting;

public interface FSWSettingAdapterInterface {
    public void buttonClick(int code);
}
