/*
 * Runs a feedback form. A text watcher keeps a character count beside the content box. The submit
 * button checks that content isn't empty, then builds a parameter map from the form and stored IDs
 * and passes it to submitFeedback. A 200 reply shows a thank-you dialog whose button closes the
 * screen; any other code shows the server's message. The latest request's Disposable is kept in
 * this class's own field and disposed in onDestroy.
 */
package com.galmenex.rephoto.Activity;

import android.os.Bundle;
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
import com.galmenex.rephoto.View.NormalDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.net.api.LeaveMessageApi;

import app.net.response.ApiResponse;

import mainthread.MainScheduler;

import observer.BaseObserver;

import popup.ConfirmPopup;

import io.reactivex.disposables.Disposable;

import schedulers.IoScheduler;

import prefs.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class PWSuggestActivity extends BaseActivity {

    private EditText contentEdit;
    private TextView wordCountView;
    private Button submitButton;
    private EditText phoneEdit;

    /**
     * Not changed anywhere in this class, so each submission sends questionType "0".
     */
    private int questionType = 0;

    /**
     * Holds the subscription of the latest feedback request, so onDestroy can cancel it.
     */
    private Disposable disposable;

    /**
     * Static accessors and a forwarder that expose the private views, fields and submit method to
     * code outside the instance.
     */
    static EditText getPhoneEdit(PWSuggestActivity pWActivity) {
        return pWActivity.phoneEdit;
    }

    static EditText getContentEdit(PWSuggestActivity pWActivity) {
        return pWActivity.contentEdit;
    }

    static int getQuestionType(PWSuggestActivity pWActivity) {
        return pWActivity.questionType;
    }

    static TextView getWordCountView(PWSuggestActivity pWActivity) {
        return pWActivity.wordCountView;
    }

    static void setDisposable(PWSuggestActivity pWActivity, Disposable disposable) {
        pWActivity.disposable = disposable;
    }

    static void callSubmitFeedback(PWSuggestActivity pWActivity, Map map) {
        pWActivity.submitFeedback(map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Null if nothing was submitted. Otherwise disposing stops a late reply from opening a
        // dialog on a closed screen.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected boolean setTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("意见建议");
        return super.setTitleBar(titleBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // These views are found with findViewById here, not through ButterKnife.
        submitButton = findViewById(R.id.button);
        phoneEdit = findViewById(R.id.et_touxiang);
        contentEdit = findViewById(R.id.et_content);
        wordCountView = findViewById(R.id.tv_leftNumber);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 300, for example "42/300". This code only
                // displays the number and does not cut the input.
                wordCountView.setText(s.length() + "/300");
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected; whitespace-only content is sent.
                if (contentEdit.getText().toString().isEmpty()) {
                    ToastHelper.showShort("请输入反馈的内容");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("content", contentEdit.getText().toString());
                    params.put("questionType", String.valueOf(questionType));
                    // The phone field is optional and is sent even when empty.
                    params.put("phone", phoneEdit.getText().toString());
                    params.put("appId", SpUtils.getString("appId"));
                    params.put("userNo", SpUtils.getString("userNo"));

                    submitFeedback(params);
                }
            }
        });
    }

    private void submitFeedback(Map params) {

        LeaveMessageApi leaveMessageApi = ApiClient.getInstance().create(LeaveMessageApi.class);

        leaveMessageApi.leaveMessage(params)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((ApiResponse) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastHelper.showShort("提交失败");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleResponse(ApiResponse response) {

                        // On 200 the dialog's button calls finish, so the user leaves the screen
                        // only after acknowledging.
                        if (response.getCode() == 200) {
                            new ConfirmPopup.ConfirmPopupBuilder(PWSuggestActivity.this)
                                    .setDialog(new NormalDialog(PWSuggestActivity.this, "提示", "您的反馈我们已经收到，谢谢！", "知道了", new NormalDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }))
                                    .show();
                        } else {
                            // Any other code keeps the form filled in and shows the server's
                            // message.
                            ToastHelper.showShort(response.getMessage());
                        }
                    }
                });

    }
}
