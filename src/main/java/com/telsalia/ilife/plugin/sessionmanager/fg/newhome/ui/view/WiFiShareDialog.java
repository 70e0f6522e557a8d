/*
 * Full-screen share dialog with a cancel button and a share panel. Picking panel position 2 or 3
 * dismisses the dialog, reports a click event, decodes a bundled image and hands a ShareData built
 * by createShareDara to ShareModule. Position 2 sends a mini-program share to the "wechat_session"
 * platform, and position 3 sends an image share to "wechat_timeline". A callback set through
 * setShareCallback is attached to whichever share is built.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.android.share.ShareData;
import com.telsalia.android.share.ShareModule;
import com.telsalia.android.share.internal.IShareData;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;

import uilib.crgt.ui.view.common.shareview.CRGTShareLayout;

public class WiFiShareDialog extends CRGTBaseDialog implements View.OnClickListener{

    public ImageView iv_shareImage;
    public TextView tv_cancel;
    public CRGTShareLayout mCRGTShareLayout;

    /**
     * Read when a share is built, so it must be set before the user picks a share target; null
     * means no callback is attached.
     */
    public IShareData.Callback mShareCallback;

    public WiFiShareDialog(Context context) {
        super(context);
    }

    public void setShareCallback(IShareData.Callback callback){
        mShareCallback=callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifishare);

        // Stretches the window to match the parent in both directions after the content view is
        // set, so the layout covers the whole screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        initView();
    }

    private IShareData createShareDara(String platform, int shareType, Bitmap image){
        ShareData.Builder builder = new ShareData.Builder();
        // Only share type 3 gets a title, mini-program path, link and mini-program type; other
        // types carry just the image, platform and type set below.
        if(shareType==3){
            // 微信小程序
            builder.setTitle("我在用高铁WiFi，你也来试试~");
            builder.setMiniProgramPath("/pages/home-page/index?p=26");
            builder.setLink("https://static.portal.example/wxmp/tips");
            builder.setMiniProgramType(0);
        }
        if (mShareCallback!=null){
            builder.setCallback(mShareCallback);
        }
        builder.setImageBitmap(image);
        builder.setSharePlatform(platform);
        builder.setShareType(shareType);
        return builder.build();
    }

    private void initView(){

        ReportStartService.reportEvent("c_show_common_4");

        tv_cancel = findViewById(R.id.dialog_wifishare_btn_cancel);
        iv_shareImage = findViewById(R.id.dialog_wifishare_iv_shareimage);
        mCRGTShareLayout = findViewById(R.id.dialog_wifishare_sharelayout);

        tv_cancel.setOnClickListener(this);

        // Hides panel items 1 and 4; the click switch below acts only on positions 2 and 3.
        mCRGTShareLayout.hideShareItem(1, 4);

        mCRGTShareLayout.setOnClickListener(new CRGTShareLayout.OnShareClickListener() {
            @Override
            public void onClick(int position) {
                // The dialog is dismissed before the switch, so any position closes it, including
                // ones not handled below.
                dismiss();
                switch (position){
                    case 2:
                        ReportStartService.reportEvent("c_click_common_24");
                        // The bitmap is decoded from resources on each click rather than cached.
                        Bitmap shareImage = BitmapFactory.decodeResource(WiFiShareDialog.this.getContext().getResources(), R.drawable.image_wifishare_miniprogram);
                        ShareModule.getInstance().share(getContext(),createShareDara("wechat_session",3,shareImage));
                        break;
                    case 3:
                        ReportStartService.reportEvent("c_click_common_25");
                        Bitmap image = BitmapFactory.decodeResource(WiFiShareDialog.this.getContext().getResources(), R.drawable.image_wifishare_friends);
                        ShareModule.getInstance().share(getContext(),createShareDara("wechat_timeline",2,image));
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.dialog_wifishare_btn_cancel==id){
            dismiss();
        }
    }
}
