package com.ralrotra.reader.wo.example;

import android.os.Bundle;
import android.provider.Settings;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrotra.reader.wo.R;
import com.ralrotra.reader.wo.ReaderPlugGlobl;

/**
 * The shortest host of the reader plug-in: it sets the plug-in up through its host API
 * (ReaderPlugGlobl) and shows the book list it hands out. Nothing in the app opens the plug-in, so
 * this screen is its one way in.
 */
public class ReaderHostActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReaderPlugGlobl.initPlugData(getApplication());
        ReaderPlugGlobl.setAttachId("", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            Fragment books = ReaderPlugGlobl.getReaderFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), books)
                    .commit();
            // the list loads once its tab is shown, as in a host's pager
            books.setUserVisibleHint(true);
        } else {
            // the list restored with the screen is shown again too
            getSupportFragmentManager().findFragmentById(container.getId()).setUserVisibleHint(true);
        }
    }
}
