/*
 * Checks InfoSetActivity against the api server that ApiTest provides, and reads back that
 * server's recorded request paths and stored user settings. open starts the screen for one uid and
 * returns once the load has answered. Each test then covers one part: the switch states set from
 * loaded flags, the request each toggle sends, how a non-zero code is shown, and where the rows
 * and the back image lead.
 */
package cc.orange.mainView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cc.orange.ApiTest;
import cc.orange.R;

import demo.smart.access.xutlis.util.ZXSharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoSetActivityTest extends ApiTest {

    /**
     * Clearing the paths first makes a test's request list start with this screen's own load. The
     * toast branch of the wait covers a uid the server rejects, for which no name ever arrives.
     */
    private InfoSetActivity open(String uid) throws InterruptedException {
        api.requests.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoSetActivity.class).putExtra("uid", uid);
        InfoSetActivity activity = Robolectric.buildActivity(InfoSetActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.disc_item_text1)).length() > 0 || ShadowToast.shownToastCount() > 0);
        return activity;
    }

    private static CompoundButton button(InfoSetActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsUserAndSwitchesOnWhereServerSaysZero() throws Exception {
        InfoSetActivity activity = open("102");
        assertEquals("晴天", ((TextView) activity.findViewById(R.id.disc_item_text1)).getText().toString());
        assertEquals("25", ((TextView) activity.findViewById(R.id.disc_item_rel1)).getText().toString());
        // Uid 102 hides this row while uid 101 shows it, so its visibility follows the loaded
        // user.
        assertEquals(View.GONE, activity.findViewById(R.id.disc_item_rel2).getVisibility());
        assertTrue(button(activity, R.id.infoset_switch1).isChecked());
        assertFalse(button(activity, R.id.infoset_switch2).isChecked());
        assertTrue(button(activity, R.id.infoset_switch3).isChecked());
        assertEquals(View.VISIBLE, open("101").findViewById(R.id.disc_item_rel2).getVisibility());
    }

    @Test
    public void toggleSendsZeroForOnAndOneForOffAndLoadingSendsNothing() throws Exception {
        InfoSetActivity activity = open("101");
        // Each toggle waits for the stored value before the next one, so requests reach the server
        // one at a time and in a fixed order. Checking a switch is sent as flag 0 and unchecking
        // it as flag 1.
        button(activity, R.id.infoset_switch1).setChecked(true);
        waitFor(() -> api.user("101").get("guanzhu").getAsInt() == 0);
        button(activity, R.id.infoset_switch3).setChecked(true);
        waitFor(() -> api.user("101").get("bukan").getAsInt() == 0);
        button(activity, R.id.infoset_switch1).setChecked(false);
        waitFor(() -> api.user("101").get("guanzhu").getAsInt() == 1);
        assertEquals(1, api.user("101").get("block").getAsInt());
        // There is one settings load and then the three toggles, so filling the switches from the
        // loaded values sent no change request.
        assertEquals("[/user/setting, /user/attention, /user/noWatch, /user/attention]", api.requests.toString());
    }

    @Test
    public void nonZeroCodeShowsMsgAndSwitchStays() throws Exception {
        open("999");
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        InfoSetActivity activity = open("102");
        // Puts in a token the sample does not list, so the next request is expected back with a
        // non-zero code whose msg shows as a toast.
        RuntimeEnvironment.getApplication().getSharedPreferences(ZXSharedPrefUtil.NAME, 0).edit().putString("token", "expired").commit();
        button(activity, R.id.infoset_switch2).setChecked(true);
        waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        // The failed request leaves the switch as the user set it, and the stored block flag stays
        // at 1.
        assertTrue(button(activity, R.id.infoset_switch2).isChecked());
        assertEquals(1, api.user("102").get("block").getAsInt());
    }

    @Test
    public void backMessagesAndReport() throws Exception {
        InfoSetActivity activity = open("101");
        activity.findViewById(R.id.infoset_rel5).performClick();
        // getNextStartedActivity removes the intent it returns, so each read sees only the
        // activity started by the click just before it.
        Intent msg = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), msg.getComponent().getClassName());
        assertEquals("101", msg.getStringExtra("uid"));
        activity.findViewById(R.id.infoset_rel3).performClick();
        assertEquals(ReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.infoset_img3).performClick();
        assertTrue(activity.isFinishing());
    }
}
