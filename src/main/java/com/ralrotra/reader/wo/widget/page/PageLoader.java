package com.ralrotra.reader.wo.widget.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ralrotra.reader.wo.model.bean.BookRecordBean;
import com.ralrotra.reader.wo.model.bean.CollBookBean;
import com.ralrotra.reader.wo.model.local.ReadSettingManager;
import com.ralrotra.reader.wo.utils.FileUtils2;
import com.ralrotra.reader.wo.utils.IoUtils;
import com.ralrotra.reader.wo.utils.ScreenUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Splits the cached chapter bodies of a book into pages that fit the page view, keeps the reading
 * position, and draws the current page with its title, page number, time and battery.
 */
public class PageLoader {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;

    private static final String RECORD_PREFS = "reader_record";
    private static final String INDENT = "\u3000\u3000";

    public interface PageLoaderListener {
        void onPageCountChange(int count);

        void onPageChange(int pos);

        void onCategoryFinish(List<ChapterTask> chapters);

        void requestChapters(List<ChapterTask> chapters);

        void onChapterChange(int pos);
    }

    private final PageView pageView;
    private CollBookBean collBook;
    private BookRecordBean bookRecord;
    private PageLoaderListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<List<String>> pages = new ArrayList<>();
    private int chapterPos = 0;
    private int pagePos = 0;
    /** Page to show once the chapter being loaded is open; -1 means its last page. */
    private int pendingPage = 0;
    private int pageStatus = STATUS_LOADING;
    private int battery = 100;

    private int displayWidth;
    private int displayHeight;
    private final int margin = ScreenUtils.dpToPx(16);
    private final int lineSpace = ScreenUtils.dpToPx(8);

    public PageLoader(PageView pageView, CollBookBean collBook) {
        this.pageView = pageView;
        this.collBook = collBook != null ? collBook : new CollBookBean();
        tipPaint.setTextSize(ScreenUtils.dpToPx(12));
        tipPaint.setColor(Color.GRAY);
        setTextSize(ReadSettingManager.getInstance().getTextSize());
    }

    public void setOnPageChangeListener(PageLoaderListener listener) {
        this.listener = listener;
    }

    public CollBookBean getCollBook() {
        return collBook;
    }

    public BookRecordBean getBookRecord() {
        return bookRecord;
    }

