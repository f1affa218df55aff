/*
 * Shows one centred popup at a time, holding a three-column grid of at most six items and two
 * tappable views, and dims the host window while it is open. The window, its inflated view and the
 * adapter live in static fields, are reused when the same context calls again, and are cleared on
 * dismiss so the next call inflates afresh. Callers get popupShow once the popup is set up, and
 * popupDismissClick1 with "1" or "2" after one of the two views has closed it.
 */
package cc.orange.utils.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.orange.R;
import cc.orange.adapter.HomePopupAdapter;
import cc.orange.entity.MainPopuDataEntity;

import java.util.List;

public class PopupHomeView {

    private static HomePopupAdapter adapter;
    private static PopupWindow popupWindow;
    private static View inflate;

    //显示弹框
    public static void showPopupwindow(Context context, MainPopuDataEntity mainPopuDataEntity, View view, PopuStatus pp) {
        // A new view and window are built when none is held or when the held view came from
        // another context; popupWindow is tested first, and onDismiss clears both fields together,
        // so inflate is never read while null.
        if (null == popupWindow || inflate.getContext() != context) {
            inflate = LayoutInflater.from(context).inflate(R.layout.item_popu_home, null);
            popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The background drawable lets the outside-touch and back-key dismissal set below take
        // effect.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);//设置为true ，才能响应返回键
        popupWindow.setOutsideTouchable(true);//点击外部消失
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);//设置layout在PopupWindow中显示的位置
        // The cast requires context to be an Activity; 0.3 dims the window until onDismiss
        // restores 1.
        backgroundAlpha(0.3f, (Activity) context);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f, (Activity) context);
                popupWindow = null;
                inflate = null;
            }
        });
        RecyclerView recycler = inflate.findViewById(R.id.home_popu_recycler1);
        RelativeLayout texts = inflate.findViewById(R.id.home_popu_text2);
        ImageView imgs = inflate.findViewById(R.id.home_popu_imgs2);
        recycler.setLayoutManager(new GridLayoutManager(context, 3));
        // Two full rows of three are the limit: 8 items give subList(0, 6), while 4 items are used
        // as they are; subList is a view over the entity's own list.
        List<MainPopuDataEntity.Data> data = mainPopuDataEntity.getData().size() > 6 ? mainPopuDataEntity.getData().subList(0, 6) : mainPopuDataEntity.getData();
        recycler.setAdapter(adapter = new HomePopupAdapter(data));
        texts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // "1" marks the text area and "2" the image; both close the popup before telling
                // the caller.
                pp.popupDismissClick1("1");
            }
        });
        imgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                pp.popupDismissClick1("2");
            }
        });
        pp.popupShow();
    }

    /**
     * Sets the whole activity window's alpha, from 0.0 transparent to 1.0 opaque, and is used in
     * pairs: 0.3 on show and 1 on dismiss.
     */
    public static void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public interface PopuStatus {
        void popupShow();

        void popupDismissClick1(String status);
    }
}
