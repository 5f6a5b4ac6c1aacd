/* Stand-in for SimpleScanner (cn.szx.simplescanner, ZBar camera scanner; not served on Maven Central): only the members this app calls. */
package cn.szx.simplescanner.base;

import android.graphics.Rect;

/**
 * The overlay drawn over the camera preview; barcodes are looked for inside its framing rect
 * (null until the overlay has a size).
 */
public interface IViewFinder {

    Rect getFramingRect();
}
