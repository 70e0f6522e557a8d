package unnamed;

/**
 * The 12306 account stored for the logged-in user.
 */
public class AccountInfo {

    private final String name;
    private final String userName;

    public AccountInfo(String name, String userName) {
        this.name = name;
        this.userName = userName;
    }

    /** Name of the app account the 12306 account belongs to. */
    public String getName() {
        return name;
    }

    /** 12306 user name. */
    public String getUserName() {
        return userName;
    }
}
