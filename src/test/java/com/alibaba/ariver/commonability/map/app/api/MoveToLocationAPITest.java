package com.alibaba.ariver.commonability.map.app.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.ariver.commonability.map.app.bridge.H5JsCallback;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.commonability.map.sdk.utils.BaseMapView;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** moveToLocation: given coordinates move the map's camera there; without them the user's location is needed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoveToLocationAPITest {

    @Test
    public void movesCameraOrNeedsShownLocation() {
        Application app = RuntimeEnvironment.getApplication();
        H5MapContainer map = new H5MapContainer(app, null);
        map.setMapView(new BaseMapView(app));
        H5JsCallback callback = new H5JsCallback();

        new MoveToLocationAPI().call(map, JSONObject.parseObject("{\"latitude\":30.25,\"longitude\":120.16}"), callback);
        assertEquals(true, callback.getLast().getBoolean("success"));
        assertEquals(30.25, map.getMap().getCameraPosition().target.getLatitude(), 1e-9);

        // south of the equator and west of Greenwich too
        new MoveToLocationAPI().call(map, JSONObject.parseObject("{\"latitude\":-33.45,\"longitude\":-70.66}"), callback);
        assertEquals(true, callback.getLast().getBoolean("success"));
        assertEquals(-70.66, map.getMap().getCameraPosition().target.getLongitude(), 1e-9);

        new MoveToLocationAPI().call(map, new JSONObject(), callback);
        assertEquals(3, callback.getLast().getIntValue("error"));
    }
}
