/*
 * A bottom-anchored dialog for picking one of two sexes and confirming the choice. The window
 * attributes and the view are set up in onCreate, which the platform runs when the dialog is first
 * shown, so the view fields stay null until then. The initial selection comes from sexType, set
 * through setSexType. The two option views keep opposite selected states. Confirm dismisses the
 * dialog and reports the selected option to the ConfirmListener as a code and a label.
 */
package com.tencent.qqpimsecure.plugin.account.account.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.tencent.qqpimsecure.plugin.account.R;

import unnamed.ScreenUtil2;

public class SexSelectDialog extends CRGTBaseDialog implements View.OnClickListener  {

    public TextView tvMale;
    public TextView tvFamale;
    public TextView tvCancel;
    public TextView tvConfirm;
    //1 男生 2 女生
    public int sexType;
    public ConfirmListener listener;

    public SexSelectDialog(Context context) {
        super(context);

    }

    private void findView(View view) {
        tvMale = view.findViewById(R.id.tv_male);
        tvFamale = view.findViewById(R.id.tv_famale);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm);
    }

    /**
     * Called from onCreate, so setSexType only affects the initial selection if it is called
     * before the dialog is first shown.
     */
    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_sex_select, null);
        findView(view);
        initWightAndRegesit();

        // A value of 0, the field's default when setSexType was never called, selects the male
        // option. Any value other than 0 or 1 selects the female option.
        if (sexType == 1 || sexType == 0) {//默认
            selectMale();
        } else {
            selectFaMale();
        }
        // ScreenUtil2.fullWidth sets the content width, while onCreate makes the window itself
        // match the parent's width.
        super.setContentView(view, new LinearLayout.LayoutParams(ScreenUtil2.fullWidth,LinearLayout.LayoutParams.WRAP_CONTENT));

    }

    private void initWightAndRegesit() {
        tvFamale.setOnClickListener(this);
        tvMale.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * The two selectors always set opposite states on the pair, so a tap on one option deselects
     * the other.
     */
    private void selectFaMale() {
        tvFamale.setSelected(true);
        tvMale.setSelected(false);
    }

    private void selectMale() {
        tvFamale.setSelected(false);
        tvMale.setSelected(true);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.tv_famale){//女
            selectFaMale();
        }else if(view.getId()==R.id.tv_male){//男
            selectMale();
        }else if(view.getId()==R.id.tv_cancel) {//取消
            dismiss();
        }else if(view.getId()==R.id.tv_confirm) {
            // The dialog is dismissed before the listener runs. Code 1 goes with the male label
            // and 2 with the female label, the same values that setSexType accepts.
            dismiss();
            if(listener!=null){
                if(tvMale.isSelected()&&!tvFamale.isSelected()){
                    listener.onConfirm(1,"男");
                }
                if(!tvMale.isSelected()&&tvFamale.isSelected()){
                    listener.onConfirm(2,"女");
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is set to full width and wrapped height and placed at the bottom of the
        // screen. This happens before initView builds the content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽
        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;//高
        lp.gravity = Gravity.BOTTOM;//显示的位置
        getWindow().setAttributes(lp);//将属性设置给窗体
        initView();
    }


    public void setListener(ConfirmListener listener1) {
        listener = listener1;
    }

    public void setSexType(int sexType) {
        this.sexType = sexType;
    }

    public interface ConfirmListener{
        void onConfirm(int type,String sexName);
    }
}
