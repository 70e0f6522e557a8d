/*
 * Integer tags numbered 1 to 12, one for each cache-log category, such as ANR, crash and memory
 * dumps, for passing as the int tag that UserCacheLog's methods take.
 */
package pelmelix.common.userlog.cache;

public class UserCacheTag {
	public static final int TAG_ANR = 0x00000001;
	public static final int TAG_CRASH = 0x00000002;
	public static final int TAG_SMOOTH = 0x00000003;
	public static final int TAG_CALLSHOW = 0x00000004;
	public static final int TAG_CLOUND_CHECK = 0x00000005;
	public static final int TAG_FLOAT_WINDOW_GUIDE = 0x00000006;
	public static final int TAG_SKYEYES_CONSOLE = 0x00000007;
	public static final int TAG_MEMORY_HPROF = 0x00000008;
	public static final int TAG_PROFILE_DEVICE = 0x00000009;
	public static final int TAG_INTERCEPTOR = 0x0000000A;
	public static final int TAG_ACCOUNT = 0x0000000B;
	public static final int TAG_FLOAT_WINDOW = 0x0000000C;
}
