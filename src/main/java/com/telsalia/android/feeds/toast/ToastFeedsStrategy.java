package com.telsalia.android.feeds.toast;

import com.telsalia.uilib.toast.toast.ToastStrategy;

/**
 * Show and cancel policy of the feeds toast: the shared toast strategy, kept as its own type so
 * the feeds module can be given a different one.
 */
public class ToastFeedsStrategy extends ToastStrategy {
}
