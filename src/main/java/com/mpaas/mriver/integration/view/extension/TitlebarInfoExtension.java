/*
 * Answers a bridge call from page script with the screen rectangles of the title bar's menu
 * buttons, in dip. getMenuButtonBoundingClientRect runs on the UI thread, finds the option menu
 * view inside the title bar content, and asks queryOptionMenu which state the title bar is in.
 * That state decides which builder methods fill one shared JSONObject. The close/right button area
 * goes into plain keys such as left and top, while the option button or the custom action
 * container goes into keys prefixed optionMenu. OptionMenuEnum supplies the status codes sent back
 * to script, and convertToEnum maps a button's string tag onto them.
 */
package com.mpaas.mriver.integration.view.extension;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.base.view.menu.IOptionMenuView;
import com.mpaas.mriver.base.view.title.ITitleView;
import com.mpaas.mriver.integration.view.titlebar.NebulaTitleBar;

public class TitlebarInfoExtension implements BridgeExtension {

    public static final String TAG = "TitlebarInfoExtension";
    /**
     * 根据标题栏左右按钮判断
     */
    public enum OptionMenuEnum{
        /**
         * 右上角区域不显示任何按钮时
         */
        NONE("None"),

        FAVORITE("Favorite"),

        UN_FAVORITE("UnFavorite"),
        /**
         * 自定义按钮
         */
        CUSTOM("Custom"),

        STORE("AddToHome"),

        UN_STORE("RemoveFromHome"),

        SHARE("Share"),

        UNKNOWN("Unknown");

        public String code;

        OptionMenuEnum(String code){
            this.code = code;
        }

        public final String getCode(){
            return code;
        }
    }

    @Override
    public Permission permit() {
      return null;
    }

    public TitlebarInfoExtension() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public void onInitialized() {
    }

    /**
     * Exposed to script as a bridge action and run on the UI thread, since it reads view sizes and
     * screen positions; the bridge injects the page and the callback.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void getMenuButtonBoundingClientRect(@BindingNode(Page.class) Page page, @BindingCallback final BridgeCallback bridgeCallback) {
        TitleBar titleBar = page.getPageContext().getTitleBar();
        View titleView = titleBar.getContent();
        // Without title bar content there is nothing to measure, so the call ends with an error
        // response and no JSON result.
        if (titleView == null) {
            RVLogger.e(TAG,"h5page titleBar is null");
            bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(0,"h5page titleBar is null"));
            return;
        }

        JSONObject result = new JSONObject();
        // option menu view id inside the title bar content
        View optionMenuLayout = titleView.findViewById(105);
        // When the content lacks this view the call fails rather than sending empty coordinates.
        if (optionMenuLayout == null) {
            bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(1111, "not titleBar"));
            return;
        }
        // The state decides which rectangles are measured. Each branch measures only when the view
        // is an IOptionMenuView, but it still reports success when it is not.
        OptionMenuEnum optionMenuState = queryOptionMenu(page);
        switch (optionMenuState){
            case NONE:
                if (optionMenuLayout instanceof IOptionMenuView) {
                    buildCloseRightButtonPosition((IOptionMenuView) optionMenuLayout, result);
                }
                result.put("optionMenuStatus",OptionMenuEnum.NONE.getCode());
                break;
            case CUSTOM:
                if (optionMenuLayout instanceof IOptionMenuView) {
                    buildCloseRightButtonPosition((IOptionMenuView) optionMenuLayout, result);
                    // Custom buttons live in the right container of the title view, so the whole
                    // container is reported under the optionMenu keys rather than one button.
                    buildActionButtonPosition(page.getPageContext().getTitleBar(), result);
                }
                result.put("optionMenuStatus",OptionMenuEnum.CUSTOM.getCode());
                break;
            case STORE:
                if (optionMenuLayout instanceof IOptionMenuView) {
                    IOptionMenuView menuView = (IOptionMenuView) optionMenuLayout;
                    buildOptionButtonPosition(menuView, result);
                    buildCloseRightButtonPosition(menuView, result);
                }
                // No status key is written here. One appears only if buildOptionButtonPosition
                // finds a sized button with a string tag, or finds no button at all.
                break;
            default:
                if (optionMenuLayout instanceof IOptionMenuView) {
                    IOptionMenuView menuView = (IOptionMenuView) optionMenuLayout;
                    buildOptionButtonPosition(menuView, result);
                    buildCloseRightButtonPosition(menuView, result);
                }
                // This is written after buildOptionButtonPosition, so it replaces any status that
                // method derived from the button tag.
                result.put("optionMenuStatus",OptionMenuEnum.UNKNOWN.getCode());
                break;
        }
        // success is true even when no rectangle was measured, for example when the views still
        // have zero size before layout.
        result.put("success", true);
        bridgeCallback.sendJSONResponse(result);
    }

    /**
     * The left container (index 0) is checked before the right one (index 1), and a visible
     * ViewGroup holding any visible non-menu child makes the state CUSTOM. Otherwise the state is
     * NONE when neither container is a visible ViewGroup, and STORE when one is visible but holds
     * only IOptionMenuView children or none. Example: left hidden, right visible with only the
     * built-in menu view gives STORE.
     */
    private OptionMenuEnum queryOptionMenu(Page page){
        boolean hasRightMenu = false;
        boolean hasLeftMenu = false;
        TitleBar titleBar = page.getPageContext().getTitleBar();
        // The containers are reachable only through NebulaTitleBar, so any other title bar reports
        // UNKNOWN.
        if(!(titleBar instanceof NebulaTitleBar)){
            return OptionMenuEnum.UNKNOWN;
        }
        ITitleView titleView = ((NebulaTitleBar)titleBar).getTitleView();
        View leftMenuContainer = titleView.getOptionMenuContainer(0);
        hasLeftMenu = leftMenuContainer instanceof ViewGroup && leftMenuContainer.getVisibility() == View.VISIBLE;
        if(hasLeftMenu && hasVisibleChild(leftMenuContainer)){
            return OptionMenuEnum.CUSTOM;
        }

        View rightMenuContainer = titleView.getOptionMenuContainer(1);
        hasRightMenu = rightMenuContainer instanceof ViewGroup && rightMenuContainer.getVisibility() == View.VISIBLE;
        if(hasRightMenu && hasVisibleChild(rightMenuContainer)){
            return OptionMenuEnum.CUSTOM;
        }
        return (!hasLeftMenu && !hasRightMenu) ? OptionMenuEnum.NONE:OptionMenuEnum.STORE;

    }

