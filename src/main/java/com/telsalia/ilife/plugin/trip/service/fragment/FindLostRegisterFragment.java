/*
 * Shows a form for registering a lost item and fills it from the TravelServiceLostItem passed in
 * the arguments. The item type and the chosen loss site (train or station) decide which field
 * groups are visible. One shared wheel picker serves every selector: each selector loads its own
 * items into it and replaces the confirm button's listener. For a station loss, the station list
 * is fetched once by trip id and then cached. Each edit, check or pick calls enableSubmitBtn to
 * re-check the required fields. Submitting writes the form back into mData and opens
 * TrainServiceInfoPage with it.
 */
package com.telsalia.ilife.plugin.trip.service.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheFragment;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.FindLostRecyclerViewAdapter;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.service.FragmentUtils;
import com.telsalia.ilife.plugin.trip.service.TrainServiceInfoPage;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceLostItem;
import com.telsalia.ilife.plugin.trip.view.dialog.LoadingDialog;
import com.telsalia.ilife.protocol.trip.response.TrainScheduleBean;
import com.telsalia.ilife.protocol.trip.response.TravelGetTravelByIDResponse;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.obvidor.util.Utils;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelmelix.common.utils.DateUtils;

public class FindLostRegisterFragment extends BaseLitheFragment implements View.OnClickListener{

    /**
     * Index into WHERE, where position 2 is "座椅（铺位）旁". Confirming that position while the train
     * tab is selected reveals the seat-number group.
     */
    public static final int INDEX_BESIDE_SEAT = 2;
    /**
     * Last index of the 13-entry COLORS list, which is "其他". Confirming it reveals the free-text
     * colour description group.
     */
    public static final int INDEX_COLOR_OTHER = 12;
    /**
     * Items for the type picker. The confirmed entry becomes mTypeContent's text, which the
     * visibility branches and isSubmitable then compare against literal strings.
     */
    public static final List<String> THING_TYPES = Arrays.asList("生活用品", "通信家电", "现金饰品", "食品烟酒", "证件卡类", "其他物品");
    public static final List<String> CARD_TYPES = Arrays.asList("身份证", "驾驶证", "军官证", "士兵证", "残疾人证", "学生证", "护照", "其他");
    public static final List<String> COLORS = Arrays.asList("红", "橙", "黄", "绿", "青", "蓝", "紫", "灰", "粉", "黑", "白", "棕", "其他");
    /**
     * Positions used when the train tab is selected. WHERE_IN_STATION below is used when the
     * station tab is selected. Each picker maps the wheel's selected index back into whichever
     * list it loaded.
     */
    public static final List<String> WHERE = Arrays.asList("车门口", "行李架", "座椅（铺位）旁", "洗脸间", "厕所", "餐车", "其他");
    public static final List<String> WHERE_IN_STATION = Arrays.asList("车站广场", "售/取票大厅", "进站安检", "候车室", "站内商店", "洗手间", "站台");

    // UI part
    public Group mLostStationGroup;
    /**
     * Train-only and station-only field groups. switchLostLocation keeps exactly one of them
     * visible once a tab is chosen.
     */
    public Group mLostTrainGroup;
    public TextView mTypeContent;
    public TextView mColorContent;
    public TextView mSubmitBtn;
    /**
     * Single wheel shared by the station, place, colour, card-type and type pickers. Each picker
     * overwrites its items, title and confirm listener before showing mLoopViewLayout.
     */
    public LoopView mLoopView;
    public EditText mSeatNoContent;
    public EditText mTrainNoContent;
    public Group mColorDescGroup;
    public EditText mThingDesc;
    public EditText mColorDescContent;
    public TextView mTextCount;
    public EditText mLostPlaceDesc;
    public TextView mLocationTrain;
    public TextView mLocationStation;
    public TextView mLostPlaceContent;
    public TextView mLostStation;
    public Group mPaperGroup;
    public Group mThingDescGroup;
    public Group mBankGroup;
    public Group mColorGroup;
    public Group mSeatNoGroup;
    public TextView mLoopViewTitle;
    /**
     * Container for the wheel, title and confirm/cancel buttons. onClick hides it before handling
     * any click.
     */
    public View mLoopViewLayout;
    public TextView mConfirmSelectBtn;
    public EditText mPaperOwnerConent;
    public EditText mPaperNoConent;
    public TextView mCardType;
    public EditText mBankNameConent;
    public EditText mBankNoConent;
    public EditText mContactContent;
    public EditText mPhoneContent;
    public RecyclerView recyclerView;
    public TextView mThingDescTextCount;

