/*
 * Shows an explanatory screen for one HomeCardModel: it plays a bundled demo video under a title
 * taken from the card and lets the user pick one image from the gallery. initParams reads the card
 * from the launching intent, initTitleBar shows its name, and initView builds the player and wires
 * the confirm button. A picked image is passed on, together with the same card, to
 * AIPhotoDynamicConfirmActivity. The player is paused in onPause and released in onDestroy.
 */
package com.galmenex.rephoto.Activity.photodynamic;

import android.content.Intent;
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
import com.bramerel.picker.GalleryPickerHelper;
import com.bramerel.picker.MediaData;
import com.bramerel.picker.MediaType;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.List;

import com.bramerel.picker.OnMediaPickedListener;

public class AIPhotoDynamicDescActivity extends BaseActivity {

    @BindView(R.id.playerView)
    StyledPlayerView playerView;
    private ExoPlayer player;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private int makeType;
    private String makeName = "动态老照片";
    /**
     * Kept so the same card can be forwarded to the confirm screen with the picked image.
     */
    private HomeCardModel homeCard;

    @Override
    protected void initParams() {
        super.initParams();
        // The launcher must put a HomeCardModel under "homecard"; without it the cast yields null
        // and the next line throws a NullPointerException.
        homeCard = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        makeType = homeCard.getMakeType();
        makeName = homeCard.getMakeName();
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

        // The player exists only once this method has run, which is why onPause and onDestroy
        // null-check it.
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
                // The picker is limited to one image, so only the first entry of the result is
                // used.
                GalleryPickerHelper.getInstance()
                        .setMaxCount(1)
                        .pick(AIPhotoDynamicDescActivity.this, MediaType.IMAGE, new OnMediaPickedListener() {
                            @Override
                            public void onPicked(List<MediaData> medias) {
                                // A null or empty result leaves the user on this screen.
                                if (medias != null && !medias.isEmpty()) {
                                    Intent intent = new Intent(AIPhotoDynamicDescActivity.this, AIPhotoDynamicConfirmActivity.class);
                                    // The confirm screen receives the local file path under "path"
                                    // and the unchanged card under "homecard".
                                    intent.putExtra("path", medias.get(0).getFilePath());
                                    intent.putExtra("homecard",homeCard);
                                    startActivity(intent);
                                }
                            }
                        });

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_aiphotodynamic_desc;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The field is not cleared after release, so the player must not be used afterwards.
        if (player != null) player.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.pause();
    }
}
