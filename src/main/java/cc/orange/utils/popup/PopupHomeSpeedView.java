/*
 * Shows a bottom popup offering two speed types and a cancel button, and reports each tap to a
 * PopuStatus. The one static popupWindow holds the latest popup shown, so popDismiss closes only
 * that one.
 */
package cc.orange.utils.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cc.orange.R;

public class PopupHomeSpeedView {

    private static PopupWindow popupWindow;

    //显示弹框：两种速配类型和取消
    public static void showPopupwindow(Activity activity, View view, PopuStatus pp) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popu_home_speed, null);
        // Full screen width, and only as tall as its content.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, plus focusable and outside-touchable, a tap outside the popup or
        // the back key closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        inflate.findViewById(R.id.speed_type1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type choice only reports "1" or "2"; the popup stays open unless the listener
                // calls popDismiss.
                pp.popupDismissClick2("1");
            }
        });
        inflate.findViewById(R.id.speed_type2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pp.popupDismissClick2("2");
            }
        });
        inflate.findViewById(R.id.speed_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup before the listener hears "0".
                popDismiss();
                pp.popupDismissCancle("0");
            }
        });
        // Runs after the popup is already on screen.
        pp.popupShow();
    }

    public static void popDismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Callbacks for one showing: popupShow once shown, popupDismissClick2 with the chosen type,
     * popupDismissCancle with the cancel code.
     */
    public interface PopuStatus {
        void popupShow();

        void popupDismissClick2(String type);

        void popupDismissCancle(String type);
    }
}
