package wo.game.zhui.stats.callback;

/**
 *  * 日志服务标签
 *  
 */
public interface StatsCallbackBase {
    // Intentionally empty


}
