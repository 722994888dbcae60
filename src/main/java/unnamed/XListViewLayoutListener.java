/*
 * One-shot layout listener that copies the measured header content height into the XListView once
 * layout has run, then unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.jalvilio.widget.XListView;

public class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    public XListViewLayoutListener(XListView xListView) {
        this.listView = xListView;
    }

    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        XListView.setHeaderViewHeight(this.listView,  XListView.getHeaderViewContent(this.listView).getHeight());
        // Removing itself stops the height from being set again on every later layout pass.
        this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
