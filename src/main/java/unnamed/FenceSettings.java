/*
 * Holds fence settings in which the mode chooses between paired A and B values. The setters for
 * mode, secondaryFlag and maxSpeed clamp their input, and the constructor starts with mode 0,
 * disabled, auto-start on and zero counts. Offsets and bounds are left at 0 until set.
 */
package unnamed;

public class FenceSettings {

    public boolean enabled;// 默认不开启
    public float maxSpeed;// 默认等于0
    public int primaryCount;
    /**
     * 只取 0 或 1，默认为0
     */
    public int secondaryFlag;
    /**
     * 默认开启
     */
    public boolean autoStart;

    /**
     * 模式: 只取 0 或 1
     */
    public int mode;
    public int offsetA;
    public int offsetB;
    public int boundA;
    public int boundB;

    public int sceneCode;

    public FenceSettings() {
        // Going through the setters applies their clamping; offsetA, offsetB, boundA and boundB
        // are not set here and stay 0.
        setMode(0);
        setEnabled(false);
        setMaxSpeed(0);
        setPrimaryCount(0);
        setSecondaryFlag(0);
        setAutoStart(true);
        setSceneCode(0);
    }

    public void setMaxSpeed(float maxSpeed) {
        // Negative speeds become 0, for example -3 is stored as 0; NaN fails the comparison and is
        // stored as is.
        if (maxSpeed < 0) {
            maxSpeed = 0; // 不允许负值
        }
        this.maxSpeed = maxSpeed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSecondaryFlag(int secondaryFlag) {
        // Any value other than 1 is stored as 0, for example 2 becomes 0.
        if (secondaryFlag == 1) {
            this.secondaryFlag = secondaryFlag;
        } else {
            this.secondaryFlag = 0;
        }
    }

    public void setOffsetB(int offsetB) {
        this.offsetB = offsetB;
    }

    public int getSceneCode() {
        return sceneCode;
    }

    public void setOffsetA(int offsetA) {
        this.offsetA = offsetA;
    }

    public int getMode() {
        return mode;
    }

    public void setBoundA(int boundA) {
        this.boundA = boundA;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getPrimaryCount() {
        return primaryCount;
    }

    public int getSecondaryFlag() {
        return secondaryFlag;
    }

    public int getOffset() {
        // Mode 0 returns offsetA and mode 1 returns offsetB; getAltOffset returns the other one.
        return (mode == 0) ? offsetA : offsetB;
    }

    public void setSceneCode(int sceneCode) {
        this.sceneCode = sceneCode;
    }

    public int getAltOffset() {
        return (mode == 0) ? offsetB : offsetA;
    }

    public void setMode(int mode) {
        if (mode == 1) {
            this.mode = mode;
        } else {
            this.mode = 0;
        }
    }

    public int getBound() {
        // Mode 0 returns boundB here, the reverse of getOffset's choice, and getAltBound returns
        // the other bound.
        return (mode == 0) ? boundB : boundA;
    }

    public void setPrimaryCount(int primaryCount) {
        this.primaryCount = primaryCount;
    }

    public void setBoundB(int boundB) {
        this.boundB = boundB;
    }

    public int getAltBound() {
        return (mode == 0) ? boundA : boundB;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
