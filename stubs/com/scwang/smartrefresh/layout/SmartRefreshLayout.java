/* Stand-in for SmartRefreshLayout 1.1 (not served on Maven Central): the members this app calls. */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Wraps one content view. Pulling the content down past the header height (or calling
 * autoRefresh) refreshes; pulling it up past the footer height, or scrolling it to its end,
 * loads more. The listener's work ends with finishRefresh / finishLoadMore, which close the
 * header / footer. Header and footer are RefreshHeader / RefreshFooter children in the XML
 * (a ClassicsFooter is added when none is given).
 *
 * The spinner is the pull offset in px: above 0 the header shows, below 0 the footer.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = .5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private View mContent;
    /** The content, or the RecyclerView inside it: what is asked whether it can scroll. */
    private View mScrollable;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mInitialized;

    private int mSpinner;
    private RefreshState mState = RefreshState.None;
    private ValueAnimator mAnimator;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData;
    private boolean mHeaderTranslationContent = true;
    private boolean mFooterTranslationContent = true;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    private float mTouchY;
    private boolean mDragging;
    private boolean mPullingDown;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshKernel requestDefaultTranslationContentFor(RefreshInternal internal, boolean translation) {
            if (internal == mHeader) {
                mHeaderTranslationContent = translation;
            } else if (internal == mFooter) {
                mFooterTranslationContent = translation;
            }
            return this;
        }
    };

    /** Scrolling the content to its end (after it left its top) loads more, when enabled. */
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mState == RefreshState.None && mEnableAutoLoadMore && canLoadMore()
                    && mScrollable.canScrollVertically(-1) && !mScrollable.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    /** A RecyclerView reports its scrolls directly (the tree observer only hears of them on draw). */
    private final RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mScrollListener.onScrollChanged();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = DensityUtil.dp2px(100);
        mFooterHeight = DensityUtil.dp2px(60);
    }

    // ---------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpChildren();
    }

    /** Sorts the children into header, footer and content (from XML, or added in code). */
    private void setUpChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mFooter == null) {
            mFooter = new ClassicsFooter(getContext(), null);
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mContent != null) {
            mContent.bringToFront();
            mScrollable = findRecyclerView(mContent);
            if (mScrollable != null) {
                ((RecyclerView) mScrollable).addOnScrollListener(mRecyclerScrollListener);
            } else {
                mScrollable = mContent;
            }
        }
        // headers / footers drawn in front of the content come after it
        for (RefreshInternal internal : new RefreshInternal[]{mHeader, mFooter}) {
            if (internal != null && isFront(internal)) {
                internal.getView().bringToFront();
            }
        }
        if (mNoMoreData) {
            mFooter.setNoMoreData(true);
        }
    }

    private static View findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean isFront(RefreshInternal internal) {
        SpinnerStyle style = internal.getSpinnerStyle();
        return style == SpinnerStyle.FixedFront || style == SpinnerStyle.MatchLayout;
    }

    private static boolean isTranslate(RefreshInternal internal) {
        return internal.getSpinnerStyle() == SpinnerStyle.Translate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        if (mHeader != null) {
            mHeaderHeight = measureInternal(mHeader, width, height, 100);
        }
        if (mFooter != null) {
            mFooterHeight = measureInternal(mFooter, width, height, 60);
        }
        if (!mInitialized && (mHeader != null || mFooter != null)) {
            mInitialized = true;
            if (mHeader != null) {
                mHeader.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * MAX_DRAG_RATE));
            }
            if (mFooter != null) {
                mFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
            }
        }
    }

    /** Measures a header/footer and returns the pull height that triggers it. */
    private int measureInternal(RefreshInternal internal, int width, int height, int defaultDp) {
        View view = internal.getView();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int trigger = lp != null && lp.height > 0 ? lp.height
                : Math.max(view.getMinimumHeight(), DensityUtil.dp2px(defaultDp));
        int viewHeight = internal.getSpinnerStyle() == SpinnerStyle.MatchLayout ? height : trigger;
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
        return trigger;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        if (mContent != null) {
            mContent.layout(getPaddingLeft(), top, getPaddingLeft() + mContent.getMeasuredWidth(),
                    top + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            // a Translate header waits above the top, the others sit at the top
            int headerTop = isTranslate(mHeader) ? -header.getMeasuredHeight() : 0;
            header.layout(0, headerTop, header.getMeasuredWidth(), headerTop + header.getMeasuredHeight());
        }
        if (mFooter != null) {
            View footer = mFooter.getView();
            int footerTop = isTranslate(mFooter) ? getMeasuredHeight() : getMeasuredHeight() - footer.getMeasuredHeight();
            footer.layout(0, footerTop, footer.getMeasuredWidth(), footerTop + footer.getMeasuredHeight());
        }
        applySpinner(mSpinner, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mContent == null) {
            setUpChildren();
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- spinner

    private void applySpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        if (mContent != null) {
            boolean follow = spinner > 0 ? mHeaderTranslationContent : mFooterTranslationContent;
            mContent.setTranslationY(follow ? spinner : 0);
        }
        if (mHeader != null && spinner >= 0) {
            if (isTranslate(mHeader)) {
                mHeader.getView().setTranslationY(spinner);
            }
            mHeader.onMoving(dragging, 1f * spinner / mHeaderHeight, spinner, mHeaderHeight,
                    (int) (mHeaderHeight * MAX_DRAG_RATE));
        }
        if (mFooter != null && spinner <= 0) {
            if (isTranslate(mFooter)) {
                mFooter.getView().setTranslationY(spinner);
            }
            mFooter.onMoving(dragging, -1f * spinner / mFooterHeight, -spinner, mFooterHeight,
                    (int) (mFooterHeight * MAX_DRAG_RATE));
        }
    }

    /** Moves the spinner to target, then runs end (if any). */
    private void animSpinner(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        // Each rebound takes 250 ms with a decelerating curve in this stub, unlike the library,
        // whose default rebound duration is 300 ms.
        mAnimator.setDuration(250);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applySpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private final Runnable mBackToNone = new Runnable() {
        @Override
        public void run() {
            setState(RefreshState.None);
        }
    };

    // ---------------------------------------------------------------- touch

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mContent != null;
    }

    /** A vertical drag of dy may start a pull: down at the content top, up at its end. */
    private boolean startsPull(float dy) {
        if (Math.abs(dy) < mTouchSlop || mState != RefreshState.None || mContent == null) {
            return false;
        }
        mPullingDown = dy > 0;
        return mPullingDown ? mEnableRefresh && !mScrollable.canScrollVertically(-1)
                : canLoadMore() && !mScrollable.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && startsPull(ev.getY() - mTouchY)) {
                    mDragging = true;
                    mTouchY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (startsPull(ev.getY() - mTouchY)) {
                        mDragging = true;
                        mTouchY = ev.getY();
                    }
                    return true;
                }
                onDrag((ev.getY() - mTouchY) * DRAG_RATE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
            default:
                return mDragging;
        }
    }

    private void onDrag(float offset) {
        int spinner;
        if (mPullingDown) {
            // In this stub the pull stops hard at MAX_DRAG_RATE times the header or footer height,
            // unlike the library, which damps the pull past that height so it only approaches the
            // maximum. Example: a 200 dp drag at DRAG_RATE .5 on a 100 dp header gives a 100 dp
            // spinner, which reaches ReleaseToRefresh.
            spinner = (int) Math.max(0, Math.min(offset, mHeaderHeight * MAX_DRAG_RATE));
            setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            spinner = (int) Math.min(0, Math.max(offset, -mFooterHeight * MAX_DRAG_RATE));
            setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        applySpinner(spinner, true);
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            animSpinner(0, mBackToNone);
        }
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        final int maxDrag = (int) (mHeaderHeight * MAX_DRAG_RATE);
        if (mHeader != null) {
            mHeader.onReleased(this, mHeaderHeight, maxDrag);
        }
        animSpinner(mHeaderHeight, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Refreshing);
                if (mHeader != null) {
                    mHeader.onStartAnimator(SmartRefreshLayout.this, mHeaderHeight, maxDrag);
                }
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        final int maxDrag = (int) (mFooterHeight * MAX_DRAG_RATE);
        mFooter.onReleased(this, mFooterHeight, maxDrag);
        animSpinner(-mFooterHeight, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Loading);
                mFooter.onStartAnimator(SmartRefreshLayout.this, mFooterHeight, maxDrag);
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Also turns load-more on, unless setEnableLoadMore chose otherwise. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // In this stub finishRefresh and finishLoadMore close the header or footer on the next
        // main-loop pass, unlike the library's forms without a delay, which wait so that the
        // refresh or load stays open for a minimum time of about 300 ms.
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(final boolean success) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                int delay = mHeader != null ? mHeader.onFinish(SmartRefreshLayout.this, success) : 0;
                setState(RefreshState.RefreshFinish);
                closeAfter(delay);
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(success, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(true, true);
    }

    private RefreshLayout finishLoadMore(final boolean success, final boolean noMoreData) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading) {
                    int delay = mFooter.onFinish(SmartRefreshLayout.this, success);
                    setState(RefreshState.LoadFinish);
                    closeAfter(delay);
                }
                if (noMoreData) {
                    setNoMoreData(true);
                }
            }
        });
        return this;
    }

    private void closeAfter(int delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animSpinner(0, mBackToNone);
            }
        }, delay);
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        // after the first layout, when the header height is known
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }
}
