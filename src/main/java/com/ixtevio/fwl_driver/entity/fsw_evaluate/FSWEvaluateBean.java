/*
 * Holds an owner's rating of one order: free-text content, a list of tag strings and three score
 * fields.
 */
package com.ixtevio.fwl_driver.entity.fsw_evaluate;

import java.util.List;

/**
 * 货主对订单的评价，分数为整数文本
 */
public class FSWEvaluateBean {
    private List<String> tags;
    private String content;
    /**
     * The three scores are text; parse them first, e.g. Integer.parseInt("4") gives 4, before
     * comparing or summing.
     */
    private String td_score;
    private String zl_score;
    private String sx_score;

    public List<String> getTags() {
        return tags;
    }

    public String getContent() {
        return content;
    }

    public String getTd_score() {
        return td_score;
    }

    public String getZl_score() {
        return zl_score;
    }

    public String getSx_score() {
        return sx_score;
    }
}
