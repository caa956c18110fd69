/*
 * Scans the device for deleted photos on a background task, streams partial results into a
 * four-column grid, and lets the user filter, select and save them. Scanning starts from initData
 * once storage permission is held. FileScanTask reports progress through onResult and the final
 * list through onFilesSaved, which stores it in scannedImages and shows the drop-down filter menu.
 * The three filter menus keep row positions that filterByType applies to scannedImages, and every
 * filter change clears all selections first. Saving goes through MediaSaver, gated by a cached VIP
 * flag that onResume refreshes, while restoreWithMembershipCheck re-checks membership and falls
 * back to saving only free images.
 */
package com.galmenex.rephoto.Activity.recovery.photo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Activity.VipV2Activity;
import com.galmenex.rephoto.Adapter.PhotoViewAdapter;
import com.galmenex.rephoto.Adapter.ScreenPhotoAdapter;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.ImageDetilsModel;
import com.galmenex.rephoto.Model.VipDataModel;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.DownloadCallback;
import com.galmenex.rephoto.Utils.FileScanTask;
import com.galmenex.rephoto.Utils.MediaSaver;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.HolderView;
import com.sss.simpleDropMenu.SimpleDropMenu;
import com.sunfusheng.marqueeview.MarqueeView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.net.api.TipRollApi;
import app.net.api.VipDataApi;

import com.sss.simpleDropMenu.bean.TabMenuBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import prefs.SpUtils;

import app.net.response.ApiResponse;
import app.net.response.ListResponse;

public class ScanPhotoActivity extends BaseActivity {
	@BindView(R.id.cs_scan)
	LinearLayout csScan;
	@BindView(R.id.btn_rephoto)
	Button btnRephoto;
	@BindView(R.id.lav_scanning)
	LottieAnimationView lavScanning;
	@BindView(R.id.tv_countstips)
	TextView tvCountstips;
	@BindView(R.id.dropDownMenu)
	SimpleDropMenu dropDownMenu;
	@BindView(R.id.ll_complete)
	LinearLayout llComplete;
	@BindView(R.id.rv_image)
	RecyclerView rvImage;
	@BindView(R.id.imageView10)
	ImageView imageView10;
	@BindView(R.id.linearLayout5)
	LinearLayout linearLayout5;
	@BindView(R.id.textView12)
	TextView textView12;
	@BindView(R.id.textView18)
	TextView textView18;
	@BindView(R.id.iv_status)
	ImageView ivStatus;
	@BindView(R.id.tv_scanning)
	TextView tvScanning;
	@BindView(R.id.hv_image)
	HolderView hvImage;
	@BindView(R.id.iv_allcheck)
	ImageView ivAllcheck;
	@BindView(R.id.imageView)
	ImageView imageView;
	@BindView(R.id.mq_tips)
	MarqueeView mqTips;
	@BindView(R.id.tv_tipspreview)
	TextView tvTipspreview;
	// Bound by ScanPhotoActivity_ViewBinding; nothing else here reads it.
	@BindView(R.id.tv_tips)
	TextView tvTips;
	@BindView(R.id.ll_tips)
	LinearLayout llTips;
	@BindView(R.id.textView36)
	TextView textView36;
	@BindView(R.id.ll_choose)
	LinearLayout llChoose;
	@BindView(R.id.tv_choosed)
	TextView tvChoosed;
	/**
	 * Title-bar rescan label created in initTitleBar; it stays hidden until a scan finishes, and
	 * tapping it then restarts the scan.
	 */
	private TextView rescanText;
	private PhotoViewAdapter photoAdapter;
	/**
	 * Parallel lists handed to the drop-down menu: index 0 is the type menu, 1 the time menu and 2
	 * the size menu, the same indices later used with setMenuTabText.
	 */
	List dropdownTitles = new ArrayList<>(), dropdownViews = new ArrayList<>();
	/**
	 * Full result of the last finished scan; filters always start from this list, while
	 * photoAdapter may hold only a filtered subset of it.
	 */
	List scannedImages = new ArrayList<>();
	/**
	 * Current scan; null until permission is granted, and replaced on each rescan.
	 */
	private FileScanTask scanTask;
	/**
	 * Collects every network subscription made here so onDestroy can dispose them all at once.
	 */
	private final CompositeDisposable requestDisposables = new CompositeDisposable();
	/**
	 * allChecked tracks the select-all toggle for the visible list; isVip is the cached membership
	 * flag that decides whether the restore button saves directly or goes through
	 * restoreWithMembershipCheck.
	 */
	private boolean allChecked = false, isVip = false;
	private long selectedCount = 0;
	/**
	 * Set during a non-member restore when any selected image is not free, and read after the free
	 * images are saved to choose which follow-up dialog to show.
	 */
	boolean hasPaidImages = false;
	private RecyclerView typeRecycler, timeRecycler, sizeRecycler;
	private List typeList, timeList, sizeList;
	/**
	 * Holds the export confirmation dialog so that its own onConfirm handler can dismiss it.
	 */
	private BasePopupView popup;
	private ScreenPhotoAdapter typeAdapter, timeAdapter, sizeAdapter;
	/**
	 * Selected row positions of the type, time and size menus; 0 is the "all" row, and any other
	 * position is compared directly with the image's getType, getTimeType or getSizeType value.
	 */
	private int typeFilter = 0, timeFilter = 0, sizeFilter = 0;

