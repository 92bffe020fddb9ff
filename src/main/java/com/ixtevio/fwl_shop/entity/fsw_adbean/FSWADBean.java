/*
 * Read-only ad record of two strings, thumb and url, with getters and no setters.
 */
package com.ixtevio.fwl_shop.entity.fsw_adbean;

/**
 * 首页广告：thumb 图片，url 点击打开的链接
 */
public class FSWADBean {
    private String thumb;
    private String url;

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
