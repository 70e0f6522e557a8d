/*
 * Declares the view and model interfaces for MainContract; neither adds any member to IView or
 * IModel.
 */
package com.ralrotra.reader.wo.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface MainContract {
    interface View2 extends IView {

    }

    interface Model extends IModel {

    }
}
