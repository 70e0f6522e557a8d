package com.ralrotra.reader.wo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrotra.reader.wo.model.local.ReadSettingManager;
import com.ralrotra.reader.wo.utils.BrightnessUtils;
import com.ralrotra.reader.wo.utils.ScreenUtils;
import com.ralrotra.reader.wo.widget.page.PageLoader;

/**
 * Bottom dialog of reading settings: brightness (or follow the system), text size and night mode.
 */
public class ReadSettingDialog extends Dialog {
    private static final int MIN_TEXT_SIZE = 12;
    private static final int MAX_TEXT_SIZE = 32;

    private final Activity activity;
    private final PageLoader pageLoader;
    private final ReadSettingManager settings = ReadSettingManager.getInstance();

    private SeekBar brightnessBar;
    private TextView textSizeView;

    public ReadSettingDialog(Activity activity, PageLoader pageLoader) {
        super(activity);
        this.activity = activity;
        this.pageLoader = pageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = ScreenUtils.dpToPx(16);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout brightRow = new LinearLayout(getContext());
        brightnessBar = new SeekBar(getContext());
        brightnessBar.setMax(255);
        brightnessBar.setProgress(settings.getBrightness());
        brightRow.addView(brightnessBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        CheckBox followSystem = new CheckBox(getContext());
        followSystem.setText("跟随系统");
        followSystem.setChecked(settings.isBrightnessAuto());
        brightRow.addView(followSystem);
        root.addView(brightRow);

        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    followSystem.setChecked(false);
                    settings.setBrightness(progress);
                    BrightnessUtils.setBrightness(activity, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        followSystem.setOnCheckedChangeListener((button, checked) -> {
            settings.setBrightnessAuto(checked);
            if (checked) {
                BrightnessUtils.setDefaultBrightness(activity);
            } else {
                BrightnessUtils.setBrightness(activity, brightnessBar.getProgress());
            }
        });

        LinearLayout sizeRow = new LinearLayout(getContext());
        sizeRow.setGravity(Gravity.CENTER_VERTICAL);
        Button smaller = new Button(getContext());
        smaller.setText("A-");
        textSizeView = new TextView(getContext());
        textSizeView.setGravity(Gravity.CENTER);
        textSizeView.setText(String.valueOf(settings.getTextSize()));
        Button larger = new Button(getContext());
        larger.setText("A+");
        sizeRow.addView(smaller);
        sizeRow.addView(textSizeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sizeRow.addView(larger);
        root.addView(sizeRow);
        smaller.setOnClickListener(v -> changeTextSize(-1));
        larger.setOnClickListener(v -> changeTextSize(1));

        CheckBox night = new CheckBox(getContext());
        night.setText("夜间模式");
        night.setChecked(settings.isNightMode());
        night.setOnCheckedChangeListener((button, checked) -> {
            settings.setNightMode(checked);
            pageLoader.updateTime();
        });
        root.addView(night);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void changeTextSize(int delta) {
        int size = Math.max(MIN_TEXT_SIZE, Math.min(MAX_TEXT_SIZE, settings.getTextSize() + delta));
        settings.setTextSize(size);
        textSizeView.setText(String.valueOf(size));
        pageLoader.setTextSize(size);
    }

    /** Whether the screen brightness follows the system setting. */
    public boolean isBrightFollowSystem() {
        return settings.isBrightnessAuto();
    }
}
