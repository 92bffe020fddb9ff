/*
 * The callback receives the settings adapter's footer button tap, for which the adapter always
 * passes 1.
 */
package com.ixtevio.fwl_shop.adapter.fsw_setting;

public interface FSWSettingAdapterInterface {
    public void buttonClick(int position);
}
