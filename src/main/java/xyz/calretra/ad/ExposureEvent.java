package xyz.calretra.ad;

/**
 * Something that happened to a shown ad.
 */
public interface ExposureEvent {
    String name();
}
