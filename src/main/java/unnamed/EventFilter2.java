package unnamed;

public interface EventFilter2 {
    boolean relevant(Fixture fixture);
}
