/*
 * Declares no fields or methods; instances carry no data at all.
 */
package com.ixtevio.fwl_driver.entity.mineorder;

public class MyOrderDetailOrder {
}
