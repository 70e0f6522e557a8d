/*
 * Holds one ChapterInfoBean in the field list, which getChapter and setChapter both read and
 * write.
 */
package com.ralrotra.reader.wo.model.bean.packages;

import com.ralrotra.reader.wo.model.bean.BaseBean;
import com.ralrotra.reader.wo.model.bean.ChapterInfoBean;

public class ChapterInfoPackage extends BaseBean {

    public ChapterInfoBean list;

    public ChapterInfoBean getChapter() {
        return list;
    }

    public void setChapter(ChapterInfoBean chapter) {
        list = chapter;
    }
}
