/*
 * Reads strings from one private preference file. Each instance fetches that file from the context
 * stored by init.
 */
package demo.smart.access.xutlis.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads the app's stored values, such as the login token under "token". */
public class ZXSharedPrefUtil {
    public static final String NAME = "zx_shared_pref";
    private static Context context;
    /**
     * Runs as each instance is built, so init must have run before the first new
     * ZXSharedPrefUtil().
     */
    private final SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);

    public static void init(Context context) {
        ZXSharedPrefUtil.context = context.getApplicationContext();
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
