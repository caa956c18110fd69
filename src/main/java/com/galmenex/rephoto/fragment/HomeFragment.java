/*
 * Builds the home screen: a three-slide banner from local images and a grid of tool cards fetched
 * from a network API, then sends a tapped card to its tool screen. initData fills the banner and
 * starts the request. The response handler appends the cards, grouped under inserted header cards,
 * to the shared cards list, which the adapter, the span lookup and the click handlers all read by
 * position. A tap first requires a stored privacy agreement. Then openMakeActivity picks a target
 * by make type, using a per-type countdown in the "makeShowTimes" preferences to show an intro
 * screen a few times before going straight to the tool or an image picker.
 */
package com.galmenex.rephoto.fragment;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.net.api.HomeRevideoApi;

import app.net.response.ApiResponse;
import base.BaseFragment;
import app.net.response.ListResponse;

import com.bramerel.picker.OnMediaPickedListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bramerel.picker.GalleryPickerHelper;
import com.bramerel.picker.MediaData;
import com.bramerel.picker.MediaType;
import com.galmenex.rephoto.Activity.WebViewActivity;
import com.galmenex.rephoto.Activity.aidraw.AIDrawActivity;
import com.galmenex.rephoto.Activity.aidraw.AIDrawDescActivity;
import com.galmenex.rephoto.Activity.aiimage.AIImageConfirmActivity;
import com.galmenex.rephoto.Activity.aiimage.AIImageDescActivity;
import com.galmenex.rephoto.Activity.aivideo.VideoClearJumpActivity;
import com.galmenex.rephoto.Activity.photocreative.PhotoCreativeDescActivity;
import com.galmenex.rephoto.Activity.photodynamic.AIPhotoDynamicConfirmActivity;
import com.galmenex.rephoto.Activity.photodynamic.AIPhotoDynamicDescActivity;
import com.galmenex.rephoto.Activity.photodynamic.RGPhotoDynamicPlaceActivity;
import com.galmenex.rephoto.Activity.photorepair.AIPhotoRepairConfirmActivity;
import com.galmenex.rephoto.Activity.photorepair.AIPhotoRepairDescActivity;
import com.galmenex.rephoto.Activity.photorepair.RGPhotoRepairDescActivity;
import com.galmenex.rephoto.Activity.recovery.RecoveryDescActivity;
import com.galmenex.rephoto.Activity.recovery.RecoveryJumpActivity;
import com.galmenex.rephoto.Adapter.IndexAdapter;
import com.galmenex.rephoto.Model.BannerModel;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.View.VideoDialog;
import com.galmenex.rephoto.View.YinSiDialog;
import com.stx.xhb.androidx.XBanner;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import prefs.SpUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.lxj.xpopup.XPopup;

public class HomeFragment extends BaseFragment {
    private XBanner banner;
    private SwipeRecyclerView recyclerView;
    /**
     * Shared by the adapter, the span lookup and both click handlers, which all index it by
     * adapter position, so header cards have to live in this list itself.
     */
    private List cards = new ArrayList<HomeCardModel>();
    private IndexAdapter adapter;
    private TextView titleView;
    /**
     * Set by the one-argument constructor, or taken from the host in initView when null; used to
     * upload device info after agreement and to close the app on refusal.
     */
    private PWNewMainActivity activity;

    /**
     * Leaves activity null, so initView casts the host activity, which therefore has to be a
     * PWNewMainActivity.
     */
    public HomeFragment() {
    }

