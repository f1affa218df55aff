package cc.orange;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import cc.orange.utils.LoginsNotifyDialog;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;

import stub.ApiServer;

/** Starts the API stand-in and points the app at it before the app starts. */
public abstract class ApiTest {
    protected static ApiServer api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = new ApiServer();
        System.setProperty("api.base.url", api.url());
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /** Runs the main looper until done holds; answers arrive from other threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The consent dialog that MainActivity shows at start. */
    public static Dialog consentDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoginsNotifyDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        throw new AssertionError("no consent dialog");
    }
}
