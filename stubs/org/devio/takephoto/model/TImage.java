/* Stand-in for TakePhoto 4.1 (org.devio.takephoto, not served on Maven Central): only the members this app calls. */
package org.devio.takephoto.model;

/**
 * One picked picture, as a file on the device. The stand-in does not compress: the compressed
 * path is the file itself.
 */
public class TImage {

    private final String compressPath;

    private TImage(String path) {
        this.compressPath = path;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getCompressPath() {
        return compressPath;
    }
}
