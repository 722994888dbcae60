package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalvilio.activity.SearchActivity;

/**
 * Shows the search prompt while the input holds text, and the history title and hint while it is
 * empty.
 */
public class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;

	public SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit. The prompt and the history views always take opposite states, so
		// typing one letter hides the history.
		boolean empty = s.length() == 0;
		activity.searchPromptLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.historyTitleView.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.historyHintView.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
