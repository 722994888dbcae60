/*
 * Click listener that starts load-more, through XListView.startLoadMore, on the XListView given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.jalvilio.widget.XListView;

/***
 * 点击监听
 */
public class XListViewClickListener implements View.OnClickListener {
    final XListView listView;

    public XListViewClickListener(XListView xListView) {
        this.listView = xListView;
    }

    public void onClick(View view) {
        XListView.startLoadMore(this.listView);
    }
}
