// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** The video itself. */
public class Video {
    public String encodeid;
    public long id;
    public String title;
    public String logo;
    public String ctype;
    public String category_letter_id;
    public SubCategories[] subcategories;
    public float seconds;
    public String transfer_mode;
    public String[] type;
    public int category_id;
    public String vrType;
    /** Stream types offered per language code. */
    public java.util.Map<String, java.util.List<String>> streamTypes;

    /** The stream types offered in a language, or null when the answer names none. */
    public java.util.List<String> getStreamByLanguage(String languageCode) {
        if (streamTypes == null) {
            return null;
        }
        return streamTypes.get(languageCode);
    }
}
