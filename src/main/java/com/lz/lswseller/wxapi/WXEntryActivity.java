/*
 * Receives callbacks from the WeChat SDK and reports the outcome to the user. The API object is
 * created from the share app id in place of setting a layout. Each incoming intent, the first one
 * or a later one, is passed to handleIntent, which calls onReq or onResp on this activity. onResp
 * shows a toast and closes the screen.
 */
package com.lz.lswseller.wxapi;

import android.content.Intent;
import android.widget.Toast;

import com.lz.lswseller.R;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.ui.common.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 接收微信通知
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void setContentView() {
        api = WXAPIFactory.createWXAPI(this, Constants.WX_SHARE_APP_ID, false);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result = 0;

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            // Any error code other than success, cancel or auth denied shows the unknown-error
            // text.
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        finish();
    }

}
