package unnamed;

import io.nlopez.smartlocation.geocoding.utils.LocationAddress;

import java.util.List;

public interface GeocodeCallback {
    /**
     * Callback for the addresses found
     *
     * @param results The list of addresses
     */
    void onAddressesFound(String latLng, List<LocationAddress> results);
}
