/*
 * Builds MainActivity, reads the consent text and taps ln_sure, then waits for both grids and the
 * notice line to fill. It prints the tab labels, the notice and each visible grid title, then
 * draws the window's decor view into a bitmap written as a PNG.
 */
package cc.orange;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.orange.mainView.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this machine (README): runs the launcher under Robolectric against the API
 * stand-in, agrees to the consent dialog, prints what the home screen shows and saves
 * target/home.png. Not a test: surefire runs it only when asked, with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends ApiTest {

    @Test
    public void start() throws Exception {
        // setup takes the activity through create, start, resume and visible, so its layout is
        // measured and the consent dialog is already showing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog consent = consentDialog();
        System.out.println("Consent: " + ((TextView) consent.findViewById(R.id.ln_text)).getText());
        // MainActivity finishes only on ln_cancle, so tapping ln_sure keeps the home screen.
        consent.findViewById(R.id.ln_sure).performClick();
        RecyclerView upper = activity.findViewById(R.id.home_hf_recycler), lower = activity.findViewById(R.id.home_hf_recycler2);
        TextSwitcher notice = activity.findViewById(R.id.home_hf_text12);
        // Waits for all three things the output needs: children in each grid and a non-empty
        // current notice; waitFor fails after ten seconds.
        waitFor(() -> upper.getChildCount() > 0 && lower.getChildCount() > 0 && ((TextView) notice.getCurrentView()).length() > 0);
        System.out.println("Tabs: " + text(activity, R.id.home_hf_text1) + " | " + text(activity, R.id.home_hf_text2) + " | "
                + text(activity, R.id.home_hf_text3) + " | " + text(activity, R.id.home_frag_text4) + " | " + text(activity, R.id.home_frg_img2));
        System.out.println("Notice: " + ((TextView) notice.getCurrentView()).getText());
        for (RecyclerView grid : new RecyclerView[]{upper, lower}) {
            StringBuilder titles = new StringBuilder(grid == upper ? "Upper grid:" : "Lower grid:");
            // Only laid-out children are listed, so a grid longer than the screen prints just its
            // visible titles.
            for (int i = 0; i < grid.getChildCount(); i++) {
                titles.append(' ').append(((TextView) grid.getChildAt(i).findViewById(R.id.item_home_title)).getText());
            }
            System.out.println(titles);
        }
        View root = activity.getWindow().getDecorView();
        // The qualifiers set 360 by 720 dp at xhdpi, twice mdpi, so the bitmap takes the decor
        // view's size on a 720 by 1440 pixel screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // for the stream to open.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static CharSequence text(MainActivity activity, int id) {
        // Casts to TextView, so each id passed must name a TextView or a subclass of it.
        return ((TextView) activity.findViewById(id)).getText();
    }
}
