package unnamed;

/**
 * The receiver of an image request (usually a view) and the resource last delivered to it.
 */
public class Target<T> {

    private final Object view;
    private T resource;

    public Target(Object view) {
        this.view = view;
    }

    public Object getView() {
        return view;
    }

    public T getResource() {
        return resource;
    }

    public void setResource(T resource) {
        this.resource = resource;
    }
}
