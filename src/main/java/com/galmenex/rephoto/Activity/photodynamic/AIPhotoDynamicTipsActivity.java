/*
 * Shows the same demo-video layout as the description screen, titled with the card's name, but
 * here the confirm button only closes the screen. initParams reads the card from the intent,
 * initView builds the player for the bundled asset and wires the button, and the lifecycle methods
 * pause and then release the player.
 */
package com.galmenex.rephoto.Activity.photodynamic;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.MediaItem;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class AIPhotoDynamicTipsActivity extends BaseActivity {

    @BindView(R.id.playerView)
    StyledPlayerView playerView;

    private int makeType;
    private String makeName = "动态老照片";
    private ExoPlayer player;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;


    @Override
    protected void initParams() {
        super.initParams();
        // Requires a HomeCardModel under "homecard"; a missing extra leaves this null and the next
        // line throws.
        HomeCardModel homecard = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        makeType = homecard.getMakeType();
        makeName = homecard.getMakeName();

    }

    @Override
    protected boolean initTitleBar(CommonTitleBar titleBar) {
        TextView centerTextView = titleBar.getCenterTextView();
        centerTextView.setText(makeName);
        return super.initTitleBar(titleBar);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        // Plays the bundled demo from position zero once it is prepared; onPause and onDestroy
        // null-check the player because it exists only after this method runs.
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer((SimpleExoPlayer)player);
        // Build the media item.
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse("asset:///v_ai_photodynamic.mp4"));
        // Set the media item to be played.
        player.setMediaItem(mediaItem);
        player.setPlayWhenReady(true);
        player.seekTo(0L);
        player.prepare();

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Reuses the description screen's layout, which provides the playerView and btn_confirm
        // ids bound here.
        return R.layout.activity_layout_aiphotodynamic_desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (player != null) player.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.pause();
    }
}
