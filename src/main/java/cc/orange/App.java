package cc.orange;

import android.app.Application;

import cc.orange.utils.ZXToastUtil;

import com.xcheng.retrofit.RetrofitFactory;

import demo.smart.access.xutlis.util.ZXSharedPrefUtil;

import org.xutils.x;

public class App extends Application {
    /** The app's server. The system property api.base.url points the app at another one. */
    public static final String BASE_URL = "http://203.0.113.10:8081/";

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        ZXToastUtil.init(this);
        ZXSharedPrefUtil.init(this);
        RetrofitFactory.init(System.getProperty("api.base.url", BASE_URL));
    }
}
