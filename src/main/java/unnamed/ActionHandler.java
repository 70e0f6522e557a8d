/*
 * Base action whose perform hook does nothing until a subclass overrides it.
 */
package unnamed;

public abstract class ActionHandler
{
    public void perform() {}
}
