/*
 * Shows a page in a WebView under a title. Callers go through openH5Activity, which packs the
 * title and url as extras that onCreate reads back.
 */
package cc.orange.mainView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cc.orange.R;

/** Shows a web page under its title. */
public class WebViewActivity extends AppCompatActivity {

    public static void openH5Activity(Context context, String title, String url) {
        // The extra keys title and url must match the ones onCreate reads.
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
    }
}
