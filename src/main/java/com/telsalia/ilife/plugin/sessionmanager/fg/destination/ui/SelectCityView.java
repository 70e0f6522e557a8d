/*
 * Activity that lists cities from CityRepository for the user to pick, with a located-city row, a
 * hot-city section, a letter side bar that jumps to sections, and a search box that swaps the list
 * for filtered results. onCreate inflates the layout and calls initView, which wires the views and
 * then calls setupCityList. setupCityList fills allCities, attaches the adapter, starts the
 * asynchronous hot-city request and inserts the located and hot label rows. A pick from either
 * list finishes the activity with the city as JSON under CITYINFO and RESULT_OK.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.destination.ui;

import Protocol.Discover.City;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.destination.selectcity.view.SideIndexBar;
import com.telsalia.router.RouterPath;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceCallback;
import unnamed.WeakHandler;
import unnamed.CitySearchHelper;
import unnamed.CityRepository;
import unnamed.CityListAdapter;
import unnamed.OnCityPickedListener;
import unnamed.CityItemDecoration;
import unnamed.Logger;
import unnamed.GlobalContextProvider;
import unnamed.JsonParser2;

@RouterPath
public class SelectCityView extends BaseToolBarActivity implements OnCityPickedListener,
        TextWatcher, View.OnClickListener, SideIndexBar.OnIndexChangedListener {
    private TextView overlayText; //展示转换字符
    private SideIndexBar sideIndexBar; //右侧的字符导航栏
    private EditText searchBox; //搜索输入框
    protected RecyclerView cityListView;
    private RecyclerView searchResultList;
    private RelativeLayout searchInfoLayout;
    private RelativeLayout cityInfoLayout;
    private TextView searchEmptyHint;//搜索为空的提示

    /**
     * Holds the repository cities plus the 定位 and 热门 label rows inserted at the front; the item
     * decoration and the search both read this list.
     */
    protected List<City> allCities = new ArrayList<>();//存放全部城市
    protected List<City> hotCities = new ArrayList<>();//存放热门城市
    private List<City> unusedCities = new ArrayList<>();
    /**
     * Reused by the search adapter across queries and cleared on every text change.
     */
    private List<City> searchResults = new ArrayList<>();//搜索结果的数据

    /**
     * Null until addLocatedCityEntry reads it from the repository, so the adapter first receives
     * null in setupCityList.
     */
    protected City locatedCity = null; //定位得到的城市

    protected CityListAdapter cityListAdapter;
    private CityListAdapter searchResultAdapter;//搜索结果的数据适配器

    protected LinearLayoutManager layoutManager;//线性显示的layoutManager
    CityItemDecoration itemDecoration;
    /**
     * Bound to the application's main looper, so hot-city results are applied on the main thread
     * whatever thread the service callback uses.
     */
    private WeakHandler<SelectCityView> mainHandler = new WeakHandler<SelectCityView>(this, GlobalContextProvider.getApplicationContext().getMainLooper()) {
        @Override
        protected void onHandleMessage(SelectCityView userClass, Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * setupCityList runs last because it needs cityListView and layoutManager set up first; the
     * same scrollListener serves both lists.
     */
    private void initView() {
        searchBox = (EditText) findViewById(R.id.view_search_founds_et_cearchBox);
        sideIndexBar = (SideIndexBar) findViewById(R.id.layout_select_city_page_sidebar);
        searchEmptyHint = (TextView) findViewById(R.id.layout_select_city_page_tv_seachPoint);
        overlayText = (TextView) findViewById(R.id.layout_select_city_page_tv_overlay);
        searchInfoLayout = (RelativeLayout) findViewById(R.id.layout_select_city_page_rl_seachInfo);
        cityInfoLayout = (RelativeLayout) findViewById(R.id.layout_select_city_page_rl_cityInfo);
        cityListView = (RecyclerView) findViewById(R.id.layout_select_city_page_rcv_citylist);
        searchResultList = (RecyclerView) findViewById(R.id.layout_select_city_page_rcv_seachCityList);


        sideIndexBar.setOverlayTextView(overlayText)//设置字母覆盖
                .setOnIndexChangedListener(this);//设置字母改变监听
        // Kept in a field so setupCityList can hand the same manager to the adapter used for
        // section scrolling.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchResultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cityListView.setLayoutManager(layoutManager);
        cityListView.setHasFixedSize(true);
        searchBox.addTextChangedListener(this);//输入框输入文字后改变监听
        searchBox.setOnEditorActionListener(editorActionListener);//搜索键盘按钮的点击
        searchResultList.setOnScrollListener(scrollListener);//滚动监听
        cityListView.setOnScrollListener(scrollListener);//滚动监听
        setupCityList();
    }

    /**
     * Order matters: the adapter is built before addLocatedCityEntry so that method can push the
     * located city into it. The hot label's index depends on whether a located row was added.
     */
    protected void setupCityList() {
        // A null list leaves allCities empty, and the label helpers then add nothing.
        List<City> cityList = CityRepository.getInstance().getCityList();
        if (cityList != null) {
            allCities.addAll(cityList);
        }

        itemDecoration = new CityItemDecoration(this, allCities);//设置悬浮头部
        cityListView.addItemDecoration(itemDecoration, 0);

        cityListAdapter = new CityListAdapter(this);
        cityListAdapter.setLocatedCity(locatedCity);
        cityListAdapter.setData(allCities);//设置数据
        cityListAdapter.setOnCityPickedListener(this);//设置item点击监听
        cityListAdapter.setLayoutManager(layoutManager);
        cityListView.setAdapter(cityListAdapter);

        // Returns at once; hot cities arrive later through mainHandler and refresh the adapter.
        requestHotCities();
        //添加定位城市
        int hotLabelPosition = addLocatedCityEntry();
        //插入热门城市
        insertHotCitySection(hotLabelPosition);

    }

    /**
     * Inserts a 热门 row at position unless one of the first two rows already is 热门. With a located
     * city, [定位, A, B] at position 1 becomes [定位, 热门, A, B]; without one, [A, B] at position 0
     * becomes [热门, A, B]. A one-row list checks its only row twice, and an empty list is left
     * unchanged.
     */
    protected void insertHotCitySection(int position) {
        //添加热门城市
        if(!allCities.isEmpty()){
            City city = allCities.get(0);
            if (city != null && !"热门".equals(city.quanpin)) {
                City hotCity = allCities.size() > 1 ? allCities.get(1) : city;
                if (hotCity != null && !"热门".equals(hotCity.quanpin)) {
                    hotCity = new City();
                    hotCity.name = "热门";
                    hotCity.quanpin = "热门";
                    hotCity.code = "0";
                    allCities.add(position, hotCity);
                }
            }
        }
    }

    /**
     * Returns 1 when the repository has a located city and 0 otherwise, as the index for the hot
     * label. An existing 定位 row at the front is replaced rather than stacked, so repeat calls keep
     * a single one. On an empty list no row is added but 1 is still returned, and
     * insertHotCitySection then skips the empty list.
     */
    protected int addLocatedCityEntry() {
        int hotLabelPosition = 0;
        locatedCity = CityRepository.getInstance().getLocatedCity();
        if (locatedCity != null) {
            if (cityListAdapter != null) {
                cityListAdapter.setLocatedCity(locatedCity);
            }
            City city = new City();
            city.name = "定位";
            city.quanpin = "定位";
            city.code = "0";

            if (!allCities.isEmpty()) {
                City firstCity = allCities.get(0);
                if (firstCity != null && "定位".equals(firstCity.quanpin)) {
                    allCities.remove(0);
                }
                allCities.add(0, city);
            }
            hotLabelPosition++;
        }
        return hotLabelPosition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the window neither resizes nor pans when
        // the keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_city_page);
        initView();
    }

    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.find_change_city);
    }


    /**
     * Any touch-down that reaches the activity hides the soft keyboard when a focused view with a
     * window token exists; the event still goes on to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //触摸事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //收起键盘
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * On success the returned list replaces hotCities and the whole adapter is refreshed. On
     * failure only a log line is written, so the hot section keeps its previous contents, which
     * are empty on the first load.
     */
    protected void requestHotCities() {
        CityRepository.getInstance().fetchHotCities(new ServiceCallback() {
            @Override
            public void onSuccess(Object o) {
                onHotCitiesLoaded((List<City>) o);
            }

            // The parameter shadows the allCities field: it is the hot-city list from the service,
            // not the full list.
            @SuppressWarnings("unchecked")
            public void onHotCitiesLoaded(final List<City> allCities) {
                Logger.i("SelectCityView", "查询热门城市列表列表信息成功，刷新页面");
                mainHandler.post(() -> {
                    hotCities.clear();
                    hotCities.addAll(allCities);
                    cityListAdapter.setHotCities(hotCities);
                    cityListAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.i("SelectCityView", "请求热门城市信息失败");
            }
        });
    }

    /**
     * The search key only hides the keyboard, and returning false lets the default editor handling
     * run too; filtering happens in afterTextChanged.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return false;
        }
    };

    /**
     * Every scroll state change on either list takes focus off the search box and hides the
     * keyboard.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            searchBox.clearFocus();
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchBox.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    private void finishWithCity(City city) {
        putCityResult(city);
        finish();
    }

    /**
     * finishWithCity calls this just before finish(), so the caller receives the JSON City under
     * CITYINFO with RESULT_OK.
     */
    @Deprecated
    private void putCityResult(City city) {
        //将城市数据放到Intent中
        Intent intent = new Intent();
        intent.putExtra("CITYINFO", JsonParser2.toJson(city));
        setResult(RESULT_OK, intent);
    }


    /**
     * 搜索框输入文字开始前监听
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 搜索框文字监听
     */
    @Override
    public void afterTextChanged(Editable s) {
        // An empty query brings back the full city list. Any other text searches allCities with
        // CitySearchHelper and shows either the results or the empty hint.
        String nameStr = s.toString();
        if (TextUtils.isEmpty(nameStr)) {//如果搜索框无输入
            searchResults.clear();
            searchInfoLayout.setVisibility(View.GONE);
            cityInfoLayout.setVisibility(View.VISIBLE);
        } else {
            cityInfoLayout.setVisibility(View.GONE);
            searchResults.clear();
            searchInfoLayout.setVisibility(View.VISIBLE);
            searchResults.addAll(CitySearchHelper.search(allCities, nameStr));


            if (searchResults.size() <= 0) {//如果没有搜索结果
                searchEmptyHint.setVisibility(View.VISIBLE);
                searchResultList.setVisibility(View.GONE);
            } else {
                searchEmptyHint.setVisibility(View.GONE);
                searchResultList.setVisibility(View.VISIBLE);

                // Created lazily, only when a search first returns something; it uses this
                // activity as the pick listener, so a pick from the search results also finishes
                // the page.
                if (searchResultAdapter == null) {
                    searchResultAdapter = new CityListAdapter(this);
                    searchResultAdapter.setData(searchResults);
                    searchResultAdapter.setOnCityPickedListener(this);
                    searchResultList.setAdapter(searchResultAdapter);
                } else {
                    searchResultAdapter.updateData(searchResults);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Null picks are ignored; any other pick from the full or the search list ends the activity
     * with that city.
     */
    @Override
    public void onCityPicked(int rvPosition, City city) {
        if (city != null) {
            finishWithCity(city);
        }
    }

    /**
     * Scrolls by section letter only; the position reported by the side bar is not used.
     */
    @Override
    public void onIndexChanged(String letter, int position) {
        cityListAdapter.scrollToSection(letter);
    }

}
