package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The payload of a push message: its type, and the trip, order or page it is about.
 */
public class PushMessage {

    private int type;
    private String url;
    private String routerUrl;
    private String itineraryId;
    private String orderId;
    private String subOrderStatus;
    private String exactOrderStatus;

    /** Parses the JSON payload; null when the text is empty or not a message. */
    public static PushMessage parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, PushMessage.class);
        } catch (JsonSyntaxException e) {
            Logger.e("PushMessage", "bad push payload: " + json, e);
            return null;
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    public String getItineraryId() {
        return itineraryId;
    }

    public void setItineraryId(String itineraryId) {
        this.itineraryId = itineraryId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSubOrderStatus() {
        return subOrderStatus;
    }

    public void setSubOrderStatus(String subOrderStatus) {
        this.subOrderStatus = subOrderStatus;
    }

    public String getExactOrderStatus() {
        return exactOrderStatus;
    }

    public void setExactOrderStatus(String exactOrderStatus) {
        this.exactOrderStatus = exactOrderStatus;
    }
}
