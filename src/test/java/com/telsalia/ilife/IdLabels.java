package com.telsalia.ilife;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds texts and hints on screen that only spell out their view's id ("Content bank name" on content_bank_name). */
public final class IdLabels {

    private IdLabels() {
    }

    /** The id-spelling texts under the view, one per line; empty when every label says what it is. */
    public static String under(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView && view.getId() > 0x7f000000) {
            String id = view.getResources().getResourceEntryName(view.getId());
            for (CharSequence text : new CharSequence[] {((TextView) view).getText(), ((TextView) view).getHint()}) {
                if (text != null && text.length() > 0 && words(id).endsWith(words(text.toString()))) {
                    sb.append(id).append(": ").append(text).append('\n');
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    private static String words(String s) {
        return " " + s.replaceAll("([a-z0-9])([A-Z])", "$1 $2").replace('_', ' ').trim().toLowerCase();
    }
}
