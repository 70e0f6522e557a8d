/*
 * A router test page lists entries in a RecyclerView, and tapping an entry routes to that entry's
 * url through CRGTRouter. getValueByKey uses reflection to read a named field from any object.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.itemmodel.RouterItemModel;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;
import com.obvidor.cementadapter.SimpleCementAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TestRouterActivity extends BaseToolBarActivity {
    public SimpleCementAdapter cementAdapter;

    @Nullable
    @Override
    public String getPageTitle() {
        return "路由测试";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.router_test_page);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cementAdapter = new SimpleCementAdapter();
        recyclerView.setItemAnimator(null);
        cementAdapter.addModels(getItems());

        cementAdapter.setOnItemClickListener(new CementAdapter.OnItemClickListener() {
            @Override
            public void onClick(@NonNull View view, @NonNull CementViewHolder holder, int position, @NonNull CementModel<?> model) {
                //跳转到该页面
                RouterItemModel itemModel = (RouterItemModel) model;
                // No parameter builder is passed, so the target page is opened with only its url.
                CRGTRouter.to(TestRouterActivity.this, itemModel.url, null);

            }
        });

        recyclerView.setAdapter(cementAdapter);

    }


    private List<CementModel<?>> getItems() {
        List<CementModel<?>> list = new ArrayList<>();
        return list;
    }

    /**
     * Reads only fields declared directly on the object's runtime class, not inherited ones. It
     * returns null when no name matches, when the read fails, or when the field holds null. The
     * object must be non-null, because getClass is called on it.
     */
    public Object getValueByKey(Object object, String key) {
        Class<? extends Object> cls = object.getClass();
        Field[] fields = cls.getDeclaredFields();
        // getDeclaredFields returns an empty array when there are no fields, so a class with no
        // fields goes straight to the final return null.
        if (fields != null) {
            for (Field field : fields) {
                // Every field is made accessible before its name is compared, including fields
                // that do not match.
                field.setAccessible(true);
                try {
                    if (field.getName().equals(key)) {
                        return field.get(object);
                    }
                } catch (IllegalArgumentException e) {
                    // A failed read is printed, and the loop goes on to the remaining fields.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
