/*
 * Holds the building id, which the constructor requires, plus an optional floor id (0 by default)
 * and user id (null by default); bindLocService copies all three into the bind intent.
 */
package net.peldavia.indoorloc;

public class HMLocClientOption {

    private long buildingId;
    private long floorId;
    private String userId;

    public HMLocClientOption(long buildingId){
        this.buildingId = buildingId;
    }

    public long getBuildingId() {
        return buildingId;
    }

    public long getFloorId() {
        return floorId;
    }

    public String getUserId() {
        return userId;
    }

    public void setFloorId(long floorId) {
        this.floorId = floorId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
