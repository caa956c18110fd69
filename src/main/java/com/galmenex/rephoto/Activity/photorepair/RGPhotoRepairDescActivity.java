/*
 * Shows three photo-repair tiers and lets the user switch between them with the tabs. Each
 * selection restyles the tab label and the matching tv/v indicator pair. It then refills the
 * shared example adapter from buildExamples and rewrites the price, texts and before/after images
 * through showRepairOption. initData and initListeners both begin from tier 0, so the texts, the
 * example list and the manually highlighted first tab agree. A one-second timer shows a drag hint
 * once per install, keyed in SpUtils, and onDestroy cancels that timer through its Disposable.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.tabs.TabLayout;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.galmenex.rephoto.Activity.PWMainExampleCenterActivity;
import com.galmenex.rephoto.Adapter.MainExampleAdapter;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.MainExampleModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.BifacialView;
import com.galmenex.rephoto.View.DragDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import utils.ResUtils;
import prefs.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RGPhotoRepairDescActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.tbDes)
    TabLayout tbDes;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.textView14)
    TextView textView14;
    @BindView(R.id.linearLayout8)
    LinearLayout linearLayout8;
    @BindView(R.id.tvGorepair)
    TextView tvGorepair;
    @BindView(R.id.slVipprivilege)
    ShadowLayout slVipprivilege;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.slRepirprocess)
    ShadowLayout slRepirprocess;
    @BindView(R.id.rvExample)
    RecyclerView rvExample;
    @BindView(R.id.tvRepairdes)
    TextView tvRepairdes;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.llbottom)
    LinearLayout llbottom;
    @BindView(R.id.linearLayout6)
    ConstraintLayout linearLayout6;
    @BindView(R.id.bv_repair)
    BifacialView bvRepair;
    @BindView(R.id.ns_main)
    NestedScrollView nsMain;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.cs1)
    ConstraintLayout cs1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.cs2)
    ConstraintLayout cs2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.cs3)
    ConstraintLayout cs3;
    @BindView(R.id.ll_goall)
    LinearLayout llGoall;
    /**
     * Created in initListeners with the tier 0 list; the tab and cs1–cs3 listeners replace its
     * items, so it must exist before any of them fire.
     */
    private MainExampleAdapter adapter;
    /**
     * Captured in onSubscribe so onDestroy can cancel a timer that has not yet fired and keep the
     * popup from opening on a finished activity.
     */
    private Disposable dragTipDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stays null if the timer was never subscribed, so the check keeps onDestroy from throwing
        // in that case.
        if (dragTipDisposable != null) {
            dragTipDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rgphoto_repair_desc;
    }

    @Override
    protected boolean interceptTitleBar(CommonTitleBar titleBar) {
        return false;
    }

    @Override
    public void initData() {
        // Fills the tier 0 price, texts and comparison images, matching the tier 0 examples and
        // the first tab that initListeners highlights.
        showRepairOption(0);
    }

    @Override
    public void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with the tier 0 examples so the list matches the first tab before any selection
        // happens.
        adapter = new MainExampleAdapter(getContext(), buildExamples(0));
        rvExample.setAdapter(adapter);
        rvExample.setLayoutManager(new LinearLayoutManager(getContext()));
        // After a one second delay, the drag hint is shown once on the comparison view
        Observable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the pending timer can be disposed in onDestroy.
                        dragTipDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // Observable.timer emits a single Long (0) after the delay; the cast
                        // matches that, and showDragTip ignores the value.
                        showDragTip((Long) o);
                    }

                    // Only the presence of the "drag" key is checked, never its value, so the hint
                    // appears on the first run and is skipped on later runs once the key has been
                    // written after show(). The negative offsetX shifts the right-anchored popup
                    // left by half of bvRepair's width.
                    public void showDragTip(final Long o) {

                        if (!SpUtils.contains("drag")) {
                            new XPopup.Builder(getContext())
                                    .offsetX(-bvRepair.getWidth() / 2).popupPosition(PopupPosition.Right)
                                    .atView(bvRepair)
                                    .asCustom(new DragDialog(getContext())).show();
                            SpUtils.putString("drag", "drag");
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Opens the same RGPhotoRepairPlaceActivity as tvGorepair.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RGPhotoRepairDescActivity.this, RGPhotoRepairPlaceActivity.class);
                startActivity(intent);
            }
        });

        tbDes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Highlights the chosen tab and shows its examples and repair details
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Walks TabLayout's own view tree: child 0 is taken as the tab strip, its child at
                // the tab position as the tab view, and that view's child 1 as the label. A
                // ClassCastException or null follows if the tab views are laid out differently.
                TextView text = (TextView) (((LinearLayout) ((LinearLayout) tbDes.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1));
                text.setTextAppearance(getContext(), R.style.diybold);
                ((LinearLayout) ((LinearLayout) tbDes.getChildAt(0)).getChildAt(tab.getPosition())).setBackgroundResource(R.drawable.rectangle_151617_180);
                // Each branch darkens one of tv1–tv3 to #333333 and greys the others to #666666.
                // It shows only the matching underline view and loads that tier's examples and
                // texts. For example, position 1 shows v2 and calls buildExamples(1) and
                // showRepairOption(1).
                if (tab.getPosition() == 0) {
                    tv1.setTextColor(Color.parseColor("#333333"));
                    tv2.setTextColor(Color.parseColor("#666666"));
                    tv3.setTextColor(Color.parseColor("#666666"));
                    v1.setVisibility(View.VISIBLE);
                    v2.setVisibility(View.GONE);
                    v3.setVisibility(View.GONE);
                    adapter.setItems(buildExamples(0));
                    showRepairOption(0);
                } else if (tab.getPosition() == 1) {
                    tv2.setTextColor(Color.parseColor("#333333"));
                    tv1.setTextColor(Color.parseColor("#666666"));
                    tv3.setTextColor(Color.parseColor("#666666"));
                    v2.setVisibility(View.VISIBLE);
                    v1.setVisibility(View.GONE);
                    v3.setVisibility(View.GONE);
                    adapter.setItems(buildExamples(1));
                    showRepairOption(1);
                } else {
                    tv3.setTextColor(Color.parseColor("#333333"));
                    tv2.setTextColor(Color.parseColor("#666666"));
                    tv1.setTextColor(Color.parseColor("#666666"));
                    v3.setVisibility(View.VISIBLE);
                    v2.setVisibility(View.GONE);
                    v1.setVisibility(View.GONE);
                    adapter.setItems(buildExamples(2));
                    showRepairOption(2);
                }
            }

            // Resets the look of the tab that is no longer chosen
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Uses the same child lookup as onTabSelected; #00000000 is fully transparent
                // ARGB, which removes the highlight background.
                TextView text = (TextView) (((LinearLayout) ((LinearLayout) tbDes.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1));
                ((LinearLayout) ((LinearLayout) tbDes.getChildAt(0)).getChildAt(tab.getPosition())).setBackgroundColor(Color.parseColor("#00000000"));
                text.setTextAppearance(getContext(), R.style.diyblack_);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Adding a listener does not report the tab that is already selected, so the first tab's
        // bold style and background are applied here by hand.
        TextView text = (TextView) (((LinearLayout) ((LinearLayout) tbDes.getChildAt(0)).getChildAt(0)).getChildAt(1));
        text.setTextAppearance(getContext(), R.style.diybold);
        ((LinearLayout) ((LinearLayout) tbDes.getChildAt(0)).getChildAt(0)).setBackgroundResource(R.drawable.rectangle_151617_180);
        // cs1–cs3 repeat the tab branches' colouring and example switching but do not call
        // showRepairOption. The price, title, description and comparison images keep whatever the
        // last tab selection set.
        cs1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#666666"));
                tv3.setTextColor(Color.parseColor("#666666"));
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                adapter.setItems(buildExamples(0));
            }
        });
        cs2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv2.setTextColor(Color.parseColor("#333333"));
                tv1.setTextColor(Color.parseColor("#666666"));
                tv3.setTextColor(Color.parseColor("#666666"));
                v2.setVisibility(View.VISIBLE);
                v1.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                adapter.setItems(buildExamples(1));
            }
        });
        cs3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv3.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#666666"));
                tv1.setTextColor(Color.parseColor("#666666"));
                v3.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);
                adapter.setItems(buildExamples(2));
            }
        });
        // Opens the example centre with the boolean extra "isShowRG" set to true.
        llGoall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PWMainExampleCenterActivity.class);
                intent.putExtra("isShowRG", true);
                ActivityUtils.startActivity(intent);

            }
        });
        // Same destination as btnConfirm, so both controls lead into the repair flow.
        tvGorepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RGPhotoRepairDescActivity.this, RGPhotoRepairPlaceActivity.class);
                startActivity(intent);

            }
        });
        nsMain.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the bottom bar in or out according to the scroll progress
                float f = (float) scrollY / (nsMain.getChildAt(0).getMeasuredHeight() - nsMain.getMeasuredHeight());
                // f is the scrolled fraction, 0 at the top and 1 at the bottom. With content 3000
                // px, viewport 1000 px and scrollY 1200, f = 1200 / 2000 = 0.6. Scrolling down
                // there sets alpha 0.6 and makes the bar visible. Between the two thresholds,
                // visibility keeps its previous state while alpha still follows f.
                if (scrollY > oldScrollY) {
                    llbottom.setAlpha(f);
                    if (f > 0.5) {
                        llbottom.setVisibility(View.VISIBLE);
                    }
                }
                // When scrolling up, the bar hides once f drops below 0.5; for example, scrollY
                // 800 gives f = 0.4 in the case above.
                if (scrollY < oldScrollY) {
                    llbottom.setAlpha(f);
                    if (f < 0.5) {
                        llbottom.setVisibility(View.GONE);
                    }
                }
                v.getChildAt(0).getMeasuredHeight();
                v.getMeasuredHeight();
            }
        });

    }

    /**
     * Values 0–2 each set a price, a SpanUtils description with the percentage and day range
     * tinted #3D7373, a title and a before/after drawable pair for bvRepair. Any other value
     * leaves all of these views unchanged.
     */
    private void showRepairOption(int i) {
        if (i == 0) {
            // "¥%s" prints the integer as it is, so tier 0 shows "¥60", tier 1 "¥158" and tier 2
            // "¥238".
            tvPrice.setText(String.format("¥%s", 60));
            SpanUtils.with(tvDes)
                    .append("还原度").append("98%").setForegroundColor(Color.parseColor("#3D7373"))
                    .append("以上，修复时间").append("1-3").setForegroundColor(Color.parseColor("#3D7373"))
                    .append("天")
                    .create();
            tvTitle.setText("将照片上折痕、水痕、划痕等破损的地方修复完整，原片清晰度不变");
            bvRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.description_before_16));
            bvRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.description_after_16));
        } else if (i == 1) {
            tvPrice.setText(String.format("¥%s", 158));
            SpanUtils.with(tvDes)
                    .append("还原度").append("95%").setForegroundColor(Color.parseColor("#3D7373"))
                    .append("以上，修复时间").append("1-5").setForegroundColor(Color.parseColor("#3D7373"))
                    .append("天")
                    .create();
            tvTitle.setText("可将五官做清晰，修复破损的鼻子眼睛等部分，修复照片所有的划痕折痕");
            bvRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.description_before_26));
            bvRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.description_after_26));
        } else if (i == 2) {
            tvPrice.setText(String.format("¥%s", 238));
            SpanUtils.with(tvDes)
                    .append("还原度").append("90%").setForegroundColor(Color.parseColor("#3D7373"))
                    .append("以上，修复时间").append("1-7").setForegroundColor(Color.parseColor("#3D7373"))
                    .append("天")
                    .create();
            tvTitle.setText("精修人物五官，皮肤质感，修复画面层次，划痕折痕，色彩逼真，最高程度还原照片");
            bvRepair.setDrawableLeft(ResUtils.getDrawable(R.drawable.description_before_36));
            bvRepair.setDrawableRight(ResUtils.getDrawable(R.drawable.description_after_36));
        }
    }

    /**
     * Builds a new two-item list on every call, each MainExampleModel taking a pair of drawable
     * ids. Unlike showRepairOption, any value other than 0 or 1 falls through to the tier 2
     * drawables.
     */
    private List buildExamples(int i) {
        List<MainExampleModel> items = new ArrayList<>();
        if (i == 0) {
            items.add(new MainExampleModel(R.drawable.description_before_14, R.drawable.exampledemo_before_14));
            items.add(new MainExampleModel(R.drawable.description_after_14, R.drawable.exampledemo_after_14));
        } else if (i == 1) {
            items.add(new MainExampleModel(R.drawable.description_before_24, R.drawable.exampledemo_before_24));
            items.add(new MainExampleModel(R.drawable.description_after_24, R.drawable.exampledemo_after_24));
        } else {
            items.add(new MainExampleModel(R.drawable.description_before_34, R.drawable.exampledemo_before_34));
            items.add(new MainExampleModel(R.drawable.description_after_34, R.drawable.exampledemo_after_34));
        }
        return items;

    }
}
