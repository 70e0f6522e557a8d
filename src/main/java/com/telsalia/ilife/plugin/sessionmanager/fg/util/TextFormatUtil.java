/*
 * Builds styled TextView labels and formats traffic amounts. The color and unit-sizing methods
 * read the view's current text, describe the ranges to style as TextFormatConfig entries, and pass
 * the list to the list-based formatTextLabel. That method turns each valid entry into a span on a
 * SpannableString and sets the result back on the view. The flow helpers label values below 1024
 * as MB, and from 1024 up they divide by 1024 and label the result GB.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;

import java.util.ArrayList;
import java.util.List;

public class TextFormatUtil {

    public static final String FLOW_DATA_UNIT_MB = "MB";
    public static final String FLOW_DATA_UNIT_GB = "GB";
    public static final int BYTE_BUNDLE = 1024;

    /**
     * Colors a range of the view's own text. An end of -1 means the range runs to the end of the
     * text, and the part before start is then colored c_9B9B9B as well. For example, "Used 300MB"
     * with start 5 and end -1 gives [0,5) in c_9B9B9B and [5,10) in c_2A70FE. With any other end,
     * the single c_2A70FE range is added only when 0 <= start <= end <= length.
     */
    public static void formatTextColor(TextView textView, int start, int end) {
        if (textView == null || TextUtils.isEmpty(textView.getText().toString())) {
            return;
        }
        String text = textView.getText().toString();
        List<TextFormatConfig> textFormatConfigList = new ArrayList<>();

        if (end == -1 && start >= 0) {
            //默认0-start 为灰色
            TextFormatConfig textFormatConfig = new TextFormatConfig(0, start, null, new ForegroundColorSpan(ResUtil.getPluginColor(R.color.c_9B9B9B)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textFormatConfigList.add(textFormatConfig);
            end = text.length();
        }
        // A start equal to end passes this check, but valid() drops the entry later, leaving that
        // text unstyled.
        if (start >= 0 && end <= text.length() && start <= end) {
            //start-end 为蓝色
            TextFormatConfig textFormatConfig = new TextFormatConfig(start, end, null, new ForegroundColorSpan(ResUtil.getPluginColor(R.color.c_2A70FE)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textFormatConfigList.add(textFormatConfig);
        }

        formatTextLabel(textView, text, textFormatConfigList);
    }

    /***
     * 配置多段TextView格式
     ***/
    public static void formatTextLabel(TextView textView, String text, List<TextFormatConfig> textFormatConfigList) {
        // Each entry applies one span, and the size span wins when both spans are set. Entries
        // with start >= end or with no span are skipped. Entries are not clipped to the text, so
        // end must not exceed text.length() or setSpan throws.
        if (textView == null || TextUtils.isEmpty(text) || textFormatConfigList == null || textFormatConfigList.size() == 0) {
            return;
        }
        // The spanned copy holds the same characters, and setting it replaces the view's text.
        SpannableString spTempCode = new SpannableString(text);
        for (TextFormatConfig textFormatConfig : textFormatConfigList) {
            if (textFormatConfig != null && textFormatConfig.valid()) {
                Object span = null;
                if(textFormatConfig.sizeSpan != null) {
                    span = textFormatConfig.sizeSpan;
                }else {
                    span = textFormatConfig.colorSpan;
                }
                spTempCode.setSpan(span, textFormatConfig.start,
                        textFormatConfig.end, textFormatConfig.flag);
            }
        }
        textView.setText(spTempCode);
    }

    /**
     * Describes one styled range [start, end) with its Spannable flag. With
     * SPAN_INCLUSIVE_EXCLUSIVE, text inserted at start takes the span but text inserted at end
     * does not.
     */
    public static class TextFormatConfig {
        public AbsoluteSizeSpan sizeSpan;
        public ForegroundColorSpan colorSpan;
        public int flag;
        public int start;
        public int end;

        public TextFormatConfig(int start, int end, AbsoluteSizeSpan sizeSpan, int flag) {
            this(start, end, sizeSpan, null, flag);
        }

        public boolean valid() {
            return start < end && (sizeSpan != null || colorSpan != null);
        }

        public TextFormatConfig(int start, int end, AbsoluteSizeSpan sizeSpan, ForegroundColorSpan colorSpan, int flag) {
            this.sizeSpan = sizeSpan;
            this.colorSpan = colorSpan;
            this.flag = flag;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Values below 1024 are returned as they are. From 1024 up the value is divided by 1024, with
     * whole results shown without decimals and others with two, so 2048 gives "2" and 1536 gives
     * "1.50". String.format uses the default locale, so the decimal separator can be a comma.
     */
    public static String getFlowNumber(int flow) {
        String result = String.valueOf(flow);
        if (flow >= BYTE_BUNDLE) {
            int div = flow / BYTE_BUNDLE;
            int mod = flow % BYTE_BUNDLE;
            if (mod != 0) {
                result = String.format("%.2f", flow / (1024 * 1f));
            } else {
                result = div + "";
            }
        }
        return result;
    }

    /**
     * Uses the same threshold as getFlowNumber: "GB" from 1024 up and "MB" below.
     */
    public static String getFlowNumberUnit(int flow) {
        return flow >= BYTE_BUNDLE ? FLOW_DATA_UNIT_GB : FLOW_DATA_UNIT_MB;
    }

    /**
     * Returns the same number as getFlowNumber with its unit appended, so 500 gives "500MB" and
     * 1536 gives "1.50GB".
     */
    public static String getFlowNumberLabel(int flow) {
        String result = String.valueOf(flow);
        String unit = FLOW_DATA_UNIT_MB;
        if (flow >= BYTE_BUNDLE) {
            unit = FLOW_DATA_UNIT_GB;
            int div = flow / BYTE_BUNDLE;
            int mod = flow % BYTE_BUNDLE;
            if (mod != 0) {
                result = String.format("%.2f", flow / (1024 * 1f));
            } else {
                result = div + "";
            }
        }
        return result+unit;
    }

    /**
     * The text before the first occurrence of unit is sized with unitSize, and the text from unit
     * to the end with distanceSize, both in dip. For "1.50GB" with unit "GB", [0,4) gets unitSize
     * and [4,6) gets distanceSize.
     */
    public static void formatTextLabel(TextView textView, String unit, int unitSize, int distanceSize) {
        if (textView == null || TextUtils.isEmpty(unit) || TextUtils.isEmpty(textView.getText().toString())) {
            return;
        }
        String text = textView.getText().toString();
        List<TextFormatConfig> textFormatConfigList = new ArrayList<>();
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(unitSize, true);
        int start = text.indexOf(unit);
        if (start < 0 || start >= text.length()) {
            // When unit is not found, start 0 makes the first range empty so valid() drops it, and
            // the whole text gets distanceSize.
            start = 0;
        }
        TextFormatConfig textFormatUnit = new TextFormatConfig(0, start, span, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textFormatConfigList.add(textFormatUnit);

        span = new AbsoluteSizeSpan(distanceSize, true);
        TextFormatConfig textFormatDistance = new TextFormatConfig(start, text.length(), span, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textFormatConfigList.add(textFormatDistance);

        formatTextLabel(textView, text, textFormatConfigList);
    }

    /**
     * Returns "GB" only when the view's text contains "GB"; a null view, empty text or any other
     * text gives "MB".
     */
    public static String getLabelSeparator(TextView greenDistance){
        if(greenDistance== null || TextUtils.isEmpty(greenDistance.getText().toString()) || !greenDistance.getText().toString().contains("GB")){
            return "MB";
        }
        return "GB";
    }


}
