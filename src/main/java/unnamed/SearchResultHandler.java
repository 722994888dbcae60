/*
 * Shows SearchTask's results: after dismissing the progress it toggles the no-result view on the
 * size of activity.results, then picks the layout by what, 1 for tasks with item_task and 2 for
 * service providers with item_service, and sets a new SimpleAdapter over that list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;

import com.jalvilio.activity.R;
import com.jalvilio.activity.SearchResultActivity;

/**
 * 加载搜索到的结果
 */
public class SearchResultHandler extends Handler {
	
	final SearchResultActivity activity;
	
	public SearchResultHandler(SearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		AppUtil.dismissProgress();
		// The empty check runs before the switch, so an empty result still gets its title set
		// below.
		if(activity.results.size() <= 0)
			activity.noResultView.setVisibility(View.VISIBLE);
		else
			activity.noResultView.setVisibility(View.GONE);
		switch (msg.what) {
			//显示搜索到的任务
			case 1:
				activity.titleView.setText(R.string.result_search_task);
				activity.resultAdapter = new SimpleAdapter(activity.context,
						activity.results, R.layout.item_task, new String[] { "title", "price", 
							"deadline", "applyNum" }, new int[] { R.id.textView1,
							R.id.textView2, R.id.textView3, R.id.textView4 });
				activity.resultList.setAdapter(activity.resultAdapter);
				break;
			//显示搜索到的服务商列表
			case 2:
				activity.titleView.setText(R.string.result_search_service_provider);
				activity.resultAdapter = new SimpleAdapter(activity.context,
						activity.results, R.layout.item_service, new String[] { "title", "money", "bid" },
						new int[] {
							R.id.service_name, R.id.service_income, R.id.service_bid_counts});
				activity.resultList.setAdapter(activity.resultAdapter);
				break;
		}
	}
}
