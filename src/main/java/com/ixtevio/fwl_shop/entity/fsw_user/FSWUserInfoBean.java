/*
 * Plain value holder for a user's token, id, avatar, mobile number and nickname, all strings.
 * Apart from the avatar, which also has a setter, each field can only be read through its getter.
 */
package com.ixtevio.fwl_shop.entity.fsw_user;

/**
 * 货主用户信息
 */
public class FSWUserInfoBean {
    private String token;
    private String user_id;
    private String avatar;
    private String mobile;
    private String nickname;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }
}
