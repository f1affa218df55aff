/*
 * Shows short toasts through a stored application context, so init must run first, as App does.
 */
package cc.orange.utils;

import android.content.Context;
import android.widget.Toast;

public class ZXToastUtil {
    private static Context context;

    public static void init(Context context) {
        ZXToastUtil.context = context.getApplicationContext();
    }

    public static void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
