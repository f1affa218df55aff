/*
 * Checks PopupHomeView.showPopupwindow on a RankingActivity. With eight entries the list holds
 * six, and the window is dimmed to 0.3 while the popup shows. Each of the two buttons dismisses
 * the popup, restores alpha 1 and reports to PopuStatus. The end checks that a popup shown for a
 * later activity is built on that activity.
 */
package cc.orange.utils.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cc.orange.R;
import cc.orange.entity.MainPopuDataEntity;
import cc.orange.mainView.RankingActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupHomeViewTest {

    @Test
    public void showsSixOfEightDimsAndEachButtonGivesItsStatus() {
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        MainPopuDataEntity data = new Gson().fromJson("{\"code\":0,\"data\":[{\"name\":\"a\"},{\"name\":\"b\"},{\"name\":\"c\"},"
                + "{\"name\":\"d\"},{\"name\":\"e\"},{\"name\":\"f\"},{\"name\":\"g\"},{\"name\":\"h\"}]}", MainPopuDataEntity.class);
        List<String> calls = new ArrayList<>();
        PopupHomeView.PopuStatus status = new PopupHomeView.PopuStatus() {
            @Override
            public void popupShow() {
                calls.add("show");
            }

            @Override
            public void popupDismissClick1(String s) {
                calls.add(s);
            }
        };
        View anchor = activity.getWindow().getDecorView();
        // Each pass opens a new popup, because the button click in the pass before has dismissed
        // the old one.
        for (int button : new int[]{R.id.home_popu_text2, R.id.home_popu_imgs2}) {
            PopupHomeView.showPopupwindow(activity, data, anchor, status);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Two of the eight entries are left out of the list.
            assertEquals(6, ((RecyclerView) popup.getContentView().findViewById(R.id.home_popu_recycler1)).getAdapter().getItemCount());
            assertEquals(0.3f, activity.getWindow().getAttributes().alpha, 0.001);
            popup.getContentView().findViewById(button).performClick();
            assertFalse(popup.isShowing());
            assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001);
        }
        // Text2 reports "1" and imgs2 reports "2", each after its popup has reported showing.
        assertEquals("[show, 1, show, 2]", calls.toString());
        activity.finish();
        RankingActivity next = Robolectric.buildActivity(RankingActivity.class).setup().get();
        PopupHomeView.showPopupwindow(next, data, next.getWindow().getDecorView(), status);
        // A popup whose content kept the first, finished activity as its context would fail here.
        assertSame(next, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getContext());
    }
}
