/*
 * Marker type for domain objects; it declares no methods.
 */
package com.telsalia.android.recreation.data.domain;

public interface BaseDomainObject {

}
