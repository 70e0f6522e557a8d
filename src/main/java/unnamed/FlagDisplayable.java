package unnamed;

/**
 * An item shown with a main text, a second text (e.g. pinyin) and an optional flag tag.
 */
public interface FlagDisplayable extends Displayable {

    String getSecondDisplayText();

    /** Text of the flag tag, or null/empty for none. */
    String getFlagText();

    /** Background drawable resource of the flag tag. */
    int getFlagResId();
}
