package com.tencent.qqpimsecure.storage;

import unnamed.DatabaseService;

/**
 * The storage service handed out by ServiceCenter under key 9: preference files and databases of
 * the app, bound to the application context on first use.
 */
public class StorageServiceProxy extends DatabaseService {

    public StorageServiceProxy() {
        super();
    }
}
