package pelmelix.common.userlog;

import java.util.LinkedList;
import java.util.List;

/**
 * 日志标签宏常量，包括插件、sdk、用户特性标签
 */
public class SDKUserLogTag {

	/**
	 * 内部测试使用
	 */
	public static final int TEST = 0x10001;

	/**
	 * 性能相关测试使用
	 */
	public static final int PERFORMANCE = 0x10002;

	/**
	 * Shark 模块日志标签
	 */
	public static final int SHARK = 0x10003;
	
	/**
	 * QQPIMSecure中其他日志
	 */
	public static final int QQPIM = 0x10004;

	/**
	 * sdk联网日志
	 */
	public static final int CONNECT_NETWORK = 0x10005;

	/**
	 * Conch 日志标签
	 */
	public static final int CONCH = 0x10006;

	// 插件tag偏移
	protected static final int MODEL_OFFSET = 0x10;

	// 插件子ID偏移,偏移为（MODEL_OFFSET + SUB_ID_OFFSET）
	protected static final int SUB_ID_OFFSET = 0x5;

	/**
	 * 获取插件标签ID
	 * 
	 * @param subTag
	 *            模块中子tag
	 * @param pluginType
	 *            插件类型
	 * @return 插件标签ID
	 */
	public static int getPluginID(int subTag,int pluginType) {
		// The plugin type is shifted left by 21 bits (0x5 + 0x10). Bits 16 to 20 select the
		// family: 0 for plugin, 1 for SDK, 2 for Meri. For example, pluginType 3 with subTag 7
		// gives 3 << 21 + 7 = 6291463. A subTag above 0xFFFF runs into the family bits.
		return 0 + (pluginType << (SUB_ID_OFFSET + MODEL_OFFSET)) + subTag;
	}

	/**
	 * 获取SDK标签ID
	 * 
	 * @param subTag
	 *            模块中子tag
	 * @param pluginType
	 *            插件类型
	 * @return SDK标签ID
	 */
	public static int getSdkTagID(int subTag,int pluginType) {
		// Family 1 adds 0x10000, so getSdkTagID(1, 0) equals TEST and getSdkTagID(6, 0) equals
		// CONCH.
		return (pluginType << (SUB_ID_OFFSET + MODEL_OFFSET)) + (0x1 << MODEL_OFFSET) + subTag;
	}
	
	/**
	 * 获取Meri标签ID
	 * 
	 * @param subTag
	 *            模块中子tag
	 * @param pluginType
	 *            插件类型
	 * @return Meri标签ID
	 */
	public static int getMeriTagID(int subTag,int pluginType) {
		return (pluginType << (SUB_ID_OFFSET + MODEL_OFFSET)) + (0x2 << MODEL_OFFSET) + subTag;
	}

	/**
	 * 获取SDK标签列表
	 * 
	 * @return 返回SDK标签列表
	 */
	public static List<Integer> getAllTag() {
		// A new mutable list is built on each call, so callers may change it freely.
		List<Integer> list = new LinkedList<Integer>();
		list.add(TEST);
		list.add(PERFORMANCE);
		list.add(SHARK);
		list.add(QQPIM);
		list.add(CONNECT_NETWORK);
		list.add(CONCH);
		return list;
	}
}
