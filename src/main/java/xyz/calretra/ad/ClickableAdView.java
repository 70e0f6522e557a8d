/*
 * Adds click handling to an interactive view after the base attach: plain Android views get an
 * OnClickListener and ClickableView implementations get their own click listener, both firing
 * CLICK_INTERACTIVE_TRIGGER.
 */
package xyz.calretra.ad;

import android.content.Context;
import android.view.View;

public class ClickableAdView extends ClickableAdBase
{
    public ClickableAdView(Context context, String tag)
    {
        super(context, tag);
    }

    @Override
    public void cleanup()
    {

    }

    @Override
    public void attach(InteractiveView interactiveView, AdType adType)
    {
        super.attach(interactiveView, adType);

        if(interactiveView != null)
        {
            // A view that is both a View and a ClickableView gets both listeners, and either path
            // triggers the same action.
            if(interactiveView instanceof View)
            {
                ((View) interactiveView).setOnClickListener(this::onViewClick);
            }

            if(interactiveView instanceof ClickableView)
            {
                ((ClickableView)interactiveView).setClickListener(this::onInteractiveClick);
            }
        }
    }

    private void onViewClick(View view)
    {
        trigger(ClickHandler.Action.CLICK_INTERACTIVE_TRIGGER);
    }

    private void onInteractiveClick(View view)
    {
        trigger(ClickHandler.Action.CLICK_INTERACTIVE_TRIGGER);
    }
}