    // data part
    public TravelServiceLostItem mData;
    /**
     * Grid of checkable item categories. At least one checked entry is required by isSubmitable,
     * and the checked data is stored as item_content on submit.
     */
    public FindLostRecyclerViewAdapter thigsAdapter;

    // loading
    public LoadingDialog mLoadingDialog;
    /**
     * Station names cached after the first successful fetch. While it is null or empty, opening
     * the station picker issues a new request.
     */
    public ArrayList<String> mStationList;


    /**
     * Reads the parcelable stored under "data" by newInstance. With no arguments mData stays null,
     * and restoreData then leaves the form at its defaults.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mData = arguments.getParcelable("data");
        }
    }

    /**
     * Binds every view, attaches listeners and watchers, and hides the conditional groups before
     * restoreData runs. The order matters: restoreData's setText calls fire the watchers, which
     * call enableSubmitBtn and read the adapter, the location tabs and mSubmitBtn, so all of these
     * must already be assigned.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_lost_register, container, false);
        FragmentUtils.setupTitleBar(view.findViewById(R.id.title_bar), this);

        TextView title = view.findViewById(R.id.tv_title);
        title.getPaint().setFakeBoldText(true);
        TextView hint = view.findViewById(R.id.hint);
        hint.getPaint().setFakeBoldText(true);
        TextView lost_place_hint = view.findViewById(R.id.hint_lost_location);
        lost_place_hint.getPaint().setFakeBoldText(true);

        // 物品类型选择
        mTypeContent = view.findViewById(R.id.content_type);
        mTypeContent.setOnClickListener(this);
        // 证件类型选择
        mCardType = view.findViewById(R.id.card_type);
        mCardType.setOnClickListener(this);
        // 证件持有人
        mPaperOwnerConent = view.findViewById(R.id.content_paper_owner);
        // 证件号码
        mPaperNoConent = view.findViewById(R.id.content_paper_no);

        // 颜色
        mColorContent = view.findViewById(R.id.content_color);
        mColorDescContent = view.findViewById(R.id.content_color_desc);
        mColorContent.setOnClickListener(this);

        // 物品描述
        mThingDesc = (EditText) view.findViewById(R.id.et_thing_desc);
        mThingDescTextCount = (TextView) view.findViewById(R.id.tv_thing_desc_text_count);
        mPaperNoConent = view.findViewById(R.id.content_paper_no);

        // 银行名称
        mBankNameConent = view.findViewById(R.id.content_bank_name);
        // 银行卡号
        mBankNoConent = view.findViewById(R.id.content_bank_no);

        // 物品种类 recycleView
        recyclerView = (RecyclerView) view.findViewById(R.id.thigs_recycle_view);
        // Sixteen category labels, filled before the adapter is built so the grid starts fully
        // populated.
        ArrayList<String> data = new ArrayList<String>();
        setThigsDetailData(data);


        thigsAdapter = new FindLostRecyclerViewAdapter(getContext(), data);
        // Three columns, so the 16 categories fill five full rows plus one item on a sixth.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(thigsAdapter);
        // Checking or unchecking a category re-evaluates the submit button, because at least one
        // category is required.
        thigsAdapter.setOnCheckChangListener(isCheckChange -> {
            enableSubmitBtn();
        });

        // 遗失地点
        mLocationTrain = (TextView) view.findViewById(R.id.location_train);
        mLocationTrain.setOnClickListener(this);
        mLocationStation = (TextView) view.findViewById(R.id.location_station);
        mLocationStation.setOnClickListener(this);

        mLostStation = (TextView) view.findViewById(R.id.content_lost_station);
        mLostStation.setOnClickListener(this);
        // 车厢号
        mTrainNoContent = (EditText) view.findViewById(R.id.content_train_no);
        // 座位号
        mSeatNoContent = view.findViewById(R.id.content_seat_no);

        // 遗失位置
        mLostPlaceContent = (TextView) view.findViewById(R.id.content_lost_place);
        mLostPlaceContent.setOnClickListener(this);
        // 位置详情
        mLostPlaceDesc = (EditText) view.findViewById(R.id.et_lost_location_desc);

        // 联系人
        mContactContent = (EditText) view.findViewById(R.id.content_contact);
        // 联系电话
        mPhoneContent = view.findViewById(R.id.content_phone);


        mTextCount = (TextView) view.findViewById(R.id.tv_text_count);

        mLoopView = view.findViewById(R.id.wheel_card);
        mLoopViewLayout = view.findViewById(R.id.loop_view);
        mConfirmSelectBtn = view.findViewById(R.id.btn_ok);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);


        // One 300-character LengthFilter array is shared by both description fields. The counters
        // below rely on that cap.
        InputFilter[] filters = {new InputFilter.LengthFilter(300)};
        mThingDesc.setFilters(filters);
        mThingDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The filter stops the length at 300, so equality is the full case: the count
                // turns red then, and otherwise shows plain text such as "42/300".
                if (editable.length() == 300) {
                    mThingDescTextCount.setText(Html.fromHtml("<font color='red'>300</font>/300"));
                } else {
                    mThingDescTextCount.setText(editable.length() + "/300");
                }
            }
        });

        mLostPlaceDesc.setFilters(filters);
        mLostPlaceDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same counter logic as the item description, but driving mTextCount for the
                // location detail field.
                if (editable.length() == 300) {
                    mTextCount.setText(Html.fromHtml("<font color='red'>300</font>/300"));
                } else {
                    mTextCount.setText(editable.length() + "/300");
                }
            }
        });

        // One watcher instance is shared by the phone and contact fields. Only afterTextChanged
        // does anything, re-checking whether the form may be submitted.
        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableSubmitBtn();
            }
        };
        mPhoneContent.addTextChangedListener(phoneWatcher);
        mContactContent.addTextChangedListener(phoneWatcher);

        // 提交按钮事件注册
        mSubmitBtn = view.findViewById(R.id.btn_submit);
        // Whether a click gets here is governed by enableSubmitBtn, which toggles the enabled
        // state from isSubmitable.
        mSubmitBtn.setOnClickListener(view1 -> submit());

        mPaperGroup = view.findViewById(R.id.group_paper);
        mColorDescGroup = view.findViewById(R.id.group_color_desc);
        mBankGroup = view.findViewById(R.id.group_bank);
        mThingDescGroup = view.findViewById(R.id.group_thing_desc);
        mColorGroup = view.findViewById(R.id.group_color);
        mLostStationGroup = view.findViewById(R.id.group_lost_station);
        mLostTrainGroup = view.findViewById(R.id.group_lost_train);
        mSeatNoGroup = view.findViewById(R.id.group_seat_no);

        // Conditional groups start hidden. restoreData, the picker confirm handlers and
        // switchLostLocation are what make them visible again.
        mPaperGroup.setVisibility(View.GONE);
        mBankGroup.setVisibility(View.GONE);
        mColorGroup.setVisibility(View.GONE);
        mColorDescGroup.setVisibility(View.GONE);
        mLostStationGroup.setVisibility(View.GONE);
        mLostTrainGroup.setVisibility(View.GONE);
        mSeatNoGroup.setVisibility(View.GONE);

        // Runs last among the setup steps so its visibility choices override the GONE states just
        // set, and its setText calls reach fully bound views and watchers.
        restoreData();

        TextView titleType = view.findViewById(R.id.title_type);
        // The red asterisk marks a label as required. isSubmitable enforces the type, card type,
        // colour, location, station, place, contact and phone fields it marks.
        titleType.setText(Html.fromHtml("<font color='#FF4E33'>*</font>物品类型"));

        TextView titlePaperType = view.findViewById(R.id.title_paper_type);
        titlePaperType.setText(Html.fromHtml("<font color='#FF4E33'>*</font>证件类型"));

        TextView titleColor = view.findViewById(R.id.title_color);
        titleColor.setText(Html.fromHtml("<font color='#FF4E33'>*</font>物品颜色"));

        TextView titlelostLocation = view.findViewById(R.id.title_lost_location);
        titlelostLocation.setText(Html.fromHtml("<font color='#FF4E33'>*</font>遗失地点"));

        TextView titleLostStation = view.findViewById(R.id.title_lost_station);
        titleLostStation.setText(Html.fromHtml("<font color='#FF4E33'>*</font>遗失车站"));

        TextView titlePlace = view.findViewById(R.id.title_lost_place);
        titlePlace.setText(Html.fromHtml("<font color='#FF4E33'>*</font>遗失位置"));

        TextView titleContact = view.findViewById(R.id.title_contact);
        titleContact.setText(Html.fromHtml("<font color='#FF4E33'>*</font>联系人"));

        TextView titlePhone = view.findViewById(R.id.title_phone);
        titlePhone.setText(Html.fromHtml("<font color='#FF4E33'>*</font>联系电话"));

        mLoopViewTitle = view.findViewById(R.id.tv_title_loop);
        mLoopViewTitle.getPaint().setFakeBoldText(true);

        return view;
    }

    /**
     * Copies mData's saved values into the fields, applies the same type-based group visibility as
     * the type picker, then restores the location tab. Does nothing when mData is null.
     */
    private void restoreData() {
        if (mData != null) {
            mPhoneContent.setText(mData.getContactMobile());
            mContactContent.setText(mData.getContactName());
            mThingDesc.setText(mData.getItemDesc());
            mTypeContent.setText(mData.getItemType());
            mLostPlaceContent.setText(mData.getLostPosition());
            mLostPlaceDesc.setText(mData.getLostPositionDesc());
            mLostStation.setText(mData.getLostStation());
            mSeatNoContent.setText(mData.getSeatNum());

            String type = mData.getItemType();

            // These branches mirror the confirm handler in showTypeSelectView, so a change to one
            // set should be made in both.
            if ("证件卡类".equals(type)) {
                mPaperGroup.setVisibility(View.VISIBLE);
                mColorGroup.setVisibility(View.GONE);
                mColorDescGroup.setVisibility(View.GONE);
                mThingDescGroup.setVisibility(View.GONE);
                mBankGroup.setVisibility(View.GONE);
            } else if ("银行卡".equals(type)) {
                mPaperGroup.setVisibility(View.GONE);
                mColorGroup.setVisibility(View.GONE);
                mColorDescGroup.setVisibility(View.GONE);
                mThingDescGroup.setVisibility(View.VISIBLE);
                mBankGroup.setVisibility(View.VISIBLE);
            } else if ("背包".equals(type) || "行李箱".equals(type) || "钱包".equals(type)) {
                mPaperGroup.setVisibility(View.GONE);
                mColorGroup.setVisibility(View.VISIBLE);
                mThingDescGroup.setVisibility(View.VISIBLE);
                mBankGroup.setVisibility(View.GONE);
            } else {
                mPaperGroup.setVisibility(View.GONE);
                mColorGroup.setVisibility(View.GONE);
                mColorDescGroup.setVisibility(View.GONE);
                mThingDescGroup.setVisibility(View.VISIBLE);
                mBankGroup.setVisibility(View.GONE);
            }

            // A saved lost site other than "车站" or "列车" selects no tab, which keeps isSubmitable
            // false until the user picks one.
            if ("车站".equals(mData.getLostSite())) {
                switchLostLocation(mLocationStation.getId());
            } else if ("列车".equals(mData.getLostSite())) {
                switchLostLocation(mLocationTrain.getId());
            }
            // Set again because switchLostLocation, called just above, clears mLostPlaceContent.
            mLostPlaceContent.setText(mData.getLostPosition());
            // Computes the initial enabled state of the submit button from the restored values.
            enableSubmitBtn();
        }

    }

