/*
 * Lists the user's AI photo orders in a two-column grid, opens a result screen for finished ones
 * and deletes one or several orders. initData builds the adapter and starts loadOrders;
 * pull-to-refresh and every successful delete call loadOrders again. A title-bar "manage" toggle
 * switches the adapter into select mode, where the all-check icon, the count label and the delete
 * button act on the adapter's selected task ids. loadOrders also sends a follow-up result request
 * for each order below phase 7. Every request stores its Disposable in the shared `disposable`
 * field, so only the latest subscription is held there.
 */
package com.galmenex.rephoto.Activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.galmenex.rephoto.Activity.aidraw.PreViewAIDrawPhotoActivity;
import com.galmenex.rephoto.Activity.aiimage.AIImagePreviewActivity;
import com.galmenex.rephoto.Activity.photodynamic.AIPhotoDynamicPreviewActivity;
import com.galmenex.rephoto.Adapter.AIPhotoListAdapter;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.RepairListModel;
import com.galmenex.rephoto.Model.ResultTypeModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.HolderView;
import com.galmenex.rephoto.View.NotifyDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import prefs.SpUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.api.AiAnimatorPhotoResultApi;
import app.net.api.AiRephotoResultApi;
import app.net.api.DeleteAiRephotoApi;
import app.net.api.RephotoListApi;

import app.net.response.ApiResponse;
import app.net.response.ListResponse;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * AI订单记录页面
 */
