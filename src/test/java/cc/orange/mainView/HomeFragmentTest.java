/*
 * Robolectric tests of the home screen inside MainActivity, run against the API server ApiTest
 * starts for the class, which logs request paths in api.requests. Each test builds a fresh
 * activity and drives it through clicks, the speed popup or EventBus posts. It then uses waitFor
 * on the main looper until the grids, toasts or request log reach the expected state. The consent
 * dialog is never answered, because the fragment is added before the dialog shows.
 */
package cc.orange.mainView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.orange.ApiTest;
import cc.orange.R;
import cc.orange.entity.HightEntity;

import demo.smart.access.xutlis.util.ZXSharedPrefUtil;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ApiTest {

    private MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ready means the server saw /notice and the upper grid has a child; the lower grid may
        // still be empty, so tests that use it wait again.
        waitFor(() -> api.requests.contains("/notice") && grid(activity, R.id.home_hf_recycler).getChildCount() > 0);
        return activity;
    }

    private static RecyclerView grid(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static String title(RecyclerView grid, int position) {
        // Reads a laid-out child, so position must be below getChildCount.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.item_home_title)).getText().toString();
    }

    private static void click(MainActivity activity, int id) throws InterruptedException {
        // Clearing the log first makes the wait pass only on a request this click caused, not on
        // the ones from start.
        api.requests.clear();
        activity.findViewById(id).performClick();
        waitFor(() -> !api.requests.isEmpty());
    }

    @Test
    public void startShowsHomeWithFirstFourVideosAboveAndTheRestBelow() throws Exception {
        MainActivity activity = start();
        RecyclerView upper = grid(activity, R.id.home_hf_recycler), lower = grid(activity, R.id.home_hf_recycler2);
        // Start checks only the upper grid, so the three lower videos are awaited here.
        waitFor(() -> lower.getChildCount() == 3);
        assertEquals(4, upper.getChildCount());
        assertEquals("海边的日落", title(upper, 0));
        assertEquals("雨天的咖啡馆", title(lower, 0));
    }

    @Test
    public void tabLoadsItsTypeAndHighlightsItself() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.home_frag_text2);
        RecyclerView upper = grid(activity, R.id.home_hf_recycler), lower = grid(activity, R.id.home_hf_recycler2);
        // This feed's three videos all go above, leaving the lower grid empty.
        waitFor(() -> upper.getChildCount() == 3 && "旅行日记".equals(title(upper, 0)));
        assertEquals(0, lower.getChildCount());
        // getTextSize is in pixels: the chosen tab's label is expected at 22 and the others at 17,
        // within 0.1.
        assertEquals(22, ((TextView) activity.findViewById(R.id.home_hf_text2)).getTextSize(), 0.1);
        assertEquals(17, ((TextView) activity.findViewById(R.id.home_hf_text1)).getTextSize(), 0.1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_ui2_tab2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.home_ui2_tab1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.home_ui2_tab3).getVisibility());
    }

    private static void waitForEmptyGrids(MainActivity activity) throws InterruptedException {
        waitFor(() -> grid(activity, R.id.home_hf_recycler).getChildCount() == 0 && grid(activity, R.id.home_hf_recycler2).getChildCount() == 0);
    }

    @Test
    public void emptyFeedShowsNoDataToastAndEmptiesBothGrids() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.home_frag_text3);
        // The third type's feed is empty, and the toast and two empty grids are the expected
        // answer.
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        waitForEmptyGrids(activity);
        // Refilling through the first tab lets the next check see the grids go from full to empty
        // again.
        click(activity, R.id.home_frag_text1);
        waitFor(() -> grid(activity, R.id.home_hf_recycler).getChildCount() == 4);
        // Clears the latest toast so the wait below cannot pass on the one already shown.
        ShadowToast.reset();
        // A plain click, since opening the popup is not awaited through the request log; the toast
        // wait covers the choice.
        activity.findViewById(R.id.home_frag_text4).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.speed_type1).performClick();
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        waitForEmptyGrids(activity);
    }

    @Test
    public void failedLoadEmptiesBothGrids() throws Exception {
        MainActivity activity = start();
        // click() would wait on the request log, which a stopped server never fills, so a plain
        // click is used.
        api.stop();
        try {
            activity.findViewById(R.id.home_frag_text2).performClick();
            waitForEmptyGrids(activity);
        } finally {
            // Restarts the server and resets api.base.url even if the wait fails, so later tests
            // and the @AfterClass stop have a live server.
            startApi();
        }
    }

    @Test
    public void nonZeroCodeShowsMsgAndEmptiesBothGrids() throws Exception {
        // Writes into the file ZXSharedPrefUtil reads (mode 0 is MODE_PRIVATE) before the activity
        // exists. The first home load carries this token, and the server answers with a non-zero
        // code whose msg gets toasted.
        RuntimeEnvironment.getApplication().getSharedPreferences(ZXSharedPrefUtil.NAME, 0).edit().putString("token", "expired").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        // Item counts, not child counts, show the adapters' lists themselves are empty, whatever
        // has been drawn.
        assertEquals(0, grid(activity, R.id.home_hf_recycler).getAdapter().getItemCount());
        assertEquals(0, grid(activity, R.id.home_hf_recycler2).getAdapter().getItemCount());
    }

    @Test
    public void speedChoiceReloadsFromSpeedEndpointAndClosesPopup() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.home_frag_text4).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Cleared after the popup opens and before the choice, so the log holds only what the
        // choice sends.
        api.requests.clear();
        popup.getContentView().findViewById(R.id.speed_type2).performClick();
        RecyclerView upper = grid(activity, R.id.home_hf_recycler), lower = grid(activity, R.id.home_hf_recycler2);
        waitFor(() -> lower.getChildCount() == 1 && "公园散步".equals(title(upper, 0)));
        // Exactly one request: the choice fetches from video/speed and nothing from video/home.
        assertEquals("[/video/speed]", api.requests.toString());
        assertFalse(popup.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_ui2_tab1).getVisibility());
    }

    @Test
    public void noticesRotateEveryFiveSeconds() throws Exception {
        MainActivity activity = start();
        TextSwitcher notice = activity.findViewById(R.id.home_hf_text12);
        waitFor(() -> "欢迎来到橙子，文明交友".equals(((TextView) notice.getCurrentView()).getText().toString()));
        View first = notice.getCurrentView();
        // Each setText swaps TextSwitcher's current child view, so a changed view marks a switch;
        // 100 ms steps catch it at most 100 ms late.
        while (notice.getCurrentView() == first) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View second = notice.getCurrentView();
        assertEquals("新人每日签到领好礼", ((TextView) second).getText().toString());
        // Robolectric's ViewAnimator shadow keeps its own displayed child, so from here on only the
        // switch itself is checked, not which text TextSwitcher wrote.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        // Caught at time T, that switch fell in (T-100, T], so the next is due in (T+4900,
        // T+5000]: none at 4900, one by 5100.
        assertSame(second, notice.getCurrentView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotSame(second, notice.getCurrentView());
        assertTrue(notice.getInAnimation() != null && notice.getOutAnimation() != null);
    }

    @Test
    public void tapInEachGridOpensVideoWithThatGridsVideo() throws Exception {
        MainActivity activity = start();
        RecyclerView lower = grid(activity, R.id.home_hf_recycler2);
        waitFor(() -> lower.getChildCount() == 3);
        // Child 1 above is the feed's second video; ids arrive as string extras, flag and zNum as
        // ints.
        grid(activity, R.id.home_hf_recycler).getChildAt(1).performClick();
        Intent upper = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), upper.getComponent().getClassName());
        assertEquals("202", upper.getStringExtra("uid"));
        assertEquals("302", upper.getStringExtra("id"));
        assertEquals("/media/v2.mp4", upper.getStringExtra("video"));
        assertEquals("/media/v2.jpg", upper.getStringExtra("img"));
        assertEquals("周末去爬山", upper.getStringExtra("title"));
        assertEquals("晴天", upper.getStringExtra("name"));
        assertEquals(1, upper.getIntExtra("flag", -1));
        assertEquals(20, upper.getIntExtra("zNum", -1));
        // Lower position 2 is the seventh video overall: four above plus index 2.
        lower.getChildAt(2).performClick();
        // getNextStartedActivity consumes each intent, so this returns the one the lower tap
        // started.
        Intent below = shadowOf(activity).getNextStartedActivity();
        assertEquals("307", below.getStringExtra("id"));
        assertEquals("木木", below.getStringExtra("name"));
    }

    @Test
    public void rankingButtonOpensRanking() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.home_frg_img2).performClick();
        assertEquals(RankingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleBarTakesOnlyPositiveHeights() throws Exception {
        MainActivity activity = start();
        View title = activity.findViewById(R.id.home_title);
        // Replaces the sticky height MainActivity posted; the assert follows with no looper idle,
        // so delivery happens inside post.
        EventBus.getDefault().post(new HightEntity(57));
        assertEquals(57, title.getLayoutParams().height);
        // Zero is ignored and the title keeps 57.
        EventBus.getDefault().post(new HightEntity(0));
        assertEquals(57, title.getLayoutParams().height);
    }
}
