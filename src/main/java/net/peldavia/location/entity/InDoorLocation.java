/*
 * Plain data holder for an indoor position: a nested current-location bean, building and floor
 * ids, and a point-of-interest string.
 */
package net.peldavia.location.entity;

public class InDoorLocation {
    private UserCurLocBean userCurLoc;
    /**
     * Both ids default to 0 when unset, so an unset id reads the same as an id of 0.
     */
    private long userCurBuildId;
    private long userCurFloorId;
    private String userCurPoi;

    public long getUserCurBuildId() {
        return userCurBuildId;
    }

    public long getUserCurFloorId() {
        return userCurFloorId;
    }

    public UserCurLocBean getUserCurLoc() {
        return userCurLoc;
    }

    public String getUserCurPoi() {
        return userCurPoi;
    }

    public void setUserCurBuildId(long userCurBuildId) {
        this.userCurBuildId = userCurBuildId;
    }

    public void setUserCurFloorId(long userCurFloorId) {
        this.userCurFloorId = userCurFloorId;
    }

    public void setUserCurLoc(UserCurLocBean userCurLoc) {
        this.userCurLoc = userCurLoc;
    }

    public void setUserCurPoi(String userCurPoi) {
        this.userCurPoi = userCurPoi;
    }
}
