package xyz.calretra.ad;

/**
 * Something whose on-screen coverage is tracked: L is its listener, M its report settings and V
 * the view.
 */
public interface ExposureTarget<L, M, V> {
    void setListener(L listener);

    /** 1 when the tracked view currently meets the required coverage, otherwise 0. */
    int checkCoverage();
}
