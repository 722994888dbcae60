package unnamed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvilio.activity.ShopHomeActivity;

/**
 * Reacts to a month tab being checked: it hides the month selector, looks up the checked
 * RadioButton by id in the activity, keeps its tag as activity.month and asks the activity to load
 * that month's trades. Every month button needs a tag, since its string becomes the month.
 */
public class ShopTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final ShopHomeActivity activity;
	
	public ShopTabCheckListener(ShopHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.monthSelector.setVisibility(View.GONE);
		RadioButton button = (RadioButton)activity.findViewById(checkedId);
		button.setChecked(true);
		activity.month = button.getTag().toString();
		// The month key is built as year-month; the shop id is the intent's serverId.
		activity.loadMonthlyTrades(activity.intent.getStringExtra("serverId"), activity.year + "-" + activity.month);
	}
}
