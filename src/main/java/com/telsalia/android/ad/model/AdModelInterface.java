/*
 * Read-only view of an ad: its id, click action, target URL, image URL and position.
 */
package com.telsalia.android.ad.model;

/**
 * AdModelInterface
 */
public interface AdModelInterface {

    public int getId();
    public int getActionType();
    public String getActionUrl();
    public String getImageUrl();
    public int getPosition();
}
