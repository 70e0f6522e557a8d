package unnamed;

/**
 * The account pages and services contributed by the account plugin.
 */
public class AccountComponent extends PluginComponent {

    public AccountComponent() {
        super("account");
    }

    /** The account component is part of every build. */
    public static boolean isEnabled() {
        return true;
    }
}
