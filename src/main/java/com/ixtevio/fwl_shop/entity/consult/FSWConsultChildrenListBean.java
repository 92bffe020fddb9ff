/*
 * Read-only pair of strings, a question title and its answer content, exposed by getters only.
 */
package com.ixtevio.fwl_shop.entity.consult;

/**
 * 常见问题：问题与解答
 */
public class FSWConsultChildrenListBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
