package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * A stream subscriber that receives its subscription as a {@link ReactiveSubscription}.
 */
public abstract class ReactiveSubscriber<T> implements Subscriber<T> {

    @Override
    public final void onSubscribe(Subscription s) {
        onSubscribe(new ReactiveSubscription(s));
    }

    public abstract void onSubscribe(ReactiveSubscription subscription);
}
