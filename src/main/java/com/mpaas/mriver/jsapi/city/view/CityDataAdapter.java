/*
 * Flattens a city picker into one list: an optional current-city block, an optional hot-cities
 * block, then one header row per letter key followed by that key's cities. updateData stores the
 * inputs, counts rows, and rebuilds the tables between header positions and titles. Every position
 * lookup (view type, city at a position, scroll target for a label) reads from those tables, which
 * the constructor and setData fill before use. Rows come in three kinds: section headers, a grid
 * row holding the current or hot cities, and single city rows. Taps on grid cells or city rows all
 * go to one listener.
 */
package com.mpaas.mriver.jsapi.city.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.jsapi.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityDataAdapter extends BaseAdapter {
    public final Context context;
    public City currentCity;
    public List<City> hotCities;
    public List<String> sectionKeys;
    public Map<String, List<City>> citiesByKey;
    /**
     * Cached row total from countItems; getCount returns it without recomputing.
     */
    public int itemCount;
    public OnCitySelectedListener citySelectedListener;
    /**
     * Fixed width in pixels for each hot-city label; 0 keeps the layout's own width.
     */
    public int hotCityCellWidth = 0;
    /**
     * Ascending positions of the letter headers only, in sectionKeys order; getCityAt
     * binary-searches it.
     */
    public int[] sectionPositions;
    /**
     * Maps header position to displayed title, covering the current and hot headers as well as
     * letters; isSectionPosition checks its keys.
     */
    public Map<Integer, String> titlesByPosition = new HashMap<Integer, String>();
    /**
     * Maps a label to its header position for getPositionFromSection; the current and hot blocks
     * are stored under short labels that differ from their displayed titles.
     */
    public final Map<String, Integer> positionsByTitle = new HashMap<String, Integer>();

    public CityDataAdapter(Context context, City currentCity, List<City> hotCities,
                           List<String> sectionKeys, Map<String, List<City>> citiesByKey) {
        this.context = context;
        updateData(currentCity, hotCities, sectionKeys, citiesByKey);
    }

    public interface OnCitySelectedListener {
        void onCitySelected(City city);
    }

    /**
     * Lays out positions in the same order countItems counts them. Example with both top blocks,
     * key A holding 3 cities and B holding 2: headers land at 0, 2, 4 and 8, the grids at 1 and 3,
     * the cities at 5 to 7 and 9 to 10, and sectionPositions becomes {4, 8}.
     */
    private void buildSections() {
        int position = 0;
        int sectionIndex = 0;
        // The current block takes two positions: its header and the one-cell grid at the next
        // position.
        if (currentCity != null) {
            titlesByPosition.put(Integer.valueOf(position), "你所在的地区");
            positionsByTitle.put("当前", position);
            position += 2;
        }

        if (hotCities != null) {
            titlesByPosition.put(Integer.valueOf(position), "热门城市");
            positionsByTitle.put("热门", position);
            position++;
            position++;
        }

        // Keys without a map entry are skipped and get no header; each slot written must fit in
        // the array sized by updateData.
        for (String key : sectionKeys) {
            if (citiesByKey.containsKey(key)) {
                titlesByPosition.put(Integer.valueOf(position), key);
                positionsByTitle.put(key, position);
                sectionPositions[sectionIndex] = position++;
                sectionIndex++;
                position += citiesByKey.get(key).size();
            }
        }
    }

    private boolean isSectionPosition(int position) {
        return titlesByPosition.containsKey(Integer.valueOf(position));
    }

    private String getSectionTitle(int position) {
        return titlesByPosition.get(Integer.valueOf(position));
    }

    /**
     * The hot grid follows its header, so it sits at 1 with no current block and at 3 after the
     * two current-block positions.
     */
    private boolean isHotCitiesPosition(int position) {
        if (currentCity == null) {
            return hotCities != null
                    && position == 1;
        } else {
            return hotCities != null
                    && position == 3;
        }
    }

    private boolean isCurrentCityPosition(int position) {
        return currentCity != null && position == 1;
    }

    /**
     * Returns null when the position is a letter header. Otherwise the negative binarySearch
     * result encodes the insertion point: with {4, 8} and position 6 it returns -2, giving section
     * 1, header 4 and index 1, the second city under that key.
     */
    private City getCityAt(int position) {
        int section = Arrays.binarySearch(sectionPositions, position);
        if (section >= 0) {
            return null;
        }
        section = -section - 1;
        // Relies on the position lying after the first letter header, so the insertion point is at
        // least 1.
        int keyPosition = sectionPositions[section -1];
        int index = position - keyPosition - 1;
        RVLogger.debug("Adapter", "pos " + position + " section " + keyPosition + " idx " + index);
        return citiesByKey.get(titlesByPosition.get(keyPosition)).get(index);
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (isSectionPosition(position)) {
            return 0;
        } else if (isHotCitiesPosition(position) || isCurrentCityPosition(position)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Unknown labels fall back to 0, the top of the list.
     */
    public int getPositionFromSection(String section) {
        if (positionsByTitle.containsKey(section)) {
            return positionsByTitle.get(section);
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);
        // Grid rows ignore convertView and are built anew each time, with their cells filled at
        // creation; headers and city rows reuse convertView and its VH tag.
        if (convertView == null || viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (viewType == 0) {
                convertView = inflater.inflate(R.layout.mr_item_section, parent, false);
                VH vh = new VH();
                vh.tv = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(vh);
            } else if (viewType == 2) {
                convertView = inflater.inflate(R.layout.mr_item_city, parent, false);
                VH vh = new VH();
                vh.tv = (TextView) convertView.findViewById(R.id.city);
                convertView.setTag(vh);
            } else if (viewType == 1) {
                if (isHotCitiesPosition(position)) {
                    convertView = createHotCitiesView(parent, hotCities);
                } else { // is Current City position
                    convertView = createHotCitiesView(parent, Collections.singletonList(currentCity));
                }
            }
        }
        if (viewType == 0) {
            String section = getSectionTitle(position);
            VH vh = (VH) convertView.getTag();
            vh.tv.setText(section);
        } else if (viewType == 2) {
            // A recycled city row gets a fresh click listener on each bind, so a tap reports the
            // city now shown, not the one bound before.
            final City city = getCityAt(position);
            if (city != null) {
                VH vh = (VH) convertView.getTag();
                vh.tv.setText(city.name);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchCitySelected(city);
                    }
                });
            }
        } else if (viewType == 1) {
            // The current-city grid has a single cell, its first child, whose text is set again to
            // the current city's name.
            if (isCurrentCityPosition(position)) {
                GridLayout gridLayout = (GridLayout) convertView.findViewById(R.id.gridLayout);
                TextView textView = (TextView) gridLayout.getChildAt(0).findViewById(R.id.text);
                textView.setText(currentCity.name);
            }
        }
        return convertView;
    }

    /**
     * Rebuilds the tables before telling the list to refresh, so positions are current when views
     * are requested again.
     */
    public void setData(City currentCity, List<City> hotCities, List<String> sectionKeys, Map<String, List<City>> citiesByKey) {
        updateData(currentCity, hotCities, sectionKeys, citiesByKey);
        notifyDataSetChanged();
    }

    public void setHotCityCellWidth(int hotCityCellWidth) {
        this.hotCityCellWidth = hotCityCellWidth;
    }

    public void setOnCitySelectedListener(OnCitySelectedListener citySelectedListener) {
        this.citySelectedListener = citySelectedListener;
    }

    private void updateData(City currentCity, List<City> hotCities, List<String> sectionKeys,
                            Map<String, List<City>> citiesByKey) {
        this.currentCity = currentCity;
        this.hotCities = hotCities;
        this.citiesByKey = citiesByKey;
        this.sectionKeys = sectionKeys;
        // Must follow the field assignments above, since countItems reads them.
        this.itemCount = countItems();
        // One slot per letter header: the size of sectionKeys less one each for the current and
        // hot blocks when present. buildSections fills one slot for each key of sectionKeys found
        // in citiesByKey, so that count must not exceed this length.
        int sectionCount = sectionKeys.size();
        if (currentCity != null) {
            sectionCount--;
        }
        if (hotCities != null) {
            sectionCount--;
        }
        this.sectionPositions = new int[sectionCount];
        // Both maps are cleared before rebuilding so titles from previous data can't survive a
        // setData call.
        titlesByPosition.clear();
        positionsByTitle.clear();
        buildSections();
    }

    /**
     * Counts two rows per top block plus a header and the cities for every map key; this equals
     * the positions buildSections lays out only when every key of citiesByKey also appears in
     * sectionKeys. With the example above it gives 2 + 2 + 2 + 5 = 11.
     */
    private int countItems() {
        int count = 0;
        // current city
        if (currentCity != null) {
            count += 2;
        }
        // hot cities
        if (hotCities != null) {
            count ++;
            count ++;
        }
        // 每个字母的标题及其下的城市数量
        if (citiesByKey != null) {
            count += citiesByKey.keySet().size();
            for (List<City> cities : citiesByKey.values()) {
                count += cities.size();
            }
        }
        return count;
    }

    public class VH {
        public TextView tv;
    }

    /**
     * Inflates a fresh grid with three columns and one cell per city; each cell's click sends its
     * own city to the listener.
     */
    private View createHotCitiesView(ViewGroup parent, final List<City> hotCities) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.mr_item_hotcities, parent, false);
        GridLayout gridLayout = (GridLayout) header.findViewById(R.id.gridLayout);
        int columnCount = 3;
        gridLayout.setColumnCount(columnCount);
        gridLayout.setUseDefaultMargins(true);
        // Rows are size / 3 + 1, e.g. 7 cities give 3 rows, and 6 cities also give 3.
        gridLayout.setRowCount((hotCities.size() / columnCount) + 1);
        for (final City city : hotCities) {
            View cityView = inflater.inflate(R.layout.mr_item_hot_city, parent, false);
            cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchCitySelected(city);
                }
            });
            final TextView textView = (TextView) cityView.findViewById(R.id.text);
            // The width is applied only while the grid is built, so setHotCityCellWidth must come
            // first; rows already built keep their width.
            if (hotCityCellWidth != 0) {
                textView.getLayoutParams().width = hotCityCellWidth;
            }
            textView.setText(city.name);
            gridLayout.addView(cityView);
        }
        return header;
    }

    /**
     * Reads the listener once into a local before the null check; with no listener, taps are
     * ignored.
     */
    private void dispatchCitySelected(City city) {
        OnCitySelectedListener listener = citySelectedListener;
        if (listener != null) {
            listener.onCitySelected(city);
        }
    }
}
