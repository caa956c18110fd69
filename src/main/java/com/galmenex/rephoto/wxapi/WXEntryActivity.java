package com.galmenex.rephoto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galmenex.rephoto.Utils.Session;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import prefs.SpUtils;

/**
 * WeChat SDK callback screen for login and share replies (the SDK requires this class name in
 * the package wxapi). A successful SendAuth reply posts its auth code String on the Session store,
 * where LoginPopupView waits to log in with it; every reply then closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, SpUtils.getString("WxappId"), false);
        // An intent the SDK does not recognise has nothing to deliver.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Session.getInstance().getStore().post(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
