package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A share reward shown on the scratch card: the coupon (id, texts, icon, content and its type:
 * "1" discount, "2" amount, "3" image), whether it was already claimed, and the service it can be
 * used for (type and route).
 */
public class ShareIncentiveInfo {
    @SerializedName("couponId")
    public String couponId;
    @SerializedName("couponIcon")
    public String couponIcon;
    @SerializedName("couponHint")
    public String couponHint;
    @SerializedName("couponTitle")
    public String couponTitle;
    @SerializedName("couponDesc")
    public String couponDesc;
    @SerializedName("couponContent")
    public String couponContent;
    @SerializedName("type")
    public String type;
    @SerializedName("getCoupon")
    public boolean getCoupon;
    @SerializedName("serviceType")
    public String serviceType;
    @SerializedName("serviceRoute")
    public String serviceRoute;
}
