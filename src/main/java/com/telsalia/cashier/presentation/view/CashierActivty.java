/*
 * Full-screen cashier page that shows the order's amount, remark and merchant, plus one selectable
 * row for each supported pay type, and passes user actions to CashierPresenter. Views and
 * listeners are set up before the presenter is created because its constructor immediately shows
 * the loading dialog and requests order info. The current choice lives in selectPayType and in the
 * check state of payItemViews, which dealData keeps in step. The close button records result code
 * -3 and back press does nothing. onDestroy tears down the presenter, the score-pay countdown and
 * CashierManager state.
 */
package com.telsalia.cashier.presentation.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telsalia.android.tools.ShieldUtils;
import com.telsalia.cashier.CashierClient;
import com.telsalia.cashier.R;
import com.telsalia.cashier.core.CashierManager;
import com.telsalia.cashier.core.CashierResult;
import com.telsalia.cashier.core.pay.PayType;
import com.telsalia.cashier.listener.ICountDownTimerListener;
import com.telsalia.cashier.presentation.presenter.CashierPresenter;
import com.telsalia.cashier.views.PayItemView;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CashierActivty extends AppCompatActivity implements ICashierView, ICountDownTimerListener {

    public ImageView iv_close;
    public TextView tv_amount;
    public TextView tv_tag;
    public Button bt_dopay;
    public TextView cashier_dialog_remark;
    public View contentLayout;
    public LoadDialog loadDialog;
    public CashierPresenter present;
    /**
     * These hold the most recently built row of each type; wx_score_pay is needed in onDestroy to
     * stop its countdown.
     */
    public PayItemView wx_score_pay;
    public PayItemView wx_pay;
    public PayItemView bank_pay;
    public LinearLayout ll_content;
    /**
     * Rows in display order; index 0 becomes the initial selection.
     */
    public ArrayList<PayItemView> payItemViews = new ArrayList<>();
    /**
     * Null until showOrderInfo runs; the pay button shows a toast instead of paying while it is
     * null.
     */
    public PayType selectPayType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashier_page);
        // Forces the window to fill the screen whatever size the theme gives it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        initEvent();
        initData();
        // Created last because the constructor calls showDialog, which needs the loadDialog built
        // in initView.
        present = new CashierPresenter(CashierActivty.this);
        ReportStartService.reportEvent("p_open_common_20");

    }

    private void initEvent() {
        iv_close.setOnClickListener(view -> {
            CashierClient client = CashierManager.getInstance().getCashierClient();
            CashierResult cashierResult = new CashierResult();
            // The order id is attached only when a client exists; result code -3 is stored either
            // way.
            if (client != null) {
                cashierResult.setOrderId(client.getOrderId());
            }
            cashierResult.setCashierResultCode(-3);
            CashierManager.getInstance().setResult(cashierResult);
            ReportStartService.reportEvent("s_status_common_2");
            finish();
        });
        bt_dopay.setOnClickListener(view -> {
            // Clicks are ignored while ShieldUtils.isFastExecute() returns true. The report event
            // below is sent even when no pay type is selected.
            if (!ShieldUtils.isFastExecute()) {
                if (selectPayType != null) {
                    present.startPay(selectPayType);
                } else {
                    CRGTToastUtil.showToast("请选择支付方式");
                }
                ReportStartService.reportEvent("s_status_common_3");
            }

        });

    }

    private void initView() {
        loadDialog = new LoadDialog(this);
        // Outside touches cannot dismiss the loading dialog; only hideLoading or onDestroy close
        // it.
        loadDialog.setCanceledOnTouchOutside(false);
        contentLayout = findViewById(R.id.content_layout);
        iv_close = findViewById(R.id.dialog_selectpaytype_iv_close);
        tv_amount = findViewById(R.id.dialog_selectpaytype_tv_amount);
        tv_tag = findViewById(R.id.dialog_selectpaytype_tv_tag);
        ll_content = findViewById(R.id.ll_content);
        cashier_dialog_remark = findViewById(R.id.cashier_dialog_remark);
        bt_dopay = findViewById(R.id.dialog_selectpaytype_bt_dopay);


    }

    private void initData() {
    }

    @Override
    public Context getViewContext() {
        return CashierActivty.this;
    }

    @Override
    public boolean isViewDestroy() {
        // Also true once finishing has begun, so presenter callbacks stop as soon as finish() is
        // called.
        return isFinishing() || isDestroyed();
    }

    @Override
    public void hideLoading() {
        if (loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void showDialog(String text) {
        loadDialog.setLoadingText(text);
        loadDialog.show();
    }

    @Override
    public void showOrderInfo(String remark, double price, String organName, List<PayType> payTypeList, PayType defaultPayType) {
        // The content area becomes visible only after order info arrives.
        contentLayout.setVisibility(View.VISIBLE);
        if (organName != null && !TextUtils.isEmpty(organName)) {
            tv_tag.setText("(" + organName + ")");
        }
        if (TextUtils.isEmpty(remark)) {
            // INVISIBLE keeps the remark's space in the layout, unlike GONE.
            cashier_dialog_remark.setVisibility(View.INVISIBLE);
        } else {
            cashier_dialog_remark.setText(remark);
        }
        try {
            // Always two decimals: a price of 12.5 shows as "¥12.50" and 3 as "¥3.00".
            DecimalFormat df = new DecimalFormat("0.00");
            String result = df.format(price);
            tv_amount.setText("¥" + result);
        } catch (Exception e) {
            CRGTLog.e("CashierActivty",e);
        }

        // The default stays selected only if no row is built below; otherwise the first row
        // replaces it.
        selectPayType = defaultPayType;
        // Clearing both the layout and the list lets a repeated call rebuild the rows without
        // duplicates.
        ll_content.removeAllViews();
        payItemViews.clear();
        // Each known type adds its row and then a 1px divider. Types not matched by a case get no
        // row.
        for (PayType item : payTypeList) {
            switch (item) {
                case WXPAY:
                    wx_pay = new PayItemView(CashierActivty.this);
                    wx_pay.setTitleIcon(R.drawable.cashier_icon_wxpay);
                    wx_pay.setTitle(item.getName());
                    wx_pay.setPayType(item);
                    wx_pay.setTag(item.getTag(), item.getTagList());
                    ll_content.addView(wx_pay);
                    payItemViews.add(wx_pay);
                    wx_pay.setOnClickListener(view -> {
                        dealData(view);
                    });
                    View wxView = new View(CashierActivty.this);
                    wxView.setBackgroundColor(getResources().getColor(R.color.C_E8E8E8));
                    LinearLayout.LayoutParams wx = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    ll_content.addView(wxView, wx);
                    break;
                case WXFENPAY:
                    // This row gets the activity as its countdown listener, so onTimeFinish fires
                    // when its timer set by setTime ends.
                    wx_score_pay = new PayItemView(CashierActivty.this, CashierActivty.this);
                    wx_score_pay.setTitleIcon(R.drawable.cashier_icon_wxpay_score);
                    wx_score_pay.setTitle(item.getName());
                    wx_score_pay.setPayType(item);
                    wx_score_pay.setTag(item.getTag(), item.getTagList());
                    wx_score_pay.setTime(item.getPeriod());
                    ll_content.addView(wx_score_pay);
                    payItemViews.add(wx_score_pay);
                    wx_score_pay.setOnClickListener(view -> {
                        dealData(view);
                    });
                    View payView = new View(CashierActivty.this);
                    payView.setBackgroundColor(getResources().getColor(R.color.C_E8E8E8));
                    LinearLayout.LayoutParams pay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    ll_content.addView(payView, pay);
                    break;
                case CONSTRUCTIONBANK:
                    bank_pay = new PayItemView(CashierActivty.this);
                    bank_pay.setTitleIcon(R.drawable.cashier_longpay_bank_icon);
                    bank_pay.setTitle(item.getName());
                    bank_pay.setPayType(item);
                    bank_pay.setTag(item.getTag(), item.getTagList());
                    ll_content.addView(bank_pay);
                    payItemViews.add(bank_pay);
                    bank_pay.setOnClickListener(view -> {
                        dealData(view);
                    });
                    View bankView = new View(CashierActivty.this);
                    bankView.setBackgroundColor(getResources().getColor(R.color.C_E8E8E8));
                    LinearLayout.LayoutParams bank = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    ll_content.addView(bankView, bank);
                    break;
            }
        }
        if (payItemViews.size() > 0) {
            payItemViews.get(0).setCheck(true);
            selectPayType = payItemViews.get(0).getPayType();
        }

    }

    /**
     * Matches rows by identity: the clicked row is checked and every other row is unchecked, so
     * exactly one stays selected.
     */
    private void dealData(View view) {
        for (PayItemView payItemview : payItemViews) {
            if (view == payItemview) {
                payItemview.setCheck(true);
                selectPayType = payItemview.getPayType();
            } else {
                payItemview.setCheck(false);
            }
        }
    }

    @Override
    public void showPayDialog(String msg) {
        // The notice cannot be cancelled, and its only button reports success code 1, which stores
        // the result and closes the page. A null message shows as "null".
        CRGTCommonDialog crgtCommonDialog = new CRGTCommonDialogBuilder(this, 2)
                .buildContent("" + msg)
                .buildOneButtonText("我知道了")
                .buildOneButtonClickListener(() -> {
                    present.paySuccess(1);
                }).createDialog();
        crgtCommonDialog.setCanceledOnTouchOutside(false);
        crgtCommonDialog.setCancelable(false);
        crgtCommonDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's pending delayed checks before CashierManager is reset below.
        present.onDestroy();
        if (wx_score_pay != null) {
            wx_score_pay.stopTime();
        }
        CashierManager.getInstance().reset();
        if (loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CRGTLog.i("CashierActivty","onStart");
        // Runs on every start; the presenter ignores the first one and re-checks payment on later
        // returns to the foreground.
        present.onViewStart();
    }

    @Override
    public void onTimeFinish() {
        // A finished countdown is reported as success code 1.
        present.paySuccess(1);
    }

    @Override
    public void onBackPressed() {
    }
}
