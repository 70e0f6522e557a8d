package game.mvp.presenter;

import static org.junit.Assert.assertEquals;

import com.jess.arms.integration.lifecycle.Lifecycleable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.model.GameMoreList;
import wo.game.zhui.mvp.contract.CorrGameContract;

@RunWith(RobolectricTestRunner.class)
public class CorrGamePresenterTest {

    /** Loading more related games asks the server for the page the list has reached. */
    @Test
    public void loadMoreAsksForItsPage() {
        List<Map<String, String>> asked = new ArrayList<>();
        CorrGameContract.CorrGameModelContract model = new CorrGameContract.CorrGameModelContract() {
            @Override
            public Observable<BaseDataBean<GameMoreList>> fetchGames(Map<String, String> params) {
                asked.add(params);
                return Observable.never();
            }

            @Override
            public void onDestroy() {
            }
        };
        new CorrGamePresenter(model, new Screen()).loadGames("g1001", 2, false);
        assertEquals("2", asked.get(0).get("page"));
    }

    private static class Screen implements CorrGameContract.CorrGameViewContract, Lifecycleable {
        @Override
        public void showGames(List<GameInfo> games, boolean isFirstPage) {
        }

        @Override
        public void finishLoadMore(boolean isFull) {
        }

        @Override
        public void finishRefresh() {
        }

        @Override
        public Observable<Object> destroyEvents() {
            return Observable.never();
        }
    }
}
