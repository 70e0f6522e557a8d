package com.telsalia.android.feeds.expose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;
import com.obvidor.cementadapter.SimpleCementAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Feed rows reported as exposed while the list scrolls; rows of the unexpected class are left out. */
@RunWith(RobolectricTestRunner.class)
public class ItemExposeHelperTest {

    static final List<Integer> EXPOSED = new ArrayList<>();

    static class Row extends CementModel<CementViewHolder> implements ExposeCementModel {
        @Override public int getLayoutRes() { return android.R.layout.simple_list_item_1; }
        @NonNull @Override public CementAdapter.IViewHolderCreator<CementViewHolder> getViewHolderCreator() { return CementViewHolder::new; }
        @Override public void onCementModelExpose(int position) { EXPOSED.add(position); }
        @Override public void onCementModelHide(int position) { }
    }

    static class Banner extends Row {
    }

    private static RecyclerView shown(SimpleCementAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter.addDataList(List.of(new Row(), new Banner(), new Row()));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void unexpectedRowIsNotReportedOnEveryScrollPass() {
        SimpleCementAdapter adapter = new SimpleCementAdapter();
        RecyclerView list = shown(adapter);
        List<Integer> visible = new ArrayList<>();
        ItemExposeHelper<SimpleCementAdapter> helper = new ItemExposeHelper<>();
        helper.setUnexpectedClassType(Banner.class);
        helper.setRecyclerItemExposeListener(list, adapter, new OnItemExposeListener<SimpleCementAdapter>() {
            @Override public void onItemViewVisible(RecyclerView r, @NonNull SimpleCementAdapter a, int position) { visible.add(position); }
            @Override public void onItemViewInVisible(RecyclerView r, @NonNull SimpleCementAdapter a, int position) { }
        });

        helper.handleInitialVisibleItems();
        for (int frame = 0; frame < 3; frame++) {
            helper.handleCurrentVisibleItems(false);
        }

        assertEquals(List.of(0, 1, 2), visible);
    }

    @Test
    public void scrollListenerDoesNotExposeUnexpectedRowOnEveryPass() {
        EXPOSED.clear();
        SimpleCementAdapter adapter = new SimpleCementAdapter();
        RecyclerView list = shown(adapter);
        ExposeScrollListener listener = new ExposeScrollListener(adapter);
        listener.setUnexpectedClassType(Banner.class);

        listener.onScrolled(list, 0, 0);
        for (int frame = 0; frame < 3; frame++) {
            listener.onScrolled(list, 0, 4);
        }

        assertEquals(List.of(0, 1, 2), EXPOSED);
    }
}
