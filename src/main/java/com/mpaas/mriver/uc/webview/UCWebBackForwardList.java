/*
 * Adapts the engine's back-forward list to APWebBackForwardList, treating a null list as empty:
 * index -1, size 0 and null items. History items are returned through DynamicProxy, typed as
 * APWebHistoryItem.
 */
package com.mpaas.mriver.uc.webview;

import com.mpaas.mriver.nebula.api.webview.APWebBackForwardList;
import com.mpaas.mriver.nebula.api.webview.APWebHistoryItem;
import com.uc.webview.export.WebBackForwardList;

public class UCWebBackForwardList implements APWebBackForwardList {
    public WebBackForwardList mList;
    public UCWebBackForwardList(WebBackForwardList list){
        mList=list;
    }
    @Override
    public int getCurrentIndex() {
        return mList==null?-1:mList.getCurrentIndex();
    }

    @Override
    public APWebHistoryItem getCurrentItem() {
        if(mList!=null&&mList.getCurrentItem()!=null){
            return DynamicProxy.dynamicProxy(APWebHistoryItem.class,mList.getCurrentItem());
        }
        return null;
    }

    @Override
    public APWebHistoryItem getItemAtIndex(int i) {
        // The underlying item is fetched twice, once for the null check and once to wrap it; a
        // null item yields null.
        if(mList!=null&&mList.getItemAtIndex(i)!=null){
            return DynamicProxy.dynamicProxy(APWebHistoryItem.class,mList.getItemAtIndex(i));
        }
        return null;
    }

    @Override
    public int getSize() {
        return mList==null?0:mList.getSize();
    }
}
