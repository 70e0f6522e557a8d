package com.ralrotra.reader.wo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ralrotra.reader.wo.example.ReaderHostActivity;
import com.ralrotra.reader.wo.mvp.ui.activity.BookDetailActivity;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
