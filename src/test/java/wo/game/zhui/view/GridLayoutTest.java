package wo.game.zhui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

import wo.game.zhui.model.AnswerInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridLayoutTest {

    /** The answers set on the grid show as buttons, two to a row, and a tap names the answer tapped. */
    @Test
    public void answersShowAsButtonsAndTapsNameThem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridLayout grid = new GridLayout(activity);
        activity.setContentView(grid);
        AnswerInfo[] tapped = new AnswerInfo[1];
        grid.setOnItemClickListener((v, d, position) -> tapped[0] = d);
        grid.setData(Arrays.asList(new AnswerInfo("Beijing", "", 0, true), new AnswerInfo("Shanghai", "", 0, false),
                new AnswerInfo("Xi'an", "", 0, false)));
        AppHost.idle(100);
        AppHost.png(activity, new File("target/screens/game-answer-grid.png"));
        assertEquals("[Beijing] [Shanghai] [Xi'an]", AppHost.screenText(grid));
        View shanghai = AppHost.findText(grid, "Shanghai");
        assertNotNull(shanghai);
        assertEquals(AppHost.findText(grid, "Beijing").getTop(), shanghai.getTop());
        shanghai.performClick();
        assertEquals("Shanghai", tapped[0].getContent());
    }
}
