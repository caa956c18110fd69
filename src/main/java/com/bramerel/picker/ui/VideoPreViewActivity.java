/*
 * Video preview screen: onCreate inflates the layout and reads the video path from the launching
 * intent before binding views, so bindViews sees the path already set. Tapping the video toggles
 * between playing and paused, and the play icon shows only while paused. The back icon finishes
 * the screen, and the player is released when the activity is destroyed.
 */
package com.bramerel.picker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.photo.LayoutRes;
import app.photo.PhotoDrawableRes;
import app.photo.ViewIdRes;

import com.beltetix.demo.PreviewVideoView;

public final class VideoPreViewActivity extends ComponentActivity {

    /**
     * Empty means no path was supplied, and bindViews then gives the player no source.
     */
    private String videoPath = "";
    private PreviewVideoView videoView = null;
    private ImageView backView = null;
    private ImageView startView = null;

    private void loadVideoPath(Intent intent) {
        if (intent != null) {
            String getPath = intent.getStringExtra("videoPath");
            videoPath = (getPath != null) ? getPath : "";
        }
    }

    private void bindViews() {
        final View rootLayout = findViewById(ViewIdRes.root_layout);
        // Pads the root by the system bar insets so content stays clear of the bars under
        // edge-to-edge drawing, and returns the insets unchanged for child views.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (View v, WindowInsetsCompat windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });

        videoView = findViewById(ViewIdRes.video_view);
        backView = findViewById(ViewIdRes.player_top_back);
        startView = findViewById(ViewIdRes.player_start);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the state from before the tap, so a playing video is paused and a stopped
                // one starts.
                updatePlayState(videoView.isPlaying());
            }
        });
        if (!videoPath.isEmpty()) {
            videoView.setVideoUri(videoPath);
        }
    }

    private void updatePlayState(boolean isPlaying) {
        if (isPlaying) {
            startView.setVisibility(View.VISIBLE);
            startView.setImageResource(PhotoDrawableRes.photo_play);
            videoView.pause();
        } else {
            startView.setVisibility(View.GONE);
            videoView.play();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.activity_video_preview);
        loadVideoPath(getIntent());
        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player bound in bindViews, which relies on onCreate having set videoView.
        videoView.release();
    }
}
