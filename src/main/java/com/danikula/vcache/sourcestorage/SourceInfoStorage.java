package com.danikula.vcache.sourcestorage;

import com.danikula.vcache.SourceInfo;

/**
 * It can store information about some source. Used to store some information about some source
 * to avoid doing it over and over again.
 */
public interface SourceInfoStorage {

    /**
     * May return null for an unknown url, as NoSourceInfoStorage always does.
     */
    SourceInfo get(String url);

    void put(String url, SourceInfo sourceInfo);

    void release();

}
