/*
 * Shows one train passenger's details from a TravelServiceBaseItem, lets the user edit them,
 * checks them and moves on to the next screen. newInstance stores the item in the arguments.
 * onCreateView reads it and builds the ID-type tables, then onViewCreated binds the views,
 * attaches text watchers and fills the form through showPassengerInfo. Both showPassengerInfo and
 * submit write into mTravelPlanItem, so that item carries the edits forward. A
 * TravelServiceLostItem hides the phone and name rows and submits through the presenter; any other
 * item opens TrainServiceInfoPage and finishes the activity.
 */
package com.telsalia.ilife.plugin.trip.service.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.FindLostRegisterActivity;
import com.telsalia.ilife.plugin.trip.service.TrainServiceInfoPage;
import com.telsalia.ilife.plugin.trip.service.TrainServiceLostListPage;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceLostItem;
import com.telsalia.ilife.plugin.trip.service.mvpview.TrainPassengerView;
import com.telsalia.ilife.plugin.trip.service.presenter.TrainPassengerPresent;
import com.telsalia.ilife.plugin.trip.util.KeyBoardUtils;
import com.telsalia.ilife.plugin.trip.view.dialog.LoadingDialog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.tencent.server.task.widget.CrgtCommonDialog;
import com.weigan.loopview.LoopView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import pelmelix.common.internal.utils.DateUtil;

