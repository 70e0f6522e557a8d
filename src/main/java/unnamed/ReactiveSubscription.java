package unnamed;

import org.reactivestreams.Subscription;

/**
 * A handle on a running stream: asks for more items or cancels it.
 */
public class ReactiveSubscription {
    private final Subscription subscription;

    public ReactiveSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public void request(long n) {
        subscription.request(n);
    }

    public void cancel() {
        subscription.cancel();
    }
}
