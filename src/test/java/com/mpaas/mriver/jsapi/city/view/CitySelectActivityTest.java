package com.mpaas.mriver.jsapi.city.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUSearchInputBox;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mriver.jsapi.R;
import com.mpaas.mriver.jsapi.city.ChooseCityProcessor;
import com.mpaas.mriver.jsapi.city.ChooseCityResponseModel;
import com.mpaas.mriver.jsapi.executor.RequestEntity;
import com.mpaas.mriver.jsapi.executor.RequestEntityPool;
import com.mpaas.mriver.jsapi.executor.RequestModel;
import com.mpaas.mriver.jsapi.executor.RequestType;
import com.mpaas.mriver.jsapi.executor.ResponseCallback;
import com.mpaas.mriver.jsapi.executor.ResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The city picker of the choose-city request: cities from mr_cities.json, search, and the chosen city sent back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CitySelectActivityTest {

    private static View rowWithText(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView tv = row.findViewById(R.id.city);
            if (tv != null && text.contentEquals(tv.getText())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void searchAndPickACity() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        final List<ResponseModel> answers = new ArrayList<>();
        RequestEntity entity = RequestEntity.of(new RequestModel(RequestType.CHOOSE_CITY), new ResponseCallback() {
            @Override
            public void onResponse(ResponseModel response) {
                answers.add(response);
            }
        });
        RequestEntityPool.register(entity);
        assertTrue(ChooseCityProcessor.getInstance().handleRequest(app, entity));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CitySelectActivity.class.getName(), started.getComponent().getClassName());

        CitySelectActivity activity = Robolectric.buildActivity(CitySelectActivity.class, started).setup().get();
        ListView list = activity.findViewById(R.id.list);
        assertNotNull(rowWithText(list, "西安"));

        AUSearchInputBox search = activity.findViewById(R.id.search_bar);
        search.getSearchEditView().setText("hang");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertNotNull(rowWithText(list, "杭州"));
        assertEquals(null, rowWithText(list, "西安"));
        search.getSearchEditView().setText("zzz");
        assertEquals(View.GONE, list.getVisibility());
        search.getSearchEditView().setText("hang");

        rowWithText(list, "杭州").performClick();
        assertEquals(1, answers.size());
        ChooseCityResponseModel answer = (ChooseCityResponseModel) answers.get(0);
        assertTrue(answer.success);
        assertEquals("330100", answer.city.adcode);
        assertEquals(entity.getId(), answer.getId());
        assertTrue(activity.isFinishing());
        assertFalse(RequestEntityPool.shared.entities.containsKey(entity.getId()));
    }
}
