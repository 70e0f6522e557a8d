/*
 * Collects a passenger's special-service request for a train trip and hands it to the trip list
 * page. The TravelPlanItem comes from the fragment arguments, else from the presenter's
 * per-account cache, else a blank item. onCreateView binds the option views into four groups, and
 * initInput then restores the selections from that item. Each click or text change updates the
 * selection state, writing the item's numeric code for the single-choice groups, and re-runs
 * isSubmitable to enable or disable the submit button. Submit copies the remaining fields into the
 * item, opens the trip list page and caches the item when the agreement box is checked.
 */
package com.telsalia.ilife.plugin.trip.service.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.TrainServiceTripListPage;
import com.telsalia.ilife.plugin.trip.service.entity.TravelPlanItem;
import com.telsalia.ilife.plugin.trip.service.mvpview.IChooseServiceTypeView;
import com.telsalia.ilife.plugin.trip.service.presenter.ChooseServiceTypePresenter;
import com.obvidor.util.Utils;
import com.yuyh.library.BubblePopupWindow;

import java.util.HashSet;
import java.util.Iterator;

public class ChooseServiceTypeFragment extends MvpFragment<IChooseServiceTypeView, ChooseServiceTypePresenter> implements View.OnClickListener {

    public TextView mFirstIn;

    public TextView mVipOut;

    public TextView mAssistLift;

    public TextView mWheelChair;

    public TextView mStretcher;

    public TextView mOtherService;


    public TextView mOld;

    public TextView mChildren;

    public TextView mDisabled;

    public TextView mSick;

    public TextView mPregnant;


    public TextView mHasPeer;

    public TextView mNoPeer;


    public TextView mHasDog;

    public TextView mNoDog;


    /**
     * Six service options, and the mutually exclusive groups for passenger type, companion and
     * dog. All four arrays are built in onCreateView and must exist before initInput, isSubmitable
     * or onNewIntent run.
     */
    public TextView[] mServiceCategory;
    public TextView[] mPassengerCategory;
    public TextView[] mPeer;
    public TextView[] mDog;

    /**
     * 重点旅客服务分类
     */
    public HashSet<String> mSelectedServices = new HashSet<>();

    public EditText mServiceDescEt;
    public TextView mTextCount;
    public EditText mPassengerDescEt;
    public CheckBox mArgeeBox;

    public Group mGroupPeerCount;
    public Group mGroupPeerPhone;
    public EditText mPeerCountEt;
    public EditText mPeerPhoneEt;
    /**
     * The request being edited. Radio-group clicks write their codes here at once, while the
     * services and free text are copied in only on submit.
     */
    public TravelPlanItem data;
    public TextView mSubmitBtn;
    /**
     * Empty when not logged in. Used as the cache key for both reading and writing.
     */
    public String mLoginId;
    public View mTvTips;

