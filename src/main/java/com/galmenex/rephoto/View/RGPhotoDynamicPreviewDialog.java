package com.galmenex.rephoto.View;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.e_2;
import com.google.android.exoplayer2.a2_2;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.x0_2;
import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.R;

public class RGPhotoDynamicPreviewDialog extends CenterPopupView {

    private String videoUrl;

private k_2 player;
    private Context context;

    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.player_view)
    StyledPlayerView playerView;

    public RGPhotoDynamicPreviewDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor sets videoUrl. G() passes it to Uri.parse, which throws on null, so
     * videoUrl must be non-null by then.
     */
    public RGPhotoDynamicPreviewDialog(@NonNull Context context, String videoUrl) {
        super(context);
        this.context = context;
        this.videoUrl = videoUrl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_preview_rggif;
    }


    @Override
    protected int getMaxWidth() {
        // A zero a_5.j falls back to 95% of y6.i_2.z(getContext()), truncated. For example, 1080
        // gives 1026.
        int maxWidth = a_5.j;
        if(maxWidth==0){
            int toolbarHeight = (int) (y6.i_2.z(  getContext()) * 0.95f);
            maxWidth = toolbarHeight;
        }

        return maxWidth ;
    }


    @Override
    protected void G() {
        super.G();
        ButterKnife.b(this);

        //初始化播放器
        player = new a2_2.a_2(getContext()).a();
        // The cast needs the built player to be an a2_2. The field keeps the k_2 type for the
        // calls below.
        playerView.setPlayer((a2_2) player);

        //设置视频
        x0_2 mediaItem = x0_2.e(Uri.parse(videoUrl));
        player.t(mediaItem);
        player.j(true);
        player.l(0L);
        player.b();


        tvClose.setOnClickListener(new e_2() {
            @Override
            public void c(View v) {
                s();
            }
        });
    }

    @Override
    protected void H() {
        super.H();
    }

    /**
     * player stays null if G() never ran, hence the check. super.u() runs last either way.
     */
    @Override
    protected void u() {
        // 释放播放器资源
        if (player != null) {
            player.a();
        }
        super.u();
    }

}
