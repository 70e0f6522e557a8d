// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
package com.facebook.react.views.textinput;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class ReactEditText extends EditText {
    private String mReturnKeyType;

    public ReactEditText(Context context) {
        super(context);
    }

    /** Takes the JS names (done, go, next, search, send, none, previous) and sets the IME action. */
    public void setReturnKeyType(String returnKeyType) {
        mReturnKeyType = returnKeyType;
        int action;
        switch (returnKeyType == null ? "" : returnKeyType) {
            case "go":
                action = EditorInfo.IME_ACTION_GO;
                break;
            case "next":
                action = EditorInfo.IME_ACTION_NEXT;
                break;
            case "none":
                action = EditorInfo.IME_ACTION_NONE;
                break;
            case "previous":
                action = EditorInfo.IME_ACTION_PREVIOUS;
                break;
            case "search":
                action = EditorInfo.IME_ACTION_SEARCH;
                break;
            case "send":
                action = EditorInfo.IME_ACTION_SEND;
                break;
            case "done":
                action = EditorInfo.IME_ACTION_DONE;
                break;
            default:
                action = EditorInfo.IME_ACTION_UNSPECIFIED;
                break;
        }
        setImeOptions((getImeOptions() & ~EditorInfo.IME_MASK_ACTION) | action);
    }

    public String getReturnKeyType() {
        return mReturnKeyType;
    }
}
