package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * 用于监听滚动事件的接口。
 */
public interface XListViewScrollListener extends AbsListView.OnScrollListener {

    /**
     * 滚动时回调。
     *
     * @param view    正在滚动的View。
     */
    void onScrollViewChanged(View view);

}
