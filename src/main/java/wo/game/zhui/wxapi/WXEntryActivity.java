/*
 * Receives WeChat Open SDK callbacks for a share: the activity hands its launching intent to the
 * SDK, which calls back onResp with the result. The result code is posted on the EventBus as a
 * MessageEvent, a toast is shown on success, and the activity then closes itself.
 */
package wo.game.zhui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribenix.share.third.ThirdUtil;

import org.greenrobot.eventbus.EventBus;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.util.ToastUtils2;
import wo.game.zhui.model.MessageEvent;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils2.showToast("分享ing");
        // The API is built with the app id from GamePlugGlobl; handleIntent dispatches the intent
        // to onReq or onResp on this handler.
        api = WXAPIFactory.createWXAPI(this, GamePlugGlobl.getWxId());
        api.handleIntent(getIntent(), this);
        // The same intent is also offered to ThirdUtil's default instance when one exists.
        if (ThirdUtil.getDefault() != null) {
            ThirdUtil.getDefault().handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the latest delivery when the
        // activity is reused.
        setIntent(intent);
        if (api != null){
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtils2.showToast("分享成功");
        }
       // The event carries type 0 and the SDK's error code, so subscribers also learn of cancelled
       // or failed shares; finish runs in finally even if posting throws.
       try {
           EventBus.getDefault().post(new MessageEvent(0, resp.errCode));
       }catch (Exception e){

       }finally {
           finish();
       }
    }
}
