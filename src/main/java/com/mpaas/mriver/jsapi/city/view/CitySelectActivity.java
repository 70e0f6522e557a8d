/*
 * Runs a city picker screen. onCreate reads flags and the optional "cities" and "hotCities"
 * extras, merges them with the bundled asset JSON in buildCityList, and builds the adapter,
 * section letters and side index. onTextChanged then swaps between filtered results and the full
 * list through refreshCityList. A one-shot location fix, or an in-process setLocatedCity
 * broadcast, fills the shared locatedCity row in place and refreshes the adapter. The adapter,
 * bladeView and sectionLetters are only assigned in buildCityList, which runs only when the asset
 * text is non-empty, so every later step that touches them assumes it ran.
 */
package com.mpaas.mriver.jsapi.city.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.antui.basic.AUSearchInputBox;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mpaas.mriver.jsapi.R;
import com.mpaas.mriver.jsapi.city.ChooseCityProcessor;
import com.mpaas.mriver.jsapi.city.ChooseCityResponseModel;
import com.mpaas.mriver.jsapi.city.util.CityFilter;
import com.mpaas.mriver.jsapi.city.util.CityMultiPinyinStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * City selection interface. It shows a list of city names categorized by their first letter. It can receive
 * cities information passed as arguments or read cities information from the mr_cities.json asset file. It
 * broadcasts a locate complete event when getting location and the setLocatedCity option is set. The event
 * carries the extras "id" (a string identifying the event), "adcode", "longitude", "latitude" and "serviceId".
 */
public class CitySelectActivity extends BaseFragmentActivity implements TextWatcher {

  /**
   * Action the locatedCityReceiver listens on; a sender must include a "locatedCityId" extra for
   * the update to be applied.
   */
  public static final String ACTION_SET_LOCATED_CITY = "com.mpaas.internal.setLocatedCity";

  /**
   * Fixed order that buildCityList walks, so sections appear A to Z and any map key outside these
   * 26 uppercase letters is never shown.
   */
  private String[] letters = new String[] {
          "A", "B", "C", "D", "E", "F", "G", "H",
          "I", "J", "K", "L", "M", "N", "O", "P",
          "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
  private ListView listView;
  private AUSearchInputBox searchInputBox;
  private View noResultView;
  private String searchHint;

  private AMapLocationClient locationClient;

  /** Pinyin store */
  private CityMultiPinyinStore pinyinStore = new CityMultiPinyinStore();

  private BladeView bladeView;
  private CityDataAdapter adapter;

  /**
   * Defaults used when the intent lacks the matching extras; readIntentExtras overwrites all
   * three.
   */
  private boolean showHotCities = true;
  private boolean showLocatedCity = true;
  private boolean setLocatedCity = false;
  private String serviceId;

  /**
   * One City object shared by the adapter, the location listener and the receiver; it is mutated
   * in place, and onCitySelected compares against it by identity.
   */
  private City locatedCity = new City();

  private List<City> hotCities;
  private List<String> sectionLetters;
  /**
   * Full, unfiltered data kept so refreshCityList can restore the list after a search has replaced
   * the adapter's data.
   */
  private Map<String, List<City>> cityMap;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Runs after the default back handling and reports success false with the same serviceId that
    // a selection would use.
    ChooseCityResponseModel responseModel = new ChooseCityResponseModel(serviceId);
    responseModel.success = false;
    ChooseCityProcessor.getInstance().handleResponse(responseModel);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mr_activity_city_select);
    listView = (ListView) findViewById(R.id.list);
    searchInputBox = (AUSearchInputBox) findViewById(R.id.search_bar);
    noResultView = findViewById(R.id.search_no_result);
    locatedCity.name = getString(R.string.mr_locate_in_progress);
    searchHint = getString(R.string.city_search_box_hint);

