// Stand-in for ExoPlayer 2 (not served here): a list of periods with their durations.
package com.google.android.exoplayer2;

public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getPeriodCount() {
            return 0;
        }

        @Override
        public Period getPeriod(int periodIndex, Period period) {
            throw new IndexOutOfBoundsException();
        }
    };

    public static final class Period {
        public int windowIndex;
        public long durationUs = C.TIME_UNSET;

        public Period set(int windowIndex, long durationUs) {
            this.windowIndex = windowIndex;
            this.durationUs = durationUs;
            return this;
        }

        public long getDurationUs() {
            return durationUs;
        }

        public long getDurationMs() {
            return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
        }
    }

    public boolean isEmpty() {
        return getPeriodCount() == 0;
    }

    public abstract int getPeriodCount();

    public abstract Period getPeriod(int periodIndex, Period period);
}
