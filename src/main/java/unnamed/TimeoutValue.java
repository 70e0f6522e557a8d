/*
 * Wraps a millisecond duration that is compared by value; Builder sets millis and build creates
 * the instance, which is also how DEFAULT is made.
 */
package unnamed;

public class TimeoutValue {

    /**
     * 默认值为500
     */
    public final static TimeoutValue DEFAULT = new Builder().setMillis(500).build();

    public long millis;

    public TimeoutValue(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimeoutValue)) return false;
        TimeoutValue that = (TimeoutValue) o;
        return millis == that.millis;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32, using the same scheme as Long.hashCode.
        return (int) (millis ^ (millis >>> 32));
    }

    public static class Builder {
        /**
         * Stays 0 when setMillis is never called before build.
         */
        public long millis;

        public Builder setMillis(long millis) {
            this.millis = millis;
            return this;
        }

        public TimeoutValue build() {
            return new TimeoutValue(millis);
        }
    }
}
