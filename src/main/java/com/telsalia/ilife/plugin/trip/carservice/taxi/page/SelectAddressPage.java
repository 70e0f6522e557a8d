/*
 * Lets the user pick a pickup or drop-off address and returns it to the caller in the result
 * intent. On creation the views are bound first. Launch extras, or a city chosen in the city
 * picker, then fill a Params holder whose type picks the hint and the default list: nearby places
 * for a pickup with coordinates, otherwise history plus recommendations. Each edit of the input
 * box asks SelectAddressPresenter for suggestions. The presenter reports back through
 * showAddresses or showError, which switch between the list and the no-result text on the UI
 * thread. Tapping a row fills the result extras and finishes the page.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpBasePage;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.adapter.SelectAddressAdapter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.PickupAddressContainerEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter.SelectAddressPresenter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpview.SelectAddressView;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.List;

import unnamed.EntityJsonHelper;

@RouterPath(path = "netcar/selctedAddress")
public class SelectAddressPage extends MvpBasePage<SelectAddressView, SelectAddressPresenter>
        implements SelectAddressView,
                   View.OnClickListener,
                   TextWatcher,
                   SelectAddressAdapter.SelectAddressListener {

    /**
     * Extra key for the chosen CityEntity, read from the city picker's result and written again
     * into this page's result.
     */
    public static final String SELECTED_CITY      = "selected_city";
    /**
     * Request code sent with the city picker launch; onActivityResult matches on it.
     */
    public final static  int    REQUEST_CODE_CITY  = 1;
    public static final  String CITY_TYPE          = "city_type";//城市请求类型
    public static final  String SOURCE_TYPE        = "source_type";//城市选择跳转来源
    public static final  String TAXI_CAR_CITY_TYPE_STRING = "1";//城市请求类型（网约车）
    public static final  String RENT_CAR_CITY_TYPE_STRING = "11";//城市请求类型（分时租车）
    /**
     * Handler message that triggers onBackPressed after the cancel button's delay.
     */
    public static final int    MSG_FINISH         = 10;

    //添加LoadingView和LoadFailView
    public RecyclerView mAddressRecyclerView;
    public ViewGroup    mErrorLayout;
    public TextView     mNoResultView;
    public ViewGroup    mLoadingLayout;
    public ViewGroup    mLoadingAndErrorLayout;
    public CrgtLottieView mLoadingView;
    public TextView     mCitytv;
    public EditText     mInputAddress;
    /**
     * Set only from the city picker result; once non-null it overrides the region and coordinates
     * from the launch intent on every initData run.
     */
    public CityEntity   mSelectedCity;

    public Params       mParams;
    public SelectAddressAdapter mAdapter;

    /**
     * Rebuilds mParams from scratch on each call, so it serves both creation and the return from
     * the city picker. It writes into mCitytv and mInputAddress, so initView must have run first.
     * With a null intent every field stays null and type stays 0, which gives the destination hint
     * and a history load with a null region.
     */
    private void initData() {
        getPresenter().checkAccount();
        Intent intent = getIntent();
        mParams = new Params();
        if (intent != null) {
            if (mSelectedCity != null) {
                mParams.region = mSelectedCity.name;
                mParams.latitude = String.valueOf(mSelectedCity.latitude);
                mParams.longitude = String.valueOf(mSelectedCity.longitude);
            } else {
                mParams.region = intent.getStringExtra("region");
                mParams.latitude = intent.getStringExtra("latitude");
                mParams.longitude = intent.getStringExtra("longitude");
            }
            // address_type may arrive as a string or an int. A non-empty string is parsed with
            // Integer.valueOf, which throws NumberFormatException on non-numeric text; otherwise
            // the int extra is used, with 1 (pickup) as default.
            String typeStr = intent.getStringExtra("address_type");
            if (TextUtils.isEmpty(typeStr)){
                mParams.type = intent.getIntExtra("address_type", 1);
            }else {
                mParams.type = Integer.valueOf(typeStr);
            }
        }
        // An empty region leaves whatever city text the layout or an earlier call set.
        if (!TextUtils.isEmpty(mParams.region)) {
            mCitytv.setText(mParams.region);
        }
        // 更新提示文本
        mInputAddress.setHint(mParams.type == 1 ?
                R.string.taxi_address_departure : R.string.taxi_address_destination);

        // 获取默认的地址列表
        loadDefaultAddressList();
    }

    private void initView() {
        mLoadingAndErrorLayout = (ViewGroup) findViewById(R.id.loading_error_view);
        mLoadingLayout = (ViewGroup) findViewById(R.id.rl_loading_view);
        mErrorLayout = (ViewGroup) findViewById(R.id.rl_net_error_view);
        mLoadingView = (CrgtLottieView) findViewById(R.id.content_loading);

        if (mLoadingView != null) {
            mLoadingView.setImageAssetsFolder("images/");
            mLoadingView.setAnimation("trip_common_loading.json");
            mLoadingView.loop(true);
        }

        // 取消按钮
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        // 城市信息
        mCitytv = (TextView)findViewById(R.id.tv_city);
        findViewById(R.id.cl_city_container).setOnClickListener(this);

        mNoResultView = (TextView) findViewById(R.id.text_error_msg);
        mInputAddress = (EditText) findViewById(R.id.et_input_address);
        mInputAddress.addTextChangedListener(this);
        mAddressRecyclerView = (RecyclerView) findViewById(R.id.rc_address_list);
        // Any touch on the list hides the keyboard; returning false lets the list still scroll and
        // deliver row clicks.
        mAddressRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        mAdapter = new SelectAddressAdapter(this);
        mAdapter.setListener(this);
        mAddressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAddressRecyclerView.setAdapter(mAdapter);
    }

    private void hideKeyboard() {
        // Uses the application context's input method service with the input box's window token,
        // so it applies to this page's window.
        InputMethodManager imm = (InputMethodManager) AppHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInputAddress.getWindowToken(), 0);
    }

    /**
     * Launches the city picker through the router with REQUEST_CODE_CITY, so the choice comes back
     * through onActivityResult.
     */
    private void jumpToCity(@NonNull String city_type, boolean source_type){
        ParamBuilder pb = new ParamBuilder();
        pb.withString(CITY_TYPE, String.valueOf(city_type));
        pb.withBoolean(SOURCE_TYPE, source_type);
        pb.setRequestCode(REQUEST_CODE_CITY);
        CRGTRouter.to(this, "travel/ShareCarSelctedCity", pb);
    }

    private void loadDefaultAddressList() {
        // Coordinates go to the presenter as one "lat,lng" string: latitude "39.9" and longitude
        // "116.4" give "39.9,116.4". A pickup missing either value, and every drop-off, falls back
        // to history plus recommendations for the region. The boolean tells the presenter whether
        // it is a pickup.
        if (mParams.type == 1 && !TextUtils.isEmpty(mParams.latitude) &&
                !TextUtils.isEmpty(mParams.longitude)) {
            // 上车点，获取当前位置和周边推荐地点
            getPresenter().loadCurrentLocationAddresses(String.format("%s,%s", mParams.latitude, mParams.longitude));
        } else {
            // 获取历史地址和周边推荐地点
            getPresenter().loadAddressHistoryAndRecommend(mParams.region, mParams.type == 1);
        }
    }

    private void showResult(){
        mNoResultView.setVisibility(View.GONE);
        mAddressRecyclerView.setVisibility(View.VISIBLE);
        hideLoadingAndErrorLayout();
    }

    /**
     * The no-result text doubles as the error display; the list is hidden so stale entries are not
     * shown beside it.
     */
    private void showSearchError(String message){
        mNoResultView.setText(message);
        mNoResultView.setVisibility(View.VISIBLE);
        hideLoadingAndErrorLayout();
        mAddressRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_select_address);
        // initView must come first because initData writes into the views it binds.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending MSG_FINISH so a delayed back press cannot run after the page is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @NonNull
    @Override
    public SelectAddressPresenter createPresenter() {
        return new SelectAddressPresenter();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            hideKeyboard();
            // The back press is queued 100 ms later through the handler instead of being called
            // directly after the keyboard hide request.
            Message message = handler.obtainMessage();
            message.what = MSG_FINISH;
            handler.sendMessageDelayed(message, 100);
        } else if (id == R.id.cl_city_container) {
            Activity activity = getActivity();
            Intent intent = activity.getIntent();
            if(intent != null){
               // The launch intent's city_type decides the picker mode: "11" opens it with
               // RENT_CAR_CITY_TYPE_STRING, anything else, including a missing extra, with
               // TAXI_CAR_CITY_TYPE_STRING.
               String type = intent.getStringExtra(CITY_TYPE);
               if(!TextUtils.isEmpty(type) && RENT_CAR_CITY_TYPE_STRING.equals(type)){
                    //分时租车
                   jumpToCity(RENT_CAR_CITY_TYPE_STRING, true);
               }else {
                   //网约车
                   jumpToCity(TAXI_CAR_CITY_TYPE_STRING, true);
               }
            } else {
                jumpToCity(TAXI_CAR_CITY_TYPE_STRING, true);
            }
        }
    }

    /**
     * Created with the page object and bound to that thread's Looper; it reacts only to
     * MSG_FINISH.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MSG_FINISH){
                onBackPressed();
            }
        }
    };


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (TextUtils.isEmpty(text)) {
            //如果输入为空，不调用清空，重新加载默认地址列表
            loadDefaultAddressList();
        } else {
            // Each non-empty edit sends the whole text with the region, the pickup flag, the fixed
            // argument 12 and a null last argument. Nothing here batches edits, so fast typing
            // issues one query per change.
            getPresenter().loadSuggestAddress(text, mParams.region, mParams.type == 1, 12, null);
        }
    }

    //选择地址页面的城市选择结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled picker also reruns initData. With no
        // data, the previous mSelectedCity stays and the params are rebuilt from it or from the
        // launch intent. The rerun calls checkAccount again and reloads the default list even if
        // text is still typed in the box.
        switch (requestCode) {
            case REQUEST_CODE_CITY:
                if(data != null){
                    mSelectedCity = data.getParcelableExtra(SELECTED_CITY);
                }
                initData();
                break;
        }
    }

    //显示LoadingView
    public void showLoading() {
        // Only mLoadingLayout is null-checked; the other three views are used whenever it exists.
        if (mLoadingLayout != null) {
            mLoadingAndErrorLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);
            mLoadingView.playAnimation();
        }
    }

    public void hideLoadingAndErrorLayout() {
        if (mLoadingLayout != null) {
            mLoadingAndErrorLayout.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.GONE);
            mLoadingView.cancelAnimation();
        }
    }

    @Override
    public void showAddresses(final List<PickupAddressContainerEntity> addressList) {
        // Posted to the UI thread so the presenter can call it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both null and empty results show the plugin's no_result text rather than an
                // empty list.
                if (addressList == null || addressList.isEmpty()) {
                    showSearchError(ResUtil.getPluginString(R.string.no_result));
                } else {
                    mAdapter.setDatas(addressList);
                    showResult();
                }
            }
        });
    }

    @Override
    public void showError(int errorCode, final String errorMsg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // errorCode is ignored; only the message is shown, in the same text view as the
                // no-result text.
                showSearchError(errorMsg);
            }
        });
    }

    @Override
    public void onAddressSelected(PickupAddressEntity address) {
        // 返回选择的地址
        Intent intent = this.getIntent();
        // The page's own launch intent is reused as the result, so launch extras such as region
        // and address_type travel back with the selection.
        intent.putExtra("selected_taxi_address", address);

        if (address != null) {
            // The title is replaced by the full title before serialization, so the JSON under
            // selected_address carries it.
            address.title = address.getFullTitle();
            intent.putExtra("selected_address", EntityJsonHelper.toJson(address));
        }
        if (mSelectedCity != null) {
            intent.putExtra("selected_city", mSelectedCity);
        }
        // Pickups are never recorded; a null address reaches addAddressHistory unchanged.
        if (mParams != null && mParams.type == 0) {
            // 目的地，添加地址使用历史
            getPresenter().addAddressHistory(address);
        }
        // The result is sent as RESULT_CANCELED, so the caller has to read the extras rather than
        // test for RESULT_OK.
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Holds the values initData derives. Region and coordinates stay strings, as taken from extras
     * or converted from the CityEntity.
     */
    public static class Params {
        // 城市范围
        public String region;

        // 纬度
        public String latitude;

        // 经度
        public String longitude;

        // 1: 上车点，0: 下车点
        public int type;
    }
}
