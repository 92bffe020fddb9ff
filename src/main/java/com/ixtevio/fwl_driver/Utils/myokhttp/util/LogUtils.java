package com.ixtevio.fwl_driver.Utils.myokhttp.util;

/**
 * 网络层日志：与货主端的同一个
 */
public class LogUtils extends com.ixtevio.fwl_shop.Utils.myokhttp.util.LogUtils {
}
