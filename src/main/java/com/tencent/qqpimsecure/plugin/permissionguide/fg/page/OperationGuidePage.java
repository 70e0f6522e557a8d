/*
 * Shows a permission-guide page whose content is chosen by the "style" extra and then hands the
 * user on to a next intent. setupViews reads every setting from the launching intent's extras and
 * shows one layout area per style. It wires a next button that records the step and starts the
 * intent stored in "intent_next". If that launch throws, the failure is reported to
 * SolutionManager together with the target app's version code. Style 4 keeps a reference to its
 * animation view so that onDestroy can stop it and release it.
 */
package com.tencent.qqpimsecure.plugin.permissionguide.fg.page;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;
import com.tencent.qqpimsecure.plugin.permissionguide.R;

import pelmelix.common.module.software.AppEntity;

import uilib.components.QButton;
import uilib.components.QTextView;
import uilib.components.SharpPImageView;
import uilib.pages.viewpager.ViewPager;

import unnamed.AppInfoService;
import unnamed.CrashReporter;
import unnamed.GuideStatePrefs;
import unnamed.GuideViewBinder;
import unnamed.ServiceLocator;
import unnamed.SolutionManager;

@RouterPath
public class OperationGuidePage extends BaseLitheActivity {

    /**
     * Read from "adapter_id"; its only use is the failure report sent to SolutionManager when the
     * next intent cannot be started.
     */
    private int adapterId;
    private int permissions[];
    /**
     * Set in setupViews and read again in onDestroy, so the layout choice and the cleanup always
     * agree; the default 0 matches no case in either switch.
     */
    private int style;
    /**
     * Assigned only for style 4 and otherwise stays null, which is why onDestroy checks it before
     * use.
     */
    private SharpPImageView animationView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_operation_guide_page);
        setupViews();
    }

    private void setupViews() {
        // The bundle is final so the click listener below can read "pi_id" and "intent_next" from
        // it when the button is pressed.
        final Bundle extras = getIntent().getExtras();
        permissions = extras.getIntArray("permissions");
        adapterId = extras.getInt("adapter_id");
        style = extras.getInt("style");
        // Styles 1 and 4 share the image area and optional feedback view and differ only in
        // content; style 2 is text only; style 3 is text with images; any other value leaves the
        // layout's default areas and only wires the button.
        switch (style) {
            case 1:
            case 4:
                findViewById(R.id.area_guide_image_animation).setVisibility(View.VISIBLE);
                boolean showFeedBack = extras.getBoolean("feedback_switch");
                if (showFeedBack) {
                    styleFeedbackView((TextView) findViewById(R.id.guide_feedback));
                }
                // Style 1 lets GuideViewBinder fill a ViewPager of images from the extras, while
                // style 4 plays the SharpP animation given by "animation_uri".
                if (style == 1) {
                    GuideViewBinder.bindGuideImages(this, extras, (ViewPager) findViewById(R.id.guide_image));
                } else {
                    animationView = ((SharpPImageView) findViewById(R.id.guide_animation));
                    animationView.setSharpPImage(((Uri) extras.getParcelable("animation_uri")), 480, 0);
                    animationView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // Style 2 pushes the main title down by a top margin of 109 run through
                // CrashReporter.dip2px, making room for the text area shown below it.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.guide_title_main).getLayoutParams();
                layoutParams.topMargin = CrashReporter.dip2px(this, 109.0F);
                findViewById(R.id.area_guide_text).setVisibility(View.VISIBLE);
                ((QTextView) findViewById(R.id.guide_text)).setText(extras.getString("text_info"));
                break;
            case 3:
                // Style 3 hides both standard titles because the binder writes the subtitle into
                // the text-image container's own view.
                findViewById(R.id.guide_title_main).setVisibility(View.GONE);
                findViewById(R.id.guide_title_sub).setVisibility(View.GONE);
                findViewById(R.id.guide_text_image_container).setVisibility(View.VISIBLE);
                boolean shouldShowFeedback = extras.getBoolean("feedback_switch");
                if (shouldShowFeedback) {
                    styleFeedbackView((TextView) findViewById(R.id.guide_feedback_text_image));
                }
                GuideViewBinder.bindTextImageGuide(this, extras, (ViewPager) findViewById(R.id.guide_viewpager_text_image), (TextView) findViewById(R.id.guide_title_text_image_sub), R.layout.layout_guide_style_text_operation, R.layout.layout_style_text_item_operation);
                break;
        }
        // The next button is wired the same way for every style, including unknown ones.
        QButton nextBtn = (QButton) findViewById(R.id.btn_next);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extras.getInt("pi_id");
                Intent intent = (Intent) extras.getParcelable("intent_next");
                // The step is recorded before the launch, so it is counted even when startActivity
                // throws.
                GuideStatePrefs.onNextStep();
                try {
                    startActivity(intent);
                } catch (Throwable e) {
                    // versionCode stays 0 when the intent names no package or when no app info is
                    // found for it; otherwise it is the installed version of the target package.
                    CrashReporter.report(e, null, null);
                    int versionCode = 0;
                    AppInfoService app = (AppInfoService) ServiceLocator.getService(12);
                    if (!TextUtils.isEmpty(intent.getPackage())) {
                        AppEntity entity = app.getAppInfo(intent.getPackage(), 512);
                        if (entity != null) versionCode = entity.getVersionCode();
                    }
                    SolutionManager.getInstance().reportResult(adapterId, 1, versionCode);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only style 4 holds an animation that needs releasing.
        switch (style) {
            case 4:
                if (this.animationView != null) {
                    // The animation is stopped before the view is recycled; any error is reported
                    // rather than rethrown, so destruction still completes.
                    try {
                        this.animationView.stopAnimation();
                        this.animationView.recycle();
                    } catch (Throwable th) {
                        CrashReporter.report(th, null, null);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The text is underlined and anti-aliased. It ends up
     * GONE.
     */
    private void styleFeedbackView(TextView feedbackView) {
        feedbackView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        feedbackView.getPaint().setAntiAlias(true);
        feedbackView.setVisibility(View.GONE);
    }
}
