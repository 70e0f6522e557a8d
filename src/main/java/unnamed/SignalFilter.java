/*
 * Single-method contract: compute a float level from a SweepState2 and an int activeLink.
 */
package unnamed;

public interface SignalFilter {
    float calculateLevel(SweepState2 list, int activeLink);
}