    public HomeFragment(PWNewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The first int of each entry is the type read by the banner click switch, so the two entries
     * with types 2 and 3 open a video dialog and the type 0 entry matches no case and does nothing
     * on tap.
     */
    private void loadBanners() {
        BannerModel wzsp = new BannerModel(2, R.mipmap.img_wzsp);
        BannerModel sywts = new BannerModel(0, R.mipmap.img_sywts);
        BannerModel fzyc = new BannerModel(3, R.mipmap.img_fzjc);
        List list = new ArrayList<BannerModel>();
        list.add(wzsp);
        list.add(sywts);
        list.add(fzyc);
        banner.setBannerData(list);
    }

    private void loadHomeCards() {
        // Sends app id, version name, manufacturer, user number and device id on the IO scheduler,
        // and handles the result on the main thread because the handler updates the adapter.
        HomeRevideoApi homeRevideoApi = ApiClient.getInstance().create(HomeRevideoApi.class);
        homeRevideoApi.getHomeRevideo(SpUtils.getString("appId"), AppInfo.getVersionName(getContext()), DeviceUtils.getManufacturer(), SpUtils.getString("userNo"), AppInfo.getUuid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeps the subscription in the disposable field inherited from BaseFragment.
                disposable = d;
            }

            @Override
            public void onNext(Object o) {
                ApiResponse response = (ApiResponse) o;
                handleResponse(response);
            }

            public void handleResponse(ApiResponse response) {
                // Only a 200 code with a non-empty list changes the screen; any other response,
                // and any error, leaves the list as it was.
                if (response.getCode() == 200 && response.getData() != null && ((ListResponse) response.getData()).getList() != null && ((ListResponse) response.getData()).getList().size() != 0) {
                    // Tracks which category names already have a header; only the keys are
                    // checked, and the stored classify value is never read again.
                    Map map = new ArrayMap<String, Integer>();
                    for (HomeCardModel model : (List<HomeCardModel>) ((ListResponse) response.getData()).getList()) {
                        // Seeds a count of 3 for a make type seen for the first time and leaves
                        // existing counts alone, so the intro countdown in openMakeActivity
                        // survives later reloads.
                        if (!SPUtils.getInstance("makeShowTimes").contains(String.valueOf(model.getMakeType())))
                            SPUtils.getInstance("makeShowTimes").put(String.valueOf(model.getMakeType()), 3);

                        // A header card (classify 0) goes before the first card of each category
                        String classifyName = model.getClassifyName();
                        // Headers follow first appearance: cards A and B in category X, then C in
                        // Y, become [header X, A, B, header Y, C]; a category that shows up again
                        // after another one gets no second header.
                        if (!map.containsKey(classifyName)) {
                            map.put(classifyName, model.getClassify());
                            HomeCardModel titleCard = new HomeCardModel();
                            titleCard.setClassify(0);
                            titleCard.setClassifyName(classifyName);
                            // Make type 0 matches no case in openMakeActivity, so tapping a header
                            // starts nothing.
                            titleCard.setMakeType(0);
                            cards.add(titleCard);
                        }
                        cards.add(model);
                    }
                    // Hands over the same list instance the adapter was built with.
                    adapter.setItems(cards);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initView() {
        if (activity == null)
            activity = (PWNewMainActivity) requireActivity();
        titleView = (TextView) findView(R.id.tv_title);
        banner = (XBanner) findView(R.id.main_banner);
        recyclerView = (SwipeRecyclerView) findView(R.id.rv_list);
        adapter = new IndexAdapter(cards);
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Until the "agree" key exists, every tap shows a privacy dialog that ignores
                // outside touches and the back key. Agreeing stores the key, uploads device info
                // and opens the tapped card. Refusing dismisses the dialog and finishes the
                // activity along with the ones below it that share its affinity.
                if (!SpUtils.contains("agree")) {
                    XPopup.Builder builder = new XPopup.Builder(getFragmentContext());
                    builder.dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(new YinSiDialog(getFragmentContext(), new YinSiDialog.PrivacyCallback() {
                        @Override
                        public void onAgree(View v) {
                            SpUtils.putString("agree", "true");
                            activity.uploadDeviceInfo();
                            openMakeActivity((HomeCardModel) cards.get(position));
                        }

                        @Override
                        public void onDisagree(YinSiDialog popupView) {
                            popupView.dismiss();
                            activity.finishAffinity();
                        }
                    })).show();
                } else {
                    openMakeActivity((HomeCardModel) cards.get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Six spans let the lookup return 6 for a header and 3 for a card, so two cards share a
        // row; the lookup reads cards directly, so that list must match the adapter's items.
        GridLayoutManager manager = new GridLayoutManager(getFragmentContext(), 6);
        // Header cards take the full row, other cards half of it
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ((HomeCardModel) cards.get(position)).getClassify() == 0 ? 6 : 3;
            }
        });
        recyclerView.setLayoutManager(manager);
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                BannerModel bm = (BannerModel) model;
                Intent intent;
                // Type 1 opens a web page using the model's url and title; types 2 and 3 show a
                // video dialog, each with its own fixed value; any other type does nothing.
                switch (bm.getType()) {
                    case 1:
                        intent = new Intent(getFragmentContext(), WebViewActivity.class);
                        intent.putExtra("url", bm.getUrl());
                        intent.putExtra("title", bm.getTitle());

                        startActivity(intent);
                        break;
                    case 2:
                        new XPopup.Builder(getFragmentContext()).asCustom(new VideoDialog(getFragmentContext(), 2131820544)).show();

                        break;
                    case 3:
                        new XPopup.Builder(getFragmentContext()).asCustom(new VideoDialog(getFragmentContext(), 2131820545)).show();
                        break;
                }
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                BannerModel newsBanner = (BannerModel) model;
                // Loads the local image resource center-cropped with corners rounded by 10 pixels,
                // skips the memory cache and caches on disk.
                Glide.with(getFragmentContext())
                        .load(newsBanner.getImgRes())
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10)))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((ImageView) view);
            }
        });
    }

    @Override
    public void initData() {
        // The banner is filled at once, while the cards arrive later from the asynchronous
        // request.
        loadBanners();
        loadHomeCards();
    }

    /**
     * Reads the remaining intro count for the make type, defaulting to 3. For type 110 with count
     * 3, the first three taps open AIPhotoRepairDescActivity and store 2, 1 and 0; the fourth tap
     * opens the image picker instead. AI draw types at 0 open AIDrawActivity directly. Types with
     * a single target, such as 111 or 1150, still count down but always open the same screen.
     * Unknown types return without starting anything. The "homecard" extra travels with the intent
     * on every route, including the picker routes.
     */
    private void openMakeActivity(HomeCardModel model) {
        int makeType = model.getMakeType();
        // How many more times the intro screen is shown before going straight to the tool
        int times = SPUtils.getInstance("makeShowTimes").getInt(String.valueOf(makeType), 3);
        Class clazz = null;
        Intent intent = new Intent();
        intent.putExtra("homecard", model);
        switch (makeType) {
            case 110:
            case 119:
                if (times > 0)
                    clazz = AIPhotoRepairDescActivity.class;
                else {
                    pickImageForPhotoRepair(intent);
                    return;
                }
                break;
            case 111:
                clazz = RGPhotoRepairDescActivity.class;
                break;
            case 112:
                clazz = PhotoCreativeDescActivity.class;
                break;
            case 116:
            case 117:
            case 118:
            case 120:
            case 121:
            case 122:
            case 140:
            case 141:
            case 220:
            case 221:
            case 230:
            case 231:
                if (times > 0)
                    clazz = AIImageDescActivity.class;
                else {
                    pickImageForAIImage(intent);
                    return;
                }
                break;
            case 210:
                if (times > 0)
                    clazz = AIPhotoDynamicDescActivity.class;
                else {
                    pickImageForPhotoDynamic(intent);
                    return;
                }
                break;
            case 211:
                clazz = RGPhotoDynamicPlaceActivity.class;
                break;
            case 1010:
            case 1011:
            case 1012:
            case 1013:
            case 1030:
            case 1040:
            case 1050:
            case 1051:
            case 1052:
            case 1053:
                clazz = VideoClearJumpActivity.class;
                break;
            case 1150:
            case 1180:
                clazz = RecoveryDescActivity.class;
                break;
            case 1151:
            case 1181:
                clazz = RecoveryJumpActivity.class;
                break;
            case 3010:
            case 3011:
            case 3012:
            case 3013:
            case 3020:
            case 3021:
            case 3030:
            case 3031:
            case 3040:
            case 3110:
                if (times > 0)
                    clazz = AIDrawDescActivity.class;
                else
                    clazz = AIDrawActivity.class;

                break;
            default:
                return;
        }

        intent.setClass(getFragmentContext(), clazz);
        // Reached only after a screen is chosen, so the picker routes and unknown types leave the
        // count unchanged; the count stops at 0 and never goes negative.
        if (times > 0) {
            times--;
            SPUtils.getInstance("makeShowTimes").put(String.valueOf(makeType), times);
        }

        startActivity(intent);
    }

    /**
     * Opens a single-image picker. A non-empty result reuses the intent that already carries
     * "homecard", adds the first file's path as "path" and opens the confirm screen. A null or
     * empty result starts nothing.
     */
    private void pickImageForPhotoRepair(Intent intent) {
        GalleryPickerHelper.getInstance().setMaxCount(1).pick(requireActivity(), MediaType.IMAGE, new OnMediaPickedListener() {
            @Override
            public void onPicked(List result) {
                if (result != null && !result.isEmpty()) {
                    intent.setClass(getFragmentContext(), AIPhotoRepairConfirmActivity.class);
                    intent.putExtra("path", ((MediaData) result.get(0)).getFilePath());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Same flow as pickImageForPhotoRepair, ending at AIImageConfirmActivity.
     */
    private void pickImageForAIImage(Intent intent) {
        GalleryPickerHelper.getInstance().setMaxCount(1).pick(requireActivity(), MediaType.IMAGE, new OnMediaPickedListener() {
            @Override
            public void onPicked(List result) {
                if (result != null && !result.isEmpty()) {
                    intent.setClass(getFragmentContext(), AIImageConfirmActivity.class);
                    intent.putExtra("path", ((MediaData) result.get(0)).getFilePath());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Same flow as pickImageForPhotoRepair, ending at AIPhotoDynamicConfirmActivity.
     */
    private void pickImageForPhotoDynamic(Intent intent) {
        GalleryPickerHelper.getInstance().setMaxCount(1).pick(requireActivity(), MediaType.IMAGE, new OnMediaPickedListener() {
            @Override
            public void onPicked(List result) {
                if (result != null && !result.isEmpty()) {
                    intent.setClass(getFragmentContext(), AIPhotoDynamicConfirmActivity.class);
                    intent.putExtra("path", ((MediaData) result.get(0)).getFilePath());
                    startActivity(intent);
                }
            }
        });
    }
}
