/*
 * Shows only the report string in one text view that fills the screen. It reads no extras and
 * makes no call.
 */
package cc.orange.mainView;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cc.orange.R;

public class ReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.report);
        setContentView(view);
    }
}