public class TrainPassengerInfoFragment extends
        MvpFragment<TrainPassengerView, TrainPassengerPresent> implements
        TrainPassengerView, TextWatcher {

    /**
     * Maps each ID-type label to its code, 1 to 6; getCardType uses it to turn the shown label
     * back into a code.
     */
    public HashMap<String, Integer> mIdType;
    /**
     * Maps a code back to its label, so showPassengerInfo can show the label for the item's
     * idType.
     */
    public SparseArray<String> mSparseType;
    public LoopView mWheelCard;
    /**
     * Labels in code order, so index = code - 1; the wheel is filled from this array, and its
     * selected index is read back into it.
     */
    public String[] mArray;
    public View mCardView;
    public EditText mEditOrderNumber;
    public EditText mEditUserName;
    public View mLrPhone;
    public View mLrName;
    public EditText mEditPhone;
    public EditText mEditLoginId;
    public EditText mEditCardId;
    public TextView mTextCardType;
    /**
     * 正则表达式：验证手机号
     */
    public final String mMobileRegex = "^[1][3,5,6,7,8,9][0-9]{9}$";

    /**
     * 正则表达式：验证身份证
     */
    public final String mIdRegex = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$|^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";
    public View mBtnSubmit;
    public TravelServiceBaseItem mTravelPlanItem;
    public CrgtCommonDialog mDialog;
    public LoadingDialog mLoadingDialog;

    /**
     * Stores the item under "data", the key that both onCreateView and onSaveInstanceState use.
     */
    public static TrainPassengerInfoFragment newInstance(TravelServiceBaseItem data) {
        TrainPassengerInfoFragment f = new TrainPassengerInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        f.setArguments(bundle);
        return f;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_passenger_info, container, false);
        // Arguments win; saved state is read only when the arguments carry no item.
        mTravelPlanItem = getArguments().getParcelable("data");
        if ((mTravelPlanItem == null) && (savedInstanceState != null)) {
            mTravelPlanItem = savedInstanceState.getParcelable("data");
        }
        // Must run before initView, because showPassengerInfo and initWheelView read the tables
        // built here.
        initData();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * A null item is ignored. Call this only after the view exists, because showPassengerInfo
     * writes into the bound views.
     */
    public void flushData(TravelServiceBaseItem item) {
        if (item == null) {
            return;
        }
        mTravelPlanItem = item;
        loadData();
    }

    private void loadData() {
        showPassengerInfo(mTravelPlanItem);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", mTravelPlanItem);
    }

    private void initView(View view) {
        mEditOrderNumber = view.findViewById(R.id.edit_order_number);
        mEditUserName = view.findViewById(R.id.ed_name);
        mEditPhone = view.findViewById(R.id.edit_phone);
        mEditLoginId = view.findViewById(R.id.edit_login_id);
        mEditCardId = view.findViewById(R.id.edit_card_number);
        mTextCardType = view.findViewById(R.id.text_card_type);
        mLrPhone = view.findViewById(R.id.lr_phone);
        mLrName = view.findViewById(R.id.fr_name);
        mBtnSubmit = view.findViewById(R.id.btn_save);
        mCardView = view.findViewById(R.id.mCardView);
        // Applies the wheel choice: the selected index picks the label from mArray, since the
        // wheel was filled from that array in the same order.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            mCardView.setVisibility(View.GONE);
            int position = mWheelCard.getSelectedItem();
            String text = mArray[position];
            mTextCardType.setText(text);
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            mCardView.setVisibility(View.GONE);
        });
        mWheelCard = view.findViewById(R.id.wheel_card);
        mTextCardType.setOnClickListener(v -> showCardType());
        view.findViewById(R.id.iv_back).setOnClickListener(v -> onClose());
        mBtnSubmit.setOnClickListener(v -> submit());
        // The fragment is itself the phone formatter, and it is registered before the generic
        // mChangeListener, so both run on each phone edit.
        mEditPhone.addTextChangedListener(this);
        initChangeListener();
        // Runs after the watchers are attached, so the setText calls inside it also format the
        // phone and set the submit button's first state.
        showPassengerInfo(mTravelPlanItem);
    }

    private void initWheelView(TravelServiceBaseItem planItem) {
        mWheelCard.setItems(Arrays.asList(mArray));
        mWheelCard.setTextSize(16);
        mWheelCard.setNotLoop();
        // Codes start at 1 and positions at 0, so idType 5 selects position 4, the fifth label in
        // mArray.
        mWheelCard.setInitPosition((planItem.idType - 1));
    }

    private void setDrawableRight(TextView textView, int id) {
        Drawable drawable = getResources().getDrawable(id);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private void showCardType() {
        // Hides the keyboard so that it does not cover the picker panel.
        KeyBoardUtils.hideKeyboard(getActivity());
        mCardView.setVisibility(View.VISIBLE);
    }

    private void showPassengerInfo(TravelServiceBaseItem planItem) {
        if (planItem == null) {
            return;
        }
        if (planItem.isAddPassenger) {
            setDrawableRight(mTextCardType, R.drawable.ic_packup);
        }
        // Only an added passenger may change card type, order number and name; card number and
        // phone stay editable in every case.
        mTextCardType.setEnabled(planItem.isAddPassenger);
        mEditOrderNumber.setEnabled(planItem.isAddPassenger);
        mEditUserName.setEnabled(planItem.isAddPassenger);
        mEditCardId.setEnabled(true);
        mEditPhone.setEnabled(true);
        mEditUserName.setText(planItem.userName);
        mEditPhone.setText(planItem.mobile);
        List<TravelServiceBaseItem.OrderResponse> orderInfo = planItem.orderInfo;
        if (orderInfo != null) {
            int size = orderInfo.size();
            mEditOrderNumber.setText("");
            for (int i = 0; i < size; i++) {
                try {
                    TravelServiceBaseItem.OrderResponse item = planItem.orderInfo.get(i);
                    // Rewrites startDate inside the shared item: the year and month characters
                    // become hyphens and the day character is dropped. A value with no hyphen is
                    // read as a long epoch time and formatted by DateUtil.
                    if (item.startDate.contains("年")) {
                        item.startDate = item.startDate.replace("年", "-")
                                .replace("月", "-")
                                .replace("日", "");
                    } else if (!item.startDate.contains("-")) {
                        item.startDate = DateUtil.formatMMDDHHLine(Long.valueOf(item.startDate));
                    }
                    String orderNumber = item.sequenceNo;
                    // Order numbers are joined with ";". For example, the list A, B, C gives
                    // "A;B;C", and a single order is shown as it is.
                    if (size == 1) {
                        mEditOrderNumber.setText(orderNumber);
                    } else if (i != size - 1) {
                        mEditOrderNumber.append(orderNumber + ";");
                    } else {
                        mEditOrderNumber.append(orderNumber);
                    }

                } catch (Exception e) {
                    // Any failure, such as a startDate that is not numeric, stops the loop and
                    // keeps the numbers already appended.
                    break;
                }
            }
        }
        // A stored 12306 user name replaces the item's loginId, and then only an added passenger
        // may edit the field; without one, the field is always editable.
        String u12306 =  AccountTools.getMobile12306UerName();
        if (TextUtils.isEmpty(u12306)) {
            mEditLoginId.setEnabled(true);
        } else {
            planItem.loginId = u12306;
            mEditLoginId.setEnabled(planItem.isAddPassenger);
        }
        initWheelView(planItem);
        // Only an existing passenger with no mobile gets the account's own mobile as a default.
        if (TextUtils.isEmpty(planItem.mobile)) {
            if (!planItem.isAddPassenger) {
                planItem.mobile = AccountTools.getMobile();
                mEditPhone.setText(planItem.mobile);
            }
        }
        mEditLoginId.setText(planItem.loginId);
        mEditCardId.setText(planItem.idNumber);
        // A lost-item passenger needs no phone or name and may always change card type.
        if (checkPassengerIsLostItem(planItem)) {
            mLrPhone.setVisibility(View.GONE);
            mLrName.setVisibility(View.GONE);
            mTextCardType.setEnabled(true);
            setDrawableRight(mTextCardType, R.drawable.ic_packup);
        }
        mTextCardType.setText(mSparseType.get(planItem.idType));
    }

    private void initData() {
        mIdType = new HashMap<>(6);
        mSparseType = new SparseArray<>(6);
        mIdType.put(getString(R.string.china_id_card), 1);
        mIdType.put(getString(R.string.china_hk_tw_mc_id), 2);
        mIdType.put(getString(R.string.china_pass_hk_mc_id), 3);
        mIdType.put(getString(R.string.china_pass_tw_id), 4);
        mIdType.put(getString(R.string.passport_id), 5);
        mIdType.put(getString(R.string.china_foreigner_id), 6);

        mSparseType.put(1, getString(R.string.china_id_card));
        mSparseType.put(2, getString(R.string.china_hk_tw_mc_id));
        mSparseType.put(3, getString(R.string.china_pass_hk_mc_id));
        mSparseType.put(4, getString(R.string.china_pass_tw_id));
        mSparseType.put(5, getString(R.string.passport_id));
        mSparseType.put(6, getString(R.string.china_foreigner_id));

        mArray = new String[] {getString(R.string.china_id_card),
                getString(R.string.china_hk_tw_mc_id), getString(R.string.china_pass_hk_mc_id),
                getString(R.string.china_pass_tw_id), getString(R.string.passport_id),
                getString(R.string.china_foreigner_id)
        };
    }

    /**
     * Decides which fields are required and where submit leads.
     */
    public boolean checkPassengerIsLostItem(TravelServiceBaseItem planItem) {
        return planItem instanceof TravelServiceLostItem;
    }

    @NonNull
    @Override
    public TrainPassengerPresent createPresenter() {
        return new TrainPassengerPresent();
    }

    @Override
    public void onClose() {
        // Finishes the hosting activity once, and skips it if the activity is already finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void submit() {
        if ((!checkPassengerIsLostItem(mTravelPlanItem))) {
            // Removes the spaces that the phone formatter added: 13 characters in groups of 3, 4
            // and 4 become 11 digits before the regex check.
            String phone = getMobile().replaceAll(" ", "");
            if (!phone.matches(mMobileRegex)) {
                CRGTToastUtil.showToast("手机号不符合规范");
                return;
            }
            mTravelPlanItem.mobile = phone;
        }
        // The ID-number pattern is applied only to code 1, the first label; every other card type
        // is accepted as typed.
        if (getCardType() == 1 && !getCardId().matches(mIdRegex)) {
            CRGTToastUtil.showToast("身份证不符合规范");
            return;
        }
        mTravelPlanItem.idNumber = getCardId();
        mTravelPlanItem.idType = getCardType();
        mTravelPlanItem.setIsEdit(1);
        // An added passenger takes name and login from the form, and the first order gets the
        // whole order-number field, which may hold several numbers joined by ";". An existing
        // passenger only has blank values filled in.
        if (mTravelPlanItem.isAddPassenger) {
            mTravelPlanItem.userName = getUserName();
            mTravelPlanItem.loginId = getLoginId();
            List<TravelServiceBaseItem.OrderResponse> orderInfo =
                    mTravelPlanItem.orderInfo;
            if ((orderInfo != null) && (orderInfo.size() > 0)) {
                mTravelPlanItem.orderInfo
                        .get(0).sequenceNo = getOrderNumber();
            }
        } else {
            if (TextUtils.isEmpty(mTravelPlanItem.userName)) {
                mTravelPlanItem.userName = getUserName();
            }
            if (TextUtils.isEmpty(mTravelPlanItem.loginId)) {
                mTravelPlanItem.loginId = getLoginId();
            }
        }
        // A lost item always takes the login ID from the form, whatever the branch above did.
        if (checkPassengerIsLostItem(mTravelPlanItem)) {
            mTravelPlanItem.loginId = getLoginId();
        }
        if (getActivity() != null) {
            KeyBoardUtils.hideKeyboard(getActivity());
            if (checkPassengerIsLostItem(mTravelPlanItem)) {
                List<TravelServiceBaseItem.OrderResponse> orderInfo =
                        mTravelPlanItem.orderInfo;
                // A lost item with orders is checked by the presenter, using the first order's
                // number; one with no orders goes straight to registration.
                if ((orderInfo != null) && (orderInfo.size() > 0)) {
                    checkPlanNeedSave(orderInfo.get(0).sequenceNo);
                } else {
                    goNextPage();
                }
            } else {
                // Any other passenger opens the info page, and this activity then closes.
                TrainServiceInfoPage.startPage(getActivity(), mTravelPlanItem);
                onClose();
            }
        }
    }

    @Override
    public void checkPlanNeedSave(String orderNumber) {
        // Hands the order number to the presenter, which decides what happens next.
        presenter.checkPlan(orderNumber);
    }

    @Override
    public void goNextPage() {
        // Only a lost item leads to the registration page; for any other item this does nothing.
        if ((mTravelPlanItem instanceof TravelServiceLostItem)) {
            FindLostRegisterActivity
                    .startPage(getActivity(), (TravelServiceLostItem) mTravelPlanItem);
        }
    }

    @Override
    public int getCardType() {
        String text = mTextCardType.getText().toString();
        // The label must be one of the six from initData, or no code is found. For example, the
        // passport label gives 5.
        return mIdType.get(text);
    }

    @Override
    public String getCardId() {
        return mEditCardId.getText().toString();
    }

    @Override
    public String getLoginId() {
        return mEditLoginId.getText().toString();
    }

    @Override
    public String getMobile() {
        return mEditPhone.getText().toString();
    }

    @Override
    public String getOrderNumber() {
        return mEditOrderNumber.getText().toString();
    }

    @Override
    public String getUserName() {
        return mEditUserName.getText().toString();
    }

    @Override
    public void showTipDialog() {
        // A dialog already held by this fragment stops a second one from opening. Both buttons
        // clear the field, so a later call can show a new dialog.
        if (mDialog != null) {
            return;
        }
        CrgtCommonDialog.Builder builder = new CrgtCommonDialog.Builder();
        builder.subtitle("当前行程已经有登记记录了，若需更改可前往历史记录中查看");
        builder.confirmText("查看记录");
        builder.cancelText("取消");
        mDialog = builder.build(getActivity());
        mDialog.setOnButtonClickListener(new CrgtCommonDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick1() {
                mDialog.dismiss();
                mDialog = null;
            }

            @Override
            public void onButtonClick2() {
                mDialog.dismiss();
                mDialog = null;
                // Opens the list of lost registrations and closes this screen.
                TrainServiceLostListPage.startPage(getContext());
                onClose();
            }
        });
        mDialog.show();
    }

    @Override
    public void startLoading() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Reuses one dialog, and shows nothing while the activity is finishing.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getActivity());
            }
            mLoadingDialog.show();
        }
    }

    @Override
    public void stopLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Dropping the dialog means the next startLoading creates a fresh one.
        mLoadingDialog = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = s.toString();
        int length = phone.length();
        if (count == 0) {
            if (length == 4) {
                mEditPhone.setText(s.subSequence(0, 3));
            }
            if (length == 9) {
                mEditPhone.setText(s.subSequence(0, 8));
            }
        }
        if (count == 1) {
            if (length == 4) {
                String str1 = (s.subSequence(0, 3)).toString();
                String str2 = (s.subSequence(3, length)).toString();
                mEditPhone.setText(str1 + " " + str2);
            }
            if (length == 9) {
                String str1 = (s.subSequence(0, 8)).toString();
                String str2 = (s.subSequence(8, length)).toString();
                mEditPhone.setText(str1 + " " + str2);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText moves the cursor to the start, so it is put back at the end.
        mEditPhone.setSelection(mEditPhone.getText().toString().length());
    }

    private void initChangeListener() {
        mEditLoginId.addTextChangedListener(mChangeListener);
        mEditCardId.addTextChangedListener(mChangeListener);
        mEditPhone.addTextChangedListener(mChangeListener);
        mEditUserName.addTextChangedListener(mChangeListener);
        mEditOrderNumber.addTextChangedListener(mChangeListener);
    }

    /**
     * Enables submit only when every required field is non-empty. Name and phone count only for
     * passengers that are not lost items. Each check returns "OK" or a prompt, and the first
     * failure disables the button.
     */
    public TextWatcher mChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.equals("OK", checkOrderNumber())) {
                changeBtnState(false);
                return;
            }
            if ((!checkPassengerIsLostItem(mTravelPlanItem)) && (!TextUtils.equals("OK",
                            checkName()))) {
                changeBtnState(false);
                return;
            }
            if (!TextUtils.equals("OK", checkLoginId())) {
                changeBtnState(false);
                return;
            }
            if ((!checkPassengerIsLostItem(mTravelPlanItem)) && (!TextUtils.equals("OK",
                    checkMobile()))) {
                changeBtnState(false);
                return;
            }
            if (!TextUtils.equals("OK",
                    checkCardId())) {
                changeBtnState(false);
                return;
            }
            changeBtnState(true);
        }
    };

    /**
     * Each check returns "OK" when its field is non-empty, and otherwise returns the prompt to
     * show.
     */
    @Override
    public String checkOrderNumber() {
        return TextUtils.isEmpty(getOrderNumber()) ? "请填写订单号" : "OK";
    }

    @Override
    public String checkName() {
        return TextUtils.isEmpty(getUserName()) ? "请填写乘客姓名" : "OK";
    }

    @Override
    public String checkLoginId() {
        return TextUtils.isEmpty(getLoginId()) ? "请填写12306登录号" : "OK";
    }

    @Override
    public String checkMobile() {
        return TextUtils.isEmpty(getMobile()) ? "请填写联系电话" : "OK";
    }

    @Override
    public String checkCardId() {
        return TextUtils.isEmpty(getCardId()) ? "请填写证件号码" : "OK";
    }

    @Override
    public void changeBtnState(boolean isEnabled) {
        mBtnSubmit.setEnabled(isEnabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the watchers that initView and initChangeListener attached to the bound fields.
        mEditPhone.removeTextChangedListener(this);
        mEditLoginId.removeTextChangedListener(mChangeListener);
        mEditCardId.removeTextChangedListener(mChangeListener);
        mEditPhone.removeTextChangedListener(mChangeListener);
        mEditUserName.removeTextChangedListener(mChangeListener);
        mEditOrderNumber.removeTextChangedListener(mChangeListener);
    }
}