	// A filter value of 0 means that dimension is not filtered.
	private List filterByType(int candidacy, int element,
			int instance) {
		// Each zero/non-zero combination of the three arguments has its own branch: candidacy is
		// matched against getType, element against getTimeType and instance against getSizeType.
		// The final loop handles the one combination not tested above, candidacy and instance set
		// with element 0. For example (1, 0, 2) keeps images whose type is 1 and size type is 2,
		// whatever their time type. When all three are 0, the scannedImages list itself is
		// returned rather than a new list.
		List filteredImages = new ArrayList<>();
		int filterType = candidacy;
		if (filterType == 0 && element == 0 && instance == 0) {
			return scannedImages;
		}
		if (filterType == 0 && element == 0 && instance != 0) {
			for (Iterator element2 = scannedImages.iterator(); element2.hasNext();) {
				ImageDetilsModel image2 = (ImageDetilsModel) element2.next();
				if (image2.getSizeType() == instance) {
					filteredImages.add(image2);
				}
			}
			return filteredImages;
		}
		if (filterType == 0 && element != 0 && instance != 0) {
			for (Iterator element2 = scannedImages.iterator(); element2.hasNext();) {
				ImageDetilsModel image2 = (ImageDetilsModel) element2.next();
				if (image2.getTimeType() == element && image2.getSizeType() == instance) {
					filteredImages.add(image2);
				}
			}
			return filteredImages;
		}
		if (filterType != 0 && element != 0 && instance != 0) {
			for (Iterator element2 = scannedImages.iterator(); element2.hasNext();) {
				ImageDetilsModel image2 = (ImageDetilsModel) element2.next();
				int filterType2 = filterType;
				if (image2.getSizeType() == instance && image2.getTimeType() == element && image2.getType() == filterType2) {
					filteredImages.add(image2);
				}
			}
			return filteredImages;
		}
		if (filterType == 0 && element != 0 && instance == 0) {
			for (Iterator element2 = scannedImages.iterator(); element2.hasNext();) {
				ImageDetilsModel image2 = (ImageDetilsModel) element2.next();
				if (image2.getTimeType() == element) {
					filteredImages.add(image2);
				}
			}
			return filteredImages;
		}
		if (filterType != 0 && element == 0 && instance == 0) {
			for (Iterator element2 = scannedImages.iterator(); element2.hasNext();) {
				ImageDetilsModel image2 = (ImageDetilsModel) element2.next();
				int filterType2 = filterType;
				if (image2.getType() == filterType2) {
					filteredImages.add(image2);
				}
			}
			return filteredImages;
		}
		if (filterType != 0 && element != 0 && instance == 0) {
			for (Iterator element2 = scannedImages.iterator(); element2.hasNext();) {
				ImageDetilsModel image2 = (ImageDetilsModel) element2.next();
				int filterType2 = filterType;
				if (image2.getType() == filterType2 && image2.getTimeType() == element) {
					filteredImages.add(image2);
				}
			}
			return filteredImages;
		}
		for (Iterator element2 = scannedImages.iterator(); element2.hasNext();) {
			ImageDetilsModel image2 = (ImageDetilsModel) element2.next();
			int filterType2 = filterType;
			if (image2.getSizeType() == instance && image2.getType() == filterType2) {
				filteredImages.add(image2);
			}
		}
		return filteredImages;
	}