    /**
     * Only sets selections and text from data and never clears them, so callers must reset the
     * views first when reusing the screen (see onNewIntent).
     */
    private void initInput() {
        if (data == null) {
            return;
        }
        // Restores services only when serviceInfo is non-empty. For example, "A,B" selects the
        // views whose text equals "A" or "B", and any unmatched piece is ignored.
        if (!TextUtils.isEmpty(data.serviceInfo)) {
            // 提取服务
            String[] services = data.serviceInfo.split(",");
            if (services != null && services.length > 0) {
                for (int i = 0; i < services.length; i++) {
                    String service = services[i];
                    // 匹配textview
                    for (TextView tv : mServiceCategory) {
                        if (tv.getText().equals(service)) {
                            tv.setSelected(true);
                            mSelectedServices.add(service);
                            services[i] = null;
                        }
                    }
                }
                // The free-text description is restored only for the "other" option, because
                // submit stores content only in that case.
                if (mOtherService.isSelected()) {
                    mServiceDescEt.setText(data.content);
                    mServiceDescEt.setVisibility(View.VISIBLE);
                }
            }
            if (mFirstIn.isSelected()) {
                mTvTips.setVisibility(View.VISIBLE);
            } else {
                mTvTips.setVisibility(View.GONE);
            }
        }
        // Codes 1–5 map in order to the five passenger-type views. Any other value, such as 0 on a
        // fresh item, leaves none selected.
        switch (data.disabilityType) {
            case 1:
                selectPassengerCategory(mOld.getId());
                break;
            case 2:
                selectPassengerCategory(mChildren.getId());
                break;
            case 3:
                selectPassengerCategory(mDisabled.getId());
                break;
            case 4:
                selectPassengerCategory(mSick.getId());
                break;
            case 5:
                selectPassengerCategory(mPregnant.getId());
                break;
        }
        if (!TextUtils.isEmpty(data.disabilityDesc)) {
            mPassengerDescEt.setText(data.disabilityDesc);
        }
        // The value -1, set on a fresh item, matches neither branch, so both companion options
        // stay unselected until the user picks one.
        if (1 == data.hasTperson) {
            mHasPeer.setSelected(true);
            mNoPeer.setSelected(false);
        } else if (data.hasTperson == 0) {
            mHasPeer.setSelected(false);
            mNoPeer.setSelected(true);
        }
        showPeerEditText();//显示同行人相关选项
        // A count of zero is treated as not entered and leaves the field empty.
        if (data.togetherNum > 0) {
            mPeerCountEt.setText("" + data.togetherNum);
        }
        if (!TextUtils.isEmpty(data.togetherPhone)) {
            mPeerPhoneEt.setText(data.togetherPhone);
        }
        if (1 == data.hasDog) {
            mHasDog.setSelected(true);
            mNoDog.setSelected(false);
        } else if (data.hasDog == 0) {
            mHasDog.setSelected(false);
            mNoDog.setSelected(true);
        }
        mSubmitBtn.setEnabled(isSubmitable());
    }

    /**
     * Submit is enabled only when every section is answered: at least one service, one passenger
     * type, a companion choice and a dog choice. Choosing "has companion" also requires both the
     * count and the phone to be non-empty. The agreement checkbox is not part of this check.
     */
    private boolean isSubmitable() {
        boolean serviceTypeAble = false;
        for (TextView t : mServiceCategory) {
            // The "other" service counts only when its description has text. For example,
            // selecting only "other" with an empty description keeps submit disabled, while adding
            // any other service enables it.
            if (t.isSelected() && t != mOtherService) {
                serviceTypeAble = true;
                break;
            } else if (t.isSelected() && t == mOtherService && !TextUtils.isEmpty(mServiceDescEt.getText())) {
                serviceTypeAble = true;
                break;
            }
        }
        if (!serviceTypeAble) {
            return false;
        }
        boolean passengerCatAble = false;
        for (TextView t : mPassengerCategory) {
            if (t.isSelected()) {
                passengerCatAble = true;
                break;
            }
        }
        if (!passengerCatAble) {
            return false;
        }

        if (!(mHasPeer.isSelected() || mNoPeer.isSelected())) {
            return false;
        }
        if (mHasPeer.isSelected() && (TextUtils.isEmpty(mPeerCountEt.getText()) || TextUtils.isEmpty(mPeerPhoneEt.getText()))) {
            return false;
        }
        return mHasDog.isSelected() || mNoDog.isSelected();
    }

