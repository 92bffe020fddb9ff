package com.ixtevio.fwl_driver.Utils;

/**
 * 接口通用返回结构 {success, message, data}，data 的类型为 T
 */
public class CommonJson<T> {
}
