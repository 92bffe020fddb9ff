/*
 * Callbacks for the left and right navigation-bar buttons.
 */
package com.ixtevio.fwl_driver.constants;

public interface FSWNavButtonInteface {
    //导航栏左边按钮响应
    void onLeftButtonCustomServiceListener();

    //导航栏右边按钮响应
    void onRightButtonCustomServiceListener();
}
