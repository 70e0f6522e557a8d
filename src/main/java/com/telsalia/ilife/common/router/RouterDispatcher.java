/*
 * Deprecated URL dispatcher built around a lazily created singleton. It holds one special
 * dispatcher and an ordered list of custom dispatchers, which starts with CommonDispatcher and
 * grows through apply. A URL is wrapped in a UrlRouterModel and offered to the special dispatcher
 * first. Only URLs matching the crgt/crgtwifi pattern are offered to the custom list, in order,
 * until one reports it handled the URL. The native-model overload skips the special dispatcher and
 * the scheme check.
 */
package com.telsalia.ilife.common.router;

import android.text.TextUtils;

import com.telsalia.ilife.common.context.IContextDelegate;
import com.telsalia.ilife.common.router.dispatcher.CommonDispatcher;
import com.telsalia.ilife.common.router.dispatcher.IRouterDispatcher;
import com.telsalia.ilife.common.router.dispatcher.SpecialDispatcher;
import com.telsalia.ilife.common.router.model.AbstractRouterModel;
import com.telsalia.ilife.common.router.model.NativeRouterModel;
import com.telsalia.ilife.common.router.model.UrlRouterModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

@Deprecated
public class RouterDispatcher {
    public static RouterDispatcher sInstance;
    public static final String CRGT_SCHEME_PATTERN = "^((crgt|crgtwifi)://)[^/\\s]+(/[a-zA-Z0-9_]+)+(\\?.*)?$";

    public IRouterDispatcher mSpecialDispatcher;
    public List<IRouterDispatcher> mCustomDispatcher;

    public RouterDispatcher() {
        mSpecialDispatcher = new SpecialDispatcher();
        mCustomDispatcher = new ArrayList<>();

        apply(new CommonDispatcher());
    }

    /**
     * The instance is created on the first call and reused afterwards, so dispatchers added with
     * apply stay registered.
     */
    public static RouterDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new RouterDispatcher();
        }
        return sInstance;
    }

    public void apply(IRouterDispatcher dispatcher) {
        mCustomDispatcher.add(dispatcher);
    }

    public boolean dispatch(IContextDelegate IContextDelegate, String url) {
        if(TextUtils.isEmpty(url)){
            return  false;
        }
        AbstractRouterModel routerModel = new UrlRouterModel(url);

        boolean intercepted = false;
        // Once the special dispatcher's check passes, its answer is final, and the custom
        // dispatchers are not tried even if it returns false.
        if (mSpecialDispatcher.check(routerModel)) {
            intercepted = mSpecialDispatcher.dispatch(IContextDelegate, routerModel);
        } else if (isCustomSchemeLegal(routerModel.getUrl())) {
            Iterator<IRouterDispatcher> nativeIterator = mCustomDispatcher.iterator();

            while (nativeIterator.hasNext()) {
                IRouterDispatcher dispatcher = nativeIterator.next();
                if (dispatcher.check(routerModel)) {
                    intercepted = dispatcher.dispatch(IContextDelegate, routerModel);
                    // A dispatcher whose check passes but which returns false lets later
                    // dispatchers try. Only a true result stops the loop.
                    if (intercepted) {
                        break;
                    }
                }
            }
        }

        return intercepted;
    }

    /**
     * 用正则表达式验证url
     *
     * @param url
     * @return 符合条件返回true，无效url返回false
     */
    public boolean isCustomSchemeLegal(String url) {
        // Pattern.matches needs the whole URL to match, so text after a valid link makes it fail.
        boolean isLegal = Pattern.matches(CRGT_SCHEME_PATTERN, url);
        return isLegal;
    }
    
    /**
     * Same first-true-wins walk over the custom dispatchers, for native models.
     */
    public boolean dispatch(IContextDelegate IContextDelegate, NativeRouterModel routerModel) {
        boolean intercepted = false;
        Iterator<IRouterDispatcher> customIterator = mCustomDispatcher.iterator();

        while (customIterator.hasNext()) {
            IRouterDispatcher dispatcher = customIterator.next();
            if (dispatcher.check(routerModel)) {
                intercepted = dispatcher.dispatch(IContextDelegate, routerModel);
                if (intercepted) {
                    break;
                }
            }
        }

        return intercepted;
    }
}
