package unnamed;

/**
 * Callbacks of XListView: the header pulled down, the footer tapped.
 */
public interface XListViewListener {

	/**
	 * Called once per release past the threshold, then held until stopRefresh.
	 */
	void onRefresh();

	void onLoadMore();
}
