package com.mpaas.mriver.integration.view.menu.state;

import android.content.res.Resources;

/**
 * The ability a tiny app is using right now (such as "location", "record" or "bluetooth"), shown
 * as a badge on the menu button and as a tip line in the menu. count is how many sub-uses of the
 * action are on.
 */
public class TinyAppActionState {
    public String action;
    public String count;
    public String tips;
    public String iconUnicode;

    public TinyAppActionState(String action, String count, String tips, String iconUnicode) {
        this.action = action;
        this.count = count;
        this.tips = tips;
        this.iconUnicode = iconUnicode;
    }

    public String getAction() {
        return action;
    }

    public String getCount() {
        return count;
    }

    public String getIconUnicode(Resources resources) {
        return iconUnicode;
    }

    public String getTips(Resources resources) {
        return tips;
    }
}
