package unnamed;

/**
 * A component that a plugin contributes to the host (a page, receiver or service it offers).
 */
public class PluginComponent {

    private final String name;

    public PluginComponent() {
        this.name = getClass().getName();
    }

    public PluginComponent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
