/*
 * Opens a customer service chat through the imported open SDK. openCustomerService parses the JSON
 * stored under "config" with Gson. It calls openChat only when both the customer id and the URL
 * are non-empty; otherwise it shows a toast. openChat sends the chat request only when the
 * installed app reports a high enough supported API level. One IWXAPI, registered with the id
 * stored under "WxappId", is built on first use and shared.
 */
package com.galmenex.rephoto.Utils;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmenex.rephoto.Model.ConfigModel;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import prefs.SpUtils;

import java.lang.reflect.Type;

import app.net.response.ApiResponse;

public class WxCustomerService {
    /**
     * Built from the first context passed in; later calls reuse it and ignore their own context.
     */
    private static WxCustomerService instance;

    private IWXAPI wxApi;

    public static WxCustomerService getInstance(Context context) {
        if (instance == null) {
            instance = new WxCustomerService(context);
        }
        return instance;
    }
    public static void openCustomerService(Context mContext){
        try{
            Gson gson1 = new Gson();
            Type configwxApiResponseType = new TypeToken<ApiResponse<ConfigModel>>(){}.getType();
            // Malformed JSON throws and is caught below. A parsed result missing either field
            // falls through to the else toast.
            ApiResponse<ConfigModel> response1 = gson1.fromJson(SpUtils.getString("config"),configwxApiResponseType);
            if(response1!=null&&response1.getData()!=null&&response1.getData().getCustomerWxId()!=null&&!response1.getData().getCustomerWxId().isEmpty()&&response1.getData().getCustomerUrl()!=null&&!response1.getData().getCustomerUrl().isEmpty()){
                WxCustomerService.openChat(mContext, response1.getData().getCustomerWxId(), response1.getData().getCustomerUrl());
            }else{
                ToastUtils.showShort("客服功能暂不可用，请稍后再试~");
            }
        }catch (Exception e){
            ToastUtils.showShort("客服功能暂不可用，请稍后再试~");
        }
    }
    public static void openChat(Context mContext ,String CustomerWxId,String CustomerUrl){
        // Compares against a fixed minimum from the SDK; below it, the request is not sent and the
        // toast shows instead.
        if (WxCustomerService.getInstance(mContext).getWxApi().getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = CustomerWxId;
            req.url = CustomerUrl;
            WxCustomerService.getInstance(mContext).getWxApi().sendReq(req);
        }else{
            ToastUtils.showShort("需要微信支持哦，请安装或更新后再试~");
        }
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public WxCustomerService(Context mContext) {
        wxApi = WXAPIFactory.createWXAPI(mContext, null);
        // Registration runs once per instance, so a changed stored id takes effect only in a new
        // instance.
        wxApi.registerApp(SpUtils.getString("WxappId"));
    }
}
