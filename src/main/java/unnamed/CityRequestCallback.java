/*
 * Handles the reply to one city data request: a non-blank body goes to the core's city-response
 * handler, and a failed request is reported with its URL and city id.
 */
package unnamed;

public class CityRequestCallback implements EventTask.EventCallback {
    public final GeekSdkCore outer;
    public final String url;
    public final int cityId;

    public CityRequestCallback(GeekSdkCore outer, String url, int cityId) {
        this.outer = outer;
        this.url = url;
        this.cityId = cityId;
    }

    @Override
    public void onSuccess(String result) {
        if (DeviceUtils2.isBlankString(result)) {
            return;
        }
        outer.handleCityResponse(result);
    }

    @Override
    public void onError(Throwable throwable, int errorCode) {
        ReportManager.getInstance().reportStatus(url, cityId);
    }
}
