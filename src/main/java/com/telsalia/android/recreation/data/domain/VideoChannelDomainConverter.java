/*
 * Passes a channel through unchanged, because the domain type and the DTO type are both
 * MidChannel; a null input returns null.
 */
package com.telsalia.android.recreation.data.domain;

import com.telsalia.android.recreation.data.dto.MidChannel;

import java.util.List;

public class VideoChannelDomainConverter implements DomainConverter<MidChannel,MidChannel> {

    @Override
    public MidChannel convert(MidChannel midChannel) {
        if(null==midChannel){
            return null;
        }
        return midChannel;
    }

    @Override
    public List<MidChannel> convertList(MidChannel midChannel) {
        return null;
    }
}
