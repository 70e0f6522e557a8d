/*
 * Brings each database group described by a creator to the version that creator declares.
 * createDatabases splits the creators by DB type, then calls createDatabasesOfType for each
 * non-empty list in the fixed order QQSECURE, QQSECURE_UD, ENCRYPT_QQSECURE. For each type a
 * handle is fetched from the database service by provider name. The stored group version then
 * decides whether a creator's onCreate, onUpgrade or onDowngrade runs, and the new version is
 * written back.
 */
package unnamed;

import com.obvidor.service.ServiceCenter;
import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.qqpimsecure.storage.DBInfoManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import meri.pluginsdk.IDBCreator;

public final class DbCreatorUtils {

    public static void createDatabases(List<IDBCreator> creators) {
        if (creators != null && !creators.isEmpty()) {
            List<IDBCreator> secureList = new LinkedList<>();
            List<IDBCreator> secureUdList = new LinkedList<>();
            List<IDBCreator> encryptList = new LinkedList<>();
            // Partitioning finishes before any database work, so a null or unknown type throws
            // before any group is created.
            partitionByDbType(creators, secureList, secureUdList, encryptList);
            if (secureList.size() > 0) {
                createDatabasesOfType(secureList, IDBCreator.DBType.QQSECURE);
            }

            if (secureUdList.size() > 0) {
                createDatabasesOfType(secureUdList, IDBCreator.DBType.QQSECURE_UD);
            }

            if (encryptList.size() > 0) {
                createDatabasesOfType(encryptList, IDBCreator.DBType.ENCRYPT_QQSECURE);
            }

        }
    }

    public static void partitionByDbType(List<IDBCreator> creators, List<IDBCreator> secureList, List<IDBCreator> secureUdList, List<IDBCreator> encryptList) {
        if (creators != null) {
            int size = creators.size();

            for (int i = 0; i < size; ++i) {
                IDBCreator creator = creators.get(i);
                // Null entries are skipped silently rather than rejected.
                if (creator != null) {
                    IDBCreator.DBType dbType = creator.getDBType();
                    if (dbType == null) {
                        throw new IllegalArgumentException("DBType is null");
                    }

                    if (dbType.equals(IDBCreator.DBType.QQSECURE)) {
                        secureList.add(creator);
                    } else if (dbType.equals(IDBCreator.DBType.QQSECURE_UD)) {
                        secureUdList.add(creator);
                    } else {
                        // Any type other than the three known ones throws with the creator's group
                        // name in the message. The caller's lists keep whatever was added before
                        // the failure.
                        if (!dbType.equals(IDBCreator.DBType.ENCRYPT_QQSECURE)) {
                            throw new IllegalArgumentException("DBType not supported! @" + creator.getGroupName());
                        }

                        encryptList.add(creator);
                    }
                }
            }

        }
    }

    /**
     * Expects every creator in the list to have the given type. Each creator's own type is not
     * checked, so a mixed list would apply every creator to the one handle chosen here.
     */
    public static void createDatabasesOfType(List<IDBCreator> creators, IDBCreator.DBType type) {
        if (creators != null && creators.size() >= 1) {
            DatabaseService service = (DatabaseService) ServiceCenter.getService(9);
            DbHandle dbHandle;
            if (type == null) {
                throw new IllegalArgumentException("DBType is null!");
            }

            if (type.equals(IDBCreator.DBType.QQSECURE)) {
                dbHandle = service.getDBService("QQSecureProvider");
            } else if (type.equals(IDBCreator.DBType.QQSECURE_UD)) {
                dbHandle = service.getDBService("SecureudDBProvider");
            } else {
                if (!type.equals(IDBCreator.DBType.ENCRYPT_QQSECURE)) {
                    throw new IllegalArgumentException("DBType " + type + " not support!");
                }

                dbHandle = service.getDBService("EncryptQQSecureProvider");
            }

            // One operator is shared by all creators in the list, and finish is called once after
            // the last of them.
            IDBCreator.DBOperator operator = new IDBCreator.DBOperator(dbHandle);
            // Reads and writes the stored version of each group name on the same handle the
            // creators use.
            DBInfoManager infoManager = new DBInfoManager(dbHandle);
            Iterator<IDBCreator> iterator = creators.iterator();

            while (true) {
                while (iterator.hasNext()) {
                    IDBCreator creator = iterator.next();
                    // A null group name or a declared version below 1 throws in the middle of the
                    // loop. Creators earlier in the list have already been applied, and finish is
                    // not reached.
                    if (creator.getGroupName() == null || creator.getGroupVersion() < 1) {
                        throw new IllegalArgumentException("createQQSecureDB failed.");
                    }

                    String groupName = creator.getGroupName();
                    int version = infoManager.getVersion(groupName);
                    // A stored version below 1 means the group has no record yet on this handle.
                    if (version < 1) {
                        // Fresh group: create it, then upgrade when migrating from an older app install
                        creator.onCreate(operator);
                        // Example: if getVersion returned 0, the creator declares 3 and an old app
                        // version code above 0 is recorded, onUpgrade receives (0, 3) after
                        // onCreate. On a first install only onCreate runs. Either way 3 is
                        // recorded.
                        if (creator.getGroupVersion() > 1 && NewConfigDao.getInstance().getAPP_CODE_OLD_VERSION() > 0) {
                            creator.onUpgrade(operator, version, creator.getGroupVersion());
                        }

                        infoManager.add(groupName, creator.getGroupVersion());
                    } else if (version < creator.getGroupVersion()) {
                        creator.onUpgrade(operator, version, creator.getGroupVersion());
                        infoManager.update(groupName, creator.getGroupVersion());
                    } else if (version > creator.getGroupVersion()) {
                        creator.onDowngrade(operator, version, creator.getGroupVersion());
                        infoManager.update(groupName, creator.getGroupVersion());
                    }
                }

                operator.finish();
                return;
            }
        }
    }
}
