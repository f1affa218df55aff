/*
 * Takes the title, name, zNum and video extras from its starting intent into the activity_video
 * layout and starts playback at once.
 */
package cc.orange.mainView;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import cc.orange.R;

/** Plays the video that HomeFragment hands on, with its title, name and like count. */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // A missing zNum reads as 0 in the likes line, and a missing title or name leaves that
        // text empty.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.video_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.video_name)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.video_likes)).setText(getString(R.string.likes, intent.getIntExtra("zNum", 0)));
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(intent.getStringExtra("video"));
        // VideoView prepares the path itself; calling start before preparation finishes makes it
        // play as soon as it is ready.
        videoView.start();
    }
}
