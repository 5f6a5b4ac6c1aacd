/* Stand-in for SmartRefreshLayout 1.1 (not served on Maven Central): the members this app calls. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

/** The classic footer: "pull up / release / loading" text, an arrow and a progress spinner. */
public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    private boolean mNoMoreData;

    /**
     * Unlike the library's ClassicsFooter, this stub reads no styled attributes from attrs, uses
     * fixed English texts rather than string resources, and has no onFinish override that shows a
     * finished or failed text.
     */
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mArrowDrawable = new ArrowDrawable();
        mProgressDrawable = new ProgressDrawable();
        mArrowView.setImageDrawable(mArrowDrawable);
        mProgressView.setImageDrawable(mProgressDrawable);
        setAccentColor(0xff666666);
        mTitleText.setText("Pull up to load more");
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        switch (newState) {
            case None:
                mArrowView.setVisibility(VISIBLE);
                // fall through
            case PullUpToLoad:
                mTitleText.setText("Pull up to load more");
                mArrowView.animate().rotation(180);
                break;
            case ReleaseToLoad:
                mTitleText.setText("Release to load more");
                mArrowView.animate().rotation(0);
                break;
            case LoadReleased:
            case Loading:
                mArrowView.setVisibility(GONE);
                mTitleText.setText("Loading...");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            mTitleText.setText(noMoreData ? "No more data" : "Pull up to load more");
            mArrowView.setVisibility(noMoreData ? GONE : VISIBLE);
        }
        return true;
    }
}
