package com.ralrotra.reader.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ralrotra.reader.wo.example.ReaderHostActivity;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookRecordBean;
import com.ralrotra.reader.wo.model.bean.CollBookBean;
import com.ralrotra.reader.wo.mvp.ui.activity.BookDetailActivity;
import com.ralrotra.reader.wo.mvp.ui.activity.MoreBookActivity;
import com.ralrotra.reader.wo.ui.activity.ReadActivity;
import com.ralrotra.reader.wo.utils.FileUtils2;
import com.ralrotra.reader.wo.widget.SuccessMapper;
import com.ralrotra.reader.wo.widget.animation.HorizonPageAnimation;
import com.ralrotra.reader.wo.widget.animation.PageAnimation;
import com.ralrotra.reader.wo.widget.animation.ShadowPageAnimation;
import com.ralrotra.reader.wo.widget.page.ChapterTask;
import com.ralrotra.reader.wo.widget.page.PageLoader;
import com.ralrotra.reader.wo.widget.page.PageView;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;

@RunWith(RobolectricTestRunner.class)
public class ReaderPlugGloblTest {

    /** Host example → book list from the book server → a book's detail page with its author, brief and the same-category list title. */
    @Test
    public void bookListOpensBookDetail() throws Exception {
        Activity main = AppHost.start();
        main.startActivity(new Intent(main, ReaderHostActivity.class));
        Activity host = AppHost.follow(main, ReaderHostActivity.class);
        String list = AppHost.idleUntilShown(host, "The Night Train");
        assertTrue(list, list.contains("Hot books") && list.contains("The Night Train"));

        assertTrue(AppHost.clickText(host, "The Night Train"));
        BookDetailActivity detail = AppHost.follow(host, BookDetailActivity.class);
        assertNotNull(detail);
        String page = AppHost.idleUntilShown(detail, "Lin Wei");
        assertTrue(page, page.contains("Lin Wei") && page.contains("A sleeper train") && page.contains("More Mystery"));
    }

    /**
     * A book's detail → read: the page shows the first chapter the book server built for it; the
     * catalogue's second chapter, then the page turned past that chapter's end shows the third;
     * leaving stores the read record, the hot list then holds the book read, and opening it again
     * goes back to the third chapter.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailReadShowsChaptersAndReturnsToTheOneLeft() throws Exception {
        Activity main = AppHost.start();
        main.startActivity(new Intent(main, ReaderHostActivity.class));
        Activity host = AppHost.follow(main, ReaderHostActivity.class);
        AppHost.idleUntilShown(host, "The Night Train");
        assertTrue(AppHost.clickText(host, "The Night Train"));
        BookDetailActivity detail = AppHost.follow(host, BookDetailActivity.class);
        AppHost.idleUntilShown(detail, "Lin Wei");

        assertTrue(detail.findViewById(R.id.act_book_detail_read).performClick());
        ReadActivity read = AppHost.follow(detail, ReadActivity.class);
        View page = read.findViewById(R.id.read_pv_page);
        String text = pageShown(page, "Chapter 1");
        assertTrue(text, text.contains("The Night Train, chapter 1 of 64. A sleeper train, a missing passenger"));
        AppHost.png(read, new File("target/screens/reader-read.png"));

        tap(page, 2);
        AppHost.png(read, new File("target/screens/reader-menu.png"));
        assertTrue(AppHost.clickText(read, "目录"));
        AppHost.idle(1000);
        ListView catalogue = read.findViewById(R.id.read_iv_category);
        assertEquals(64, catalogue.getCount());
        AppHost.png(read, new File("target/screens/reader-catalogue.png"));
        String rows = AppHost.screenText(catalogue);
        assertTrue(rows, rows.startsWith("[Chapter 1] [Chapter 2] [Chapter 3]"));
        catalogue.performItemClick(catalogue.getAdapter().getView(1, null, catalogue), 1, 1);
        text = pageShown(page, "Chapter 2");
        assertTrue(text, text.contains("The Night Train, chapter 2 of 64. The story of The Night Train goes on where chapter 1 ended."));

        for (int i = 0; i < 300 && drawn(page).get(0).equals("Chapter 2"); i++) {
            tap(page, 3);
        }
        text = pageShown(page, "Chapter 3");
        assertTrue(text, text.contains("The Night Train, chapter 3 of 64. The story"));

        read.onBackPressed();
        String user = ReaderPlugGlobl.getUserId().isEmpty() ? ReaderPlugGlobl.getDeviceId() : ReaderPlugGlobl.getUserId();
        assertTrue(AppHost.waitFor(() -> "3".equals(backend.ReaderEndpoints.readChapter(user, "b2001")), 10000));
        assertTrue(AppHost.waitFor(() -> backend.ReaderEndpoints.TRACKED.stream().anyMatch(l -> l.startsWith("read-2-")), 10000));

        assertTrue(AppHost.clickText(host, "Hot books"));
        MoreBookActivity hot = AppHost.follow(host, MoreBookActivity.class);
        String books = AppHost.idleUntilShown(hot, "The Night Train");
        assertTrue(books, books.contains("The Night Train") && !books.contains("Rails of Jade"));
        AppHost.png(hot, new File("target/screens/reader-hot.png"));

        assertTrue(AppHost.clickText(hot, "The Night Train"));
        ReadActivity again = AppHost.follow(hot, ReadActivity.class);
        text = pageShown(again.findViewById(R.id.read_pv_page), "Chapter 3");
        assertTrue(text, text.contains("The Night Train, chapter 3 of 64."));

        // the phone's back key leaves the page once: one more exit point, not two
        long exits = backend.ReaderEndpoints.TRACKED.stream().filter(l -> l.startsWith("read-2-")).count();
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        assertTrue(AppHost.waitFor(() -> backend.ReaderEndpoints.TRACKED.stream().filter(l -> l.startsWith("read-2-")).count() > exits, 10000));
        AppHost.idle(1000);
        assertEquals(exits + 1, backend.ReaderEndpoints.TRACKED.stream().filter(l -> l.startsWith("read-2-")).count());
    }

    /** The host example turned (recreated from its saved state) still shows the book list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hostKeepsTheBookListWhenRecreated() throws Exception {
        AppHost.start();
        Activity host = Robolectric.buildActivity(ReaderHostActivity.class).setup().recreate().get();
        String list = AppHost.idleUntilShown(host, "The Night Train");
        assertTrue(list, list.contains("The Night Train"));
        AppHost.png(host, new File("target/screens/reader-host-recreated.png"));
    }

    /** A book opened from its record before the page has a size opens at the record's page once it has one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordPageKeptWhenThePageGetsItsSize() throws Exception {
        ReaderPlugGlobl.initPlugData(RuntimeEnvironment.getApplication());
        CollBookBean book = new CollBookBean();
        book.set_id("record-page");
        book.setBookChapters(Collections.singletonList(new ChapterTask("c1", "Chapter 1", "1", "")));
        try (FileWriter body = new FileWriter(FileUtils2.getChapterFile("record-page", "c1"))) {
            for (int i = 0; i < 300; i++) {
                body.write("Line " + i + " of the chapter.\n");
            }
        }
        PageView page = new PageView(RuntimeEnvironment.getApplication());
        PageLoader loader = page.getPageLoader(book);
        loader.setBookRecord(new BookRecordBean("record-page", 0, "1", 2));
        loader.prepareBook();
        page.layout(0, 0, 480, 800);
        assertEquals(2, loader.getPagePos());
    }

    /** A successful response mapped in a stream reaches the callback and goes on down the stream. */
    @Test
    public void successMapperHandsTheResponseOn() {
        BaseDataBean<String> response = new BaseDataBean<>();
        response.code = BaseDataBean.CODE_SUCCESS;
        response.data = "book";
        List<Object> seen = new ArrayList<>();
        Object out = Single.just(response).map(new SuccessMapper<String, Object>(data -> {
            seen.add(data);
            return data;
        })).blockingGet();
        assertEquals("[book]", seen.toString());
        assertEquals(response, out);
    }

