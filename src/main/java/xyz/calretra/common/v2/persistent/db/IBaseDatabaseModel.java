package xyz.calretra.common.v2.persistent.db;

/**
 * A row of a table: its columns are the fields marked with DataBaseNode; the primary id is
 * assigned on insert.
 */
public abstract class IBaseDatabaseModel {
    public long primaryID = -1;

    public long getPrimaryID() {
        return primaryID;
    }

    public void setPrimaryID(long primaryID) {
        this.primaryID = primaryID;
    }
}