    /**
     * Appends the 16 category labels in display order. The adapter keeps the list it is given, so
     * the order here is the grid order.
     */
    private void setThigsDetailData(ArrayList<String> data) {
        data.add("衣服鞋帽");
        data.add("钟表首饰");
        data.add("珠宝文玩");
        data.add("证件卡类");
        data.add("现金");
        data.add("美妆护肤");
        data.add("体育用品");
        data.add("烟酒茶类");
        data.add("手机电脑");
        data.add("数码娱乐");
        data.add("儿童玩具");
        data.add("医护用品");
        data.add("图书音像");
        data.add("随身用品");
        data.add("纸质单据");
        data.add("其他物品");
    }

    /**
     * Packs lostItem under the key "data", which onCreate reads back.
     */
    public static FindLostRegisterFragment newInstance(TravelServiceLostItem lostItem) {

        Bundle args = new Bundle();
        args.putParcelable("data", lostItem);

        FindLostRegisterFragment fragment = new FindLostRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the picker first, so opening one selector closes any other and the cancel branch needs
     * no extra step. It then dispatches on the clicked view's id, with both location tabs going to
     * switchLostLocation.
     */
    @Override
    public void onClick(View view) {
        this.mLoopViewLayout.setVisibility(View.INVISIBLE);
        int id = view.getId();
        if (id == R.id.content_type) {
            // 显示物品类型选择
            showTypeSelectView();
        } else if (id == R.id.card_type) {
            // 显示证件类型选择
            showCardTypeSelectView();
        } else if (id == R.id.btn_cancel) {
            // Cancel only closes the picker. No field is written, so the previous selection stays.
            this.mLoopViewLayout.setVisibility(View.INVISIBLE);
        } else if (id == R.id.location_station || id == R.id.location_train) {
            switchLostLocation(id);
        } else if (id == R.id.content_lost_place) {
            showLocationSelectView();
        } else if (id == R.id.content_lost_station) {
            showStationSelectView();
        } else if (id == R.id.content_color) {
            showColorSelectView();
        }
    }

    /**
     * With no cached stations, takes the trip id from the first order in mData.orderInfo and
     * requests that trip's train details. The station names from the schedule are cached and then
     * shown in the picker; later opens reuse the cache without a request.
     */
    private void showStationSelectView() {
        if (Utils.isEmpty(mStationList)) {
            QueryModel queryModel = new QueryModel();
            // Without order info there is no trip id, so it toasts and returns before any loading
            // dialog is created.
            if (Utils.isEmpty(mData.orderInfo)) {
                showToast("数据有误");
                return;
            }
            // A dialog is created and shown only when none exists. dismissLoadingDialog clears the
            // field, so the next fetch gets a fresh one.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getActivity());
                mLoadingDialog.show();
            }
            // Only the first order's trip and start time are used.
            TravelServiceBaseItem.OrderResponse orderResponse = mData.orderInfo.get(0);
            CRGTLog.d("FindLost", "fetch station list, trip start time " + orderResponse.startDateMillis);
            DateUtils.formatYMD1(orderResponse.startDateMillis);
            queryModel.getUserTrainDetailAllNode(orderResponse.tripId, new EncryptJsonCallback<TravelGetTravelByIDResponse>() {
                @Override
                public void onSuccess(Response<TravelGetTravelByIDResponse> response) {
                    // Rejects a reply with null data, a non-zero code or an empty schedule. The
                    // dialog is dismissed and a toast is shown, but nothing is cached, so the next
                    // tap retries.
                    if (response.body().data == null || response.body().code != 0 || Utils.isEmpty(response.body().data.trainSchedule)) {
                        dismissLoadingDialog();
                        showToast("数据有误");
                        return;
                    }

                    // One name per schedule entry, kept in schedule order, so the wheel lists the
                    // stops in the order the schedule returns them.
                    mStationList = new ArrayList<>(response.body().data.trainSchedule.size());
                    for (TrainScheduleBean trainScheduleBean : response.body().data.trainSchedule) {
                        mStationList.add(trainScheduleBean.name);
                    }

                    dismissLoadingDialog();

                    // If the fragment has lost its activity, the list stays cached but the picker
                    // is not shown.
                    if (getActivity() == null) {
                        return;
                    }
                    // Posted to the UI thread because it touches views from inside the network
                    // callback.
                    getActivity().runOnUiThread(() -> {
                        showStationSelectViewImed(mStationList);
                    });

                }

                @Override
                public void onError(int err, String msg) {
                    // A failed request is handled like bad data: the dialog is dismissed, a toast
                    // is shown, nothing is cached, and the next tap retries.
                    dismissLoadingDialog();
                    showToast("数据有误");
                }
            });
        } else {
            showStationSelectViewImed(mStationList);
        }
    }

