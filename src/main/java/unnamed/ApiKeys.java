/*
 * Groups string and int constants in nested classes: retry bounds, success and failure codes,
 * slash-prefixed database operation paths, a broadcast action and process names, plus four result
 * key names; the whole class is deprecated.
 */
package unnamed;

@Deprecated
public final class ApiKeys
{
    public final class Retries
    {
        /**
         * A range of 1 to 5; nothing in this class checks a count against it.
         */
        public static final int MIN_RETRIES = 1;
        public static final int MAX_RETRIES = 5;
    }
    
    public final class ErrorCodes
    {
        public static final int SUCCESS = 0;
        public static final int FAILURE = -10;
    }
    
    public final class DbPaths
    {
        public static final String QUERY = "/query";
        public static final String RAW_QUERY = "/rawquery";
        public static final String INSERT = "/insert";
        public static final String REPLACE = "/replace";
        public static final String UPDATE = "/update";
        public static final String DELETE = "/delete";
        public static final String EXEC_SQL = "/execSQL";
        public static final String CLOSE = "/close";
        public static final String CLOSE_CURSOR = "/closecursor";
    }
    
    public class BroadcastActions
    {
        public static final String INNER_BROADCAST_ACTION = "com.telsalia.ilife.INNER_BROCAST";
    }
    
    public final class PackageNames
    {
        public static final String APP_PACKAGE = "com.telsalia.ilife";
        /**
         * The part after the colon follows Android's form for naming a separate process of the
         * same package.
         */
        public static final String TASK_PROCESS_PACKAGE = "com.telsalia.ilife:task";
    }
    
    @Deprecated
    public static final String RET_KEY = "ret";
    public static final String ERRCODE_KEY = "errcode";
    public static final String PIVID_KEY = "pivid";
    public static final String TODO_KEY = "todo";
}
