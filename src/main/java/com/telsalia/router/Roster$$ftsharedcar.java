/*
 * Registers twelve activity routes, several of them aliases: netcar/estimate, netcar/index and
 * netcar/detail all name one class, and the two walkPlan paths name another. No service or
 * fragment routes are added.
 */
package com.telsalia.router;

public class Roster$$ftsharedcar implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        // The subway/ path sits in this collector although its class lives under a bus package;
        // routing goes only by the path string.
        rosterMap.put("subway/mapdetail", "com.telsalia.ilife.plugin.trip.carservice.bus.view.ShareCarBusActivity");
        // Aliases are legal because RosterMap.put only checks the key. These three puts add three
        // new paths with the same value, so the map grows by three entries that share one target.
        rosterMap.put("netcar/estimate", "com.telsalia.ilife.plugin.trip.carservice.fg.page.CarMainPage");
        rosterMap.put("netcar/index", "com.telsalia.ilife.plugin.trip.carservice.fg.page.CarMainPage");
        rosterMap.put("netcar/detail", "com.telsalia.ilife.plugin.trip.carservice.fg.page.CarMainPage");
        rosterMap.put("shareTravel/walkPlan", "com.telsalia.ilife.plugin.trip.carservice.sharecar.page.StoreNaviPage");
        rosterMap.put("shareTravel/rentalCar/walkPlan", "com.telsalia.ilife.plugin.trip.carservice.sharecar.page.StoreNaviPage");
        // netcar/selectedNAddress and netcar/selctedAddress are separate keys for separate
        // classes; a lookup matches the whole string exactly.
        rosterMap.put("netcar/selectedNAddress", "com.telsalia.ilife.plugin.trip.carservice.taxi.page.AddressSelectActivity");
        rosterMap.put("netcar/selctedAddress", "com.telsalia.ilife.plugin.trip.carservice.taxi.page.SelectAddressPage");
        rosterMap.put("netcar/passengerSelect", "com.telsalia.ilife.plugin.trip.carservice.taxi.page.PassengerChangeActivity");
        rosterMap.put("netcar/selectedCityAndAddress", "com.telsalia.ilife.plugin.trip.carservice.cityselect.CityAddressSelectActivity");
        rosterMap.put("travel/ShareCarSelctedCity", "com.telsalia.ilife.plugin.trip.carservice.cityselect.CitySelectActivity");
        rosterMap.put("netcar/jumpthirdmap", "com.telsalia.ilife.plugin.trip.carservice.navagition.NavigationRouterActivity");
    }

    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