    /**
     * Callers pass a container already checked to be a ViewGroup, so the cast holds.
     * IOptionMenuView children are skipped so the built-in menu alone never counts as a custom
     * button, and the loop stops at the first match.
     */
    private boolean hasVisibleChild(View container){
        ViewGroup rightContainer = (ViewGroup)container;
        boolean isShow = false;
        int size = rightContainer.getChildCount();
        for(int i=0;i<size;i++){
            View child = rightContainer.getChildAt(i);
            if(child != null && !(child instanceof IOptionMenuView) && child.getVisibility() == View.VISIBLE){
                isShow = true;
                break;
            }
        }
        return isShow;
    }

    /**
     * Reports the internal option button's rectangle under the optionMenu keys. right is left +
     * width and bottom is top + height before conversion; for example, x 900px and width 120px on
     * a density-3 screen give left 300 and right 340 dip. A button not yet laid out writes
     * nothing, and a missing button writes status None.
     */
    private void buildOptionButtonPosition(IOptionMenuView left, JSONObject result){
        if(left == null){
            return;
        }
        if(null == result){
            result = new JSONObject();
        }
        View storeButton = left.getInternalOptionMenuContainer();
        if (storeButton != null) {
            int buttonHeight = storeButton.getHeight();
            int buttonWidth = storeButton.getWidth();
            if (buttonHeight > 0 && buttonWidth > 0) {
                // 按钮区域在屏幕上的位置
                int[] location = new int[2];
                storeButton.getLocationOnScreen(location);
                int left2 = location[0];
                int top = location[1];
                result.put("optionMenuHeight", DimensionUtil.px2dip(storeButton.getContext(), buttonHeight));
                result.put("optionMenuWidth", DimensionUtil.px2dip(storeButton.getContext(),buttonWidth));
                result.put("optionMenuTop", DimensionUtil.px2dip(storeButton.getContext(),top));
                result.put("optionMenuRight", DimensionUtil.px2dip(storeButton.getContext(),left2 + buttonWidth));
                result.put("optionMenuLeft", DimensionUtil.px2dip(storeButton.getContext(),left2));
                result.put("optionMenuBottom", DimensionUtil.px2dip(storeButton.getContext(),top + buttonHeight));
                // A string tag is mapped onto the status code, and any other tag leaves the status
                // untouched.
                Object object = storeButton.getTag();
                if (object instanceof String) {
                    result.put("optionMenuStatus", convertToEnum((String) object).getCode());
                }
            }
        }else{
            result.put("optionMenuStatus",OptionMenuEnum.NONE.getCode());
        }
    }

