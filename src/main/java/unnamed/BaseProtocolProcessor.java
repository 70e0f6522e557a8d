package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * A protocol handler for one action uri: setUri keeps the uri and its path, parseParameters reads
 * what the handler needs, and process runs the action.
 */
public abstract class BaseProtocolProcessor {

    protected Uri rawUri;
    protected String path = "";

    public void setUri(Uri uri) {
        rawUri = uri;
        path = uri == null || uri.getPath() == null ? "" : uri.getPath();
    }

    /** Query parameter of the uri, or null when there is no uri or no such parameter. */
    public String getParameter(String key) {
        return rawUri == null ? null : rawUri.getQueryParameter(key);
    }

    public void parseParameters() {
    }

    public abstract void process(Context context);
}
