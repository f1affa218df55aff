/*
 * Holds three strings read from an answer, openid, nickname and headimgurl, exposed through
 * getters only.
 */
package cc.orange.entity;

/** The WeChat user who logged in. */
public class WxInfoEntity {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
