// Stand-in for Umeng share (com.umeng.socialize): shows the share board with the given platforms; shares to no outside app.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private AlertDialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    /** 没有可调起的外部应用（错误码 2008：未安装），如实报告没有分享出去。 */
    public void share() {
        // With no callback this stub does nothing; Umeng still shares, the listener being
        // optional.
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new Throwable("2008 没有可分享到 " + platform + " 的应用，未分享 "
                + (media == null ? "" : media.toUrl())));
    }

    public void open() {
        open(new ShareBoardConfig());
    }

    /** 分享面板：点中的平台交给面板监听；没有监听时直接分享到该平台。 */
    public void open(ShareBoardConfig config) {
        // A plain AlertDialog list here, not Umeng's own share board.
        CharSequence[] labels = new CharSequence[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            labels[i] = displayList[i].getLabel();
        }
        board = config.show(activity, labels, (dialog, which) -> {
            if (boardListener != null) {
                // Empty here; Umeng fills it with the clicked entry's details.
                boardListener.onclick(new SnsPlatform(), displayList[which]);
            } else {
                platform = displayList[which];
                share();
            }
        });
    }

    public void close() {
        if (board != null) {
            board.dismiss();
        }
    }
}
