package unnamed;

/**
 * Entry used by the west-station protocol: opens a WeChat mini program.
 */
public final class WxMiniProgramOpener {

    private WxMiniProgramOpener() {
    }

    /**
     * @param userName original id of the mini program
     * @param path     page path with its query
     * @param type     0 release, 1 test, 2 preview
     */
    public static boolean open(String userName, String path, int type) {
        return WxMiniProgramLauncher.launch(userName, path, type);
    }
}
