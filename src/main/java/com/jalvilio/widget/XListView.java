/*
 * Pull-to-refresh list. The constructor builds a header whose height starts at 0 and a footer that
 * is hidden at first. onTouchEvent grows or shrinks the header while the list is at its top, and a
 * release with the header taller than headerViewHeight enters the refreshing state and calls
 * listener.onRefresh. setXListViewListener must be called before any pull or tap, and stopRefresh
 * or stopLoadMore resets the state when the work ends.
 */
package com.jalvilio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AppUtil;
import unnamed.XListViewClickListener;
import unnamed.XListViewLayoutListener;
import unnamed.XListViewListener;

/**
 * ListView whose header, pulled down past its content height and let go, calls onRefresh, and
 * whose footer, when enabled and tapped, calls onLoadMore.
 */
public class XListView extends ListView {
	XListViewListener listener;
	LinearLayout header;	//随下拉变高的头部
	LinearLayout headerContent;	//头部内容：提示与刷新时间
	TextView hintView;
	TextView timeView;
	TextView footerView;	//加载更多
	/**
	 * This stays 0 until setHeaderViewHeight is called, so before then a pull of even one pixel is
	 * released as a refresh.
	 */
	int headerViewHeight;	//下拉超过此高度松手即刷新
	/**
	 * -1 marks that no gesture is in progress, so a move without a preceding down gives a delta of
	 * 0.
	 */
	float lastY = -1;
	boolean refreshing;
	boolean loading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hintView = new TextView(context);
		timeView = new TextView(context);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerContent.addView(hintView);
		headerContent.addView(timeView);
		header = new LinearLayout(context);
		header.setGravity(Gravity.BOTTOM);
		header.addView(headerContent, LayoutParams.MATCH_PARENT, AppUtil.dpToPx(context, 60));
		// ListView measures a 0 high row unbounded, so the header sits in a wrapping row.
		LinearLayout headerRow = new LinearLayout(context);
		headerRow.addView(header, LayoutParams.MATCH_PARENT, 0);
		addHeaderView(headerRow);
		// The text view is what hides, so the footer row shrinks to nothing while disabled.
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setVisibility(View.GONE);
		LinearLayout footer = new LinearLayout(context);
		footer.addView(footerView, LayoutParams.MATCH_PARENT, AppUtil.dpToPx(context, 50));
		footer.setOnClickListener(new XListViewClickListener(this));
		addFooterView(footer);
		// These calls set the initial texts and collapse the header to 0 height.
		stopRefresh();
		stopLoadMore();
		getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		hintView.setText("下拉刷新");
		setVisibleHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerView.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		timeView.setText("上次更新：" + time);
	}

	public static void startLoadMore(XListView list) {
		// The loading flag limits repeated taps to a single onLoadMore call until stopLoadMore
		// clears it.
		if (!list.loading) {
			list.loading = true;
			list.footerView.setText("正在加载...");
			list.listener.onLoadMore();
		}
	}

	public static void setHeaderViewHeight(XListView list, int height) {
		list.headerViewHeight = height;
	}

	public static View getHeaderViewContent(XListView list) {
		return list.headerContent;
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		// The clamp means pushing up past the top leaves the header at 0, never at a negative
		// height.
		lp.height = Math.max(height, 0);
		header.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// height is read before this event changes it, so the release check compares the height
		// left by the last move.
		int height = header.getLayoutParams().height;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = lastY == -1 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// At the top of the list the header follows the finger at half speed.
			if (getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
				// For example, if the finger moves 40 px down, the header grows by 20 px, and
				// moving up shrinks it in the same way down to 0.
				setVisibleHeight(height + (int) (deltaY / 2));
				if (!refreshing) {
					hintView.setText(height > headerViewHeight ? "松开刷新" : "下拉刷新");
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// While refreshing, a release leaves the header where it is. Otherwise a pull that
			// stays at or below headerViewHeight snaps back to 0.
			if (!refreshing && height > headerViewHeight) {
				refreshing = true;
				hintView.setText("正在刷新...");
				setVisibleHeight(headerViewHeight);
				listener.onRefresh();
			} else if (!refreshing) {
				setVisibleHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
