/*
 * Builds the view models for a selection screen. Each method creates one model, fills it through
 * setters and returns it, and nothing is kept between calls. The pinned char and pinned option
 * models wrap a PinnedItem that holds a display string and an index string. The search history,
 * current city and hot city helpers load both strings through ResUtil2, which uses the context
 * from PluginContextHolder and not one passed in. The other builders attach a one-argument click
 * callback that may be null.
 */
package unnamed;

import android.content.Context;

import com.telsalia.uilib.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uilib.city.viewmodel.GridItemModel;
import uilib.city.viewmodel.selection.SelectionDisplayModel;
import uilib.city.viewmodel.selection.SelectionGridModel;
import uilib.city.viewmodel.selection.SelectionLocationBtnModel;
import uilib.city.viewmodel.selection.SelectionLocationPbModel;
import uilib.city.viewmodel.selection.SelectionMutiDisplayModel;
import uilib.city.viewmodel.selection.SelectionPinnedCharModel;
import uilib.city.viewmodel.selection.SelectionPinnedOptionModel;

public final class SelectionModelFactory {
    /**
     * The builders are instance methods, so callers reach them through this shared instance.
     */
    public static final SelectionModelFactory INSTANCE = new SelectionModelFactory();

    @NotNull
    public final SelectionPinnedCharModel<PinnedItem> createPinnedCharModel(@NotNull String displayStr, @NotNull String indexStr) {
        // The model is created without a type argument; the declared return type supplies
        // PinnedItem.
        SelectionPinnedCharModel model = new SelectionPinnedCharModel();
        PinnedItem item = new PinnedItem();
        item.setDisplayStr(displayStr);
        item.setIndexStr(indexStr);
        model.setModel(item);
        return model;
    }

    @NotNull
    public final SelectionPinnedOptionModel<PinnedItem> createPinnedOptionModel(@NotNull String displayStr, @NotNull String indexStr) {
        // Filled exactly like the pinned char model; only the class that wraps the PinnedItem
        // differs.
        SelectionPinnedOptionModel model = new SelectionPinnedOptionModel();
        PinnedItem item = new PinnedItem();
        item.setDisplayStr(displayStr);
        item.setIndexStr(indexStr);
        model.setModel(item);
        return model;
    }

    @NotNull
    public final SelectionPinnedOptionModel<PinnedItem> createSearchHistoryModel() {
        // Both strings come from resources, so their text follows the active locale of the plugin
        // context.
        String displayStr = ResUtil2.getString2(R.string.uikit_search_history);
        String indexStr = ResUtil2.getString2(R.string.uikit_history);
        return this.createPinnedOptionModel(displayStr, indexStr);
    }

    @NotNull
    public final <T extends MultiDisplayable> SelectionMutiDisplayModel<T> createMultiDisplayModel(@NotNull T t, @Nullable Function1<? super T, Unit> clickListener) {
        SelectionMutiDisplayModel model = new SelectionMutiDisplayModel();
        model.setModel(t);
        // This model's callback setter is setClickAction, not setClickListener as in the other
        // builders; a null listener is passed through unchanged.
        model.setClickAction(clickListener);

        return model;
    }

    @NotNull
    public final <T extends Displayable> SelectionDisplayModel<T> createDisplayModel(@NotNull T t, @Nullable Function1<? super T, Unit> clickListener) {
        SelectionDisplayModel model = new SelectionDisplayModel();
        model.setModel(t);
        model.setClickListener(clickListener);
        return model;
    }

    @NotNull
    public final SelectionGridModel<GridItemModel<?>> createGridModel(@NotNull Context context, @NotNull List<? extends GridItemModel<?>> list) {
        // Only the grid model needs a Context in its constructor; the list is handed over through
        // setData.
        SelectionGridModel model = new SelectionGridModel(context);
        model.setData(list);
        return model;
    }

    @NotNull
    public final SelectionPinnedOptionModel<PinnedItem> createCurrentCityModel() {
        String displayStr = ResUtil2.getString2(R.string.uikit_current_city);
        String indexStr = ResUtil2.getString2(R.string.uikit_location);
        return this.createPinnedOptionModel(displayStr, indexStr);
    }

    /**
     * Models built here fit the list that createGridModel takes.
     */
    @NotNull
    public final <T extends Displayable> GridItemModel<T> createGridItemModel(@NotNull T t, @Nullable Function1<? super T, Unit> clickListener) {
        GridItemModel model = new GridItemModel();
        model.setModel(t);
        model.setClickListener(clickListener);
        return model;
    }

    @NotNull
    public final <T extends Displayable> SelectionLocationPbModel<T> createLocationPbModel(@NotNull LocationService<T> service, @Nullable Function1<? super T, Unit> clickListener) {
        // Both location builders take a LocationService as the locator in place of a data item,
        // and the two differ only in the model class they create.
        SelectionLocationPbModel model = new SelectionLocationPbModel();
        model.setLocator(service);
        model.setClickListener(clickListener);
        return model;
    }

    @NotNull
    public final <T extends Displayable> SelectionLocationBtnModel<T> createLocationBtnModel(@NotNull LocationService<T> service, @Nullable Function1<? super T, Unit> clickListener) {
        SelectionLocationBtnModel model = new SelectionLocationBtnModel();
        model.setLocator(service);
        model.setClickListener(clickListener);
        return model;
    }

    @NotNull
    public final SelectionPinnedOptionModel<PinnedItem> createHotCityModel() {
        // Built the same way as the search history and current city models, with different
        // resource strings.
        String displayStr = ResUtil2.getString2(R.string.uikit_hot_city);
        String indexStr = ResUtil2.getString2(R.string.uikit_hot);
        return this.createPinnedOptionModel(displayStr, indexStr);
    }
}
