/*
 * Handles the result of a WeChat login authorization and turns its code into a user profile.
 * onCreate hands the launching intent to the SDK, which calls back onResp. A successful SendAuth
 * response's code is exchanged for an access token and openid. Those two values then fetch the
 * user info, which is posted on the default EventBus. The requests run in sequence because the
 * second needs the first's output, and the activity finishes after posting or after an error.
 */
package nearby.friend.talk.wxapi;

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

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{
    /**
     * Created in onCreate with the app id and used only to dispatch the launching intent to this
     * handler.
     */
    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        //激活
        api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID",true);
        //响应请求结果
        api.handleIntent(getIntent(),this);
        Log.v("---->","asds1");
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.v("---->222",""+baseResp.errCode);
        // A successful response is cast to SendAuth.Resp, so this handler expects only login
        // authorization responses.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {//成功
            //Resp包含了授权后的code。state等信息
            String code = ((SendAuth.Resp) baseResp).code;
            Log.v("---->333",""+(code != null));
            //根据code获取access_token信息
            getToKens(code);
        }else {
            // A cancel, denial or any other error code closes the activity without a request or a
            // toast.
            finish();
        }
    }

    private void getToKens(String code) {
        RequestParams params = new RequestParams("https://api.weixin.qq.com/sns/oauth2/access_token?appid="+"YOUR_WX_APP_ID"+"&secret="+"YOUR_WX_APP_SECRET"+"&code="+code+"&grant_type=authorization_code");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String o) {
                Log.v("---->access_token1-","received");
                // Gson still parses an error body, but leaves the token field null.
                WxTokenEntity entity = new Gson().fromJson(o, WxTokenEntity.class);
                // An error body, such as an expired or reused code, has no token.
                if (entity.getAccessToken() == null) {
                    // Sends the missing-token case through the same onError, so it gets the toast
                    // and finish, with the raw body as the message.
                    onError(new IllegalStateException(o),false);
                    // Keeps getInfos from running with a null token.
                    return;
                }
                getInfos(entity.getAccessToken(),entity.getOpenid());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ZXToastUtil.showToast("获取token失败");
                Log.v("---->444",""+throwable.toString());
                finish();
            }

            // Cancellation only logs, and the activity stays open.
            @Override
            public void onCancelled(CancelledException e) {
                Log.v("---->555",""+e.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getInfos(String access_token,String openId) {
        RequestParams params = new RequestParams("https://api.weixin.qq.com/sns/userinfo?openid="+openId+"&access_token="+access_token);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String o) {
                Log.v("---->ac_userinfos-",""+o);
                WxInfoEntity entity = new Gson().fromJson(o, WxInfoEntity.class);
                // Subscribers registered for WxInfoEntity on the default bus receive the profile,
                // and this event is the only way the result leaves the activity.
                EventBus.getDefault().post(entity);
                // Finishes only after posting, so the event is sent before the activity closes.
                finish();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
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