    /**
     * Unrecognized tags map to UNKNOWN. The caller passes only strings that passed an instanceof
     * check, so code is never null.
     */
    private OptionMenuEnum convertToEnum(String code){
        switch (code){
            case "titlebar_favorite":
                return OptionMenuEnum.FAVORITE;
            case "titlebar_unfavorite":
                return OptionMenuEnum.UN_FAVORITE;
            case "titlebar_add":
                return OptionMenuEnum.STORE;
            case "titlebar_remove":
                return OptionMenuEnum.UN_STORE;
            case "titlebar_share":
                return OptionMenuEnum.SHARE;
            default:
                return OptionMenuEnum.UNKNOWN;
        }

    }

    /**
     * Measures the whole right container of the title view and writes the same optionMenu keys as
     * buildOptionButtonPosition, so script reads both results the same way. It writes nothing for
     * other title bar types, for a missing container or for one not yet laid out.
     */
    private void buildActionButtonPosition(TitleBar titleBar, JSONObject extraData) {
        if (titleBar == null) {
            return;
        }

        if (extraData == null) {
            extraData = new JSONObject();
        }

        if (titleBar instanceof NebulaTitleBar) {
            ITitleView titleView = ((NebulaTitleBar) titleBar).getTitleView();
            // 获取按钮容器区域大小
            View btnContainer = titleView.getOptionMenuContainer(1);
            if (btnContainer == null) {
                return;
            }
            int btnContainerHeight = btnContainer.getHeight();
            int btnContainerWidth = btnContainer.getWidth();
            if (btnContainerHeight <= 0 || btnContainerWidth <= 0) {
                return;
            }

            // 按钮区域在屏幕上的位置
            int[] location = new int[2];
            btnContainer.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            extraData.put("optionMenuHeight", DimensionUtil.px2dip(btnContainer.getContext(), btnContainerHeight));
            extraData.put("optionMenuWidth", DimensionUtil.px2dip(btnContainer.getContext(), btnContainerWidth));
            extraData.put("optionMenuTop", DimensionUtil.px2dip(btnContainer.getContext(), top));
            extraData.put("optionMenuRight", DimensionUtil.px2dip(btnContainer.getContext(), left + btnContainerWidth));
            extraData.put("optionMenuLeft", DimensionUtil.px2dip(btnContainer.getContext(), left));
            extraData.put("optionMenuBottom", DimensionUtil.px2dip(btnContainer.getContext(), top + btnContainerHeight));
        }
    }

    /**
     * Writes the close/right area under the plain keys height, width, left, right, top and bottom.
     * Only a zero height stops it; width is not checked, so a zero width still reports left equal
     * to right.
     */
    private void buildCloseRightButtonPosition(IOptionMenuView left,JSONObject result){
        if(left == null){
            return;
        }
        if(null == result){
            result = new JSONObject();
        }
        View right = left.getRightOptionMenuContainer();
        if (right != null) {
            int btnContainerHeight = right.getHeight();
            if (btnContainerHeight == 0) {
                return;
            }
            int btnContainerWidth = right.getWidth();
            // 分享和关闭按钮区域距离屏幕左右的间距
            int[] location = new int[2];
            right.getLocationOnScreen(location);
            int left2 = location[0];
            int top = location[1];
            result.put("height", DimensionUtil.px2dip(right.getContext(), btnContainerHeight));
            result.put("width", DimensionUtil.px2dip(right.getContext(),btnContainerWidth));
            result.put("left", DimensionUtil.px2dip(right.getContext(),left2));
            result.put("right", DimensionUtil.px2dip(right.getContext(),left2 + btnContainerWidth));
            result.put("bottom", DimensionUtil.px2dip(right.getContext(),top + btnContainerHeight));
            result.put("top", DimensionUtil.px2dip(right.getContext(),top));
        }
    }

}
