/*
 * Models the trip home page reply: data carries a participant count, a list of avatar strings and
 * a list of GradeBean levels. Unlike the other responses here, it exposes getters and setters next
 * to the public fields, and both routes read and write the same fields. As a result, a value set
 * through a setter is the one Gson-filled code and direct field access will see.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.plugin.trip.response.bean.GradeBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 旅行首页
 */
public class TripIndexResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    /**
     * This field has no annotation, so Gson takes the JSON key from the field name under its
     * configured naming policy.
     */
    public DataResponse data;

    public DataResponse getData() {
        return data;
    }

    public void setData(DataResponse data) {
        this.data = data;
    }

    public class DataResponse implements DontObfuscateInterface {

        /**
         * 当前已参与用户数
         */
        @SerializedName("participantCount")
        public long participantCount;

        /**
         * 头像列表
         */
        @SerializedName("touXiangList")
        public List<String> touXiangList;

        /**
         * 等级列表
         */
        @SerializedName("gradeList")
        public List<GradeBean> gradeList;

        /**
         * The getters return the stored list objects themselves rather than copies, so a change
         * made through a returned list alters this response.
         */
        public List<GradeBean> getGradeList() {
            return gradeList;
        }

        public long getParticipantCount() {
            return participantCount;
        }

        public List<String> getTouXiangList() {
            return touXiangList;
        }

        public void setGradeList(List<GradeBean> gradeList) {
            this.gradeList = gradeList;
        }

        public void setParticipantCount(long participantCount) {
            this.participantCount = participantCount;
        }

        public void setTouXiangList(List<String> touXiangList) {
            this.touXiangList = touXiangList;
        }
    }


}
