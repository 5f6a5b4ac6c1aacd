/* Stand-in for the Peergine P2P video SDK (com.peergine, a vendor SDK not served on Maven Central): only the members this app calls. */
package com.peergine.plugin.android;

/**
 * The video-out device of the P2P engine: the engine opens a device, hands it the decoded frames
 * of the peer's camera and closes it. The app registers the callback that does the drawing. There
 * is no native engine here, so no frame is ever delivered; the registered callback is kept.
 */
public class pgDevVideoOut {

    private static OnCallback callback;

    /**
     * Replaces the device callback; null stops the delivery of frames.
     */
    public static void SetCallback(OnCallback onCallback) {
        callback = onCallback;
    }

    public interface OnCallback {

        /**
         * A device is opened; the returned id is passed to the other calls.
         */
        int Open(int iDevNO);

        void Close(int iDevID);

        /**
         * One frame for the device: data in format iFormat (0 = packed RGB24, 3 bytes a pixel,
         * row after row) of iWidth x iHeight pixels, to be drawn at iOffsetX, iOffsetY in a
         * iRenderWidth x iRenderHeight area.
         */
        void Image(int iDevID, byte[] data, int iFormat, int iCodec, int iWidth, int iHeight,
                   int iOffsetX, int iOffsetY, int iRenderWidth, int iRenderHeight);

        void Clean(int iDevID);
    }
}
