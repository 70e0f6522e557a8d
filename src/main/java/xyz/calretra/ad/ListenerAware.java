package xyz.calretra.ad;

/**
 * Takes an exposure listener.
 */
public interface ListenerAware {
    void setListener(ExposureListener listener);
}
