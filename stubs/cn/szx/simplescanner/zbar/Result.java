/* Stand-in for SimpleScanner (cn.szx.simplescanner, ZBar camera scanner; not served on Maven Central): only the members this app calls. */
package cn.szx.simplescanner.zbar;

/**
 * One decoded barcode: its text.
 */
public class Result {

    private final String contents;

    public Result(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
