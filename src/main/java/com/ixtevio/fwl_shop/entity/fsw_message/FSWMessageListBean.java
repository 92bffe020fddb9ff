/*
 * Serializable, read-only message record with id, title, content and creation time, all strings
 * exposed through getters only.
 */
package com.ixtevio.fwl_shop.entity.fsw_message;

import java.io.Serializable;

/**
 * 消息
 */
public class FSWMessageListBean implements Serializable {
    private String id;
    private String title;
    private String content;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
