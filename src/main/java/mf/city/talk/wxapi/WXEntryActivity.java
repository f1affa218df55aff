/*
 * Handles the result of a WeChat login that the WeChat app returns to this screen. onCreate
 * creates the SDK object, which reads the launch intent and calls onResp. On success, onResp gives
 * the authorization code to getToKens, which exchanges it over HTTP for an access token and
 * openid. getInfos then requests the profile with that pair and posts the parsed result on the
 * default EventBus. The error branches and the final profile post each call finish.
 */
package mf.city.talk.wxapi;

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
    /**
     * Set once in onCreate; the shown code uses it only to route the launch intent to this
     * handler.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        // The true argument turns on the SDK's app-signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // Parses the launching intent and calls onReq or onResp here, so it needs api assigned
        // first.
        api.handleIntent(getIntent(), this);
        Log.v("---->", "asds1");
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.v("---->222", baseResp.errCode + "");
        // A failed, cancelled or denied login just closes the screen, with no toast and no event.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // This cast holds only if the response came from a SendAuth login request.
            String code = ((SendAuth.Resp) baseResp).code;
            Log.v("---->333", "auth code received");
            getToKens(code);
        } else {
            finish();
        }
    }

    private void getToKens(String code) {
        // Given the code abc, the query finishes with &code=abc&grant_type=authorization_code.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=YOUR_WX_APP_ID" +
                "&secret=YOUR_WX_APP_SECRET" +
                "&code=" + code +
                "&grant_type=authorization_code";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.v("---->access_token1-", "token response received");
                // Gson fills WxTokenEntity from the JSON body; the token and openid used below
                // come from it.
                WxTokenEntity wxTokenEntity = new Gson().fromJson(s, WxTokenEntity.class);
                // An error body, such as an expired or reused code, has no token.
                if (wxTokenEntity.getAccessToken() == null) {
                    // Treats a tokenless body as a failure, so the response text is logged and the
                    // screen closes.
                    onError(new IllegalStateException(s), false);
                    return;
                }
                // Only a response with a token leads on to the profile request, which uses the
                // openid from that same body.
                getInfos(wxTokenEntity.getAccessToken(), wxTokenEntity.getOpenid());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Runs for network or HTTP errors and for the missing-token branch above.
                ZXToastUtil.showToast("获取token失败");
                Log.v("---->444", throwable.toString() + "");
                finish();
            }

            @Override
            public void onCancelled(CancelledException e) {
                Log.v("---->555", e.toString() + "");

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getInfos(String access_token, String open_id) {
        // With openid o1 and token t1 this builds openid=o1&access_token=t1.
        String url = "https://api.weixin.qq.com/sns/userinfo?" +
                "openid=" + open_id +
                "&access_token=" + access_token;
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.v("---->ac_userinfos-", s + "");
                // The parsed WxInfoEntity is handed to EventBus subscribers.
                WxInfoEntity wxInfoEntity = new Gson().fromJson(s, WxInfoEntity.class);
                EventBus.getDefault().post(wxInfoEntity);
                // finish is called only after the post.
                finish();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed profile fetch shows a toast and closes with nothing posted, so
                // subscribers get no event.
                ZXToastUtil.showToast("获取用户信息失败");
                finish();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
}
