/*
 * Serves both the app-level back-key point and the page back-press point, asking the page's
 * interceptors in list order whether to consume the back action.
 */
package com.mpaas.mriver.integration.app;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.app.BackKeyDownPoint;
import com.alibaba.ariver.app.api.point.page.BackPressedPoint;
import com.mpaas.mriver.integration.page.MRPage;

import java.util.List;

@Keep
public class PageBackInterceptor implements BackKeyDownPoint, BackPressedPoint {

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Boolean intercept(App app) {
        return checkInterceptBack(app.getActivePage());
    }

    /**
     * Pages that are not MRPage, or have a null list, are never intercepted; the loop stops at the
     * first interceptor that returns true, so later ones are not asked.
     */
    private boolean checkInterceptBack(Page page) {
        List<Interceptor> interceptorList = null;
        if (page instanceof MRPage) {
            interceptorList = ((MRPage)page).getInterceptorList();
        }
        if (interceptorList == null) {
            return false;
        }

        for (Interceptor interceptor : interceptorList) {
            if (interceptor.intercept()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Boolean handleBackPressed(Page page) {
        // The result is true either way: the back press is consumed by an interceptor or passed to
        // page.backPressed().
        if (!checkInterceptBack(page)) {
            page.backPressed();
        }
        return true;
    }

    public interface Interceptor {
        // Returns true to intercept the back action.
        boolean intercept();
    }

}
