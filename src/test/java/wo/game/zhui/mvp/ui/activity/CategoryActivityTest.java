package wo.game.zhui.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import wo.game.zhui.db.GameDatabase;
import wo.game.zhui.example.GameHostActivity;
import wo.game.zhui.model.GamePointData;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /** A category tapped in the left list shows its games, and the click is counted for that category. */
    @Test
    public void tappedCategoryShowsItsGamesAndIsCounted() throws Exception {
        Activity main = AppHost.start();
        main.startActivity(new Intent(main, GameHostActivity.class));
        Activity host = AppHost.follow(main, GameHostActivity.class);
        AppHost.idleUntilShown(host, "Train Dash");
        assertTrue(AppHost.clickText(host, "分类"));
        CategoryActivity categories = AppHost.follow(host, CategoryActivity.class);
        AppHost.idleUntilShown(categories, "Rail Builder");

        assertTrue(AppHost.clickText(categories.leftRecycler, "Puzzle"));
        String shown = AppHost.idleUntilShown(categories, "Ticket Puzzle");
        assertTrue(shown, shown.contains("Station Match") && !shown.contains("Rail Builder"));
        List<String> counted = new ArrayList<>();
        for (GamePointData p : GameDatabase.getInstance().getDaoSession().loadAll(GamePointData.class)) {
            if ("class-1-classItem".equals(p.getLocation())) counted.add(p.getInfo().getCategoryId());
        }
        assertEquals(List.of("c2"), counted);
    }
}
