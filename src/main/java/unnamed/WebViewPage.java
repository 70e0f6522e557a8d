package unnamed;

/**
 * The page around a web view, as the page's script drives it through the JS bridge.
 */
public interface WebViewPage {
    int setPageTitle(String title);

    void setTitleBarVisible(boolean visible);

    void setMenuItemVisible(int key, boolean enable);

    int requestRightTopVisible(boolean visible);

    void applyMenuConfig(String json);
}
