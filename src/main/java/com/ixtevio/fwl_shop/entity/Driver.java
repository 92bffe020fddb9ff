/*
 * Serializable record of a driver's id, name, mobile, gender, avatar, plate number and is_star,
 * all as strings.
 */
package com.ixtevio.fwl_shop.entity;

import java.io.Serializable;

public class Driver implements Serializable{

	private static final long serialVersionUID = 4130180789355442550L;
	public String id;
	public String real_name;
	public String mobile;
	public String gender;
	public String avatar;
	public String plate_number; // 车牌号
	public String is_star;
}