    /**
     * Stores the item under the "data" key, which onCreate reads back.
     */
    public static ChooseServiceTypeFragment newInstance(TravelPlanItem data) {
        ChooseServiceTypeFragment fragment = new ChooseServiceTypeFragment();
        Bundle b = new Bundle();
        b.putParcelable("data", data);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Single-choice group: selects the view with the given id and deselects the rest of the group.
     */
    private void selectPassengerCategory(int id) {
        for (TextView child : mPassengerCategory) {
            if (id == child.getId()) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
        mSubmitBtn.setEnabled(isSubmitable());
    }


    /**
     * Services are multi-select, so a click toggles the view and keeps mSelectedServices in step
     * with it.
     */
    private void selectServiceCategory(TextView tv) {
        tv.setSelected(!tv.isSelected());
        if (tv.isSelected()) {
            mSelectedServices.add(tv.getText().toString());
        } else {
            mSelectedServices.remove(tv.getText().toString());
        }
        // Visibility follows the current selection, so deselecting "other" hides the description
        // field again.
        if (mOtherService.isSelected()) {
            mServiceDescEt.setVisibility(View.VISIBLE);
        } else {
            mServiceDescEt.setVisibility(View.GONE);
        }
        if (mFirstIn.isSelected()) {
            mTvTips.setVisibility(View.VISIBLE);
        } else {
            mTvTips.setVisibility(View.GONE);
        }
        mSubmitBtn.setEnabled(isSubmitable());
    }


    private void setHasDog(int id) {
        for (TextView tv : mDog) {
            if (id == tv.getId()) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
        }
        mSubmitBtn.setEnabled(isSubmitable());
    }

    /**
     * Also shows or hides the companion count and phone inputs, which isSubmitable depends on.
     */
    private void setHasPeer(int id) {
        for (TextView tv : mPeer) {
            if (id == tv.getId()) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
        }
        showPeerEditText();
        mSubmitBtn.setEnabled(isSubmitable());
    }

    private void showHelpPopupMenu(View view) {
        BubblePopupWindow popupWindow = new BubblePopupWindow(getActivity());
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_collect_info_help, null);
        View imgClose = popupView.findViewById(R.id.iv_dismiss);
        imgClose.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.setBubbleView(popupView);
        popupWindow.show(view, Gravity.CENTER);
    }

    private void showPeerEditText() {
        if (mHasPeer.isSelected()) {
            mGroupPeerCount.setVisibility(View.VISIBLE);
            mGroupPeerPhone.setVisibility(View.VISIBLE);
        } else {
            mGroupPeerCount.setVisibility(View.GONE);
            mGroupPeerPhone.setVisibility(View.GONE);
        }

    }

    /**
     * Service clicks only change the selection state. Passenger, companion and dog clicks also
     * write the code straight into data. Each select method runs before its data write.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_first_checkin) {
            selectServiceCategory((TextView) view);
        } else if (id == R.id.tv_vip_out) {
            selectServiceCategory((TextView) view);
        } else if (id == R.id.tv_assist_lift) {
            selectServiceCategory((TextView) view);
        } else if (id == R.id.tv_wheel_chair) {
            selectServiceCategory((TextView) view);
        } else if (id == R.id.tv_stretcher) {
            selectServiceCategory((TextView) view);
        } else if (id == R.id.tv_other_service) {
            selectServiceCategory((TextView) view);
        } else if (id == R.id.tv_old) {
            selectPassengerCategory(id);
            data.disabilityType = 1;
        } else if (id == R.id.tv_children) {
            selectPassengerCategory(id);
            data.disabilityType = 2;
        } else if (id == R.id.tv_disabled) {
            selectPassengerCategory(id);
            data.disabilityType = 3;
        } else if (id == R.id.tv_sick) {
            selectPassengerCategory(id);
            data.disabilityType = 4;
        } else if (id == R.id.tv_pregnant) {
            selectPassengerCategory(id);
            data.disabilityType = 5;
        } else if (id == R.id.tv_has_peer) {
            setHasPeer(id);
            data.hasTperson = 1;
        } else if (id == R.id.tv_no_peer) {
            setHasPeer(id);
            data.hasTperson = 0;
        } else if (id == R.id.tv_has_dog) {
            setHasDog(id);
            data.hasDog = 1;
        } else if (id == R.id.tv_no_dog) {
            setHasDog(id);
            data.hasDog = 0;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though it contains input fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Bundle args = getArguments();
        if(args != null) {
            data = (TravelPlanItem) args.get("data");
        }
        mLoginId = "";
        if (AccountTools.isLogin()) {
            mLoginId = AccountTools.getAccountId();
        }
        // A passed-in item takes priority over the cache. Without either, a blank item is used,
        // with hasDog and hasTperson at -1 so that neither option starts selected.
        if (data == null) {
            // 读取缓存
            TravelPlanItem cache = getPresenter().readCache(getActivity(), mLoginId);
            if (cache != null) {
                data = cache;
            } else {
                data = new TravelPlanItem();
                data.hasDog = -1;
                data.hasTperson = -1;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_service_type, container, false);
        TextView tvContentTitle = rootView.findViewById(R.id.tv_content_title);
        tvContentTitle.getPaint().setFakeBoldText(true);

        TextView tvPassengerTitle = rootView.findViewById(R.id.tv_passenger_info_title);
        tvPassengerTitle.getPaint().setFakeBoldText(true);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        ImageView imgBack = rootView.findViewById(R.id.iv_back);
        imgBack.setOnClickListener(v -> getActivity().finish());

        mTvTips = rootView.findViewById(R.id.tv_tips);

        mFirstIn = rootView.findViewById(R.id.tv_first_checkin);
        mVipOut = rootView.findViewById(R.id.tv_vip_out);
        mAssistLift = rootView.findViewById(R.id.tv_assist_lift);
        mWheelChair = rootView.findViewById(R.id.tv_wheel_chair);
        mStretcher = rootView.findViewById(R.id.tv_stretcher);
        mOtherService = rootView.findViewById(R.id.tv_other_service);
        mServiceCategory = new TextView[]{mFirstIn,mVipOut,mAssistLift,mWheelChair,mStretcher,mOtherService};
        mFirstIn.setOnClickListener(this);
        mVipOut.setOnClickListener(this);
        mAssistLift.setOnClickListener(this);
        mWheelChair.setOnClickListener(this);
        mStretcher.setOnClickListener(this);
        mOtherService.setOnClickListener(this);

        mOld = rootView.findViewById(R.id.tv_old);
        mChildren = rootView.findViewById(R.id.tv_children);
        mDisabled = rootView.findViewById(R.id.tv_disabled);
        mSick = rootView.findViewById(R.id.tv_sick);
        mPregnant = rootView.findViewById(R.id.tv_pregnant);
        mPassengerCategory = new TextView[]{mOld, mChildren, mDisabled, mSick, mPregnant};
        mOld.setOnClickListener(this);
        mChildren.setOnClickListener(this);
        mDisabled.setOnClickListener(this);
        mSick.setOnClickListener(this);
        mPregnant.setOnClickListener(this);

        mHasPeer = rootView.findViewById(R.id.tv_has_peer);
        mNoPeer = rootView.findViewById(R.id.tv_no_peer);
        mPeer = new TextView[]{mHasPeer, mNoPeer};
        mHasPeer.setOnClickListener(this);
        mNoPeer.setOnClickListener(this);

        mGroupPeerCount = rootView.findViewById(R.id.group_peer_count);
        mGroupPeerPhone = rootView.findViewById(R.id.group_peer_phone);

        mHasDog = rootView.findViewById(R.id.tv_has_dog);
        mNoDog = rootView.findViewById(R.id.tv_no_dog);
        mDog = new TextView[]{mHasDog, mNoDog};
        mHasDog.setOnClickListener(this);
        mNoDog.setOnClickListener(this);

        mServiceDescEt = rootView.findViewById(R.id.et_service_content_desc);
        mServiceDescEt.setVisibility(View.GONE);
        mTextCount = rootView.findViewById(R.id.tv_text_count);
        mPassengerDescEt = rootView.findViewById(R.id.et_passenger_desc);
        // Caps the passenger description at 300 characters. The counter shows "n/300" and turns
        // red when the length reaches exactly 300.
        InputFilter[] filters = {new InputFilter.LengthFilter(300)};
        mPassengerDescEt.setFilters(filters);
        mPassengerDescEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 300) {
                    mTextCount.setText(Html.fromHtml("<font color='red'>300</font>/300"));
                } else {
                    mTextCount.setText(s.length() + "/300");
                }
                mSubmitBtn.setEnabled(isSubmitable());
            }
        });
        // Typing in any of the required text fields re-runs isSubmitable, because the "other"
        // description and the companion fields are part of the check.
        mServiceDescEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSubmitBtn.setEnabled(isSubmitable());
            }
        });

        mPeerCountEt = rootView.findViewById(R.id.et_peer_count);
        mPeerPhoneEt = rootView.findViewById(R.id.et_peer_phone);
        mPeerPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSubmitBtn.setEnabled(isSubmitable());
            }
        });

        mPeerCountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSubmitBtn.setEnabled(isSubmitable());
            }
        });

        rootView.findViewById(R.id.iv_collect_info_help).setOnClickListener(v -> {
            showHelpPopupMenu(v);
        });

        mSubmitBtn = rootView.findViewById(R.id.btn_submit);
        // The join order follows HashSet iteration, not click order, for example "B,A" after
        // clicking A then B. When nothing is selected, the old serviceInfo is kept.
        mSubmitBtn.setOnClickListener(v -> {
            StringBuffer sb = new StringBuffer();
            if (!Utils.isEmpty(mSelectedServices)) {
                Iterator<String> iterator = mSelectedServices.iterator();
                while (iterator.hasNext()) {
                    sb.append(iterator.next());
                    if (iterator.hasNext()) {
                        sb.append(",");
                    }
                }
            }
            if (!TextUtils.isEmpty(sb)) {
                data.serviceInfo = sb.toString();
            }
            // The description is saved only with "other" selected and non-empty, otherwise the
            // previous content stays.
            if (mOtherService.isSelected() && !TextUtils.isEmpty(mServiceDescEt.getText())) {
                data.content = mServiceDescEt.getText().toString();
            }

            data.disabilityDesc = mPassengerDescEt.getText().toString();

            // An empty or non-numeric count throws here and is caught, which keeps the previous
            // togetherNum.
            try {
                data.togetherNum = Integer.parseInt(mPeerCountEt.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            data.togetherPhone = mPeerPhoneEt.getText().toString();

            // 启动行程列表页
            TrainServiceTripListPage.startPage(getContext(), data);
            // The page is opened before caching. The cache is written only when the agreement box
            // is checked at the moment of submit.
            if(mArgeeBox.isChecked()) {
                getPresenter().setCache(getActivity(), data, mLoginId);
            }
        });

        // Assigned after the submit listener is set, which still works because the listener reads
        // the field only when clicked.
        mArgeeBox = rootView.findViewById(R.id.checkbox);
        mArgeeBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mSubmitBtn.setEnabled(isSubmitable());
        });
        // Runs last because it sets text that fires the watchers above, and they use mSubmitBtn
        // and every bound view.
        initInput();

        return rootView;
    }



    /**
     * Replaces the item and clears every group and the set first, because initInput only selects.
     * A missing extra gets the same -1 blank defaults as onCreate. Text fields are not cleared
     * here and change only where the new item has values.
     */
    public void onNewIntent(Intent intent) {
        data = intent.getParcelableExtra("data");
        if(data == null) {
            data = new TravelPlanItem();
            data.hasDog = -1;
            data.hasTperson = -1;
        }
        mSelectedServices.clear();
        for (TextView[] group : new TextView[][]{mServiceCategory, mPassengerCategory, mPeer, mDog}) {
            for (TextView tv : group) {
                tv.setSelected(false);
            }
        }
        mServiceDescEt.setVisibility(View.GONE);
        mTvTips.setVisibility(View.GONE);
        initInput();
    }

    @NonNull
    @Override
    public ChooseServiceTypePresenter createPresenter() {
        return new ChooseServiceTypePresenter();
    }
}
