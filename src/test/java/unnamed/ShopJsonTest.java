package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopJsonTest {

    /** A location request made at a known position sends its latitude and longitude under their own keys. */
    @Test
    public void locationRequestSendsLatitudeAndLongitudeUnderTheirKeys() throws Exception {
        JSONObject request = new JSONObject(
                ShopJson.buildLocationRequest(null, null, null, "device-1", 31.23, 121.47, null, null));

        JSONObject detail = request.getJSONObject(DeviceInfoJson.keyDeviceId);
        assertEquals(31.23, detail.getDouble(ShopJson.latitudeKey), 0);
        assertEquals(121.47, detail.getDouble(ShopJson.longitudeKey), 0);
        assertEquals(31.23, request.getDouble("lat"), 0);
        assertEquals(121.47, request.getDouble("lng"), 0);
    }

    /** A shop with tags and a Wi-Fi list is written with its tags under the tag list. */
    @Test
    public void serializedShopCarriesItsTags() throws Exception {
        SceneInfo shop = new SceneInfo();
        shop.name = "Station cafe";
        shop.tags = Arrays.asList("coffee");
        shop.wifiList = Arrays.asList("CR-HONGQIAO");

        JSONArray shops = ShopJson.serializeShops(Collections.singletonList(shop));

        assertEquals("[\"coffee\"]", shops.getJSONObject(0).getJSONArray(LogKeys.TAG_LIST_OUT_KEY).toString());
    }
}
