/*
 * Holds one text value, gradeDesc, reachable both as a public field and through its getter and
 * setter.
 */
package com.telsalia.ilife.plugin.trip.response.bean;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class GradeBean implements DontObfuscateInterface {

    public String getGradeDesc() {
        return gradeDesc;
    }

    public void setGradeDesc(String gradeDesc) {
        this.gradeDesc = gradeDesc;
    }

    public String gradeDesc;
}