public class AIOrderListActivity extends BaseActivity {
    @BindView(R.id.rv_repairrecord)
    RecyclerView rvRepairrecord;
    @BindView(R.id.srf_repairecord)
    SmartRefreshLayout srfRepairecord;
    @BindView(R.id.hv_repairrecord)
    HolderView hvRepairrecord;
    @BindView(R.id.iv_all_check)
    ImageView ivAllCheck;
    @BindView(R.id.tv_all_check)
    TextView tvAllCheck;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Title-bar text that toggles select mode; created in setupTitleBar and used by initViews and
     * deleteOrders.
     */
    private TextView manageText;
    private AIPhotoListAdapter adapter;
    /**
     * Initial lists handed to the adapter in initData; later reads and writes go through
     * adapter.getDataList() and adapter.getSelectedIds().
     */
    private List dataList = new ArrayList();
    private List selectedIds = new ArrayList();
    /**
     * Fetches the order list for the stored appId and userNo on the io scheduler and handles the
     * result on the main thread.
     */
    private void loadOrders(){
        RephotoListApi rephotoListApi = ApiClient.getInstance().create(RephotoListApi.class);
        rephotoListApi.getRephotoList(
                SpUtils.getString("appId"),
                SpUtils.getString("userNo"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<ListResponse<RepairListModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Overwrites the shared field, so an earlier request's Disposable is no
                        // longer held once this one starts.
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure ends the refresh spinner as failed and swaps the
                        // holder view to its error state.
                        srfRepairecord.finishRefresh(false);
                        hvRepairrecord.showError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ApiResponse<ListResponse<RepairListModel>> response) {
                        // Only code 200 with a data body counts as success; anything else is
                        // logged and shown as an error.
                        if (response.getCode() == 200 && response.getData() != null) {
                            srfRepairecord.finishRefresh(true);
                            // A null list is treated like an empty one for the holder view and
                            // hint, but the adapter is only given a list when one is present.
                            if (response.getData().getList() == null) {
                                tvTips.setVisibility(View.GONE);
                                hvRepairrecord.showEmpty();
                            } else {
                                adapter.setDataList(response.getData().getList());
                                if (response.getData().getList().size() == 0) {
                                    hvRepairrecord.showEmpty();
                                    tvTips.setVisibility(View.GONE);
                                } else {
                                    tvTips.setVisibility(View.VISIBLE);
                                    // Collects makeType and taskId of every order below phase 7.
                                    // Example: phases 3, 7 and 9 give one entry, for the phase-3
                                    // order.
                                    List<ResultTypeModel> taskList = new ArrayList<>();
                                    for (RepairListModel item : response.getData().getList()) {
                                        if(item.getPhase()<7){
                                            ResultTypeModel resultTypeModel = new ResultTypeModel(item.getMakeType(),item.getTaskId());
                                            taskList.add(resultTypeModel);
                                        }
                                    }
                                    // Called even when taskList is empty; fromIterable then
                                    // completes without sending any request.
                                    loadTaskDetails(taskList);
                                    hvRepairrecord.showContent();
                                }
                            }
                        } else {
                            // Server-side failure: the message is logged, not shown, and the
                            // refresh ends as failed.
                            LogUtils.e(response.getMsg());
                            hvRepairrecord.showError();
                            srfRepairecord.finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * Sends one result request per task, merged into a single stream by flatMap, so responses
     * arrive in whatever order they finish.
     */
    private void loadTaskDetails(List<ResultTypeModel> taskList) {
        Observable.fromIterable(taskList).flatMap(new Function() {
            @Override
            public Object apply(Object item) {
                // makeType 210 uses the animator-photo result endpoint; every other type uses the
                // rephoto result endpoint. Both take appId, userNo and the task id.
                if(((ResultTypeModel) item).getMakeType() == 210){
                    AiAnimatorPhotoResultApi aiAnimatorPhotoResultApi = ApiClient.getInstance().create(AiAnimatorPhotoResultApi.class);
                    return aiAnimatorPhotoResultApi.getAiAnimatorPhotoResult(
                            SpUtils.getString("appId"),
                            SpUtils.getString("userNo"),
                            ((ResultTypeModel) item).getTaskId());
                }else{
                    AiRephotoResultApi aiRephotoResultApi = ApiClient.getInstance().create(AiRephotoResultApi.class);
                    return aiRephotoResultApi.getAiRephotoResult(
                            SpUtils.getString("appId"),
                            SpUtils.getString("userNo"),
                            ((ResultTypeModel) item).getTaskId());
                }
            }
        } ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<ListResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shares the same `disposable` field as loadOrders, replacing the
                        // Disposable stored there.
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from any one request ends the merged stream; it is only
                        // printed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ApiResponse<ListResponse> response) {

                    }
                });
    }


    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        // Adds the "manage" text as the right view; its trailing spaces match the other places
        // that set this text.
        titleBar.getCenterTextView().setText("智能修复记录");
        manageText = new TextView(this);
        manageText.setText("管理     ");
        manageText.setGravity(Gravity.CENTER);
        manageText.setTextColor(Color.parseColor("#FF333333"));
        titleBar.setRightView(manageText);

        return super.setupTitleBar(titleBar);
    }

    @Override
    public void initViews() {
        // Pull-to-refresh reloads the whole list; it is disabled while select mode is on.
        srfRepairecord.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                loadOrders();

            }
        });
        // The adapter must already exist here, since it is created in initData.
        adapter.setListener(new AIPhotoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only phase exactly 7 opens a result screen; taskId, makeType and makeName travel
                // as extras.
                if(adapter.getDataList().get(position).getPhase()==7){
                    Intent intent = new Intent();
                    intent.putExtra("taskId", adapter.getDataList().get(position).getTaskId());
                    intent.putExtra("makeType",adapter.getDataList().get(position).getMakeType());
                    intent.putExtra("makeName",adapter.getDataList().get(position).getMakeName());
                    // Picks the result screen by makeType; types not listed fall to the image
                    // preview.
                    switch (adapter.getDataList().get(position).getMakeType()) {
                        case 111:
                        case 112:
                        case 211:
                            // these types have no preview screen, so nothing is started
                            return;
                        case 3010:
                        case 3011:
                        case 3012:
                        case 3013:
                        case 3020:
                        case 3021:
                        case 3030:
                        case 3031:
                        case 3110:
                            intent.setClass(getContext(), PreViewAIDrawPhotoActivity.class);
                            break;
                        case 210:
                        case 3040:
                        case 3041:
                            intent.setClass(getContext(), AIPhotoDynamicPreviewActivity.class);
                            break;
                        default:
                            intent.setClass(getContext(), AIImagePreviewActivity.class);
                            break;

                    }
                    startActivity(intent);
                }else{
                    // Below phase 7 shows a "still processing" notice; above 7 shows a "failed"
                    // notice. Both dialogs close without further action.
                    if(adapter.getDataList().get(position).getPhase()<7){
                        new XPopup.Builder(getContext()).asCustom(new NotifyDialog(getContext(), "提示", "正在处理中，请稍后再试", "知道了", new NotifyDialog.OnNotifyConfirmListener() {
                            @Override
                            public void onConfirm(View view) {

                            }
                        })).show();
                    }else{
                        new XPopup.Builder(getContext()).asCustom(new NotifyDialog(getContext(), "提示", "处理失败，请重试或联系客服", "知道了", new NotifyDialog.OnNotifyConfirmListener() {

                            @Override
                            public void onConfirm(View view) {

                            }
                        })).show();
                    }

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Confirms before deleting this one order; confirming passes its single task id to
                // deleteOrders, cancelling does nothing.
                new XPopup.Builder(getContext())
                        .asConfirm("删除说明","确认删除后，您修复的照片及修复结果将无法找回，请谨慎操作", "再想想", "确定删除",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteOrders(adapter.getDataList().get(position).getTaskId());
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                }, false, R.layout.alert_confirm).show();

            }

            @Override
            public void onSelectedItemClick(View view, int position) {
                // Toggles this item's task id in the selection, then redraws only this row.
                if (adapter.getSelectedIds().contains(adapter.getDataList().get(position).getTaskId())) {
                    adapter.getSelectedIds().remove(adapter.getDataList().get(position).getTaskId());
                } else {
                    adapter.getSelectedIds().add(adapter.getDataList().get(position).getTaskId());
                }
                adapter.notifyItemChanged(position);

                // The all-check icon shows selected only when the selection count equals the list
                // size, e.g. 3 of 3.
                if (adapter.getSelectedIds().size() == adapter.getDataList().size()) {
                    Glide.with(getContext()).load(R.drawable.check_all_selected).into(ivAllCheck);
                } else {
                    Glide.with(getContext()).load(R.drawable.check_all_unselected).into(ivAllCheck);
                }

                // Label reads the current selection count, e.g. "全选（2）".
                tvAllCheck.setText(String.format("全选（%s）", adapter.getSelectedIds().size()));
            }
        });
        // Switching into select mode shows the edit bar and disables refresh; switching out
        // reverses both. The selection itself is left as it is.
        manageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.isSelectMode()) {
                    adapter.setSelectMode(false);
                    llEdit.setVisibility(View.GONE);
                    manageText.setText("管理     ");
                    srfRepairecord.setEnableRefresh(true);
                } else {
                    adapter.setSelectMode(true);
                    llEdit.setVisibility(View.VISIBLE);
                    manageText.setText("取消管理     ");
                    srfRepairecord.setEnableRefresh(false);
                }
            }
        });
        ivAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If everything is selected, clears the selection; otherwise rebuilds it with
                // every task id. Example: 1 of 3 selected becomes 3 of 3. On an empty list 0
                // equals 0, so it takes the clear branch.
                if (adapter.getSelectedIds().size() == adapter.getDataList().size()) {
                    adapter.getSelectedIds().clear();
                    Glide.with(getContext()).load(R.drawable.check_all_unselected).into(ivAllCheck);
                } else {
                    adapter.getSelectedIds().clear();
                    for (int i = 0; i < adapter.getDataList().size(); i++) {
                        adapter.getSelectedIds().add(adapter.getDataList().get(i).getTaskId());
                    }
                    Glide.with(getContext()).load(R.drawable.check_all_selected).into(ivAllCheck);
                }
                // Whole-list redraw, since every row's check state may have changed.
                adapter.notifyDataSetChanged();
                tvAllCheck.setText(String.format("全选（%s）", adapter.getSelectedIds().size()));

            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                StringBuilder ids = new StringBuilder();
                // Nothing selected shows a toast and sends no request.
                if (adapter.getSelectedIds().size() == 0) {
                    ToastHelper.showShort("请选择要删除的订单！");
                    return;
                } else {
                    for (int i = 0; i < adapter.getSelectedIds().size(); i++) {
                        // Joins ids with a comma after each one, e.g. ids "a" and "b" give "a,b,".
                        ids.append(String.format("%s,", adapter.getSelectedIds().get(i)));
                    }
                }

                deleteOrders(ids.toString());


            }
        });

    }
    /**
     * Sends a delete for `val`, either one task id from a long press or the comma-joined list from
     * the delete button.
     */
    private void deleteOrders(String val){
        DeleteAiRephotoApi deleteAiRephotoApi = ApiClient.getInstance().create(DeleteAiRephotoApi.class);
        deleteAiRephotoApi.deleteAiRephoto(SpUtils.getString("appId"),SpUtils.getString("userNo"),val)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastHelper.showShort("删除订单失败，请稍后再试！");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ApiResponse<Object> response) {

                        // On code 200, leaves select mode, hides the edit bar, restores the title
                        // text and refresh, then reloads the list; otherwise the server message is
                        // toasted.
                        if (response.getCode() == 200) {
                            ToastHelper.showShort("删除订单成功");
                            adapter.setSelectMode(false);
                            llEdit.setVisibility(View.GONE);
                            manageText.setText("管理     ");
                            srfRepairecord.setEnableRefresh(true);
                            loadOrders();
                        } else {
                            ToastHelper.showShort(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // Builds the adapter before any request so loadOrders and the listeners in initViews have
        // it to work with.
        adapter = new AIPhotoListAdapter(this, dataList, selectedIds);
        rvRepairrecord.setAdapter(adapter);
        // Two-column grid.
        rvRepairrecord.setLayoutManager(new GridLayoutManager(this, 2));
        // Shows the loading state until loadOrders reports content, empty or error.
        hvRepairrecord.showLoading();
        loadOrders();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repairrecord;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
