package unnamed;

/**
 * A hot destination city: cover image, name, code and its rank (1 to 3 get a badge).
 */
public class HotCityInfo {
    public int coverResId;
    public String cityName;
    public String cityCode;
    public int rank;
}
