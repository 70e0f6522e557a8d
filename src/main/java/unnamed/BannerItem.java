package unnamed;

/**
 * A banner page: what it shows and what a click on it opens.
 */
public interface BannerItem {
	int getId();

	int getActionType();

	String getActionUrl();

	String getImageUrl();

	int getPosition();
}
