/* Stand-in for the camera scanner of SimpleScanner (cn.szx.simplescanner, ZBar): a device, not rebuilt here. */
package cn.szx.simplescanner.zbar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import cn.szx.simplescanner.base.IViewFinder;

/**
 * The scanner view without a camera: a black preview with the view finder over it while the
 * camera is "started". It never decodes a frame, so it never calls the result handler by itself.
 */
public class ZBarScannerView extends FrameLayout {

    private final View viewFinderView;
    private ResultHandler resultHandler;
    private boolean shouldAdjustFocusArea;
    private boolean previewing;

    public ZBarScannerView(Context context, IViewFinder viewFinder) {
        super(context);
        setBackgroundColor(Color.BLACK);
        viewFinderView = (View) viewFinder;
        viewFinderView.setVisibility(GONE);
        addView(viewFinderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * true: the camera focuses on the framing rect instead of the whole picture.
     */
    public void setShouldAdjustFocusArea(boolean shouldAdjustFocusArea) {
        this.shouldAdjustFocusArea = shouldAdjustFocusArea;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Shows the preview with the view finder over it.
     */
    public void startCamera() {
        previewing = true;
        viewFinderView.setVisibility(VISIBLE);
    }

    /**
     * Hides the preview.
     */
    public void stopCamera() {
        previewing = false;
        viewFinderView.setVisibility(GONE);
    }

    /**
     * Asks for one more frame to decode after a result; without a camera only the finder redraws.
     */
    public void getOneMoreFrame() {
        if (previewing) {
            viewFinderView.invalidate();
        }
    }

    public interface ResultHandler {

        void handleResult(Result rawResult);
    }
}
