/*
 * Marker interface with no methods that bounds the local store type.
 */
package com.telsalia.android.recreation.data.datasource;

public interface LocalStore {

}
