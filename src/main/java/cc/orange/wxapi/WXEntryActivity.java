/*
 * Receives the result of a WeChat login and turns its authorization code into a user profile.
 * onCreate hands the launching intent to the SDK, which calls back onResp; a successful response
 * starts getToKens, whose token reply leads to getInfos, and the parsed profile is posted on the
 * default EventBus. A non-OK response, either error callback or a successful post closes the
 * activity.
 */
package cc.orange.wxapi;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import cc.orange.R;
import cc.orange.entity.WxInfoEntity;
import cc.orange.entity.WxTokenEntity;
import cc.orange.utils.ZXToastUtil;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);

        // The third argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // handleIntent reads the extras WeChat sent and calls onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
        Log.v("---->", "asds1");

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.v("---->222", "" + baseResp.errCode);
        // Any other code, such as a user cancel or a denial, closes the activity without making
        // any request.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast relies on this response answering a SendAuth login request.
            String code = ((SendAuth.Resp) baseResp).code;
            Log.v("---->333", "code received");
            getToKens(code);
        } else {
            finish();
        }
    }

    //微信返回的参数，获取token
    private void getToKens(String ac_code) {

        // The code is exchanged for an access token and openid; the query carries the app id,
        // secret, code and the fixed authorization_code grant type.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + "YOUR_WX_APP_ID" +
                "&secret=" + "YOUR_WX_APP_SECRET" + "&code=" + ac_code + "&grant_type=authorization_code";
        RequestParams params = new RequestParams(url);

        // xUtils delivers these callbacks on the UI thread, so toasts and finish are called
        // directly.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.v("---->access_token1-", "token response received");

                WxTokenEntity wx = new Gson().fromJson(result, WxTokenEntity.class);
                // An error body, such as an expired or reused code, has no token.
                if (wx.getAccessToken() == null) {
                    // Routing through onError gives a token-less reply the same toast and finish
                    // as a network error, and the return keeps getInfos from running with a null
                    // token.
                    onError(new IllegalStateException(result), false);
                    return;
                }
                getInfos(wx.getAccessToken(), wx.getOpenid());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ZXToastUtil.showToast("获取token失败");
                Log.v("---->444", "" + ex.toString());
                finish();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancelled token request is only logged.
                Log.v("---->555", "" + cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    //获取用户信息
    private void getInfos(String access_token, String openid) {

        // Both the token and the openid from the first reply go into this request, and the profile
        // comes back as JSON.
        String url = "https://api.weixin.qq.com/sns/userinfo?openid=" + openid +
                "&access_token=" + access_token;
        RequestParams params = new RequestParams(url);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.v("---->ac_userinfos-", "" + result);

                WxInfoEntity wxInfoEntity = new Gson().fromJson(result, WxInfoEntity.class);
                // Subscribers to WxInfoEntity on the default bus receive the profile; this
                // activity does not register itself and closes right after posting.
                EventBus.getDefault().post(wxInfoEntity);
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed profile request shows a toast and closes the activity, and nothing is
                // posted.
                ZXToastUtil.showToast("获取用户信息失败");
                finish();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
