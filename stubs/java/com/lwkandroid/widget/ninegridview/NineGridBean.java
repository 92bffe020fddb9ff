// Stand-in for lwkandroid NineGridView (com.lwkandroid.widget.ninegridview): one image of the grid.
package com.lwkandroid.widget.ninegridview;

public class NineGridBean {

    private final String originUrl;

    public NineGridBean(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }
}
