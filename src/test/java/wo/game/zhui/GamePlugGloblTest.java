package wo.game.zhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import wo.game.zhui.db.GameLobbyCache;
import wo.game.zhui.example.GameHostActivity;
import wo.game.zhui.fragment.GameLobbyFragment;
import wo.game.zhui.listener.crgt.login.ReqLoginListener;
import wo.game.zhui.model.GameLobbyInfo;
import wo.game.zhui.mvp.ui.activity.FullActivity;
import wo.game.zhui.mvp.ui.activity.GameActivity;
import wo.game.zhui.mvp.ui.activity.MyGameActivity;
import wo.game.zhui.mvp.ui.activity.RankingActivity;
import wo.game.zhui.util.ClickFilter;

@RunWith(RobolectricTestRunner.class)
public class GamePlugGloblTest {

    /**
     * Host example → lobby from the game server (cached in greenDAO) → its ranking → a game in the H5 screen with "klGame" → my games lists it;
     * a game that needs the user signs the host's user in once and its page gets that user; a pay request comes back unpaid.
     */
    @Test
    public void lobbyOpensGameAndMyGamesListsIt() throws Exception {
        Activity main = AppHost.start();
        main.startActivity(new Intent(main, GameHostActivity.class));
        Activity host = AppHost.follow(main, GameHostActivity.class);
        String lobby = AppHost.idleUntilShown(host, "Train Dash");
        assertTrue(lobby, lobby.contains("Hot games") && lobby.contains("分类"));
        List<GameLobbyInfo> cached = GameLobbyCache.getInstance().loadLobbyInfos();
        assertEquals("Hot games", cached.get(0).getSlogan());

        // the ranking from the lobby's header: each row names its player
        AppHost.clickText(host, "排行榜");
        String rows = AppHost.idleUntilShown(AppHost.follow(host, RankingActivity.class), "小林");
        assertTrue(rows, rows.contains("[小林] [12800] [8元\n红包]"));

        assertTrue(AppHost.clickText(host, "Train Dash"));
        GameActivity game = AppHost.follow(host, GameActivity.class);
        assertNotNull(game);
        WebView web = ((com.tencent.smtt.sdk.WebView) game.findViewById(R.id.act_game_web)).getSystemWebView();
        assertEquals("http://game-server.example:9001/h5/g1001/index.html", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("klGame"));

        host.startActivity(new Intent(host, MyGameActivity.class));
        Activity mine = AppHost.follow(host);
        String played = AppHost.idleUntilShown(mine, "Train Dash");
        assertTrue(played, played.contains("Train Dash") && !played.contains("Station Match"));

        // games that need the user: the host signs its user in on the first one's request, not again
        int[] asked = {0};
        ReqLoginListener signIn = GamePlugGlobl.reqLoginListener;
        GamePlugGlobl.setReqLoginListener((c, r) -> { asked[0]++; signIn.routerLogin(c, r); });
        GameActivity match = tapGame(host, "Station Match");
        match.jsInterface.getUserInfo();
        AppHost.idle(100);
        WebView page = match.webView.getSystemWebView();
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("javascript:onSdkShareCallBack('getUserInfoSuccess','{")
                && shadowOf(page).getLastLoadedUrl().contains("\"nickName\":\"Host player\""));
        GameActivity rail = tapGame(host, "Rail Builder");
        assertEquals("http://game-server.example:9001/h5/g1003/index.html", shadowOf(rail.webView.getSystemWebView()).getLastLoadedUrl());
        assertEquals(1, asked[0]);
        rail.jsInterface.showPayPanel("order-1");
        AppHost.idle(100);
        assertEquals("javascript:onSdkShareCallBack('paymentStatus','{\"code\":-1,\"orderId\":\"order-1\"}')",
                shadowOf(rail.webView.getSystemWebView()).getLastLoadedUrl());
    }

    /** Taps a game in the lobby (a second after the last tap: the lobby drops quicker ones) and follows it to its page. */
    private static GameActivity tapGame(Activity host, String name) throws Exception {
        android.view.View row = AppHost.findText(host.getWindow().getDecorView(), name);
        while (!row.isClickable()) row = (android.view.View) row.getParent();
        assertTrue(AppHost.waitFor(() -> System.currentTimeMillis() - ClickFilter.lastClickTime >= ClickFilter.CLICK_INTERVAL, 2000));
        assertTrue(row.performClick());
        return AppHost.follow(host, GameActivity.class);
    }

    /** The lobby's trailer of its hottest game, the game promoted to a device that never opened it and the winners; the trailer opens full screen and plays. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void lobbyVideoOpensFullScreenAndPlays() throws Exception {
        AppHost.playable("http://game-server.example:9001/video/g1001.mp4", 60_000);
        Activity main = AppHost.start();
        main.startActivity(new Intent(main, GameHostActivity.class));
        androidx.fragment.app.FragmentActivity host = AppHost.follow(main, GameHostActivity.class);
        AppHost.idleUntilShown(host, "Train Dash");
        GameLobbyFragment lobby = null;
        for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameLobbyFragment) lobby = (GameLobbyFragment) f;
        }
        int video = -1;
        for (int i = 0; i < lobby.adapter.getData().size(); i++) {
            if ("video".equals(lobby.adapter.getData().get(i).getType())) video = i;
        }
        assertTrue(video > 0);
        lobby.recyclerView.scrollToPosition(video);
        String shown = AppHost.idleUntilShown(host, "Train Dash: Run the line before the doors close");
        assertTrue(shown, shown.contains("[小林]"));
        AppHost.png(host, new java.io.File("target/screens/game-lobby-video.png"));
        lobby.recyclerView.scrollToPosition(lobby.adapter.getData().size() - 1);
        String below = AppHost.idleUntilShown(host, "Winners");
        assertTrue(below, below.contains("[New for you]") && below.contains("[小林 won 8元红包 in Train Dash]"));
        AppHost.png(host, new java.io.File("target/screens/game-lobby-winners.png"));

        lobby.recyclerView.scrollToPosition(video);
        AppHost.idle(500);
        android.view.View row = lobby.recyclerView.findViewHolderForAdapterPosition(video).itemView;
        assertTrue(row.findViewById(R.id.album_layout).performClick());
        FullActivity full = AppHost.follow(host, FullActivity.class);
        assertEquals("Train Dash: Run the line before the doors close", full.titleView.getText().toString());
        assertTrue(AppHost.idleUntil(() -> full.videoView.isPlaying(), 10_000));
        int at = full.videoView.getCurrentPosition();
        AppHost.idle(2000);
        assertTrue(full.videoView.isPlaying() && full.videoView.getCurrentPosition() > at);
        AppHost.png(full, new java.io.File("target/screens/game-full-video.png"));
    }
}
