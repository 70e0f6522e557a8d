/*
 * A horizontal settings row that inflates its layout into itself, with a title read from an XML
 * attribute and an optional content text. The constructor arranges the row, inflates the child
 * views, reads the title attribute, looks up both text views and then sets the title. setContent
 * also makes the content view visible.
 */
package com.tencent.qqpimsecure.plugin.account.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.util.DensityUtils;
import com.tencent.qqpimsecure.plugin.account.R;

public class SetItemView extends LinearLayout {
    public TextView tv_title;
    public TextView tv_content;

    /**
     * Only the XML-inflation constructor exists, so the row is declared in layouts, where
     * titleName supplies the title; a missing attribute yields a null title.
     */
    public SetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DensityUtils.dp2px(20.0F), 0, DensityUtils.dp2px(20.0F), 0);


        // Attaching to this object puts the inflated children inside this LinearLayout, so
        // findViewById in initView finds them; this must therefore run before initView.
        LayoutInflater.from(context).inflate(R.layout.item_setting, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SetItem);
        String title = typedArray.getString(R
                .styleable.SetItem_titleName);
        // The title string was read before the recycle, so it is still usable afterwards.
        typedArray.recycle();
        initView();
        setTitle(title);
    }

    private void initView() {
        tv_title =  findViewById(R.id.tv_title);
        tv_content =  findViewById(R.id.tv_content);
    }

    public String getContent() {
        return tv_content.getText().toString();
    }

    public String getTitle() {
        return tv_title.getText().toString();
    }

    /**
     * The parameter holds the content text despite its name. Because visibility is set here, the
     * row shows content only after the first call.
     */
    public void setContent(String title) {
        tv_content.setVisibility(View.VISIBLE);
        tv_content.setText(title);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }
}
