/*
 * Contract for turning a DTO into a domain object, either singly or as a list.
 */
package com.telsalia.android.recreation.data.domain;

import com.telsalia.android.recreation.data.DTO;

import java.util.List;

public interface DomainConverter<T extends BaseDomainObject,P extends DTO> {

    public T convert(P dto);
    public List<T> convertList(P dto);

}
