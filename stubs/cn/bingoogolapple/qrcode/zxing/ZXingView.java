/* Stand-in for the camera scanner of BGAQRCode: a device, not rebuilt here. */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * The zxing flavour of the scanner view; without a camera it behaves as QRCodeView.
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
