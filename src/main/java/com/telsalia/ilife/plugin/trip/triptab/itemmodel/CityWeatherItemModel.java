/*
 * Shows a date header row with an optional city and weather label, built from a
 * TripListItem.DateItem that the caller passes to setWeatherData before the adapter binds.
 * bindData fills the date and weekday whenever an item is set, then picks the visibility of the
 * city and weather labels from which fields of the item are empty.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TripListItem;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class CityWeatherItemModel extends CementModel<CityWeatherItemModel.CityWeatherViewHolder> {

    public TripListItem.DateItem dateItem;

    @Override
    public int getLayoutRes() {
        return R.layout.city_weather_item;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<CityWeatherViewHolder> getViewHolderCreator() {
        return CityWeatherViewHolder::new;
    }

    public void setWeatherData(TripListItem.DateItem dateItem) {
        this.dateItem = dateItem;
    }

    @Override
    public void bindData(@NonNull CityWeatherViewHolder holder) {
        super.bindData(holder);
        // With no item set nothing is written, so the holder keeps whatever it showed before.
        if (dateItem != null) {
            holder.mDate.setText(dateItem.formatDate);
            holder.mDay.setText(dateItem.week);

            // With no city code both labels become INVISIBLE, which keeps their space in the
            // layout, unlike GONE below.
            if (TextUtils.isEmpty(dateItem.cityCode)) {
                holder.mCity.setVisibility(View.INVISIBLE);
                holder.mWeather.setVisibility(View.INVISIBLE);
            } else {
                // With a city code, the weather text decides the result. For example, weather
                // "Sunny" with an empty cityName shows only the weather and removes the city with
                // GONE, and empty weather removes both labels even if a city name is present.
                if (!TextUtils.isEmpty(dateItem.weather)) {
                    holder.mWeather.setText(dateItem.weather);
                    holder.mWeather.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(dateItem.cityName)) {
                        holder.mCity.setText(dateItem.cityName);
                        holder.mCity.setVisibility(View.VISIBLE);
                    } else {
                        holder.mCity.setVisibility(View.GONE);
                    }
                } else {
                    holder.mWeather.setVisibility(View.GONE);
                    holder.mCity.setVisibility(View.GONE);
                }

            }
        }
    }

    public static class CityWeatherViewHolder extends CementViewHolder {

        public TextView mDate;
        public TextView mDay;
        public TextView mCity;
        public TextView mWeather;

        public CityWeatherViewHolder(View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.tv_date);
            mDay = itemView.findViewById(R.id.tv_day);
            mCity = itemView.findViewById(R.id.tv_city_name);
            mWeather = itemView.findViewById(R.id.tv_weather);
        }
    }
}
