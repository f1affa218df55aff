package cc.orange.mainView;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cc.orange.R;
import cc.orange.entity.HightEntity;
import cc.orange.utils.LoginsNotifyDialog;

import org.greenrobot.eventbus.EventBus;

/** The launcher: the home screen under the privacy consent dialog. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HomeFragment's title bar takes the status bar height from this sticky event.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        EventBus.getDefault().postSticky(new HightEntity(id > 0 ? getResources().getDimensionPixelSize(id) : 0));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HomeFragment()).commit();
        }
        LoginsNotifyDialog dialog = new LoginsNotifyDialog(this);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing goes on to the home screen; declining closes the app.
                if (v.getId() == R.id.ln_cancle) {
                    finish();
                }
            }
        });
        dialog.show();
    }
}
