/*
 * Contract for turning one domain object into one view object.
 */
package com.telsalia.android.recreation.data.domain;

public interface ViewObjectConverter<T extends BaseViewObject,P extends BaseDomainObject> {

    public T convert(P domainObject);
}
