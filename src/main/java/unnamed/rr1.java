package unnamed;

/**
 * Short-named entry used by the west-station protocol: opens a WeChat mini program.
 */
public final class rr1 {

    private rr1() {
    }

    /**
     * @param userName original id of the mini program
     * @param path     page path with its query
     * @param type     0 release, 1 test, 2 preview
     */
    public static boolean a(String userName, String path, int type) {
        return WxMiniProgramLauncher.launch(userName, path, type);
    }
}
