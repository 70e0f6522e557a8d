/*
 * A quantity stepper whose value lives only in the text of tv_num. The plus and minus images are
 * wired to onClick, which routes by view id to methods that parse the text with getNum, change it
 * by one and write it back. Because the text is the only state, anything that sets tv_num directly
 * also sets the count.
 */
package com.telsalia.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.uilib.R;

/**
 * 类说明：加减数量对象
 */
public class CommonViewStepUp extends LinearLayout implements View.OnClickListener{
    public TextView tv_num ;
    public ImageView iv_aminussign ;
    public ImageView iv_aplussign ;


    public CommonViewStepUp(Context context) {
        this(context,null);
    }

    public CommonViewStepUp(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonViewStepUp(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    private void init(){
        inflate(getContext(), R.layout.layout_commonviewstepup,this);
        iv_aminussign = (ImageView) findViewById(R.id.layout_commonviewstepup_iv_aminussign);
        iv_aplussign  = (ImageView) findViewById(R.id.layout_commonviewstepup_iv_aplussign);
        tv_num        = (TextView) findViewById(R.id.layout_commonviewstepup_tv_num);

        iv_aplussign.setOnClickListener(this);
        iv_aminussign.setOnClickListener(this);
    }

    /**
     * 获取当前数量，无法解析时返回-1
     */
    public int getNum(){
        // -1 doubles as the failure marker, so text that is not an integer reads as -1.
        int num = -1;
        String str = tv_num.getText().toString();
        try {
            num = Integer.parseInt(str);
        }catch (Exception e){

        }
        return num;
    }

    /**
     * 减法
     */
    private void doAminussign(){
        int num = getNum();
        // Stops at 0, so the count never goes negative, and unparsable text is left untouched.
        if (num>0){
            num--;
            tv_num.setText(String.valueOf(num));
        }
    }

    /**
     * 加法
     */
    private void doAPlussign(){
        int num = getNum();
        // Counts upward from 0; unparsable text reads as -1 and is left unchanged.
        if (num>-1){
            num++;
            tv_num.setText(String.valueOf(num));
        }
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.layout_commonviewstepup_iv_aminussign == viewId) {
            doAminussign();
        }else if (R.id.layout_commonviewstepup_iv_aplussign == viewId){
            doAPlussign();
        }
    }
}
