package unnamed;

/**
 * Creates a holder for each banner page.
 */
public interface BannerPageFactory {

    BannerPageHolder createPage();
}
