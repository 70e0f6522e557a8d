package Protocol.Discover;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A city of the destination pages: its full and short name, code, picture and the full and
 * initial-letter pinyin used for sorting and search.
 */
public class City implements Serializable, Cloneable {

    @SerializedName("name")
    public String name = "";

    @SerializedName("shortName")
    public String shortName = "";

    @SerializedName("code")
    public String code = "";

    @SerializedName("img")
    public String img = "";

    @SerializedName("quanpin")
    public String quanpin = "";

    @SerializedName("jianpin")
    public String jianpin = "";

    @Override
    public City clone() {
        try {
            return (City) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
