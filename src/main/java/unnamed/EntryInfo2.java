/*
 * Plain mutable holder for one entry's text, link and image strings plus integer rank and type.
 */
package unnamed;

public class EntryInfo2
{
    public String url;
    public String title;
    public String subtitle;
    public String summary;
    public int rank;
    public String image, link, target;
    public int type;
}
