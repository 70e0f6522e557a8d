/*
 * Shows a centred announcement dialog built from one NotifyData record. onCreate inflates the
 * layout, initViews makes this dialog the click listener of both image views and then calls
 * setData, which loads the record's icon URL into the large image. A successful load reports a
 * display event. Tapping the image opens the jump URL if there is one and reports a click, while
 * tapping close reports a different click, and both then dismiss. The NotifyData passed to the
 * constructor is the only state shared by the loader callback and onClick.
 */
package com.telsalia.ilife.plugin.sessionmanager.push.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsalia.ilife.plugin.sessionmanager.R;

import uilib.components.QBaseDialog;

import unnamed.ActivityJumper;
import unnamed.DensityUtils;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoader2;
import unnamed.NotifyData;
import unnamed.StatisticsHelper;

/**
 * <p>
 * Summary:公告弹窗
 */
public class NotifyDialog extends QBaseDialog implements View.OnClickListener{

    private Context mContext;
    private ImageView adImage;
    private ImageView closeButton;

    /**
     * Set once by the constructor and may be null; setData and onClick both check for null before
     * reading it.
     */
    private NotifyData notifyData;

    public NotifyDialog(Context context, NotifyData ad) {
        super(context);
        this.mContext = context;
        this.notifyData = ad;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowParams(Gravity.CENTER);

        // Inflated with a null parent, so the root's XML layout params are not applied; the
        // WRAP_CONTENT params given to setContentView below size the view instead.
        View contentView = getLayoutInflater().inflate(R.layout.layout_notify_dialog, null);
        initViews(contentView);

        super.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void initViews(View contentView) {
        adImage = (ImageView) contentView.findViewById(R.id.img_ad);
        adImage.setOnClickListener(this);
        closeButton = (ImageView) contentView.findViewById(R.id.iv_notify_dialog_close);
        closeButton.setOnClickListener(this);
        // Runs only after both views are found, because the image load writes into adImage.
        setData();
    }

    private void setData() {
        if (notifyData != null) {
            // With no data or an empty icon URL nothing is loaded, and the image keeps whatever
            // the layout gives it.
            if (!TextUtils.isEmpty(notifyData.getIconUrl())) {

                // The resize target is 275 by 375 dp converted to pixels for the current screen.
                int adWidth = DensityUtils.dpToPx(275);
                int adHeight = DensityUtils.dpToPx(375);
                ImageLoader2.getInstance().with(mContext).load(Uri.parse(notifyData.getIconUrl())).resize(adWidth, adHeight)
                        .into(adImage, new ImageLoadCallback() {
                            // The display event is sent only after the image has loaded, so a
                            // dialog whose image never appears is not counted as shown.
                            @Override
                            public void onSuccess() {
                                StatisticsHelper.reportEvent("c_dialog_common_2",
                                        "title", notifyData.getTitle());
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });

            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without data there is nothing to open or report, so a click on either view just closes
        // the dialog.
        if (notifyData == null) {
            dismiss();
            return;
        }
        if (id == R.id.img_ad) {
            // An empty jump URL only skips navigation; the click is still reported and the dialog
            // still closes.
            if(!TextUtils.isEmpty(notifyData.getJumpUrl())){
                ActivityJumper.jumpTo(getContext(), notifyData.getJumpUrl());
            }
            StatisticsHelper.reportEvent("c_click_common_28",
                    "title", notifyData.getTitle());
            dismiss();
        } else if (id == R.id.iv_notify_dialog_close) {
            StatisticsHelper.reportEvent("c_click_common_29",
                    "title", notifyData.getTitle());
            dismiss();
        }
    }
}
