package com.galmenex.rephoto.Activity.photodynamic;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.exoplayer2.a2_2;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.x0_2;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Uses the same demo clip and layout as the description screen. Its button only closes this screen
 * and no image is picked.
 */
public class AIPhotoDynamicTipsActivity extends BaseActivity {

    @BindView(R.id.playerView)
    StyledPlayerView playerView;

    private int makeType;
    private String makeName = "动态老照片";
    private k_2 player;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;


    @Override
    protected void initParams() {
        super.initParams();
        // The "homecard" extra is required. Only makeType and makeName are kept from it.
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

        // Created only here. onPause and onDestroy check it for null before using it.
        player = new a2_2.a_2(this).a();
        playerView.setPlayer((a2_2)player);
        // Build the media item.
        x0_2 mediaItem = x0_2.e(Uri.parse("asset:///v_ai_photodynamic.mp4"));
        // Set the media item to be played.
        player.t(mediaItem);
        player.j(true);
        player.l(0L);
        player.b();

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Shares the description screen's layout, so that layout must keep the playerView and
        // btn_confirm ids.
        return R.layout.activity_layout_aiphotodynamic_desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (player != null) player.a();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.pause();
    }
}
