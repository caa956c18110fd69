/*
 * Shows the photos passed in the "images" extra as a two-column grid, with a count above it, and
 * opens a full-screen viewer when a cell is tapped. getIntentData fills imageList, which initView
 * counts and initData hands to the adapter, so it has to run before both. The title bar's right
 * button calls WxCustomerService.openCustomerService.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.galmenex.rephoto.Adapter.PreviewAdapter;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.OnItemClickListener;
import com.galmenex.rephoto.Utils.WxCustomerService;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;

public class PhotoRGRepairPreViewAllActivity extends BaseActivity {
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rv_preview)
    RecyclerView rvPreview;
    /**
     * Raw list of image strings from the intent. The adapter receives the same list object in its
     * constructor.
     */
    private List imageList = new ArrayList();
    private PreviewAdapter adapter;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Expects a String list under "images" and appends its entries to imageList.
        ArrayList<String> arrayList = getIntent().getStringArrayListExtra("images");
        imageList.addAll(arrayList);
    }

    @Override
    protected boolean initTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("照片预览");
        titleBar.getRightImageButton().setImageResource(2131689616);
        titleBar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxCustomerService.openCustomerService(PhotoRGRepairPreViewAllActivity.this);
            }
        });

        return super.initTitleBar(titleBar);
    }

    @Override
    public void initData() {
        // Keeps the adapter in the field so the click listener can ask it for the preview list.
        PreviewAdapter previewAdapter = adapter = new PreviewAdapter(imageList, this);
        rvPreview.setAdapter(previewAdapter);
        rvPreview.setLayoutManager(new GridLayoutManager(this, 2));
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Opens the viewer at the tapped position over the adapter's preview list,
                // starting from the tapped ImageView. SmartGlideImageLoader loads the images.
                new XPopup.Builder(getContext())
                        .asImageViewer((ImageView) view, postion, adapter.getPreviews(),
                                new OnSrcViewUpdateListener() {
                                    @Override
                                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                        // When the viewer moves to another page, its source view
                                        // is set to the grid cell at that position, so the viewer
                                        // stays tied to the matching cell.
                                        popupView.updateSrcView((ImageView) rvPreview.getLayoutManager().findViewByPosition(position));
                                    }
                                }, new SmartGlideImageLoader()).show();
            }
        });
    }


    @Override
    public void initView() {
        // The count is imageList's size. For example, three images put "共3张" into the text.
        tvTips.setText(String.format("以下为您需要修复的照片（共%s张）", imageList.size()));
    }

    @Override
    public int getLayoutId() {
        return 2131558483;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
