package unnamed;

import Protocol.Discover.City;

/**
 * Told which city the user picked in a city list.
 */
public interface OnCityPickedListener {

    void onCityPicked(int rvPosition, City city);
}