    /**
     * Posts the dismissal to the UI thread, which also makes it usable from network callbacks. The
     * field is checked again inside the runnable because it runs later, and it is nulled so a new
     * dialog is made next time. If there is no activity, nothing is posted.
     */
    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }
            });
        }
    }

    /**
     * Posts the toast to the UI thread and drops it silently when the fragment has no activity, so
     * network callbacks can call it directly.
     */
    private void showToast(String mgs) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> CRGTToastUtil.showToast(mgs));
    }

    /**
     * Preselects the station already shown. If it is not in the list (for example, empty text),
     * indexOf gives -1, the bounds check skips it, and the wheel keeps its default position.
     */
    private void showStationSelectViewImed(List<String> dataSource) {
        this.mLoopViewTitle.setText("遗失车站");

        String content = this.mLostStation.getText().toString();
        int currentIndex = dataSource.indexOf(content);

        this.mLoopView.setItems(dataSource);
        this.mLoopView.setTextSize(16.0f);
        this.mLoopView.setNotLoop();
        if (currentIndex >= 0 && currentIndex < dataSource.size()) {
            mLoopView.setCurrentPosition(currentIndex);
        }
        // The listener captures the same dataSource passed to setItems, so the wheel's selected
        // index maps straight back to a station name.
        this.mConfirmSelectBtn.setOnClickListener(view -> {
            mLoopViewLayout.setVisibility(View.INVISIBLE);
            String selectedItem = dataSource.get(mLoopView.getSelectedItem());
            mLostStation.setText(selectedItem);
            // 使能提交按钮
            enableSubmitBtn();
        });
        // Shown only after the items and the listener are set, so a confirm always uses this
        // picker's list.
        this.mLoopViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Needs one location tab selected; otherwise the tap is ignored. The train tab loads WHERE and
     * the station tab loads WHERE_IN_STATION, and confirming writes the chosen label into
     * mLostPlaceContent.
     */
    private void showLocationSelectView() {
        if (!mLocationStation.isSelected() && !mLocationTrain.isSelected()) {
            return;
        }

        this.mLoopViewTitle.setText("遗失位置");

        // The current text preselects the wheel when it is found in the list for the active tab.
        String content = this.mLostPlaceContent.getText().toString();
        if (mLocationTrain.isSelected()) {
            int currentIndex = WHERE.indexOf(content);
            this.mLoopView.setItems(FindLostRegisterFragment.WHERE);
            if (currentIndex >= 0 && currentIndex < FindLostRegisterFragment.WHERE.size()) {
                mLoopView.setCurrentPosition(currentIndex);
            }
        } else if (mLocationStation.isSelected()) {
            int currentIndex = WHERE_IN_STATION.indexOf(content);
            this.mLoopView.setItems(FindLostRegisterFragment.WHERE_IN_STATION);
            if (currentIndex >= 0 && currentIndex < FindLostRegisterFragment.WHERE_IN_STATION.size()) {
                mLoopView.setCurrentPosition(currentIndex);
            }
        }
        this.mLoopView.setTextSize(16.0f);
        this.mLoopView.setNotLoop();
        this.mConfirmSelectBtn.setOnClickListener(view -> {
            mLoopViewLayout.setVisibility(View.INVISIBLE);
            if (mLocationTrain.isSelected()) {
                String selectedItem = WHERE.get(mLoopView.getSelectedItem());
                mLostPlaceContent.setText(selectedItem);
            } else if (mLocationStation.isSelected()) {
                String selectedItem = WHERE_IN_STATION.get(mLoopView.getSelectedItem());
                mLostPlaceContent.setText(selectedItem);
            }
            // Index 2 means "座椅（铺位）旁" only in WHERE. In WHERE_IN_STATION index 2 is "进站安检", so the
            // tab check keeps the seat group hidden for station losses.
            if (mLoopView.getSelectedItem() == INDEX_BESIDE_SEAT && mLocationTrain.isSelected()) {
                this.mSeatNoGroup.setVisibility(View.VISIBLE);
            } else {
                this.mSeatNoGroup.setVisibility(View.GONE);
            }

            // 使能提交按钮
            enableSubmitBtn();
        });
        this.mLoopViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the colour picker, preselecting the current colour. Confirming writes the colour and
     * toggles the description group; for example, "蓝" at index 5 hides it, while "其他" at index 12
     * shows it.
     */
    private void showColorSelectView() {
        this.mLoopViewTitle.setText("物品颜色");

        String content = this.mColorContent.getText().toString();
        int currentIndex = COLORS.indexOf(content);
        this.mLoopView.setItems(FindLostRegisterFragment.COLORS);
        this.mLoopView.setTextSize(16.0f);
        this.mLoopView.setNotLoop();
        if (currentIndex >= 0 && currentIndex < FindLostRegisterFragment.COLORS.size()) {
            mLoopView.setCurrentPosition(currentIndex);
        }
        this.mConfirmSelectBtn.setOnClickListener(view -> {
            mLoopViewLayout.setVisibility(View.INVISIBLE);
            String selectedItem = FindLostRegisterFragment.COLORS.get(mLoopView.getSelectedItem());
            mColorContent.setText(selectedItem);

            if (mLoopView.getSelectedItem() == INDEX_COLOR_OTHER) {
                this.mColorDescGroup.setVisibility(View.VISIBLE);
            } else {
                this.mColorDescGroup.setVisibility(View.GONE);
            }

            // 使能提交按钮
            enableSubmitBtn();
        });
        this.mLoopViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the card-type picker, preselecting the current card type. The layout is made visible
     * before the listener is set, but both happen in the same UI-thread call, so a tap cannot fall
     * in between. Confirming also shows the item description group.
     */
    private void showCardTypeSelectView() {
        this.mLoopViewTitle.setText("证件类型");

        String content = this.mCardType.getText().toString();
        int currentIndex = CARD_TYPES.indexOf(content);
        this.mLoopView.setItems(FindLostRegisterFragment.CARD_TYPES);
        this.mLoopView.setTextSize(16.0f);
        this.mLoopView.setNotLoop();
        if (currentIndex >= 0 && currentIndex < FindLostRegisterFragment.CARD_TYPES.size()) {
            mLoopView.setCurrentPosition(currentIndex);
        }
        this.mLoopViewLayout.setVisibility(View.VISIBLE);
        this.mConfirmSelectBtn.setOnClickListener(view -> {
            mLoopViewLayout.setVisibility(View.INVISIBLE);
            String selectedItem = FindLostRegisterFragment.CARD_TYPES.get(mLoopView.getSelectedItem());
            mCardType.setText(selectedItem);

            mThingDescGroup.setVisibility(View.VISIBLE);
            // 使能提交按钮
            enableSubmitBtn();
        });
    }
    /**
     * Opens the type picker. Confirming stores the type and applies the visibility branches, then
     * forces the item description group visible. That last step undoes the "证件卡类" branch's hiding
     * of it.
     */
    private void showTypeSelectView() {
        this.mLoopViewTitle.setText("物品类型");

        String content = this.mTypeContent.getText().toString();
        int currentIndex = THING_TYPES.indexOf(content);
        this.mLoopView.setItems(FindLostRegisterFragment.THING_TYPES);
        this.mLoopView.setTextSize(16.0f);
        this.mLoopView.setNotLoop();
        if (currentIndex >= 0 && currentIndex < FindLostRegisterFragment.THING_TYPES.size()) {
            mLoopView.setCurrentPosition(currentIndex);
        }
        this.mLoopViewLayout.setVisibility(View.VISIBLE);
        this.mConfirmSelectBtn.setOnClickListener(view -> {
            mLoopViewLayout.setVisibility(View.INVISIBLE);
            String selectedItem = FindLostRegisterFragment.THING_TYPES.get(mLoopView.getSelectedItem());
            mTypeContent.setText(selectedItem);

            // Keep these branches in step with the matching ones in restoreData and with the type
            // checks in isSubmitable.
            if ("证件卡类".equals(selectedItem)) {
                mPaperGroup.setVisibility(View.VISIBLE);
                mColorGroup.setVisibility(View.GONE);
                mColorDescGroup.setVisibility(View.GONE);
                mThingDescGroup.setVisibility(View.GONE);
                mBankGroup.setVisibility(View.GONE);
            } else if ("银行卡".equals(selectedItem)) {
                mPaperGroup.setVisibility(View.GONE);
                mColorGroup.setVisibility(View.GONE);
                mColorDescGroup.setVisibility(View.GONE);
                mThingDescGroup.setVisibility(View.VISIBLE);
                mBankGroup.setVisibility(View.VISIBLE);
            } else if ("背包".equals(selectedItem) || "行李箱".equals(selectedItem) || "钱包".equals(selectedItem)) {
                mPaperGroup.setVisibility(View.GONE);
                mColorGroup.setVisibility(View.VISIBLE);
                mThingDescGroup.setVisibility(View.VISIBLE);
                mBankGroup.setVisibility(View.GONE);
            } else {
                mPaperGroup.setVisibility(View.GONE);
                mColorGroup.setVisibility(View.GONE);
                mColorDescGroup.setVisibility(View.GONE);
                mThingDescGroup.setVisibility(View.VISIBLE);
                mBankGroup.setVisibility(View.GONE);
            }

            // 始终显示物品描述
            mThingDescGroup.setVisibility(View.VISIBLE);

            // 使能提交按钮
            enableSubmitBtn();
        });
    }

    /**
     * Mirrors isSubmitable onto the button. It is called after every edit, check, pick and tab
     * switch, so the button always reflects the latest state.
     */
    private void enableSubmitBtn() {
        if (isSubmitable()) {
            this.mSubmitBtn.setEnabled(true);
        } else {
            this.mSubmitBtn.setEnabled(false);
        }
    }

    /**
     * Checks the required fields in order and returns false at the first gap: a type, at least one
     * checked category, a card type or a colour depending on the type, a selected tab, a lost
     * place, a station for the station tab, a contact and a phone. Only emptiness is checked, not
     * format. Example: station tab with place "候车室" but no station gives false.
     */
    private boolean isSubmitable() {
        if (mTypeContent.getText() == null || mTypeContent.getText().length() == 0) {
            return false;
        }

        if (TextUtils.isEmpty(thigsAdapter.getCheckedData())) {
            return false;
        }

        // "证件卡类" requires a card type. "背包", "行李箱" and "钱包" require a colour. Other types need
        // nothing extra.
        CharSequence thingType = mTypeContent.getText();
        if ("证件卡类".equals(thingType)) {
            if (mCardType.getText() == null || mCardType.getText().length() == 0) {
                return false;
            }
        } else if ("背包".equals(thingType) || "行李箱".equals(thingType) || "钱包".equals(thingType)) {
            if (mColorContent.getText() == null || mColorContent.getText().length() == 0) {
                return false;
            }
        }

        // 遗失地点
        if (!mLocationTrain.isSelected() && !mLocationStation.isSelected()) {
            return false;
        }

        // Both tabs require a lost place. Only the station tab also requires a station.
        if (mLocationTrain.isSelected()) {
            if (mLostPlaceContent.getText() == null || mLostPlaceContent.getText().length() == 0) {
                return false;
            }
        } else if (mLocationStation.isSelected()) {
            if (mLostPlaceContent.getText() == null || mLostPlaceContent.getText().length() == 0) {
                return false;
            }

            if (mLostStation.getText() == null || mLostStation.getText().length() == 0) {
                return false;
            }
        }

        // Contact and phone only need to be non-empty.
        if (mContactContent.getText() == null || mContactContent.getText().length() == 0) {
            return false;
        }

        if (mPhoneContent.getText() == null || mPhoneContent.getText().length() == 0) {
            return false;
        }

        return true;
    }

    /**
     * Writes every field back into mData, whichever groups are visible, so station, seat and
     * carriage values are sent even for the other tab. It derives the lost site from the selected
     * tab, builds the features list, logs the item and opens the info page.
     */
    private void submit() {
        mData.setContactMobile(mPhoneContent.getText().toString());
        mData.setContactName(mContactContent.getText().toString());

        // 物品描述
        mData.setItemDesc(mThingDesc.getText().toString());

        // 物品类型
        String contentType = mTypeContent.getText().toString();
        mData.setItemType(contentType);

        // 遗失位置
        mData.setLostPosition(mLostPlaceContent.getText().toString());
        mData.setLostPositionDesc(mLostPlaceDesc.getText().toString());

        // If neither tab is selected, the lost site is left at its previous value in mData.
        if (mLocationStation.isSelected()) {
            mData.setLostSite("车站");
        } else if (mLocationTrain.isSelected()) {
            mData.setLostSite("列车");
        }

        // 物品种类
        mData.setItem_content(thigsAdapter.getCheckedData());

        mData.setLostStation(mLostStation.getText().toString());


        //座位号
        String seatNum = mSeatNoContent.getText().toString();
        mData.setSeatNum(seatNum);

        String carriageNum = mTrainNoContent.getText().toString();
        mData.setCarriageNum(carriageNum);

        // For "证件卡类", each of the three entries is "label|value", or "" when empty. Example: card
        // type "护照", owner empty, number "12345" gives ["证件类型|护照", "", "证件号码|12345"].
        List<String> features = new ArrayList<>();
        if ("证件卡类".equals(contentType)) {
            // 证件卡类
            String cardTypeContent = mCardType.getText().toString();
            String cardOwnerContent = mPaperOwnerConent.getText().toString();
            String cardNumContent = mPaperNoConent.getText().toString();

            if (TextUtils.isEmpty(cardTypeContent)) {
                features.add("");
            } else {
                features.add("证件类型|" + cardTypeContent);
            }

            if (TextUtils.isEmpty(cardOwnerContent)) {
                features.add("");
            } else {
                features.add("证件持有人|" + cardOwnerContent);
            }

            if (TextUtils.isEmpty(cardNumContent)) {
                features.add("");
            } else {
                features.add("证件号码|" + cardNumContent);
            }
        }

        // Ensures at least two entries. Non-card types end up with ["", ""], and card types
        // already have three, so they are unaffected.
        while (features.size() < 2) {
            features.add("");
        }

        mData.setItemFeatures(features);

        CRGTLog.d("TrainService", mData.toString());

        // Passes the same mData instance that was just updated in place.
        TrainServiceInfoPage.startPage(getActivity(), mData);
    }

    /**
     * Any id other than location_train selects the station tab, which is how restoreData's station
     * case works. The previous lost place is cleared because it came from the other tab's list,
     * and the seat group is hidden until the seat position is picked again.
     */
    private void switchLostLocation(int id) {
        if (id == R.id.location_train) {
            mLocationTrain.setSelected(true);
            mLocationStation.setSelected(false);
            mLostTrainGroup.setVisibility(View.VISIBLE);
            mLostStationGroup.setVisibility(View.GONE);
        } else {
            mLocationTrain.setSelected(false);
            mLocationStation.setSelected(true);
            mLostTrainGroup.setVisibility(View.GONE);
            mLostStationGroup.setVisibility(View.VISIBLE);
        }
        mLostPlaceContent.setText("");
        mSeatNoGroup.setVisibility(View.GONE);
        enableSubmitBtn();
    }
}