    public void setBookRecord(BookRecordBean bookRecord) {
        this.bookRecord = bookRecord;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public int getPagePos() {
        return pagePos;
    }

    public int getPageStatus() {
        return pageStatus;
    }

    /** Text size in sp; the open chapter is paged again. */
    public void setTextSize(int sizeSp) {
        float px = sizeSp * pageView.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(px);
        titlePaint.setTextSize(px * 1.25f);
        titlePaint.setFakeBoldText(true);
        if (pageStatus == STATUS_FINISH) {
            pendingPage = pagePos;
            openChapter();
        }
    }

    void prepareDisplay(int width, int height) {
        boolean paged = displayWidth > 0 && displayHeight > 0;
        displayWidth = width;
        displayHeight = height;
        if (pageStatus == STATUS_FINISH) {
            if (paged) {
                pendingPage = pagePos;
            }
            openChapter();
        }
    }

    /** Starts reading from the saved record once the chapter list is known. */
    public void prepareBook() {
        List<ChapterTask> chapters = chapters();
        if (listener != null) {
            listener.onCategoryFinish(chapters);
        }
        if (chapters.isEmpty()) {
            pageStatus = STATUS_EMPTY;
            pageView.invalidate();
            return;
        }
        if (bookRecord == null) {
            bookRecord = readLocalRecord();
        }
        chapterPos = Math.max(0, Math.min(bookRecord.getChapter(), chapters.size() - 1));
        pendingPage = Math.max(0, bookRecord.getPagePos());
        openChapter();
    }

    /** Shows the current chapter if its body is cached, otherwise asks for it. */
    public void openChapter() {
        List<ChapterTask> chapters = chapters();
        if (chapters.isEmpty()) {
            return;
        }
        ChapterTask chapter = chapters.get(chapterPos);
        File file = chapterFile(chapter);
        if (!file.exists()) {
            pageStatus = STATUS_LOADING;
            pageView.invalidate();
            if (listener != null) {
                List<ChapterTask> wanted = new ArrayList<>();
                wanted.add(chapter);
                if (chapterPos + 1 < chapters.size() && !chapterFile(chapters.get(chapterPos + 1)).exists()) {
                    wanted.add(chapters.get(chapterPos + 1));
                }
                listener.requestChapters(wanted);
            }
            return;
        }
        if (displayWidth <= 0 || displayHeight <= 0) {
            // paged when the view has a size
            pageStatus = STATUS_FINISH;
            pages = Collections.singletonList(Collections.<String>emptyList());
            return;
        }
        pages = paginate(chapter.getTitle(), readText(file));
        pagePos = pendingPage < 0 ? pages.size() - 1 : Math.min(pendingPage, pages.size() - 1);
        pendingPage = 0;
        pageStatus = STATUS_FINISH;
        if (listener != null) {
            listener.onChapterChange(chapterPos);
            listener.onPageCountChange(pages.size());
            listener.onPageChange(pagePos);
        }
        pageView.invalidate();
    }

    public void chapterError() {
        pageStatus = STATUS_ERROR;
        pageView.invalidate();
    }

    public boolean skipToPrePage() {
        if (pageStatus != STATUS_FINISH) {
            return false;
        }
        if (pagePos > 0) {
            pagePos--;
            onPageTurned();
            return true;
        }
        if (chapterPos > 0) {
            chapterPos--;
            pendingPage = -1;
            openChapter();
            return true;
        }
        return false;
    }

    public boolean skipToNextPage() {
        if (pageStatus != STATUS_FINISH) {
            return false;
        }
        if (pagePos < pages.size() - 1) {
            pagePos++;
            onPageTurned();
            return true;
        }
        if (chapterPos < chapters().size() - 1) {
            chapterPos++;
            pendingPage = 0;
            openChapter();
            return true;
        }
        return false;
    }

    public void skipToChapter(int pos) {
        List<ChapterTask> chapters = chapters();
        if (pos < 0 || pos >= chapters.size()) {
            return;
        }
        chapterPos = pos;
        pendingPage = 0;
        openChapter();
    }

    public void updateBattery(int level) {
        battery = level;
        pageView.invalidate();
    }

    public void updateTime() {
        pageView.invalidate();
    }

    /** Keeps the reading position, in the record and in local preferences. */
    public void saveRecord() {
        if (bookRecord == null) {
            bookRecord = new BookRecordBean(collBook.get_id(), chapterPos, "" + (chapterPos + 1), pagePos);
        }
        bookRecord.setChapter(chapterPos);
        bookRecord.setPagePos(pagePos);
        SharedPreferences prefs = prefs();
        if (prefs != null && collBook.get_id() != null) {
            prefs.edit().putString(collBook.get_id(), chapterPos + "," + pagePos).apply();
        }
    }

    public void closeBook() {
        pages = new ArrayList<>();
        listener = null;
        pageStatus = STATUS_EMPTY;
    }

    void draw(Canvas canvas) {
        boolean night = ReadSettingManager.getInstance().isNightMode();
        canvas.drawColor(night ? Color.rgb(0x1e, 0x1e, 0x1e) : Color.rgb(0xf5, 0xed, 0xd6));
        int color = night ? Color.rgb(0x99, 0x99, 0x99) : Color.rgb(0x33, 0x33, 0x33);
        textPaint.setColor(color);
        titlePaint.setColor(color);
        int width = pageView.getWidth();
        int height = pageView.getHeight();
        float tipBase = height - margin / 2f;
        if (pageStatus != STATUS_FINISH) {
            String tip = pageStatus == STATUS_LOADING ? "正在加载..."
                    : pageStatus == STATUS_ERROR ? "加载失败" : "暂无内容";
            float w = textPaint.measureText(tip);
            canvas.drawText(tip, (width - w) / 2f, height / 2f, textPaint);
            return;
        }
        List<ChapterTask> chapters = chapters();
        if (chapterPos < chapters.size()) {
            canvas.drawText(String.valueOf(chapters.get(chapterPos).getTitle()), margin,
                    margin - tipPaint.ascent(), tipPaint);
        }
        if (pagePos < pages.size()) {
            float y = margin * 2 + tipPaint.getTextSize();
            boolean first = pagePos == 0;
            for (String line : pages.get(pagePos)) {
                Paint paint = first ? titlePaint : textPaint;
                y -= paint.ascent();
                canvas.drawText(line, margin, y, paint);
                y += paint.descent() + lineSpace;
                if (first && line.isEmpty()) {
                    first = false;
                }
            }
        }
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        canvas.drawText(time + "  " + battery + "%", margin, tipBase, tipPaint);
        String page = (pagePos + 1) + "/" + pages.size();
        canvas.drawText(page, width - margin - tipPaint.measureText(page), tipBase, tipPaint);
    }

    private void onPageTurned() {
        if (listener != null) {
            listener.onPageChange(pagePos);
        }
        pageView.invalidate();
    }

    private List<ChapterTask> chapters() {
        List<ChapterTask> chapters = collBook.getBookChapters();
        return chapters != null ? chapters : Collections.<ChapterTask>emptyList();
    }

    private File chapterFile(ChapterTask chapter) {
        return FileUtils2.getChapterFile(collBook.get_id(), chapter.getId());
    }

    private List<List<String>> paginate(String title, String text) {
        List<List<String>> result = new ArrayList<>();
        float width = displayWidth - margin * 2;
        float top = margin * 2 + tipPaint.getTextSize();
        float bottom = displayHeight - margin - tipPaint.getTextSize();
        float available = bottom - top;
        List<String> page = new ArrayList<>();
        float used = 0;
        List<String> lines = new ArrayList<>();
        List<Boolean> isTitle = new ArrayList<>();
        if (title != null && !title.isEmpty()) {
            for (String l : breakLines(title, titlePaint, width)) {
                lines.add(l);
                isTitle.add(true);
            }
            lines.add("");
            isTitle.add(true);
        }
        for (String para : text.split("\n")) {
            String trimmed = para.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            for (String l : breakLines(INDENT + trimmed, textPaint, width)) {
                lines.add(l);
                isTitle.add(false);
            }
        }
        for (int i = 0; i < lines.size(); i++) {
            Paint paint = isTitle.get(i) && result.isEmpty() ? titlePaint : textPaint;
            float h = paint.descent() - paint.ascent() + lineSpace;
            if (used + h > available && !page.isEmpty()) {
                result.add(page);
                page = new ArrayList<>();
                used = 0;
            }
            page.add(lines.get(i));
            used += h;
        }
        if (!page.isEmpty() || result.isEmpty()) {
            result.add(page);
        }
        return result;
    }

    private static List<String> breakLines(String text, Paint paint, float width) {
        List<String> lines = new ArrayList<>();
        int start = 0;
        while (start < text.length()) {
            int count = paint.breakText(text, start, text.length(), true, Math.max(width, 1), null);
            if (count <= 0) {
                count = 1;
            }
            lines.add(text.substring(start, start + count));
            start += count;
        }
        return lines;
    }

    private static String readText(File file) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return sb.toString();
    }

    private BookRecordBean readLocalRecord() {
        int chapter = 0;
        int page = 0;
        SharedPreferences prefs = prefs();
        String saved = prefs != null && collBook.get_id() != null ? prefs.getString(collBook.get_id(), null) : null;
        if (saved != null) {
            String[] parts = saved.split(",");
            try {
                chapter = Integer.parseInt(parts[0]);
                page = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            } catch (NumberFormatException ignored) {
                // keep the start of the book
            }
        }
        return new BookRecordBean(collBook.get_id(), chapter, "" + (chapter + 1), page);
    }

    private SharedPreferences prefs() {
        Context context = pageView.getContext();
        return context != null ? context.getSharedPreferences(RECORD_PREFS, Context.MODE_PRIVATE) : null;
    }
}
