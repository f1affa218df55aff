/*
 * Gives fragments the same token read and loading dialog as BaseActivity, with one Loading per
 * fragment instance.
 */
package cc.orange.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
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
