/*
 * Shows the signed-in user's recharge history in a list, with loading, empty, content and error
 * states shown through a HolderView. initViews switches the holder to loading. loadData attaches
 * the adapter and layout manager and then calls loadRecords. loadRecords fetches the records for
 * the stored appId and userNo on the IO scheduler. It handles the reply on the main thread,
 * passing the list to the adapter and choosing the holder state from the result.
 */
package com.galmenex.rephoto.Activity.recharge;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.HolderView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import prefs.SpUtils;

import java.util.List;

import app.ui.adapter.RechargeRecordAdapter;

import app.net.api.PayRecordApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.net.response.ApiResponse;

import app.net.response.ListResponse;

import io.reactivex.disposables.Disposable;

public class RechargeRecordActivity extends BaseActivity {
    @BindView(R.id.rv_rechargerecord)
    RecyclerView rvRechargerecord;
    @BindView(R.id.hv_rechargerecord)
    HolderView hvRechargerecord;
    /**
     * Nothing in this class assigns it, so the adapter is built with null and receives its data
     * later through setRecords.
     */
    private List records;
    private RechargeRecordAdapter adapter;

    @Override
    protected boolean hasTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("充值记录");
        return super.hasTitleBar(titleBar);
    }

    @Override
    public void loadData() {
        // The adapter is kept in a field because the response callback reaches it later to call
        // setRecords.
        RechargeRecordAdapter adapter = new RechargeRecordAdapter(this, records);
        this.adapter = adapter;
        rvRechargerecord.setAdapter(adapter);
        rvRechargerecord.setLayoutManager(new LinearLayoutManager(this));
        loadRecords();
    }

    @Override
    public void initViews() {
        hvRechargerecord.showLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rechargerecord;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    private void loadRecords() {
        PayRecordApi service =
                ApiClient.getInstance().create(PayRecordApi.class);
        // The request sends the stored appId, the stored userNo, the literal "0" and the device
        // UUID from AppInfo.
        service.getPayRecord(
                SpUtils.getString("appId"),
                SpUtils.getString("userNo"),
                "0",
                AppInfo.getUuid()

        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {

            private void handleResponse(ApiResponse<ListResponse> baseResponse) {
                // On code 200, any non-null data replaces the adapter's records, even when its
                // list is null. For example, data holding an empty list is passed to the adapter
                // and the holder then shows the empty state.
                if (baseResponse.getCode() == 200) {
                    if (baseResponse.getData() != null) {
                        adapter.setRecords(baseResponse.getData().getList());
                    }
                    // Empty covers three cases: null data, a null list and a list of size 0. Only
                    // a non-empty list shows the content.
                    if (baseResponse.getData() == null || baseResponse.getData().getList() == null || baseResponse.getData().getList().size() == 0) {
                        hvRechargerecord.showEmpty();
                    } else {
                        hvRechargerecord.showContent();
                    }
                } else {
                    // A non-200 reply shows the error state and toasts the server's msg.
                    hvRechargerecord.showError();
                    ToastHelper.showShort(baseResponse.getMsg());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Object rcbObjectResponse) {
                handleResponse((ApiResponse<ListResponse>) rcbObjectResponse);
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure shows the error state with no toast, and the stack trace is
                // printed.
                hvRechargerecord.showError();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
