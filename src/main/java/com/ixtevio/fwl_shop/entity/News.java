/*
 * Serializable record of a news item: id, nickname, name, title, content and creation time, all as
 * strings.
 */
package com.ixtevio.fwl_shop.entity;

import java.io.Serializable;

public class News implements Serializable {
	
	private static final long serialVersionUID = 3140156961465608953L;
	public String id;
	public String nickname;
	public String name;
	public String title;
	public String content;
	public String createtime;
}
