package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A coupon in the share reward list: its type ("1" discount, "2" amount, "3" free), price text
 * and title.
 */
public class Coupon {
    @SerializedName("type")
    public String type;
    @SerializedName("price")
    public String price;
    @SerializedName("couponTitle")
    public String couponTitle;
}