    /** A page dragged forward and let go turns to the next page, and its listener is told so. */
    @Test
    public void forwardTurnReportsTheNextPage() {
        View view = new View(RuntimeEnvironment.getApplication());
        ShadowPageAnimation animation = new ShadowPageAnimation(480, 800, view, new PageAnimation.PageListener2() {
            public boolean hasPrevious() { return true; }
            public boolean hasNext() { return true; }
            public void onPageChanged() { }
        });
        List<String> told = new ArrayList<>();
        animation.setListener(new HorizonPageAnimation.AnimationListener() {
            public void onNextPage() { told.add("next"); }
            public void onPrevPage() { told.add("previous"); }
            public void onAbort() { told.add("abort"); }
        });
        long now = SystemClock.uptimeMillis();
        animation.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 400, 0));
        animation.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 300, 400, 0));
        animation.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 200, 400, 0));
        animation.onTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 200, 400, 0));
        AppHost.idle(1000);
        animation.computeScroll();
        assertEquals("[next]", told.toString());
    }

    /** Runs the app until the page draws the chapter {@code title}; returns the text it draws. */
    private static String pageShown(View page, String title) throws InterruptedException {
        AppHost.idleUntil(() -> drawn(page).size() > 2 && drawn(page).get(0).equals(title), 10000);
        List<String> texts = drawn(page);
        assertFalse(texts.toString(), texts.isEmpty());
        assertEquals(texts.toString(), title, texts.get(0));
        return String.join("", texts).replace("\u3000", "");
    }

    /** The texts the page widget draws, in order: its chapter title, the page's lines, the time and page number. */
    private static List<String> drawn(View page) {
        List<String> texts = new ArrayList<>();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, page.getWidth()), Math.max(1, page.getHeight()), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        return texts;
    }

    /** A tap on the page's {@code third} third (1 left, 2 middle, 3 right), as a finger does. */
    private static void tap(View page, int third) {
        float x = page.getWidth() * (third * 2 - 1) / 6f;
        float y = page.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle(50);
    }
}