    // Fires on every layout pass; the width comparison below keeps the adapter from being reset
    // when only other layout changes happened.
    listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        int width = listView.getWidth();
        if (width == listWidth) {
          // no change in width
          return;
        }
        listWidth = width;
        // Subtracts six 6dp gaps and a 16dp margin and splits the rest into three columns, e.g. at
        // 1px per dp a 360px list gives (360 - 36 - 16) / 3 = 102px, with integer division
        // dropping any remainder.
        final int cellWidth = (width - (DimensionUtil.dip2px(CitySelectActivity.this.getApplicationContext(), 6.0F)*6 + DimensionUtil.dip2px(CitySelectActivity.this.getApplicationContext(), 16.0F))) / 3;
        if (adapter != null) {
          adapter.setHotCityCellWidth(cellWidth);
          // Setting the adapter again makes the list rebuild its rows with the new cell width.
          listView.setAdapter(adapter);
        }
      }
    });

    initSearchBox();
    IntentFilter intentFilter = new IntentFilter(ACTION_SET_LOCATED_CITY);
    LocalBroadcastManager.getInstance(this).registerReceiver(locatedCityReceiver, intentFilter);
    Intent intent = getIntent();
    readIntentExtras(intent);
    // Read once here; every response and the location-complete broadcast carry this value.
    this.serviceId = intent.getStringExtra("serviceId");
    JSONArray hotCityArray = parseHotCities(intent);
    // Null when the extra is absent or fails to parse, in which case the asset's letter lists are
    // used instead.
    Map<String, List<City>> localCityMap = parseCities(intent);

    // If the asset is missing or empty, buildCityList is skipped and no adapter or side index is
    // created.
    String citiesJson = readCitiesJson();
    if (!TextUtils.isEmpty(citiesJson)) {
      JSONObject citiesObj = JSON.parseObject(citiesJson);

      // Use the json hot list if no hot list is passed by the hotCities intent extra
      if (hotCityArray == null && citiesObj.containsKey("hot")) {
        hotCityArray = citiesObj.getJSONArray("hot");
      }

      buildCityList(citiesObj, hotCityArray, localCityMap);
    }

    if (showLocatedCity) {
      startLocation();
    }
  }

  @Override
  public void afterTextChanged(Editable s) {}

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // after search box changed content, do search and display results on list view
    String searchString = s.toString().trim();
    // An empty or whitespace-only query restores the full list, including the located and hot
    // rows.
    if (searchString.length() == 0) {
      listView.setSelection(0);
      listView.setVisibility(View.VISIBLE);
      noResultView.setVisibility(View.GONE);
      refreshCityList();
      return;
    }
    // search and list results
    List<String> matchedLetters = new ArrayList<String>();
    // matchedLetters starts empty and is read afterwards as the section list for the adapter and
    // the side index.
    Map<String, List<City>> foundCityList = CityFilter.getMatchedCityList(this.pinyinStore, searchString, matchedLetters, sectionLetters, cityMap);
    if (foundCityList == null || foundCityList.isEmpty()) {
      noResultView.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    } else {
      // set data to city list
      listView.setVisibility(View.VISIBLE);
      listView.requestFocusFromTouch();
      listView.setSelection(0);
      noResultView.setVisibility(View.GONE);
      // Search results pass no located city or hot list, so only letter sections are shown.
      adapter.setData(null, null, matchedLetters, foundCityList);
      bladeView.setLetters(matchedLetters.toArray(new String[ matchedLetters.size() ]));
      bladeView.requestLayout();
      // Returns focus to the search field after requestFocusFromTouch moved it to the list.
      searchInputBox.getSearchEditView().requestFocus();
    }
  }

  private void startLocation() {
    AMapLocationClientOption option = new AMapLocationClientOption();
    option.setOnceLocation(true);
    option.setNeedAddress(true);
    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
    // A repeated call, such as a tap on the located row, destroys the earlier client so only one
    // is active.
    if (locationClient != null) {
      locationClient.onDestroy();
    }
    locationClient = new AMapLocationClient(this);
    locationClient.setLocationListener(new AMapLocationListener() {
      @Override public void onLocationChanged(AMapLocation location) {
        // An error code of 0 means the fix succeeded; anything else, or a null location, is
        // treated as a failure.
        if (location != null && location.getErrorCode() == 0) {
          locatedCity.adcode = location.getAdCode();
          locatedCity.name = location.getCity();
          locatedCity.latitude = location.getLatitude();
          locatedCity.longitude = location.getLongitude();
          broadcastLocatedCity(locatedCity);
        } else {
          // adcode is left as it was, so while it is still null a tap on the located row starts
          // another attempt.
          locatedCity.name = getString(R.string.mr_location_failure);
        }

        adapter.notifyDataSetChanged();
        // Stopped after each callback, together with the once-location option, so each
        // startLocation yields one update.
        locationClient.stopLocation();
      }
    });
    locationClient.startLocation();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (null != locationClient) {
      locationClient.stopLocation();
      locationClient.onDestroy();
    }

    // Pairs with the registration in onCreate.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(locatedCityReceiver);
  }

  private void initSearchBox() {
    searchInputBox.getSearchEditView().addTextChangedListener(this);
    searchInputBox.getSearchEditView().setHint(searchHint);
    searchInputBox.setVisibility(View.VISIBLE);
    if (searchInputBox != null) {
      searchInputBox.getSearchEditView().requestFocus();
    }
  }

  private void refreshCityList() {
    adapter.setData(showLocatedCity ? locatedCity : null, hotCities, sectionLetters, cityMap);
    bladeView.setLetters(sectionLetters.toArray(new String[sectionLetters.size()]));
    bladeView.requestLayout();
  }

  private void readIntentExtras(Intent args) {
    if (args == null) {
      return;
    }
    // Each flag falls back to its field default when the extra is missing.
    showHotCities = args.getBooleanExtra("showHotCities", true);
    showLocatedCity = args.getBooleanExtra("showLocatedCity", true);
    setLocatedCity = args.getBooleanExtra("setLocatedCity", false);
  }

  /**
   * Reads the cities data from the mr_cities.json asset file. Returns null if reading fails.
   */
  private String readCitiesJson() {
    InputStream stream = null;
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    try {
      stream = getAssets().open("mr_cities.json");
      int count;
      byte[] buffer = new byte[8192];
      // Copies the asset in 8KB chunks until read returns -1.
      while ((count = stream.read(buffer)) != -1) {
        os.write(buffer, 0, count);
      }
      // Decodes the bytes with the platform default charset.
      return os.toString();
    } catch (IOException ex) {
      RVLogger.debug("CitySelectActivity", "exception in reading cities data");
    } finally {
      try {
        if (stream != null) {
          stream.close();
        }
        // Both streams are closed in finally; a failure while closing is only logged.
        os.close();
      } catch (Exception ex) {
        RVLogger.debug("CitySelectActivity", "exception in closing streams");
      }
    }
    return null;
  }

  /**
   * Read cities Array object from arguments and return in Map form that keys are city names' first letter and values are
   * City objects
   */
  private Map<String, List<City>> parseCities(Intent intent) {
    String citiesArgs = intent != null ? intent.getStringExtra("cities") : null;
    if(citiesArgs == null) {
      return null;
    }
    try {
      // Sorts by pinyin ignoring case with null pinyin first, e.g. "beijing", "Anshan", null gives
      // null, "Anshan", "beijing"; the null entry is then skipped and the rest group as
      // A:[Anshan], B:[beijing], keeping the sorted order within each letter.
      List<City> cityList = JSON.parseArray(citiesArgs, City.class);
      // sort according to pinyin
      Collections.sort(cityList, new Comparator<City>() {
        @Override
        public int compare(City c1, City c2) {
          if (c1.pinyin == null && c2.pinyin == null) {
            return 0;
          }
          if (c1.pinyin == null) {
            return -1;
          }
          if (c2.pinyin == null) {
            return 1;
          }
          return c1.pinyin.compareToIgnoreCase(c2.pinyin);
        }
      });
      Map<String, List<City>> localCityMap = new HashMap<String, List<City>>();
      for (City aCity : cityList) {
        if (aCity.pinyin == null || aCity.pinyin.isEmpty()) {
          continue;
        }
        // Upper-casing makes "shanghai" key under "S" to match the letters array; a first
        // character outside A to Z creates a key that buildCityList never reads.
        String firstLetter = String.format("%c", aCity.pinyin.charAt(0)).toUpperCase();
        if (!localCityMap.containsKey(firstLetter)) {
          localCityMap.put(firstLetter, new ArrayList<City>());
        }
        localCityMap.get(firstLetter).add(aCity);
      }
      return localCityMap;
    } catch (Exception ex) {
      RVLogger.w("CitySelectActivity", "Error parsing cities");
    }
    return null;
  }

  private void buildCityList(JSONObject citiesObj, JSONArray hotCityArray, Map<String, List<City>> localCityMap) {
    List<String> sectionLetters = new ArrayList<String>();
    Map<String, List<City>> currentCityMap = new HashMap<String, List<City>>();
    List<City> letterCityList;
    // When localCityMap is non-null, even if empty, the asset's letter lists are ignored entirely
    // and only letters present in the map become sections.
    for (String letter : letters) {
      if (localCityMap != null) {
        if (localCityMap.containsKey(letter)) {
          currentCityMap.put(letter, localCityMap.get(letter));
          sectionLetters.add(letter);
        }
      } else {
        if (citiesObj.containsKey(letter)) {
          letterCityList = new ArrayList<City>();
          currentCityMap.put(letter, letterCityList);
          JSONArray cities = citiesObj.getJSONArray(letter);
          for (int i = 0; i < cities.size(); i++) {
            // Each asset entry is converted to a City by fastjson.
            letterCityList.add(cities.getObject(i, City.class));
          }
          sectionLetters.add(letter);
        }
      }
    }
    List<City> currentHotCities = null;
    // The hot section needs showHotCities set and at least one entry.
    if (showHotCities && hotCityArray != null && hotCityArray.size() > 0) {
      currentHotCities = new ArrayList<City>();
      for (int i = 0; i < hotCityArray.size(); i++) {
        currentHotCities.add(hotCityArray.getObject(i, City.class));
      }
      // Both labels are inserted at index 0, and "当前" goes in after "热门", so the final order is
      // current, hot, then the A to Z letters.
      sectionLetters.add(0, "热门");
    }
    if (showLocatedCity) {
      sectionLetters.add(0, "当前");
    }
    // Fields hold the same list and map objects passed to the adapter, so refreshCityList restores
    // exactly this data.
    this.hotCities = currentHotCities;
    this.sectionLetters = sectionLetters;
    this.cityMap = currentCityMap;
    adapter = new CityDataAdapter(this, showLocatedCity ? locatedCity : null, currentHotCities, sectionLetters, currentCityMap);
    adapter.setOnCitySelectedListener(new CityDataAdapter.OnCitySelectedListener() {
      @Override
      public void onCitySelected(City city) {
        // Tapping the located row before it has an adcode, whether still locating or failed,
        // restarts location instead of returning it.
        if (city == locatedCity && locatedCity.adcode == null) {
          locatedCity.name = getString(R.string.mr_locate_in_progress);
          adapter.notifyDataSetChanged();
          startLocation();
        } else {
          ChooseCityResponseModel response = new ChooseCityResponseModel(serviceId);
          response.success = true;
          response.city = city;
          ChooseCityProcessor.getInstance().handleResponse(response);
          // Finishing here skips onBackPressed, so only the success response is sent.
          CitySelectActivity.this.finish();
        }
      }
    });

    setupBladeView(sectionLetters.toArray(new String[sectionLetters.size()]));
  }

  private void setupBladeView(String[] letterList) {
    // The side index view is looked up only here, so it exists only after buildCityList.
    bladeView = (BladeView) findViewById(R.id.blade);
    bladeView.setLetters(letterList);
    bladeView.setOnItemClickListener(new BladeView.OnItemClickListener() {
      @Override
      public void onItemClick(String letter) {
        // find the position and select the item
        int position = adapter.getPositionFromSection(letter);
        listView.setSelection(position);
      }
    });
  }

  /**
   * Receive locate event
   */
  private BroadcastReceiver locatedCityReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      RVLogger.d("CitySelectActivity", "received setLocatedCity event");
      if (ACTION_SET_LOCATED_CITY.equals(intent.getAction())) {
        // Only the presence of locatedCityId is checked; the name is replaced from
        // locatedCityName, even when that extra is absent.
        String locatedCityCode = intent.getStringExtra("locatedCityId");
        if (locatedCityCode != null) {
          locatedCity.name = intent.getStringExtra("locatedCityName");
          String adCode = intent.getStringExtra("locatedCityAdCode");
          if (!TextUtils.isEmpty(adCode)) {
            // An empty or missing adcode keeps the previous one, so a row that still has no adcode
            // keeps retrying location when tapped.
            locatedCity.adcode = adCode;
          }
          adapter.notifyDataSetChanged();
        } else {
          RVLogger.d("CitySelectActivity", "invalid locatedCityId " + locatedCityCode);
        }
      }
    }
  };

  /** Width of the list view at the last layout pass, used to size the hot city cells. */
  private int listWidth = 0;

  private void broadcastLocatedCity(City city) {
    if(!this.setLocatedCity) {
      RVLogger.d("CitySelectActivity", "Not firing located complete event");
      return;
    }
    // A UUID string starts with 8 hex digits before its first dash, so the id is 8 hex characters.
    String id = UUID.randomUUID().toString().substring(0, 8);
    Intent intent = new Intent();
    // Uses a different action from ACTION_SET_LOCATED_CITY, so this activity's own receiver does
    // not receive it.
    intent.setAction("com.mpaas.internal.location.complete");
    intent.putExtra("id", id);
    intent.putExtra("adcode", city.adcode);
    intent.putExtra("longitude", city.longitude);
    intent.putExtra("latitude", city.latitude);
    intent.putExtra("serviceId", serviceId);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  /** Resolves the argument hot cities JSON array string to a java object. Returns null if the extra does not exist or parsing fails. */
  public static JSONArray parseHotCities(Intent intent) {
    // Unlike parseCities, this dereferences the intent directly, so callers must pass a non-null
    // intent.
    String hotCities = intent.getStringExtra("hotCities");
    JSONArray hotCityArray = null;
    if (hotCities == null) {
      return null;
    }
    try {
      hotCityArray = JSON.parseArray(hotCities);
    } catch (Exception e) {
      RVLogger.w("CitySelectActivity", "Error parsing hotCities from Intent");
    }
    // Null when parsing threw, which lets onCreate fall back to the asset's hot list.
    return hotCityArray;
  }

}