	/**
	 * Asks the server about membership before a restore by a user not cached as VIP. A long-term
	 * membership with a non-zero time level saves every selected image, asking first if the scan
	 * is still running. Otherwise the cached flag is cleared, only free selected images are saved,
	 * and a dialog then points to the membership page. A response whose code is not 200 does
	 * nothing; a failed request shows a retry toast.
	 */
	private void restoreWithMembershipCheck() {
		ApiClient.getInstance().create(VipDataApi.class).fetchVipData(SpUtils.getString("appId"), SpUtils.getString("userNo"), AppInfo.getUuid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
			@Override
			public void onError(Throwable e) {
				ToastHelper.showShort("获取会员状态失败，请重试~");
			}
			@Override
			public void onSubscribe(Disposable disposable) {
				ScanPhotoActivity.this.disposable = disposable;
				requestDisposables.add(disposable);
			}
			@Override
			public void onNext(Object o) {
				handleResponse((ApiResponse) o);
			}
			@Override
			public void onComplete() {
			}
			public void handleResponse(ApiResponse vipDataModelApiResponse) {
				if (vipDataModelApiResponse.getCode() == 200) {
					if (((VipDataModel) vipDataModelApiResponse.getData()).getLongTime() != null && ((VipDataModel) vipDataModelApiResponse.getData()).getLongTime().getTimeLevel() != 0) {
						// A running, unpaused scan is stopped before exporting, so the user
						// confirms first; in this asConfirm call the "continue scanning" label is
						// the cancel text and "confirm export" the confirm text.
						if (scanTask != null && !scanTask.isPaused()) {
							popup = new XPopup.Builder(getContext()).autoDismiss(Boolean.TRUE).asConfirm("温馨提示", "扫描中导出照片将中断扫描，是否仍要导出？", "继续扫描", "确认导出", new OnConfirmListener() {
								@Override
								public void onConfirm() {
									if (scanTask != null) {
										scanTask.stop();
									}
									if (filterSelected(photoAdapter.getItems()).size() == 0) {
										ToastHelper.showShort("请选择要恢复的图片");
									} else {
										MediaSaver.saveImages(getContext(), filterSelected(photoAdapter.getItems()), new MediaSaver.SaveListener() {
											@Override
											public void onFinished(int total) {
											}
											@Override
											public void onProgress(int current, int total) {
											}
											@Override
											public void onError(String message) {
											}
										});
									}
									popup.dismiss();
								}
							}, new OnCancelListener() {
								@Override
								public void onCancel() {
								}
							}, false, R.layout.view_dialog_confirm).show();
						} else if (filterSelected(photoAdapter.getItems()).size() != 0) {
							MediaSaver.saveImages(getContext(), filterSelected(photoAdapter.getItems()), new MediaSaver.SaveListener() {
								@Override
								public void onFinished(int total) {
								}
								@Override
								public void onProgress(int current, int total) {
								}
								@Override
								public void onError(String message) {
								}
							});
						} else {
							ToastHelper.showShort("请选择要恢复的图片");
						}
					} else {
						isVip = false;
						SpUtils.put("isVip", false);
						hasPaidImages = false;
						// Splits the selection: paid images only set hasPaidImages, and free ones
						// are collected for saving. For example, 5 selected images with 2 free
						// saves those 2 and then shows the "remaining photos need payment" dialog.
						List freeImages = new ArrayList<>();
						Iterator iterator = filterSelected(photoAdapter.getItems()).iterator();
						while (iterator.hasNext()) {
							ImageDetilsModel image2 = (ImageDetilsModel) iterator.next();
							Object obj2 = image2;
							if (!image2.isFree()) {
								hasPaidImages = true;
							} else {
								freeImages.add(obj2);
							}
						}
						if (freeImages.size() != 0) {
							MediaSaver.saveImages(getContext(), freeImages, new MediaSaver.SaveListener() {
								@Override
								public void onError(String message) {
								}
								@Override
								public void onFinished(int total) {
									(hasPaidImages ? new XPopup.Builder(getContext()).asConfirm(String.format("%s张免费照片已保存成功！", freeImages.size()), "剩余照片需付费保存，建议尽快恢复", "取消", "立即恢复", new OnConfirmListener() {
										@Override
										public void onConfirm() {
											if (SpUtils.getInt("vipShow", 0) == 0) {
												ActivityUtils.startActivity(VipV2Activity.class);
											} else {
												ToastHelper.showShort("你还不是会员，暂时无法恢复！");
											}
										}
									}, new OnCancelListener() {
										@Override
										public void onCancel() {
										}
									}, false, R.layout.view_dialog_confirm) : new XPopup.Builder(getContext()).asConfirm(String.format("%s张免费照片已保存成功！", freeImages.size()), "购买会员即可恢复所有的照片了，快去恢复吧～", "取消", "立即恢复", new OnConfirmListener() {
										@Override
										public void onConfirm() {
											if (SpUtils.getInt("vipShow", 0) == 0) {
												ActivityUtils.startActivity(VipV2Activity.class);
											} else {
												ToastHelper.showShort("你还不是会员，暂时无法恢复！");
											}
										}
									}, new OnCancelListener() {
										@Override
										public void onCancel() {
										}
									}, false, R.layout.view_dialog_confirm)).show();
								}
								@Override
								public void onProgress(int current, int total) {
								}
							});
						} else if (SpUtils.getInt("vipShow", 0) == 0) {
							ActivityUtils.startActivity(VipV2Activity.class);
						} else {
							ToastHelper.showShort("你还不是会员，暂时无法恢复！");
						}
					}
				}
			}
		});
	}

	/**
	 * Refreshes the cached membership flag, both in memory and in SpUtils under "isVip". Only a
	 * 200 response changes it; on an error or any other code the previous value stays.
	 */
	private void loadVipStatus() {
		ApiClient.getInstance().create(VipDataApi.class).fetchVipData(SpUtils.getString("appId"), SpUtils.getString("userNo"), AppInfo.getUuid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
			@Override
			public void onError(Throwable e) {
			}
			@Override
			public void onSubscribe(Disposable disposable) {
				ScanPhotoActivity.this.disposable = disposable;
				requestDisposables.add(disposable);
			}
			@Override
			public void onNext(Object o) {
				handleResponse((ApiResponse) o);
			}
			@Override
			public void onComplete() {
			}
			public void handleResponse(ApiResponse vipDataModelApiResponse) {
				if (vipDataModelApiResponse.getCode() == 200) {
					if (((VipDataModel) vipDataModelApiResponse.getData()).getLongTime() != null && ((VipDataModel) vipDataModelApiResponse.getData()).getLongTime().getTimeLevel() != 0) {
						SpUtils.put("isVip", true);
						isVip = true;
					} else {
						isVip = false;
						SpUtils.put("isVip", false);
					}
				}
			}
		});
	}

	/**
	 * Copies the input into a CopyOnWriteArrayList and iterates that snapshot, returning a new
	 * list of the selected images in their original order; an empty input gives an empty list.
	 */
	private List filterSelected(List images) {
		List inputImages = new CopyOnWriteArrayList<>(images);
		List selectedImages = new ArrayList<>();
		Iterator iterator = inputImages.iterator();
		while (iterator.hasNext()) {
			ImageDetilsModel image2 = (ImageDetilsModel) iterator.next();
			if (image2.isSelected()) {
				selectedImages.add(image2);
			}
		}
		return selectedImages;
	}

	/**
	 * Fetches rolling tips; the tip bar is shown and the marquee started only when the code is 200
	 * and the list is non-empty, and otherwise the bar keeps its layout state.
	 */
	private void loadTips() {
		ApiClient.getInstance().create(TipRollApi.class).getTipRoll(SpUtils.getString("appId"), SpUtils.getString("userNo"), 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
			@Override
			public void onError(Throwable e) {
			}
			@Override
			public void onSubscribe(Disposable disposable) {
				ScanPhotoActivity.this.disposable = disposable;
				requestDisposables.add(disposable);
			}
			@Override
			public void onNext(Object o) {
				handleResponse((ApiResponse) o);
			}
			@Override
			public void onComplete() {
			}
			public void handleResponse(ApiResponse listApiResponse) {
				if (listApiResponse.getCode() == 200 && ((ListResponse) listApiResponse.getData()).getList().size() != 0) {
					llTips.setVisibility(0);
					mqTips.startWithList(((ListResponse) listApiResponse.getData()).getList());
				}
			}
		});
	}

	/**
	 * Counts the selected images in a snapshot of the list and writes "selected N" with N
	 * highlighted; for example, 3 of 10 selected gives 已选3张. The local count shadows the field of
	 * the same name. For an empty list, the label is left as it was.
	 */
	private void refreshChosenCount(List images) {
		List allImages = new CopyOnWriteArrayList<>(images);
		int selectedCount = 0;
		Iterator iterator = allImages.iterator();
		while (iterator.hasNext()) {
			ImageDetilsModel image2 = (ImageDetilsModel) iterator.next();
			if (image2.isSelected()) {
				selectedCount++;
			}
		}
		if (allImages.size() != 0) {
			llChoose.setVisibility(0);
			SpanUtils.with(tvChoosed).append("已选").append(selectedCount + "").setForegroundColor(Color.parseColor("#FF3D7373")).append("张").create();
		}
	}

	/**
	 * Applies one selection state to every image in a snapshot of the list. The image objects are
	 * shared with the caller's list, so the count refresh and the grid redraw both see the new
	 * state.
	 */
	private void selectAll(boolean selected, List images) {
		List allImages = new CopyOnWriteArrayList<>(images);
		Iterator iterator = allImages.iterator();
		while (iterator.hasNext()) {
			ImageDetilsModel image2 = (ImageDetilsModel) iterator.next();
			image2.setSelected(selected);
		}
		refreshChosenCount(allImages);
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs the scan only when write-storage permission is held; otherwise it requests the STORAGE
	 * group and calls itself again once the user grants it.
	 */
	private void startScanWithPermission() {
		if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
			// The task reports partial results through onResult, which hops to the main thread
			// with runOnUiThread before touching views, and delivers the final list through
			// onFilesSaved.
			scanTask = new FileScanTask(new DownloadCallback() {
				@Override
				public void onFilesSaved(List images) {
					// The finished list replaces scannedImages before the filter menu appears, so
					// every later filter works on the complete results.
					scannedImages = images;
					photoAdapter.setItems(images);
					csScan.setVisibility(View.GONE);
					hvImage.setPadding(0, ConvertUtils.dp2px(40.0F), 0, 0);
					dropDownMenu.setVisibility(View.VISIBLE);
					SpanUtils.with(tvCountstips).append("已成功扫描出").append(String.valueOf(scannedImages.size())).setForegroundColor(Color.parseColor("#3D7373")).append("张图片").create();
					llComplete.setVisibility(View.VISIBLE);
					rescanText.setVisibility(View.VISIBLE);
					// Rescan clears the results, restores the scanning view, starts a new scan
					// task, and resets all three filter menus to their "all" row and tab text
					// along with the filter positions.
					rescanText.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
						@Override
						public void onDebouncingClick(View view) {
							llComplete.setVisibility(View.GONE);
							csScan.setVisibility(View.VISIBLE);
							scannedImages.clear();
							photoAdapter.setItems(scannedImages);
							dropDownMenu.setVisibility(View.GONE);
							hvImage.setPadding(0, 0, 0, 0);
							rescanText.setVisibility(View.GONE);
							tvScanning.setText("开始扫描");
							startScanWithPermission();
							hvImage.hide();
							typeAdapter.setSelectedPosition(0);
							timeAdapter.setSelectedPosition(0);
							sizeAdapter.setSelectedPosition(0);
							typeFilter = 0;
							timeFilter = 0;
							sizeFilter = 0;
							dropDownMenu.setMenuTabText(1, "所有时间");
							dropDownMenu.setMenuTabText(0, "所有照片");
							dropDownMenu.setMenuTabText(2, "所有大小");
						}
					});
					// An empty result shows the empty-state placeholder instead of the grid.
					if (images.size() == 0) {
						hvImage.showEmpty(R.mipmap.ic_empty_cap, "尚未发现您有被删除的照片");
					} else {
						hvImage.hide();
					}
				}
				@Override
				public void onResult(int imagesNum, List images) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tvScanning.setText(String.format("扫描出%s张照片", imagesNum));
							// Replaces the grid with the latest partial list and passes the list's
							// last index as the position argument.
							photoAdapter.replaceItemsKeepPosition(images, images.size() - 1);
						}
					});
				}
			}, this);
			ThreadUtils.executeByIo(scanTask);
		} else {
			PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
				@Override
				public void onGranted() {
					startScanWithPermission();
				}
				@Override
				public void onDenied() {
					ToastHelper.showShort("您拒绝了权限，将无法扫描图片！");
				}
			}).request();
		}
	}

	@Override
	protected boolean initTitleBar(CommonTitleBar titleBar) {
		// The rescan label is built here and set as the title bar's right view; it stays hidden
		// until a scan finishes.
		titleBar.getCenterTextView().setText("扫描恢复");
		rescanText = new TextView(this);
		rescanText.setText("重新扫描   ");
		rescanText.setGravity(17);
		rescanText.setTextColor(Color.parseColor("#3D7373"));
		rescanText.setVisibility(View.GONE);
		titleBar.setRightView(rescanText);
		titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
			@Override
			public void onClicked(View view, int action, String extra) {
				// Shows the same leave confirmation as onBackPressed. The leave label is passed as
				// the cancel text, so its handler is onCancel, which cancels an unpaused scan and
				// finishes the activity; the other button's handler is empty.
				if (action == 1) {
					new XPopup.Builder(getContext()).asConfirm("温馨提示", "确定要离开吗？\n下次进入要重新扫描数据哦！", "离开", "取消", new OnConfirmListener() {
						@Override
						public void onConfirm() {
						}
					}, new OnCancelListener() {
						@Override
						public void onCancel() {
							if (scanTask != null && !scanTask.isPaused()) {
								scanTask.cancel();
							}
							finish();
						}
					}, false, R.layout.view_dialog_confirm).show();
				}
			}
		});
		return true;
	}

	@Override
	public void initData() {
		// initView calls photoAdapter.setListener, so this adapter must exist before initView
		// runs. It starts out on the still-empty scannedImages list.
		photoAdapter = new PhotoViewAdapter(this, scannedImages);
		rvImage.setAdapter(photoAdapter);
		rvImage.setLayoutManager(new GridLayoutManager(this, 4));
		startScanWithPermission();
	}

	@Override
	public void initView() {
		getWindow().addFlags(128);
		// Type menu; the tapped row position becomes typeFilter, so the row order has to match the
		// values getType returns.
		typeRecycler = new RecyclerView(this);
		typeList = new ArrayList<>();
		typeList.add("所有照片");
		typeList.add("相册照片");
		typeList.add("其他照片");
		typeAdapter = new ScreenPhotoAdapter(this, typeList);
		typeAdapter.setSelectedPosition(0);
		typeRecycler.setAdapter(typeAdapter);
		typeRecycler.setLayoutManager(new LinearLayoutManager(this));
		typeAdapter.setListener(new ScreenPhotoAdapter.OnPhotoSelectListener() {
			@Override
			public void onItemClick(int position, View view) {
				// Each filter click records the new position, clears every selection in
				// scannedImages, resets the select-all toggle and icon, and re-filters with all
				// three current values, so no earlier selection carries into the new view.
				// Afterwards it shows either the empty placeholder or the selection bar.
				typeAdapter.setSelectedPosition(position);
				dropDownMenu.closeAllMenu();
				dropDownMenu.setMenuTabText(0, (String) typeAdapter.getItems().get(position));
				typeFilter = position;
				selectAll(false, scannedImages);
				allChecked = false;
				Glide.with(getContext()).load(R.mipmap.ic_address_defaut_icon_unselected).into(ivAllcheck);
				photoAdapter.setItems(filterByType(typeFilter, timeFilter, sizeFilter));
				if (photoAdapter.getItems().size() == 0) {
					hvImage.showEmpty(R.mipmap.ic_empty_cap, "尚未发现您有被删除的照片");
				} else {
					hvImage.hide();
					llChoose.setVisibility(View.VISIBLE);
				}
			}
		});
		// Time menu rows map to timeFilter positions, with 0 meaning all times.
		timeRecycler = new RecyclerView(this);
		timeList = new ArrayList<>();
		timeList.add("所有时间");
		timeList.add("一个月以内");
		timeList.add("1-3个月");
		timeList.add("3-6个月");
		timeList.add("6-12个月");
		timeList.add("1年前");
		timeAdapter = new ScreenPhotoAdapter(this, timeList);
		timeAdapter.setSelectedPosition(0);
		timeRecycler.setAdapter(timeAdapter);
		timeRecycler.setLayoutManager(new LinearLayoutManager(this));
		timeAdapter.setListener(new ScreenPhotoAdapter.OnPhotoSelectListener() {
			@Override
			public void onItemClick(int position, View view) {
				timeAdapter.setSelectedPosition(position);
				dropDownMenu.closeAllMenu();
				dropDownMenu.setMenuTabText(1, (String) timeAdapter.getItems().get(position));
				timeFilter = position;
				selectAll(false, scannedImages);
				allChecked = false;
				Glide.with(getContext()).load(R.mipmap.ic_address_defaut_icon_unselected).into(ivAllcheck);
				photoAdapter.setItems(filterByType(typeFilter, timeFilter, sizeFilter));
				if (photoAdapter.getItems().size() == 0) {
					hvImage.showEmpty(R.mipmap.ic_empty_cap, "尚未发现您有被删除的照片");
				} else {
					hvImage.hide();
					llChoose.setVisibility(View.VISIBLE);
				}
			}
		});
		// Size menu rows map to sizeFilter positions, with 0 meaning all sizes.
		sizeRecycler = new RecyclerView(this);
		sizeList = new ArrayList<>();
		sizeList.add("所有大小");
		sizeList.add("10kb以下");
		sizeList.add("10kb-1MB");
		sizeList.add("1MB以上");
		sizeAdapter = new ScreenPhotoAdapter(this, sizeList);
		sizeAdapter.setSelectedPosition(0);
		sizeRecycler.setAdapter(sizeAdapter);
		sizeRecycler.setLayoutManager(new LinearLayoutManager(this));
		sizeAdapter.setListener(new ScreenPhotoAdapter.OnPhotoSelectListener() {
			@Override
			public void onItemClick(int position, View view) {
				sizeAdapter.setSelectedPosition(position);
				dropDownMenu.closeAllMenu();
				dropDownMenu.setMenuTabText(2, (String) sizeAdapter.getItems().get(position));
				sizeFilter = position;
				selectAll(false, scannedImages);
				allChecked = false;
				Glide.with(getContext()).load(R.mipmap.ic_address_defaut_icon_unselected).into(ivAllcheck);
				photoAdapter.setItems(filterByType(typeFilter, timeFilter, sizeFilter));
				if (photoAdapter.getItems().size() == 0) {
					hvImage.showEmpty(R.mipmap.ic_empty_cap, "尚未发现您有被删除的照片");
				} else {
					hvImage.hide();
					llChoose.setVisibility(View.VISIBLE);
				}
			}
		});
		// Titles and views are added in type, time, size order, which fixes the tab indices 0, 1
		// and 2 used with setMenuTabText.
		dropdownTitles.add(new TabMenuBean("所有照片", true));
		dropdownTitles.add(new TabMenuBean("所有时间", true));
		dropdownTitles.add(new TabMenuBean("所有大小", true));
		dropdownViews.add(typeRecycler);
		dropdownViews.add(timeRecycler);
		dropdownViews.add(sizeRecycler);
		dropDownMenu.setDropDownMenu(dropdownTitles, dropdownViews, null);
		photoAdapter.setListener(new PhotoViewAdapter.ItemClickListener() {
			@Override
			public void onItemClick(int position, View view) {
				// A tap toggles the tile's selection, refreshes the count over the visible list,
				// and redraws only that tile.
				ImageDetilsModel image2 = (ImageDetilsModel) photoAdapter.getItems().get(position);
				if (image2.isSelected()) {
					image2.setSelected(false);
					selectedCount = selectedCount + 1;
				} else {
					image2.setSelected(true);
					selectedCount = selectedCount - 1;
				}
				refreshChosenCount(photoAdapter.getItems());
				photoAdapter.notifyItemChanged(position);
			}
			@Override
			public void onItemLongClick(int position, View view) {
				// A long press opens PreviewRephotoActivity with the image as a Serializable
				// extra, so ImageDetilsModel has to stay Serializable or this cast fails.
				Intent intent = new Intent(getContext(), PreviewRephotoActivity.class);
				intent.putExtra("image", (Serializable) photoAdapter.getItems().get(position));
				startActivity(intent);
			}
		});
		((SimpleItemAnimator) rvImage.getItemAnimator()).setSupportsChangeAnimations(false);
		// Select-all acts on the visible, filtered list only; it then flips allChecked and swaps
		// the checkbox icon to match.
		ivAllcheck.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
			@Override
			public void onDebouncingClick(View view) {
				selectAll(!allChecked, photoAdapter.getItems());
				allChecked = !allChecked;
				Glide.with(getContext()).load(allChecked ? R.mipmap.ic_address_defaut_icon_selected : R.mipmap.ic_address_defaut_icon_unselected).into(ivAllcheck);
			}
		});
		lavScanning.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
			@Override
			public void onDebouncingClick(View view) {
				// A tap toggles the pause state, then sets the label and icon from the task's
				// state after the toggle.
				if (scanTask != null) {
					scanTask.togglePause();
					textView18.setText(scanTask.isPaused() ? "已暂停" : "扫描中");
					Glide.with(getContext()).load(scanTask.isPaused() ? R.mipmap.check_progress_icon_start1x : R.mipmap.check_progress_icon_stop_rect1x).into(ivStatus);
				}
			}
		});
		btnRephoto.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
			@Override
			public void onDebouncingClick(View view) {
				// With the cached VIP flag set, the selected images are saved directly, after a
				// confirmation if the scan is still running; confirming stops the scan first.
				// Without the flag, membership is checked again with the server.
				if (isVip) {
					if (scanTask != null && !scanTask.isPaused()) {
						popup = new XPopup.Builder(getContext()).autoDismiss(Boolean.TRUE).asConfirm("温馨提示", "扫描中导出照片将中断扫描，是否仍要导出？", "继续扫描", "确认导出", new OnConfirmListener() {
							@Override
							public void onConfirm() {
								if (scanTask != null) {
									scanTask.stop();
								}
								if (filterSelected(photoAdapter.getItems()).size() == 0) {
									ToastHelper.showShort("请选择要恢复的图片");
								} else {
									MediaSaver.saveImages(getContext(), filterSelected(photoAdapter.getItems()), new MediaSaver.SaveListener() {
										@Override
										public void onFinished(int total) {
										}
										@Override
										public void onProgress(int current, int total) {
										}
										@Override
										public void onError(String message) {
										}
									});
								}
								popup.dismiss();
							}
						}, new OnCancelListener() {
							@Override
							public void onCancel() {
							}
						}, false, R.layout.view_dialog_confirm).show();
					} else if (filterSelected(photoAdapter.getItems()).size() == 0) {
						ToastHelper.showShort("请选择要恢复的图片");
					} else {
						MediaSaver.saveImages(getContext(), filterSelected(photoAdapter.getItems()), new MediaSaver.SaveListener() {
							@Override
							public void onFinished(int total) {
							}
							@Override
							public void onProgress(int current, int total) {
							}
							@Override
							public void onError(String message) {
							}
						});
					}
				} else {
					restoreWithMembershipCheck();
				}
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_scanphoto;
	}

	@Override
	public void onBackPressed() {
		// Back press asks before leaving, since the dialog warns that the next visit needs a new
		// scan. As in the title-bar handler, the leave label is the cancel text, so onCancel
		// cancels an unpaused scan and finishes.
		new XPopup.Builder(getContext()).asConfirm("温馨提示", "确定要离开吗？\n下次进入要重新扫描数据哦！", "离开", "取消", new OnConfirmListener() {
			@Override
			public void onConfirm() {
			}
		}, new OnCancelListener() {
			@Override
			public void onCancel() {
				if (scanTask != null && !scanTask.isPaused()) {
					scanTask.cancel();
				}
				finish();
			}
		}, false, R.layout.view_dialog_confirm).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A scan still running is cancelled here, and disposing requestDisposables drops any
		// pending network callbacks that would otherwise reach the destroyed views.
		if (scanTask != null && !scanTask.isPaused()) {
			scanTask.cancel();
		}
		requestDisposables.dispose();
	}

	@Override
	public void onResume() {
		// Membership and tips reload on every resume, so coming back from VipV2Activity picks up a
		// newly bought membership.
		super.onResume();
		loadVipStatus();
		loadTips();
	}
}
