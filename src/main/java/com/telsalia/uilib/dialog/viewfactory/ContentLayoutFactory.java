/*
 * Chooses and inflates the middle content layout of a dialog from a content-type code and returns
 * a new unattached view. Codes 2 and 5 inflate the same padding-twenty layout. They differ only in
 * that code 2 makes the text bold.
 */
package com.telsalia.uilib.dialog.viewfactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telsalia.uilib.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Dialog 内容的 ViewStub 构造类
 */
public class ContentLayoutFactory {

    /**
     * DialogView的中间内容的 ViewStub 确立
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {
        int TYPE_CONTENT_NORMAL_PADDING_SIX = 1;// 普通内容
        int TYPE_CONTENT_NORMAL_PADDING_TWENTY_BOLD = 2;// 加粗内容
        int TYPE_CONTENT_GRAY_PADDING_SIX = 3;// 灰色的信息content
        int TYPE_CONTENT_GRAY_PADDING_TWENTY = 4;// 灰色的信息content
        int TYPE_CONTENT_NORMAL_PADDING_TWENTY = 5;// 普通内容
        int TYPE_CONTENT_SMALL_TRIP = 6;// 差旅提示小号内容
    }

    public static View createContentLayout(Context context, int type) {
        // Stays null when the type matches no case, because the switch has no default; callers
        // must handle a null view.
        View dialogContentView = null;
        switch (type) {
            case ContentType.TYPE_CONTENT_NORMAL_PADDING_SIX:
                dialogContentView = LayoutInflater.from(context).inflate(R.layout.view_stub_content_normal_padding_six, null);
                break;
            case ContentType.TYPE_CONTENT_NORMAL_PADDING_TWENTY_BOLD:
                dialogContentView = LayoutInflater.from(context).inflate(R.layout.view_stub_content_normal_padding_twenty, null);
                // The padding-twenty layout must contain tv_content; otherwise findViewById
                // returns null and the next line throws.
                TextView middleText = dialogContentView.findViewById(R.id.tv_content);
                // Fake bold thickens the text through this TextView's Paint only. For example,
                // type 2 shows bold text, while type 5 uses the same layout and stays regular.
                middleText.getPaint().setFakeBoldText(true);  //设置文本加粗
                break;
            case ContentType.TYPE_CONTENT_GRAY_PADDING_SIX:
                dialogContentView = LayoutInflater.from(context).inflate(R.layout.view_stub_content_long_padding_six, null);
                break;
            case ContentType.TYPE_CONTENT_GRAY_PADDING_TWENTY:
                dialogContentView = LayoutInflater.from(context).inflate(R.layout.view_stub_content_long_padding_twenty, null);
                break;
            case ContentType.TYPE_CONTENT_NORMAL_PADDING_TWENTY:
                dialogContentView = LayoutInflater.from(context).inflate(R.layout.view_stub_content_normal_padding_twenty, null);
                break;
            case ContentType.TYPE_CONTENT_SMALL_TRIP:
                dialogContentView = LayoutInflater.from(context).inflate(R.layout.view_stub_content_small_trip_tip, null);
                break;
        }
        return dialogContentView;
    }

}
