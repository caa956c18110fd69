/*
 * Shows the current user's orders in a RecyclerView, fetched from OrderListApi with the appId and
 * userNo read from SpUtils, and fetches them again on pull-to-refresh. Tapping a row opens a
 * detail screen chosen by the order's make type and passes the order number. Deleting a row first
 * asks for confirmation, then calls DeleteOrderApi and reloads the list on success. Both requests
 * run on the io scheduler and deliver on the main thread. Each subscription stores its Disposable
 * in the inherited disposable field, so the newest request replaces the one held before.
 */
package com.galmenex.rephoto.Activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galmenex.rephoto.Activity.photocreative.RGPhotoCreativeOrderDetailsActivity;
import com.galmenex.rephoto.Activity.photodynamic.RGPhotoDynamicPlaceOrderDetailsActivity;
import com.galmenex.rephoto.Activity.photorepair.RGPhotoRepairOrderDetailsActivity;
import com.galmenex.rephoto.Adapter.PlaceOrderListAdapter;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.OrderListModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.HolderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import prefs.SpUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.api.DeleteOrderApi;
import app.net.api.OrderListApi;

import app.net.response.ApiResponse;
import app.net.response.ListResponse;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import com.lxj.xpopup.XPopup;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlaceOrderListActivity extends BaseActivity {

    @BindView(R.id.rv_orderlist)
    RecyclerView rvOrderlist;
    @BindView(R.id.hv_holder)
    HolderView hvHolder;
    @BindView(R.id.srl_orderlist)
    SmartRefreshLayout srlOrderlist;
    @BindView(R.id.iv_all_check)
    ImageView ivAllCheck;
    @BindView(R.id.tv_all_check)
    TextView tvAllCheck;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;

    /**
     * Raw list given to the adapter at construction. Later data goes in through adapter.setOrders,
     * and the click and delete handlers read rows from adapter.getOrders(), not from this field.
     */
    private List orderList = new ArrayList();
    private PlaceOrderListAdapter adapter;

    @Override
    protected boolean initTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("人工修复记录");
        return super.initTitleBar(titleBar);
    }

    @Override
    public void initData() {
        adapter = new PlaceOrderListAdapter(orderList);
        adapter.setListener(new PlaceOrderListAdapter.OnOrderActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = null;
                // Make type 111 opens the repair details screen, 112 the creative one and 211 the
                // dynamic one. Any other value leaves intent null, so the tap does nothing.
                if (((OrderListModel) adapter.getOrders().get(position)).getMakeType() == 111) {
                    intent = new Intent(PlaceOrderListActivity.this, RGPhotoRepairOrderDetailsActivity.class);
                }
                else if (((OrderListModel) adapter.getOrders().get(position)).getMakeType() == 112) {
                    intent=new Intent(PlaceOrderListActivity.this, RGPhotoCreativeOrderDetailsActivity.class);
                }
                else if (((OrderListModel) adapter.getOrders().get(position)).getMakeType() == 211) {
                    intent=new Intent(PlaceOrderListActivity.this, RGPhotoDynamicPlaceOrderDetailsActivity.class);
                }
                if (intent != null) {
                    // The order number travels under the extra key "orderNo".
                    intent.putExtra("orderNo", ((OrderListModel) adapter.getOrders().get(position)).getOrderNo());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemDelete(View view, int position) {
                // The confirm lambda looks up the order by position only when the user confirms.
                // The cancel lambda is empty, so cancelling just closes the popup.
                new XPopup.Builder(getContext())
                        .asConfirm("删除说明", "确认删除后，您修复的照片及修复结果将无法找回，请谨慎操作", "再想想", "确定删除", () -> deleteOrder(((OrderListModel) adapter.getOrders().get(position)).getOrderNo()), () -> {
                        }, false, R.layout.confirm_auto_tip_popup)
                        .show();
            }
        });
        // The adapter is attached before the first load, so handleResponse can hand it rows as
        // soon as they arrive.
        rvOrderlist.setAdapter(adapter);
        rvOrderlist.setLayoutManager(new LinearLayoutManager(this));
        // First fetch. Later fetches come from pull-to-refresh and from a successful delete.
        loadOrders();
    }

    @Override
    public void initListener() {
        // Each pull calls loadOrders, and handleResponse or onError ends the refresh animation
        // with a success flag.
        srlOrderlist.setOnRefreshListener(refreshLayout -> loadOrders());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_orderlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载订单
     */
    private void loadOrders() {
        // A fresh API proxy is created on every load.
        OrderListApi orderListApi = (OrderListApi) ApiClient.getInstance().create(OrderListApi.class);
        orderListApi.getOrderList(SpUtils.getString("appId"), SpUtils.getString("userNo"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Overwrites whatever disposable the activity held before, including one
                        // from deleteOrder.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emission is cast to ApiResponse, and its data is later read as a
                        // ListResponse.
                        handleResponse((ApiResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request failure is handled like a non-200 response: error state, and
                        // false passed to srlOrderlist.finishRefresh.
                        hvHolder.showError();
                        srlOrderlist.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void handleResponse(ApiResponse response) {
        // A 200 response ends the refresh as successful even when no rows come back.
        if (response.getCode() == 200) {
            srlOrderlist.finishRefresh(true);
            // Content is shown only when the data, its list and at least one row are all present.
            // For example, a 200 response with an empty list shows the empty state and leaves the
            // adapter's earlier rows unchanged.
            if (response.getData() != null&&((ListResponse) response.getData()).getList()!=null&&((ListResponse) response.getData()).getList().size() != 0) {
                hvHolder.showContent();
                adapter.setOrders(((ListResponse) response.getData()).getList());
            } else {
                hvHolder.showEmpty();
            }
        } else {
            // Any non-200 code gives the error state, the same result as a request failure.
            hvHolder.showError();
            srlOrderlist.finishRefresh(false);
        }
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String orderNo) {
        DeleteOrderApi deleteOrderApi = (DeleteOrderApi) ApiClient.getInstance().create(DeleteOrderApi.class);
        deleteOrderApi.deleteOrder(SpUtils.getString("appId"), SpUtils.getString("userNo"), orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    // On code 200 it shows a success toast and reloads the whole list instead of
                    // removing the row locally. Any other code shows the server's message, and the
                    // list stays as it is.
                    public void handleResponse(ApiResponse response) {
                        if (response.getCode() == 200) {
                            ToastHelper.showShort("删除订单成功");
                            loadOrders();
                        } else {
                            ToastHelper.showShort(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure only shows a toast and leaves the list and the
                        // holder state untouched.
                        ToastHelper.showShort("删除订单失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
