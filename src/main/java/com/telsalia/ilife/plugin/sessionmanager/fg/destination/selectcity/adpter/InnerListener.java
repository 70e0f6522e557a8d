/*
 * Callbacks from the city list: a city tap, and locate.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.destination.selectcity.adpter;

import Protocol.Discover.City;

public interface InnerListener {
    void onCitySelected(int pos, City city);
    
    void locate();
}
