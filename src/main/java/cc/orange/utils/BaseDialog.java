package cc.orange.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

public class BaseDialog extends Dialog {
    /** Hears the clicks that a dialog hands on. */
    protected View.OnClickListener l;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setOnClickListener(View.OnClickListener l) {
        this.l = l;
    }

    /** Shows view as the dialog; gravity 1 puts it at the top, 2 in the middle and 3 at the bottom. */
    public void addView(View view, int gravity) {
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setGravity(gravity == 1 ? Gravity.TOP : gravity == 3 ? Gravity.BOTTOM : Gravity.CENTER);
    }
}
