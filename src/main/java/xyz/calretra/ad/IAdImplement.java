package xyz.calretra.ad;

/**
 * The ad SDK instance of one tag id.
 */
public interface IAdImplement {
    String getTagId();
}
