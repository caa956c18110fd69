/*
 * Takes the complaint text and an optional phone number, adds the stored appId and userNo, and
 * posts the form through LeaveMessageApi. The request runs on an IO thread and its reply is
 * handled on the main thread. initListener relies on initView having run first, since its
 * listeners use the views that initView looks up. The submit button stays disabled while a request
 * is out.
 */
package com.galmenex.rephoto.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

import app.net.api.LeaveMessageApi;
import app.net.response.ApiResponse;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import prefs.SpUtils;

/**
 * Complaint screen, the My tab's complaint row (shown on Huawei and Honor devices). The text and
 * an optional phone go through the complaint/message API like feedback does, marked as a
 * complaint; empty text is refused, and a 200 reply thanks the user and closes the screen.
 */
public class ComplainActivity extends BaseActivity {

    /**
     * questionType sent with a complaint; the feedback screen sends "0".
     */
    private static final String COMPLAINT_TYPE = "1";

    /**
     * Looked up in initView; they are null before that.
     */
    private EditText contentEdit;
    private TextView countView;
    private EditText phoneEdit;
    private Button submitButton;

    @Override
    protected boolean setupTitleBar(CommonTitleBar bar) {
        bar.getCenterTextView().setText("投诉");
        return super.setupTitleBar(bar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    protected void initView() {
        contentEdit = findViewById(R.id.et_complain_content);
        countView = findViewById(R.id.tv_complain_count);
        phoneEdit = findViewById(R.id.et_complain_phone);
        submitButton = findViewById(R.id.btn_complain_submit);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter text is the current length over 200, so 15 characters show as
                // "15/200". It only shows the count.
                countView.setText(s.length() + "/200");
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces becomes empty and is refused like
                // no input.
                String content = contentEdit.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastHelper.showShort("请输入投诉内容");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("content", content);
                params.put("questionType", COMPLAINT_TYPE);
                // A blank phone field is sent as an empty string rather than left out.
                params.put("phone", phoneEdit.getText().toString().trim());
                params.put("appId", SpUtils.getString("appId"));
                params.put("userNo", SpUtils.getString("userNo"));
                // Disabled before the request so that repeat taps cannot send the same complaint
                // twice; onNext and onError turn it back on.
                submitButton.setEnabled(false);
                submit(params);
            }
        });
    }

    private void submit(Map<String, String> params) {
        LeaveMessageApi api = (LeaveMessageApi) ApiClient.getInstance().create(LeaveMessageApi.class);
        api.leaveMessage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps this request's handle in the inherited disposable field, replacing
                        // any earlier one.
                        disposable = d;
                    }

                    @Override
                    public void onNext(ApiResponse<Object> response) {
                        // Re-enabled on every reply, so after a non-200 answer the user can try
                        // again.
                        submitButton.setEnabled(true);
                        if (response.getCode() == 200) {
                            ToastHelper.showShort("投诉已提交，我们会尽快处理");
                            finish();
                        } else {
                            // getMsg reads "msg" and falls back to "message", whichever key the
                            // server sent.
                            ToastHelper.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A network or parsing failure also frees the button, and shows a generic
                        // message instead of the server's.
                        submitButton.setEnabled(true);
                        ToastHelper.showShort("提交失败，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
