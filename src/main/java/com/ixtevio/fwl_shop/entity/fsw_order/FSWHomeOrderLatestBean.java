package com.ixtevio.fwl_shop.entity.fsw_order;

/**
 * 首页最新订单
 */
public class FSWHomeOrderLatestBean {
}
