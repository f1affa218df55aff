/*
 * Runs every WXEntryActivity of the app's packages through a WeChat login result and checks the
 * outcome against a local WeChatServer. A granted code ends in a WxInfoEntity posted on the
 * default EventBus. A rejected code or an unreachable server ends in a token-failure toast, and a
 * denied login sends no request. Every activity is expected to finish in each case.
 */
package cc.orange.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cc.orange.ApiTest;
import cc.orange.entity.WxInfoEntity;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.WeChatServer;

/** Plays the WeChat app: it hands each WXEntryActivity the answer to a login request. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * The order matters: the login test waits for one more posted login per class, going by each
     * class's index here.
     */
    private static final List<Class<? extends Activity>> ENTRIES = List.of(WXEntryActivity.class,
            club.valsanor.market.wxapi.WXEntryActivity.class, com.dramevik.jmlajy.wxapi.WXEntryActivity.class,
            com3.jiayu.fjlmy.wxapi.WXEntryActivity.class, com4.iksocial.joyous.wxapi.WXEntryActivity.class,
            com5.zztantanlove.ttal.wxapi.WXEntryActivity.class, com6.lonely.tcjm.wxapi.WXEntryActivity.class,
            mf.city.talk.wxapi.WXEntryActivity.class, near.data.talk.wxapi.WXEntryActivity.class,
            nearby.friend.talk.wxapi.WXEntryActivity.class);
    private final List<WxInfoEntity> posted = new ArrayList<>();
    private WeChatServer weChat;

    /**
     * The server is built first because its socket factory, which trusts the server's certificate,
     * must be the HttpsURLConnection default before any entry connects.
     */
    @Before
    public void setUp() throws Exception {
        weChat = new WeChatServer();
        HttpsURLConnection.setDefaultSSLSocketFactory(weChat.clientSocketFactory);
        EventBus.getDefault().register(this);
    }

    /**
     * The server binds the fixed port 443, so it must stop before the next test's setUp binds that
     * port again. Unregistering keeps the shared EventBus from holding on to this instance.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        weChat.stop();
    }

    @Subscribe
    public void onLogin(WxInfoEntity info) {
        posted.add(info);
    }

    /**
     * Serializes the response into the bundle that the SDK's send puts in its intent. Robolectric
     * records that intent instead of starting anything, so the test reads it back and hands it to
     * the entry, which is only created.
     */
    private static Activity answer(Class<? extends Activity> entry, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(entry, sent).create().get();
    }

    @Test
    public void loginPostsTheUserOfThatCodeForEveryApp() throws Exception {
        for (Class<? extends Activity> entry : ENTRIES) {
            String name = entry.getPackage().getName();
            // Each class gets a code for a user named after its package, so each check can match
            // only that class's own login.
            Activity activity = answer(entry, 0, weChat.authorize("openid-" + name, "nick " + name, "https://img/" + name));
            // For the third class, at index 2, this waits until three logins have been posted.
            ApiTest.waitFor(() -> posted.size() == ENTRIES.indexOf(entry) + 1);
            WxInfoEntity info = posted.get(posted.size() - 1);
            assertEquals("openid-" + name, info.getOpenid());
            assertEquals("nick " + name, info.getNickname());
            assertEquals("https://img/" + name, info.getHeadimgurl());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void rejectedCodeShowsTokenFailureAndPostsNoLoginForEveryApp() throws Exception {
        for (Class<? extends Activity> entry : ENTRIES) {
            // Clearing the toasts makes the latest toast this class's own.
            ShadowToast.reset();
            // authorize never issued this code, so the server answers with an error.
            Activity activity = answer(entry, 0, "expired-code");
            ApiTest.waitFor(() -> "获取token失败".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(activity.isFinishing());
        }
        // Gives any late posts time to arrive before the test checks that none came.
        Thread.sleep(200);
        assertEquals(0, posted.size());
    }

    @Test
    public void deniedLoginFinishesWithoutRequest() throws Exception {
        // -2 is the SDK's user-cancel code, and it comes with no auth code.
        Activity activity = answer(WXEntryActivity.class, -2, null);
        assertTrue(activity.isFinishing());
        Thread.sleep(200);
        assertEquals(0, weChat.requests.size());
    }

    @Test
    public void unreachableServerShowsTokenFailure() throws Exception {
        weChat.stop();
        Activity activity = answer(WXEntryActivity.class, 0, "any-code");
        ApiTest.waitFor(() -> "获取token失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
    }
}
