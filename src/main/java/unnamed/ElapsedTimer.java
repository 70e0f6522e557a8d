/*
 * Measures time since construction or the last resetTimer call, using System.nanoTime.
 */
package unnamed;

public class ElapsedTimer {
    public long startTime;

    public ElapsedTimer() {
        resetTimer();
    }

    public float getElapsedSeconds() {
        // Integer division first gives microseconds, then float division by 1000 follows:
        // 2,500,000,000 ns yields 2500.0.
        return (System.nanoTime() - startTime) / 1000L * 1.0f / 1000;
    }

    public void resetTimer() {
        startTime = System.nanoTime();
    }
}
