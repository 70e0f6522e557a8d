/*
 * Callback that decides whether a jbox2d fixture is relevant to an event.
 */
package unnamed;

import org.jbox2d.dynamics.Fixture;

public interface EventFilter2 {
    boolean relevant(Fixture fixture);
}
