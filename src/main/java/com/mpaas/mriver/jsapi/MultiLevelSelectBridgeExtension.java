/*
 * Exposes two bridge actions that let page script pick values through native UI and get the choice
 * back as JSON through the bridge callback. beehiveMultilevelSelect forwards its string parameters
 * to a multilevel selection activity and receives the outcome through a static callback on that
 * activity. beehiveOptionsPicker converts JSON option arrays to strings and opens a one- or
 * two-column wheel dialog on the page's activity. Each dialog answers once on a pick and once on
 * the negative button or a cancel, with empty strings standing for no selection.
 */
package com.mpaas.mriver.jsapi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ParamRequired;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.compositeui.multilevel.MultilevelSelectActivity;
import com.alipay.mobile.beehive.compositeui.multilevel.MultilevelSelectCallBack;
import com.alipay.mobile.beehive.compositeui.wheelview.picker.OptionPickerDialog;
import com.alipay.mobile.beehive.compositeui.wheelview.picker.TwoWheelOptionPickerDialog;
import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiLevelSelectBridgeExtension implements BridgeExtension {

    public MultiLevelSelectBridgeExtension() {
    }

    /**
     * Runs on the UI thread. list and result are passed through as raw strings without being
     * parsed here.
     */
    @ThreadType(ExecutorType.UI)
    @ActionFilter
    @ParamRequired
    public void beehiveMultilevelSelect(@BindingParam(value = "title") String title,
                          @BindingParam(value = "defaultSegmentName") String defaultSegmentName,
                          @BindingParam(value = "list") String list,
                          @BindingParam(value = "result") String result,
                          @BindingCallback BridgeCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("defaultSegmentName", defaultSegmentName);
        bundle.putString("list", list);
        bundle.putString("result", result);

        // The application context is not an Activity, which is why FLAG_ACTIVITY_NEW_TASK is
        // added. Without that flag Android refuses to start the activity from this context.
        Context context = MRAppUtil.getAppContext();
        Intent intent = new Intent(context, MultilevelSelectActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // The activity reports through this static field, so a later call replaces the callback of
        // any earlier one still open. The callback captured here answers the script call that
        // launched the activity.
        MultilevelSelectActivity.multilevelSelectCallBack = new MultilevelSelectCallBack() {
            @Override
            public void onCancel() {
                // A cancel answers only with success false and has no result key.
                JSONObject resultData = new JSONObject();
                resultData.put("success", false);
                callback.sendJSONResponse(resultData);
            }

            @Override
            public void onSuccess(JSONArray data) {
                JSONObject resultData = new JSONObject();
                resultData.put("success", true);
                List<Map> resultList = new ArrayList<>();
                // Only the name of each selected level is kept. For example, data
                // [{"name":"A","code":1},{"name":"B"}] gives result [{"name":"A"},{"name":"B"}]
                // with success true.
                for (int i = 0; i < data.size(); i++) {
                    JSONObject temp =  new JSONObject();
                    temp.put("name", data.getJSONObject(i).get("name"));
                    resultList.add(temp);
                }

                resultData.put("result", resultList);
                callback.sendJSONResponse(resultData);
            }
        };
    }


    /**
     * Needs the Page node to get its Activity, which the dialogs are built on. The button labels
     * fall back to 确认 and 取消 when they are omitted.
     */
    @ThreadType(ExecutorType.UI)
    @ActionFilter
    @ParamRequired
    public void beehiveOptionsPicker(@BindingParam(value = "title") String title,
                                        @BindingParam(value = "optionsOne") JSONArray optionsOne,
                                        @BindingParam(value = "optionsTwo") JSONArray optionsTwo,
                                        @BindingParam(value = "positiveString", stringDefault = "确认") String positiveString,
                                        @BindingParam(value = "negativeString", stringDefault = "取消") String negativeString,
                                        @BindingParam(value = "selectedOneIndex") int selectedOneIndex,
                                        @BindingParam(value = "selectedTwoIndex") int selectedTwoIndex,
                                        @BindingCallback BridgeCallback callback,
                                        @BindingNode(Page.class) Page page) {

        Activity activity = page.getPageContext().getActivity();

        String[] optionsOneArray = null;
        String[] optionsTwoArray = null;

        // optionsOne is converted even when it is null, in which case toStringArray passes null on
        // to the dialog.
        optionsOneArray = toStringArray(optionsOne);

        if (optionsTwo != null) {
            optionsTwoArray = toStringArray(optionsTwo);
        }

        // Two columns need both arrays to be present. An empty optionsTwo still takes this branch
        // and passes null as the second column, because toStringArray maps empty arrays to null.
        if(optionsOne != null && optionsTwo != null) { // 双列
            showTwoWheelPicker(callback, title, optionsOneArray,
                    optionsTwoArray, positiveString, negativeString, selectedOneIndex, selectedTwoIndex, activity);
        } else { // 单列
            showOptionPicker(callback, title, positiveString, negativeString, optionsOneArray, selectedOneIndex, activity);
        }
    }

    /**
     * Returns null rather than an empty array for a null or empty input. Each element goes through
     * String.valueOf, so [3, "a", null] becomes {"3", "a", "null"}.
     */
    public static String[] toStringArray(JSONArray array) {
        String[] strings = null;
        if(array != null && !array.isEmpty()) {
            strings = new String[array.size()];
            for (int i = 0; i < array.size(); i++) {
                strings[i] = String.valueOf(array.get(i));
            }
        }
        return strings;
    }

    private void showOptionPicker(BridgeCallback callback, String title, String positiveString, String negativeString, String[] optionsStrings, int selectedIndex, Activity activity) {
        OptionPickerDialog dialog = new OptionPickerDialog(activity, title, positiveString, negativeString, optionsStrings);

        // A pick answers with the chosen row index and its text. For example, index 2 of
        // ["x","y","z"] gives selectedOneIndex 2 and selectedOneOption "z".
        dialog.setOnOptionPickListener(new OptionPickerDialog.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option, int index) {
                JSONObject resultData = new JSONObject();
                resultData.put("selectedOneIndex", index);
                resultData.put("selectedOneOption", option);
                callback.sendJSONResponse(resultData);
            }
        });
        // Shared by the negative button and a dialog cancel so that both report the same
        // empty-string result. The caller has to tell this apart from a numeric index.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject resultData = new JSONObject();
                    resultData.put("selectedOneIndex", "");
                    resultData.put("selectedOneOption", "");
                callback.sendJSONResponse(resultData);
            }
        };
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                runnable.run();
            }
        });
        // The initial row is applied just before show, so the dialog opens on selectedIndex.
        dialog.setSelectedIndex(selectedIndex);
        dialog.show();
    }

    /**
     * Follows the same flow as showOptionPicker but with a left and a right wheel. Results report
     * both indices and both texts under the One and Two keys.
     */
    private void showTwoWheelPicker(BridgeCallback callback, String title, String[] optionOne, String[] optionTwo, String positiveString, String negativeString, int firstIndex, int secondIndex, Activity activity) {
        TwoWheelOptionPickerDialog dialog = new TwoWheelOptionPickerDialog(activity, title, positiveString, negativeString, optionOne, optionTwo);

        dialog.setOnOptionPickListener(new TwoWheelOptionPickerDialog.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String optionOne, int indexOne, String optionTwo, int indexTwo) {
                JSONObject resultData = new JSONObject();
                    resultData.put("selectedOneIndex", indexOne);
                    resultData.put("selectedTwoIndex", indexTwo);
                    resultData.put("selectedOneOption" ,optionOne);
                    resultData.put("selectedTwoOption", optionTwo);

                callback.sendJSONResponse(resultData);
            }
        });
        // A cancel sets all four keys to empty strings: the single-column shape plus the Two
        // fields.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject resultData = new JSONObject();
                    resultData.put("selectedOneIndex", "");
                    resultData.put("selectedTwoIndex", "");
                        resultData.put("selectedOneOption", "");
                        resultData.put("selectedTwoOption", "");
                callback.sendJSONResponse(resultData);
            }
        };
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                runnable.run();
            }
        });
        // firstIndex sets the left wheel and secondIndex the right one, matching optionOne and
        // optionTwo.
        dialog.setLeftSelectedIndex(firstIndex);
        dialog.setRightSelectedIndex(secondIndex);
        dialog.show();
    }

    /**
     * No setup or teardown is done here; each action builds its activity launch or dialog anew on
     * every call.
     */
    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
