/*
 * Serializable, read-only reply record: the reply text and its add time, kept as a string, with
 * getters and no setters.
 */
package com.ixtevio.fwl_shop.entity.consult;

import java.io.Serializable;

/**
 * 投诉的一条回复
 */
public class FSWConsultDetailHuiFuBean implements Serializable {
    private String content;
    private String addtime;

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }
}
