/*
 * Checks the consent dialog that consentDialog from ApiTest hands back after MainActivity starts.
 * One test taps each link in the dialog text and checks the WebViewActivity page that the link
 * opens. The other checks that agreeing only closes the dialog, while cancelling also finishes the
 * activity.
 */
package cc.orange.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.TextView;

import cc.orange.ApiTest;
import cc.orange.R;
import cc.orange.mainView.MainActivity;
import cc.orange.mainView.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LoginsNotifyDialogTest extends ApiTest {
    /**
     * Set by start, so the tests can read the started intents and the finishing state of the
     * activity behind the dialog.
     */
    private MainActivity activity;

    private Dialog start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return consentDialog();
    }

    /**
     * Native graphics gives the text a measured layout, which tap needs to turn a character offset
     * into a point.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linksOpenTheirAgreementPage() {
        TextView text = start().findViewById(R.id.ln_text);
        ClicksSpans[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClicksSpans.class);
        assertEquals(4, links.length);
        String[][] expected = {{"服务协议", "xieyi42"}, {"隐私政策", "yonghu42"}, {"服务协议", "xieyi42"}, {"隐私政策", "yonghu42"}};
        for (int i = 0; i < links.length; i++) {
            // Aiming one character past the span start puts the point inside the link rather than
            // on its edge.
            tap(text, ((Spanned) text.getText()).getSpanStart(links[i]) + 1);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(expected[i][0], page.getStringExtra("title"));
            assertEquals("http://203.0.113.10:8081/system/xy/detail?code=http://203.0.113.20:124/" + expected[i][1], page.getStringExtra("url"));
        }
    }

    /** Touches the text at a character, as a finger on the link does. */
    private static void tap(TextView text, int offset) {
        // Layout positions are relative to the text area, so the total padding is added to reach
        // view coordinates. The y sits 1 below the line top so that it falls inside the line, and
        // a down followed by an up at that point makes the click.
        Layout layout = text.getLayout();
        float x = layout.getPrimaryHorizontal(offset) + text.getTotalPaddingLeft();
        float y = layout.getLineTop(layout.getLineForOffset(offset)) + 1 + text.getTotalPaddingTop();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    @Test
    public void agreeGoesOnAndCancelClosesTheApp() {
        Dialog dialog = start();
        dialog.findViewById(R.id.ln_sure).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // A fresh activity is built here, and the test relies on its dialog showing again after
        // the first dialog was agreed to.
        dialog = start();
        dialog.findViewById(R.id.ln_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
