/*
 * Inflates the title area of a dialog from a title-type code, or returns null when no title layout
 * is wanted.
 */
package com.telsalia.uilib.dialog.viewfactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telsalia.uilib.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Dialog 抬头的 ViewStub 构造类
 */
public class TitleLayoutFactory {

    /**
     * DialogView的抬头的 ViewStub 确立
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TitleType {
        int TYPE_NORMAL = 1;// 普通标题
        int TYPE_NULL = 2;// 不设置标题
        int TYPE_TRIP_TIP = 3;// 差旅信息提示框
    }

    public static View createTitleLayout(Context context, int type) {
        View dialogTitleView = null;
        switch (type) {
            case TitleType.TYPE_NORMAL:
                dialogTitleView = LayoutInflater.from(context)
                        .inflate(R.layout.view_stub_title, null);
                break;
            // TYPE_NULL inflates nothing, so the caller receives null. Unknown codes also end with
            // null, because the switch has no default.
            case TitleType.TYPE_NULL:
                break;
            case TitleType.TYPE_TRIP_TIP:
                dialogTitleView = LayoutInflater.from(context)
                        .inflate(R.layout.view_stub_title_trip_tip, null);
                break;
        }
        return dialogTitleView;
    }
}
