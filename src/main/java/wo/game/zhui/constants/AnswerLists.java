/*
 * Maps an answer-list type to a list of AnswerInfo. Every listed type from -1 to 8, and any other
 * value through the default branch, yields a new empty ArrayList, so each call gets its own
 * mutable list and changes are never shared.
 */
package wo.game.zhui.constants;

import java.util.ArrayList;
import java.util.List;

import wo.game.zhui.model.AnswerInfo;

/**
 * 存放各种答案列表
 */
public class AnswerLists {

    /**
     * Static and not read by getAnswerList; it holds 0 until assigned.
     */
    public static int currentType;

    public static List<AnswerInfo> getAnswerList(int type) {
        switch (type) {
            case 0:
                return new ArrayList<>();
            case 1:
                return new ArrayList<>();
            case 2:
                return new ArrayList<>();
            case 3:
                return new ArrayList<>();
            case 4:
                return new ArrayList<>();
            case 5:
                return new ArrayList<>();
            case 6:
                return new ArrayList<>();
            case 7:
                return new ArrayList<>();
            case 8:
                return new ArrayList<>();
            case -1:
                return new ArrayList<>();
            default:
                break;
        }
        return new ArrayList<>();
    }

}
