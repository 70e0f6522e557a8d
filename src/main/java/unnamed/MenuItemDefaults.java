/*
 * Two static helpers that forward a content description or tooltip text to the given
 * SupportMenuItem's numbered setters and return the MenuItem those setters return.
 */
package unnamed;

import android.view.MenuItem;

import com.norrinix.thirdparty.support.v4.internal.view.SupportMenuItem;

public final class MenuItemDefaults {

  public static MenuItem $default$setContentDescription(SupportMenuItem menuItem, CharSequence contentDescription){
    return menuItem.setContentDescription_2(contentDescription);
  }

  public static MenuItem $default$setTooltipText(SupportMenuItem menuItem, CharSequence tooltipText){
    return menuItem.setTooltipText_2(tooltipText);
  }
}
