package xyz.calretra.common.v2.persistent.db;

import java.util.List;

/**
 * Stores IBaseDatabaseModel rows, one table per model class.
 */
public interface IBaseDBOperator {
    /** Inserts the row and returns its primary id, or -1 on failure. */
    long insert(IBaseDatabaseModel model);

    <T extends IBaseDatabaseModel> List<T> query(Class<T> modelClass, String orderBy);

    String getOrderByAsc(String column);

    /** Deletes rows whose column is numerically less than value; returns how many went. */
    int deleteLessThenWhere(Class<? extends IBaseDatabaseModel> modelClass, String column, String value);

    int deleteInPrimaryKey(Class<? extends IBaseDatabaseModel> modelClass, long[] primaryIDs);
}
