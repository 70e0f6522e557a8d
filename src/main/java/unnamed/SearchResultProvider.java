package unnamed;

import com.obvidor.cementadapter.CementModel;

import java.util.List;

/**
 * Gives the search result rows of a selection list for the typed text.
 */
public interface SearchResultProvider {

    List<CementModel<?>> getSearchResult(String key);
}
