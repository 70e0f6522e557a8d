package com.telsalia.ilife.plugin.trip.carservice.taxi.page;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.adapter.AddressSelectAdapter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.AddressParamsEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.CollectedAddressEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.AddressSelectConfigEntity;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.CarEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AddressSelectActivityTest {
    /** The picker's setup as the taxi map hands it over: one address row (its point Beijing railway station), focused. */
    public static AddressSelectConfigEntity config(int focus, int policy, String title, String placeholder, int ability) {
        AddressSelectConfigEntity config = new AddressSelectConfigEntity();
        config.ability = 50;
        config.focus_index = focus;
        config.addresses = new ArrayList<>();
        AddressParamsEntity row = new AddressParamsEntity();
        row.policy = policy;
        row.latitude = 39.9029;
        row.longitude = 116.4270;
        row.citycode = "110100";
        row.city = "";
        row.title = title;
        row.address = title;
        row.placeholder = placeholder;
        row.addr_ability = ability;
        config.addresses.add(row);
        return config;
    }

    /** The end-point picker the taxi map opens: a typed keyword lists the matching places of the city as rows, and the picked one is kept as history. */
    @Test
    public void aTypedKeywordListsTheCitysPlacesAndThePickedOneComesBackAsHistory() throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        assertTrue(AppHost.login(app, "13800001111"));
        AddressSelectConfigEntity config = config(2, 11, "", "您要去哪儿", 31);
        Activity page = open(app, config);
        assertTrue(!AppHost.screenText(page).contains("北京南站"));
        // before a keyword: the home, company and collected-address shortcuts side by side
        assertTrue(AppHost.screenText(page), AppHost.screenText(page).contains("[家] [添加] [公司] [添加] [收藏地址]"));
        ((EditText) page.findViewById(R.id.top_edit_text)).setText("北京");
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(page).contains("北京南站"), 10000));
        String text = AppHost.screenText(page);
        assertTrue(text, text.contains("丰台区永外大街车站路12号") && text.contains("北京西站"));
        assertTrue(text, !text.contains("上海虹桥站"));

        // The picked place is kept as the rider's history: the next picker lists it before any keyword.
        assertTrue(AppHost.clickText(page, "北京南站"));
        assertTrue(AppHost.waitFor(() -> CarEndpoints.historyNames().contains("北京南站"), 5000));
        Activity again = open(app, config);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(again).contains("北京南站"), 10000));
        // Its row is a history row (the rider's collected address), not a place suggestion.
        assertTrue(AppHost.screenText(again), AppHost.waitFor(() -> hasHistoryRow(again, "北京南站"), 10000));
    }

    private static boolean hasHistoryRow(Activity page, String name) {
        AddressSelectAdapter rows = adapterOf(page.getWindow().getDecorView());
        for (int i = 0; rows != null && i < rows.getItemCount(); i++) {
            if (rows.mList.get(i) instanceof CollectedAddressEntity
                    && name.equals(((CollectedAddressEntity) rows.mList.get(i)).getName())
                    && rows.getItemViewType(i) == AddressSelectAdapter.RecyclerItemType.ITEM_HISTORY_ADDRESS) {
                return true;
            }
        }
        return false;
    }

    private static AddressSelectAdapter adapterOf(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof AddressSelectAdapter) {
            return (AddressSelectAdapter) ((RecyclerView) view).getAdapter();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AddressSelectAdapter found = adapterOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity open(Activity app, AddressSelectConfigEntity config) throws Exception {
        CRGTRouter.to(app, "crgt://ccrgt.com/netcar/selectedNAddress", CRGTRouter.buildParams()
                .withParcelable("address_select_config", config)
                .withBoolean("need_broadcast_result", true));
        Activity page = AppHost.follow(app, AddressSelectActivity.class);
        AppHost.idle(1000);
        return page;
    }
}
