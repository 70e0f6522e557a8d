/*
 * Video view from playerbase that, before handing a DataSource to the base class, rewrites its
 * address through the shared HttpProxyCacheServer. Playback then reads the media via the local
 * caching proxy URL.
 */
package wo.game.zhui.play.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.danikula.vcache.HttpProxyCacheServer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import wo.game.zhui.GamePlugGlobl;

public class SampleVideoView extends BaseVideoView {

    public HttpProxyCacheServer proxy;

    public SampleVideoView(@NonNull Context context) {
        super(context);
    }

    public SampleVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        super.init(context, attrs, defStyleAttr);

        // setDataSource dereferences proxy, so this assignment must have run before any data
        // source is set.
        proxy = GamePlugGlobl.getProxy();
    }


    @Override
    public void setDataSource(DataSource dataSource) {
        // Mutates the caller's DataSource in place. After this call, the caller's object holds the
        // proxy URL rather than the original one.
        dataSource.setData(proxy.getProxyUrl(dataSource.getData()));
        super.setDataSource(dataSource);
    }

}
