/*
 * Shows the about-settings page as a RecyclerView of cement models: a header image row, then
 * license, privacy and check-update rows, plus an inner-test row that is appended later if a
 * logged-in user's inner-user check returns true. Each normal row carries a numeric id, and one
 * item click listener switches on that id to open a web page, the version page or a debug page.
 * The red-tip id set in SettingHelper is shared state: the check-update row gets a tip drawable
 * only while its id is in that set, and a click removes the clicked id from it.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.ResponseModel;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.http.kit.CHttpUtils;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.bean.SettingItemBean;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.itemmodel.AboutImageItemModel;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.itemmodel.AboutNormalItemModel;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.model.SettingHelper;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.utils.SettingStore;
import com.telsalia.ilife.plugin.sessionmanager.fg.me.bean.InnerUserBean;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;
import com.obvidor.cementadapter.SimpleCementAdapter;
import com.tencent.qqpimsecure.service.ConfigManager;

import java.util.ArrayList;
import java.util.List;

@RouterPath(path = "setting/AboutActivity")
public class AboutActivity extends BaseToolBarActivity {
    /**
     * Created in onCreate before the inner-user request is sent, because that request's callback
     * appends a row to this adapter.
     */
    public SimpleCementAdapter cementAdapter;
    public long[] mHits = null;


    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.setting_about);
    }


    /**
     * Builds the fixed rows in display order; ids 2008, 2009 and 2010 must match the cases in
     * onCreate's click switch, or tapping the row does nothing.
     */
    private List<CementModel<?>> getItems() {
        List<CementModel<?>> list = new ArrayList<>();
        list.add(new AboutImageItemModel());

        SettingItemBean bean = new SettingItemBean();
        bean.title = getString(R.string.setting_license);
        bean.isShowArray = true;
        bean.id = 2009;
        list.add(new AboutNormalItemModel(bean));

        SettingItemBean bean_privacy = new SettingItemBean();
        bean_privacy.title = getString(R.string.setting_privacy);
        bean_privacy.isShowArray = true;
        bean_privacy.id = 2010;
        list.add(new AboutNormalItemModel(bean_privacy));

        SettingItemBean bean1 = new SettingItemBean();
        bean1.title = getString(R.string.setting_checkupdate);
        bean1.isShowArray = true;
        bean1.id = 2008;
        // The version text is "V" followed by the build version, so a build version of 3.2.1 is
        // shown as "V3.2.1".
        bean1.msg = "V" + ConfigManager.getConfigManager().getBuildVersion();

        // The set is read only when the list is built, so removing the id on click does not change
        // a row that is already shown.
        if (SettingHelper.sRedTipsItemIds.contains(bean1.id)) {
            bean1.tipsRes = R.drawable.new_version_tips;
        }
        list.add(new AboutNormalItemModel(bean1));
        return list;
    }

    private void handleCheckUpdate() {
        // Records in SettingStore that the red tip was clicked, then routes to the version page
        // with need_tips set to true.
        SettingStore.getInstance().putBoolean("has_clicked_red_tips", true);

        ParamBuilder builder = new ParamBuilder();
        builder.withBoolean("need_tips", true);
        CRGTRouter.to(this, "common/version", builder);
    }

    private void handleLisence() {
        WebBrowserModule.getInstance().launchPage(this, "https://static.vendor.example/doc/agreement.html");
    }

    private void handlePrivacy() {
        WebBrowserModule.getInstance().launchPage(this, "https://static.vendor.example/doc/privacy.html");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_page);
        // The footer text opens the common webview route with the target url appended as a query
        // parameter, routing from the application context rather than from this activity.
        TextView tv = (TextView) findViewById(R.id.jumpTv);
        tv.setOnClickListener((v) -> {
            ParamBuilder builder = new ParamBuilder();
            CRGTRouter.to(AppHolder.getContext(), "crgt://ccrgt.com/common/webview" + "?url=" + "https://beian.miit.gov.cn", builder);
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cementAdapter = new SimpleCementAdapter();
        // With no item animator, a row appended later, such as the inner-test row, appears without
        // an animation.
        recyclerView.setItemAnimator(null);
        cementAdapter.addModels(getItems());
        // The inner-user request is sent only for logged-in users; otherwise row 2011 is never
        // added and case 2011 cannot be reached.
        if (AccountTools.isLogin())
            this.isInnerUser();

        cementAdapter.setOnItemClickListener(new CementAdapter.OnItemClickListener() {
            @Override
            public void onClick(@NonNull View view, @NonNull CementViewHolder holder, int position, @NonNull CementModel<?> model) {
                // The header image model has no id, so clicks on it are ignored.
                if (!(model instanceof AboutNormalItemModel)) {
                    return;
                }
                int id = ((AboutNormalItemModel) model).getId();

                if (SettingHelper.sRedTipsItemIds.contains(id)) {
                    SettingHelper.sRedTipsItemIds.remove(id);
                }

                // Ids without a matching case fall through and do nothing.
                switch (id) {
                    case 2008:
                        //点击检查升级
                        handleCheckUpdate();
                        break;
                    case 2009:
                        //点击授权协议
                        handleLisence();
                        break;
                    case 2010:
                        handlePrivacy();
                        break;
                    case 2011:
                        jumpToPage();
                        break;
                }
            }
        });

        recyclerView.setAdapter(cementAdapter);

    }

    /**
     * The single-top flag reuses the debug page if it is already on top of the stack, instead of
     * starting a second copy.
     */
    private void jumpToPage() {
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CRGTRouter.to(this, "test/DebugPage", paramBuilder);
    }

    /**
     * Posts an encrypted request; the row is added only when the response, its body and its data
     * are all non-null and getResult() is true. Errors are ignored, so the list stays as built.
     */
    private void isInnerUser() {
        CHttpUtils.encryptPost(CRGTHttpApi.INNER_USER).execute(new EncryptJsonCallback<ResponseModel<InnerUserBean>>() {
            @Override
            public void onSuccess(Response<ResponseModel<InnerUserBean>> data) {
                if (data == null) return;
                if (data.body() == null) return;
                InnerUserBean bean = data.body().data;
                if (bean == null) return;
                if (bean.getResult()) {
                    SettingItemBean bean1 = new SettingItemBean();
                    bean1.title = "内部测试";
                    bean1.isShowArray = true;
                    bean1.id = 2011;
                    bean1.msg = "公司内部人员使用";
                    AboutNormalItemModel model = new AboutNormalItemModel(bean1);
                    // The row is appended after the check-update row, so it is always the last
                    // item in the list.
                    cementAdapter.addModel(model);
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

}
