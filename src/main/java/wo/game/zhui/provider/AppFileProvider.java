package wo.game.zhui.provider;

import androidx.core.content.FileProvider;

/**
 * FileProvider用于对外授权应用内部路径访问权限
 */
public class AppFileProvider extends FileProvider {
}
