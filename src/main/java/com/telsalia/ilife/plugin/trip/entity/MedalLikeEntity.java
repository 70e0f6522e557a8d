/*
 * Wraps a like response as two Boolean flags. convert returns null for a null payload, and both
 * getters read a null flag as false.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.plugin.trip.response.MedalLikeResponse;

public class MedalLikeEntity {

    public Boolean isLike;
    public Boolean success;

    public static MedalLikeEntity convert(MedalLikeResponse.DataResponse data){
        if(data == null){
            return null;
        }

        MedalLikeEntity mainEntity = new MedalLikeEntity();
        mainEntity.setLike(data.isLike);
        mainEntity.setSuccess(data.success);
        return mainEntity;
    }

    public Boolean getLike(){
        return isLike == null ? false : isLike;
    }

    public Boolean getSuccess(){
        return success == null ? false : success;
    }


    public void setLike(Boolean like){
        isLike = like;
    }

    public void setSuccess(Boolean success){
        // Unlike setLike, this setter stores a null as false, so success is never null after
        // convert runs.
        this.success = success == null ? false : success;
    }
}
