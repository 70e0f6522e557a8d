package unnamed;

/**
 * An entry of a search result list: main text, second text (e.g. pinyin) and an optional flag.
 */
public interface SearchDisplayItem extends FlagDisplayable {

    String getDisplayText();

    String getSecondDisplayText();

    String getFlagText();

    int getFlagResId();
}
