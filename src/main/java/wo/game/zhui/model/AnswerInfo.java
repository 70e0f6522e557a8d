/*
 * Holds one answer choice: its text, whether it is correct, and the nextUrl and nextRawId values
 * paired with it.
 */
package wo.game.zhui.model;

import java.io.Serializable;

public class AnswerInfo implements Serializable {
    /**
     * content : 答案1
     * isRight : false
     */

    public String content;
    public String nextUrl;
    public int nextRawId;
    public boolean isRight;

    public AnswerInfo(String content, String nextUrl, int nextRawId, boolean isRight) {
        this.content = content;
        this.nextUrl = nextUrl;
        this.nextRawId = nextRawId;
        this.isRight = isRight;
    }

    public String getContent() {
        return content;
    }

    public int getNextRawId() {
        return nextRawId;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNextRawId(int nextRawId) {
        this.nextRawId = nextRawId;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    /**
     * The setter is named setRight but writes the isRight field, and reflection-based tools such
     * as Gson use that field name as the key.
     */
    public void setRight(boolean right) {
        isRight = right;
    }
}
