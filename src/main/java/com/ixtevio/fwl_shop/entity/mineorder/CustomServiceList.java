/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.ixtevio.fwl_shop.entity.mineorder;

public class CustomServiceList {
}
