/*
 * Serializable holder of a count and the sender's and receiver's names and mobiles, all as
 * strings.
 */
package com.ixtevio.fwl_shop.entity;

import java.io.Serializable;

/**
 * 客户地址
 */
public class FSWCustomer implements Serializable {

    private static final long serialVersionUID = -2587094097943849747L;

    public String count;

    public String from_name;
    public String from_mobile;

    public String to_name;
    public String to_mobile;
}
