package cc.orange.base;

import android.app.Activity;
import android.app.ProgressDialog;

import demo.smart.access.xutlis.util.ZXSharedPrefUtil;

/** The loading dialog and the stored login token, shared by BaseActivity and BaseFragment. */
class Loading {
    private ProgressDialog dialog;

    static String token() {
        return new ZXSharedPrefUtil().getString("token", "");
    }

    void show(Activity activity) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ProgressDialog(activity);
            dialog.show();
        }
    }

    void cancel() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
