/*
 * Enum with two tracking categories, TAB and MARKET1, and no fields or behavior.
 */
package wo.game.zhui.tracenum;

public enum GameTrackerEnum {
    TAB,
    MARKET1
}
