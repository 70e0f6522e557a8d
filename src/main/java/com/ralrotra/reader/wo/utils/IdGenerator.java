package com.ralrotra.reader.wo.utils;

import com.ralrotra.reader.wo.widget.page.ChapterTask;

public class IdGenerator {
    /**
     * A chapter id made from the current book id and the chapter order, e.g. "b12_3".
     */
    public static String generate(String chapterOrder) {
        return ChapterTask.getBookId() + "_" + chapterOrder;
    }
}
