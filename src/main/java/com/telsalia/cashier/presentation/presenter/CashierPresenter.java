/*
 * Drives the cashier screen. The constructor reads the order id, scene and default pay type from
 * the CashierManager client and fetches order details, which the view renders as pay options.
 * startPay hands the chosen PayType to CashierManager and maps its result code to success, failure
 * or a delayed order-state query. onViewStart repeats that query when the page returns to the
 * foreground. The isPayResponed flag is shared by these paths so a payment already answered is not
 * checked again, and the handler holds the delayed checks until onDestroy clears them.
 */
package com.telsalia.cashier.presentation.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.telsalia.cashier.CashierClient;
import com.telsalia.cashier.R;
import com.telsalia.cashier.core.CashierManager;
import com.telsalia.cashier.core.CashierResult;
import com.telsalia.cashier.core.pay.PayFactory;
import com.telsalia.cashier.core.pay.PayInfo;
import com.telsalia.cashier.core.pay.PayType;
import com.telsalia.cashier.presentation.view.ICashierView;
import com.telsalia.cashier.repository.IPayRepository;
import com.telsalia.cashier.repository.PayRepository;
import com.telsalia.cashier.repository.request.OrderDetailRequest;
import com.telsalia.cashier.repository.request.PayStateRequest;
import com.telsalia.cashier.repository.response.OrderDetailResponse;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CashierPresenter implements ICashierPresenter {

    public ICashierView cashierView;
    public IPayRepository payRepository;
    public CRGTCommonDialog payTipDialog;
    public Handler handler;
    public int retryCount;
    /**
     * Reset to false by startPay and set true by the pay callback or any state-query answer;
     * onViewStart's delayed check does nothing once it is true.
     */
    public boolean isPayResponed = false;//是否已经回调过
    public String orderId;
    public String payType;
    public PayType defaultPayType;
    /**
     * The first onStart comes straight after creation, before any payment could have started, so
     * onViewStart skips it.
     */
    public boolean isFirstViewStart = true;

    public CashierPresenter(ICashierView cashierView) {
        this.cashierView = cashierView;
        this.payRepository = new PayRepository();
        this.handler = new Handler();
        // The repository and handler are created before this check, so onDestroy can still clear
        // the handler when the view is closed here with no order data loaded.
        CashierClient client = CashierManager.getInstance().getCashierClient();
        if (client == null) {
            cashierView.finish();
            return;
        }
        this.orderId = client.getOrderId();
        this.payType = client.getPayType();
        this.defaultPayType = client.getDefaultPayType();
        getOrderInfo();

    }

    @Override
    public void getOrderInfo() {
        // The loading dialog stays up until the repository callback below calls hideLoading.
        cashierView.showDialog("请稍等");
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
        orderDetailRequest.params.orderId = orderId;
        orderDetailRequest.params.payWay = "APP_PAYMENT";
        // The business scene is sent only when the client supplied a non-empty pay type.
        if (payType != null && !TextUtils.isEmpty(payType)) {
            orderDetailRequest.params.cashierBusinessScene = this.payType;
        }
        payRepository.getOrderInfo(orderDetailRequest, new IPayRepository.OnOrderInfoCallBack() {
            @Override
            public void callBack(OrderDetailResponse.DataResponse dataResponse, int code, String errMsg) {
                cashierView.hideLoading();
                if (dataResponse != null) {
                    cashierView.showOrderInfo(dataResponse.remark, dataResponse.amount, dataResponse.organName,
                            getSupportPayType(dataResponse.channels), defaultPayType);
                } else {
                    // Codes 50001 and 50002 show a one-button notice whose button, in the
                    // activity, reports success with code 1. Any other failure stores result code
                    // -2 and closes the page.
                    if (code == 50001 || code == 50002) {
                        cashierView.showPayDialog(errMsg);
                    } else {
                        CashierResult cashierResult = new CashierResult();
                        cashierResult.setOrderId(orderId);
                        cashierResult.setCashierResultCode(-2);
                        CashierManager.getInstance().setResult(cashierResult);
                        cashierView.finish();
                    }
                }

            }
        });

    }

    /**
     * Builds the option list from the order's channels. Codes PayFactory does not recognise are
     * dropped. If nothing is left, WXPAY is used alone, so the list is never empty. For example,
     * channels [unknown, one known code] give one option, and an empty or all-unknown list gives
     * [WXPAY].
     */
    private List<PayType> getSupportPayType(List<OrderDetailResponse.Channel> channels) {
        List<PayType> payTypeList = new ArrayList<>();
        if (channels != null && channels.size() > 0) {
            for (OrderDetailResponse.Channel channel : channels) {
                PayType payType = PayFactory.getPayType(channel.payTypeCode);
                if (payType != null) {
                    // The name, tag, period and labels are copied only when the channel has a
                    // display name. PayType values are enum constants, so these setters change
                    // state shared by every holder of that constant.
                    if (!TextUtils.isEmpty(channel.payTypeName)) {//优先使用配置的payType名在UI上显示
                        payType.setName(channel.payTypeName);
                        payType.setTag(channel.recommend);
                        payType.setPeriod(channel.period);
                        payType.setTagList(channel.label);
                    }
                    payTypeList.add(payType);
                }
            }
        }
        if (payTypeList.size() <= 0) {
            payTypeList.add(PayType.WXPAY);
        }
        return payTypeList;
    }

    @Override
    public void onDestroy() {
        if (payTipDialog != null) {
            payTipDialog.dismiss();
        }
        // Dropping all pending callbacks stops a delayed getOrderState from running after the page
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }

    //首次onStart不处理，之后回到前台时确认支付状态
    @Override
    public void onViewStart() {
        if (isFirstViewStart){
            isFirstViewStart = false;
            return;
        }
        // The one-second wait lets the pay callback arrive first. That callback sets isPayResponed
        // and removes this runnable.
        handler.postDelayed(() -> {
            if (!isPayResponed) {
                cashierView.hideLoading();
                PayInfo payInfo = CashierManager.getInstance().getPayInfo();
                CRGTLog.i("Cashier","CashierPresenter onViewStart:"+payInfo);
                if (payInfo != null) {
                    retryCount = 0;
                    //通过查询接口再次确认支付状态
                    handler.postDelayed(() -> getOrderState(payInfo, false), 1000);
                } else {
                    isPayResponed = true;
                    payFail("支付失败");
                }
            }
        }, 1000);


    }

    private void showTip() {
        PayInfo payInfo = CashierManager.getInstance().getPayInfo();
        if (payInfo != null && !cashierView.isViewDestroy()) {
            payTipDialog = new CRGTCommonDialogBuilder(cashierView.getViewContext(), 7).
                    buildContent("确认支付状态").buildLeftText("已支付").buildRightText("未完成").
                    buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
                        @Override
                        public void onLeftClick() {
                            getOrderState(payInfo, true);
                            payTipDialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            payTipDialog.dismiss();
                        }
                    }).createDialog();
            payTipDialog.show();
        }

    }

    //完成支付，通过查询订单状态再次确认
    final void getOrderState(PayInfo payInfo, boolean isNeedFinish) {
        // Skips the query once the view is finishing or destroyed, for example after a success has
        // already closed it.
        if (cashierView.isViewDestroy()) {
            return;
        }
        CRGTLog.i("Cashier","CashierPresenter getOrderState retryCount:"+retryCount);
        PayStateRequest payStateRequest = new PayStateRequest();
        payStateRequest.params.payOrderId = payInfo.getPayOrderId();
        payStateRequest.params.channelOrderId = payInfo.getChannelOrderId();
        // State 1 means paid. Any other state, or a null response, counts as not paid.
        payRepository.loadPayState(payStateRequest, payStateResponse -> {
            isPayResponed = true;
            CRGTLog.i("Cashier","CashierPresenter getOrderState callBack");
            if (payStateResponse != null && payStateResponse.state == 1) {
                paySuccess(1);
            } else {
                CRGTLog.i("Cashier","CashierPresenter getOrderState callBack fail retryCount:"+retryCount);
                // A user-triggered check closes the page with only a toast and stores no result.
                // An automatic check toasts and leaves the page open so another option can be
                // tried.
                if (isNeedFinish){
                    CRGTToastUtil.showToast(R.drawable.cashier_ic_pay_fail, "支付失败");
                    cashierView.finish();
                } else {
                    payFail("支付失败");
                }

            }
        });
    }

    //支付成功统一回调
    public void paySuccess(int code) {
        CRGTLog.i("Cashier","CashierPresenter getOrderState callBack success");
        cashierView.hideLoading();
        CRGTToastUtil.showImageToast(R.drawable.cashier_ic_pay_success, "支付成功");
        CashierResult cashierResult = new CashierResult();
        cashierResult.setOrderId(orderId);
        // The code is 1 for a payment confirmed by a state query, SDK code 3, the notice dialog or
        // the countdown, and 2 for SDK code 2.
        cashierResult.setCashierResultCode(code);
        CashierManager.getInstance().setResult(cashierResult);
        cashierView.finish();
    }

    //支付失败统一回调
    private void payFail(String msg) {
        // Stores no result and keeps the page open, so the user can choose a pay type again.
        cashierView.hideLoading();
        CRGTToastUtil.showToast(R.drawable.cashier_ic_pay_fail, msg);
    }

    @Override
    public void startPay(@NotNull PayType payType) {
        cashierView.showDialog("支付中");
        // Re-arms onViewStart's check for this attempt.
        isPayResponed = false;
        CashierManager.getInstance().startPay(payType, errCode -> {
            // The SDK has answered, so any queued foreground check or state query is cancelled to
            // avoid a second outcome.
            handler.removeCallbacksAndMessages(null);
            isPayResponed = true;
            if (errCode == 2) {
                paySuccess(2);
            } else if (errCode == -1) {
                //支付失败
                payFail("支付失败");
            } else if (errCode == -2) {
                //未安装微信
                payFail("您还未安装微信或者微信版本过低");
            } else if (errCode == 3) {
                //支付成功
                paySuccess(1);
            } else {
                //通过查询接口再次确认支付状态
                PayInfo payInfo = CashierManager.getInstance().getPayInfo();
                CRGTLog.i("Cashier","CashierPresenter startPay callback:"+payInfo);
                if (payInfo != null) {
                    retryCount = 0;
                    // Unrecognised SDK codes are settled by querying the order state after one
                    // second.
                    handler.postDelayed(() -> getOrderState(payInfo, false), 1000);
                } else {
                    payFail("支付失败");
                }
            }
        });
    }
}
