package cc.orange.entity;

/** WeChat's answer to an auth code. */
public class WxTokenEntity {
    private String access_token;
    private String openid;

    public String getAccessToken() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
