package unnamed;

import com.obvidor.cementadapter.CementModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the rows of a station/city selection list. Pinned rows are section headers whose second
 * text is the key shown in the side index bar.
 */
public class StationListBuilder {

    private final List<CementModel<?>> models = new ArrayList<>();
    private final List<SearchResultProvider> searchProviders = new ArrayList<>();

    public StationListBuilder add(CementModel<?> model) {
        if (model != null) {
            models.add(model);
        }
        return this;
    }

    /** Adds a source of search results; when any is added, searching asks the sources. */
    public StationListBuilder add(SearchResultProvider provider) {
        if (provider != null) {
            searchProviders.add(provider);
        }
        return this;
    }

    public StationListBuilder addAll(List<? extends CementModel<?>> list) {
        if (list != null) {
            for (CementModel<?> m : list) {
                add(m);
            }
        }
        return this;
    }

    public List<CementModel<?>> contentModels() {
        return new ArrayList<>(models);
    }

    /** Index keys of the pinned rows, in list order. */
    public List<String> indexList() {
        List<String> keys = new ArrayList<>();
        for (CementModel<?> m : models) {
            String key = indexKey(m);
            if (key != null) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** Position of the pinned row with the given index key, or -1. */
    public int positionOf(String index) {
        for (int i = 0; i < models.size(); i++) {
            String key = indexKey(models.get(i));
            if (key != null && key.equals(index)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Search result rows: those of the added search sources; without sources, the non-pinned rows
     * whose text contains the given text (case-insensitive).
     */
    public List<CementModel<?>> search(String content) {
        List<CementModel<?>> result = new ArrayList<>();
        if (content == null || content.trim().isEmpty()) {
            return result;
        }
        if (!searchProviders.isEmpty()) {
            for (SearchResultProvider provider : searchProviders) {
                List<CementModel<?>> part = provider.getSearchResult(content);
                if (part != null) {
                    result.addAll(part);
                }
            }
            return result;
        }
        String needle = content.trim().toLowerCase(Locale.ROOT);
        for (CementModel<?> m : models) {
            if (indexKey(m) != null) {
                continue;
            }
            for (String text : texts(m)) {
                if (text != null && text.toLowerCase(Locale.ROOT).contains(needle)) {
                    result.add(m);
                    break;
                }
            }
        }
        return result;
    }

    public int size() {
        return models.size();
    }

    private static String indexKey(CementModel<?> model) {
        if (model instanceof Pinnable && ((Pinnable) model).isPinned()) {
            return ((Pinnable) model).getSecondDisplayText();
        }
        return null;
    }

    /** Display texts of a row: its own, or those of the item it shows (through getModel()). */
    private static List<String> texts(CementModel<?> model) {
        List<String> texts = new ArrayList<>();
        Object item = model;
        if (!(model instanceof Displayable)) {
            try {
                Method getter = model.getClass().getMethod("getModel");
                item = getter.invoke(model);
            } catch (Exception e) {
                item = null;
            }
        }
        if (item instanceof Displayable) {
            texts.add(((Displayable) item).getDisplayText());
        }
        if (item instanceof Pinnable) {
            texts.add(((Pinnable) item).getSecondDisplayText());
        }
        return texts;
    }
}
