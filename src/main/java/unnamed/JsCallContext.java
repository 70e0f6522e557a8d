package unnamed;

import com.telsalia.router.autofillparam.MethodPostcard;

/**
 * A param provider's view of one {@link MethodPostcard}: the method asked for, params to fill,
 * and the reply. Filled params go into the postcard's result when the reply is sent.
 */
public class JsCallContext {

    private final MethodPostcard postcard;
    private final RouteParams params = new RouteParams();

    public JsCallContext(MethodPostcard postcard) {
        this.postcard = postcard;
    }

    public MethodPostcard getPostcard() {
        return postcard;
    }

    public String getMethodName() {
        return postcard.getMethodName();
    }

    public RouteParams getParams() {
        return params;
    }

    /** Copies the filled params into the postcard and sets its result; only the first reply counts. */
    public void reply(boolean success) {
        if (postcard.isDone()) {
            return;
        }
        postcard.getResultBuilder().getBundle().putAll(params.getBundle());
        postcard.setResult(success);
    }

    /** Marks the call answered, with the params filled so far. */
    public void setHandled(boolean handled) {
        reply(handled);
    }
}
