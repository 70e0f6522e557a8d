/*
 * Supplies fixed placeholder data: three profile strings, a fresh empty book list, and a section
 * list mixing header rows with content rows. sampleSectionItems adds six header rows in order,
 * each followed by its content rows; the first header has eight rows of type 0, and each of the
 * other five has three rows of type 1.
 */
package com.ralrotra.reader.wo.widget;

import com.ralrotra.reader.wo.model.bean.BookInfoBean;
import com.ralrotra.reader.wo.model.bean.BookListContainer;
import com.ralrotra.reader.wo.model.bean.SectionMultipleItem;

import java.util.ArrayList;
import java.util.List;

public class SampleData {
    public final static String avatarUrl = "https://avatars.example/u/1000?v=3&s=460";
    public final static String authorHandle = "SampleUserOne";
    public final static String authorAlias = "SampleUserTwo";

    /**
     * Returns a new empty list on every call, so a caller can add to it without affecting another
     * caller's list.
     */
    public static List<BookListContainer> emptyBookList() { return new ArrayList<BookListContainer>();}

    public static List<SectionMultipleItem> sampleSectionItems() {
        List<SectionMultipleItem> sectionMultiItems = new ArrayList<>();
        // This one default-constructed bean backs every content row below, so a change to it shows
        // up in all 23 rows.
        BookInfoBean bean = new BookInfoBean();

        // Only this header passes true as the third argument; each later header passes false.
        sectionMultiItems.add(new SectionMultipleItem(true, "大热榜•11月20日更新", true));
        sectionMultiItems.add(new SectionMultipleItem(0, bean));
        sectionMultiItems.add(new SectionMultipleItem(0, bean));
        sectionMultiItems.add(new SectionMultipleItem(0, bean));
        sectionMultiItems.add(new SectionMultipleItem(0, bean));
        sectionMultiItems.add(new SectionMultipleItem(0, bean));
        sectionMultiItems.add(new SectionMultipleItem(0, bean));
        sectionMultiItems.add(new SectionMultipleItem(0, bean));
        sectionMultiItems.add(new SectionMultipleItem(0, bean));

        sectionMultiItems.add(new SectionMultipleItem(true, "最近阅读", false));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));
        // The last four headers share this same title, so the rendered list shows it four times.
        sectionMultiItems.add(new SectionMultipleItem(true, "一夜暴富 逍遥兵王 精选都市", false));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));

        sectionMultiItems.add(new SectionMultipleItem(true, "一夜暴富 逍遥兵王 精选都市", false));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));

        sectionMultiItems.add(new SectionMultipleItem(true, "一夜暴富 逍遥兵王 精选都市", false));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));

        sectionMultiItems.add(new SectionMultipleItem(true, "一夜暴富 逍遥兵王 精选都市", false));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));
        sectionMultiItems.add(new SectionMultipleItem(1, bean));
        // The list holds 29 entries: 6 headers and 23 content rows (8 + 3 × 5).
        return sectionMultiItems;
    }
}
