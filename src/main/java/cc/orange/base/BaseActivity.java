/*
 * An AppCompatActivity that hands subclasses the stored login token and its own loading dialog,
 * both kept in Loading.
 */
package cc.orange.base;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    private final Loading loading = new Loading();

    public String getTokens() {
        return Loading.token();
    }

    public void showLoading_base(Activity activity) {
        loading.show(activity);
    }

    public void cancelLoading() {
        loading.cancel();
    }
}
