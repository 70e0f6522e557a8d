/*
 * Copies the play status, control info and sub-items from a detail DTO into a new
 * VideoDomainObject. A null DTO yields an object with default fields (invalid 0, the rest null)
 * rather than null.
 */
package com.telsalia.android.recreation.data.domain;

import com.telsalia.android.recreation.data.dto.TVideoCtrlExtern;

import java.util.List;

public class VideoDetailDomainConverter implements DomainConverter<VideoDomainObject,TVideoCtrlExtern> {
    @Override
    public VideoDomainObject convert(TVideoCtrlExtern dto) {
        VideoDomainObject domainObject=new VideoDomainObject();

        if(dto==null){
            return domainObject;
        }
        domainObject.setControl(dto.control);
        domainObject.setSubItems(dto.subItems);
        domainObject.setInvalid(dto.invalid);
        domainObject.setInvalidInfo(dto.invalidInfo);
        return domainObject;
    }

    @Override
    public List<VideoDomainObject> convertList(TVideoCtrlExtern dto) {
        return null;
    }
}
