/*
 * Completes a WeChat sign-in. The SDK hands the launching intent to onResp, and a successful reply
 * carries an authorization code. The code is exchanged over HTTP for an access token and openid,
 * and these two values fetch the user profile. The profile is parsed with Gson and posted on the
 * default EventBus. Denial, cancellation, other error codes and failed requests all finish the
 * activity; the failed requests also show a toast.
 */
package com3.jiayu.fjlmy.wxapi;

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
        // The last argument turns on the SDK's app signature check.
        api= WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID",true);
        // Passes the launching intent to the SDK, which calls onReq or onResp on this activity;
        // nothing earlier in the class finishes it.
        api.handleIntent(getIntent(),this);
        Log.v("---->","asds1");
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.v("---->222",""+baseResp.errCode);
        // Label order does not matter here: ERR_OK still reaches the token exchange even though
        // default sits above it. Denial, user cancel (-2) and any other code simply finish.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            default:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // A successful reply is read as a login response, and its code can be exchanged
                // only once.
                String code=((SendAuth.Resp) baseResp).code;//即为所需的code
                Log.v("---->333","code received");
                // The activity stays open while the requests run, and their callbacks finish it.
                getToKens(code);
                break;
        }
    }

    private void getToKens(String code){
        RequestParams requestParams=new RequestParams("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID" +
                "&secret=YOUR_WX_APP_SECRET" +
                "&code="+code+"&grant_type=authorization_code");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.v("---->access_token1-","token received");
                WxTokenEntity wxTokenEntity=new Gson().fromJson(result,WxTokenEntity.class);

                // An error body, such as an expired or reused code, has no token.
                if (wxTokenEntity.getAccessToken() == null) {
                    // Sends the error body down the failure path as the exception message, so it
                    // is logged and the user gets the same toast and exit as after a network
                    // error.
                    onError(new IllegalStateException(result),false);
                    return;
                }
                // The openid from the same reply names whose profile to fetch with the token.
                getInfos(wxTokenEntity.getAccessToken(),wxTokenEntity.getOpenid());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ZXToastUtil.showToast("获取token失败");
                Log.v("---->444",""+ex.toString());
                finish();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.v("---->555",""+cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });

    }
    private void getInfos(String access_token,String openid){
        RequestParams ac_requestParams=new RequestParams("https://api.weixin.qq.com/sns/userinfo?openid="+openid+"&access_token="+access_token);
        x.http().get(ac_requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.v("---->ac_userinfos-",""+result);
                WxInfoEntity wxInfoEntity=new Gson().fromJson(result,WxInfoEntity.class);
                // Posting happens before finish, so any registered WxInfoEntity subscriber
                // receives the profile; the activity keeps no copy.
                EventBus.getDefault().post(wxInfoEntity);
                WXEntryActivity.this.finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed profile request ends the login with only a toast, and the token is
                // discarded.
                ZXToastUtil.showToast("获取用户信息失败");
                WXEntryActivity.this.finish();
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
