// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: on androidx SwipeRefreshLayout, pull down refreshes, pull up at the end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * Unlike the library's SmartRefreshLayout, which is its own ViewGroup whose header and footer
 * follow the finger, this one is a SwipeRefreshLayout: the pull shows its spinner, and the header
 * and footer are only shown or hidden once a refresh or load has started.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private final int mTouchSlop;
    private View mContent;
    private View mHeader;
    private View mFooter;
    // written out in full: inside this class the simple name means SwipeRefreshLayout.OnRefreshListener
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mLoading;
    private boolean mRefreshNotified;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(this::notifyRefresh);
    }

    /** Once per refresh: shows the header and tells the listener. */
    private void notifyRefresh() {
        if (mRefreshNotified) {
            return;
        }
        mRefreshNotified = true;
        show(mHeader, true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    // A pull released past the trigger refreshes at once, as SmartRefreshLayout does: SwipeRefreshLayout
    // would tell its listener only when the spinner's view animation ends, which needs the view drawn.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (isRefreshing()) {
            notifyRefresh();
        }
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        if (isRefreshing()) {
            notifyRefresh();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinner is added in the constructor, so the layout's child comes after it.
        mContent = getChildAt(getChildCount() - 1);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        mHeader = replace(mHeader, header.getView(), isRefreshing());
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        mFooter = replace(mFooter, footer.getView(), mLoading);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            setRefreshing(false);
            mRefreshNotified = false;
            show(mHeader, false);
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        postDelayed(() -> {
            mLoading = false;
            show(mFooter, false);
        }, delayed);
        return this;
    }

    /**
     * Load more starts here only on a finger drag upward past the touch slop while the content
     * cannot scroll further; the footer is never pulled into view as in the library.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY - ev.getY() > mTouchSlop
                && mLoadmoreListener != null && !mLoading && !isRefreshing()
                && mContent != null && !mContent.canScrollVertically(1)) {
            // Dragged up with the content at its end.
            mLoading = true;
            show(mFooter, true);
            mLoadmoreListener.onLoadmore(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (View bar : new View[]{mHeader, mFooter}) {
            if (bar != null && bar.getVisibility() != GONE) {
                bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height -= bar.getMeasuredHeight();
            }
        }
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
    }

    /** The header above the content, the footer below it, each only while shown. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        int top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
        if (mHeader != null && mHeader.getVisibility() != GONE) {
            mHeader.layout(left, top, right, top + mHeader.getMeasuredHeight());
            top += mHeader.getMeasuredHeight();
        }
        if (mFooter != null && mFooter.getVisibility() != GONE) {
            mFooter.layout(left, bottom - mFooter.getMeasuredHeight(), right, bottom);
            bottom -= mFooter.getMeasuredHeight();
        }
        if (mContent != null) {
            mContent.layout(left, top, right, bottom);
        }
    }

    private View replace(View old, View bar, boolean shown) {
        if (old != null) {
            removeView(old);
        }
        bar.setVisibility(shown ? VISIBLE : GONE);
        addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private static void show(View bar, boolean shown) {
        if (bar != null) {
            bar.setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
