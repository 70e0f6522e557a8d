package pelmelix.common.userlog.cache;

public class UserCacheLog {
	public static final String UserCacheLogSharedPreferencesName = "cdvuclsp";

	/**
	 * 日志缓存
	 * 
	 * @param tag
	 *            日志标签【必选】
	 * @param data
	 *            日志内容，可变参数类型【可选】
	 */
	public static void cacheLog(int tag, Object... data) {
		
	}

	/**
	 * 按tag手动上传日志
	 * 
	 * @param sceneId
	 *            上传场景值
	 * @param tag
	 *            日志标签【必选】
	 */
	public static void manualUploadByTag(int sceneId, int tag) {
		
	}
}
