/* Stand-in for StatusLayoutManager (not served on Maven Central): the members this app calls. */
package me.bakumon.statuslayoutmanager.library;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a loading, empty or error layout in place of a content view: the shown layout takes the
 * content view's slot (index and layout params) in its parent, and showSuccessLayout puts the
 * content view back.
 */
public class StatusLayoutManager {

    private final View contentLayout;
    private final View loadingLayout;
    private final View emptyLayout;
    private final View errorLayout;
    private View currentLayout;

    private StatusLayoutManager(Builder builder) {
        contentLayout = builder.contentLayout;
        loadingLayout = builder.loadingLayout;
        emptyLayout = builder.emptyLayout;
        errorLayout = builder.errorLayout;
        currentLayout = contentLayout;
        if (errorLayout != null && builder.onStatusChildClickListener != null) {
            View clickView = builder.errorClickViewId != 0 ? errorLayout.findViewById(builder.errorClickViewId) : null;
            final View target = clickView != null ? clickView : errorLayout;
            final OnStatusChildClickListener listener = builder.onStatusChildClickListener;
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onErrorChildClick(v);
                }
            });
        }
    }

    public void showLoadingLayout() {
        replaceWith(loadingLayout);
    }

    public void showEmptyLayout() {
        replaceWith(emptyLayout);
    }

    public void showErrorLayout() {
        replaceWith(errorLayout);
    }

    public void showSuccessLayout() {
        replaceWith(contentLayout);
    }

    public View getEmptyLayout() {
        return emptyLayout;
    }

    public View getErrorLayout() {
        return errorLayout;
    }

    private void replaceWith(View layout) {
        if (layout == null || layout == currentLayout) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentLayout.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentLayout);
        ViewGroup.LayoutParams params = currentLayout.getLayoutParams();
        parent.removeViewAt(index);
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        parent.addView(layout, index, params);
        currentLayout = layout;
    }

    public static final class Builder {

        private final View contentLayout;
        private View loadingLayout;
        private View emptyLayout;
        private View errorLayout;
        private int errorClickViewId;
        private OnStatusChildClickListener onStatusChildClickListener;

        /**
         * @param contentLayout the view to swap out; it must already sit in its parent when a
         *                      status layout is shown
         */
        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setLoadingLayout(View loadingLayout) {
            this.loadingLayout = loadingLayout;
            return this;
        }

        public Builder setEmptyLayout(View emptyLayout) {
            this.emptyLayout = emptyLayout;
            return this;
        }

        public Builder setErrorLayout(View errorLayout) {
            this.errorLayout = errorLayout;
            return this;
        }

        /**
         * The view of the error layout whose click reaches onErrorChildClick (0 = the whole
         * error layout).
         */
        public Builder setErrorClickViewID(int errorClickViewId) {
            this.errorClickViewId = errorClickViewId;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.onStatusChildClickListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
