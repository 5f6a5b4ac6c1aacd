/* Part of the stand-in for the app's REST server: reads multipart/form-data bodies (the avatar upload). */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Splits a multipart/form-data body on its boundary: text parts become fields, parts with a file name become files. */
final class Multipart {

    private Multipart() {
    }

    /** Returns false when the body is not multipart (it is then a url-encoded form). */
    static boolean parse(String contentType, byte[] body, RobotServer.Request into) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            return false;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break; // the closing delimiter
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            byte[] blank = {'\r', '\n', '\r', '\n'};
            int headersEnd = indexOf(body, blank, partStart);
            if (headersEnd >= 0 && headersEnd < next) {
                String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
                // the content ends with the CRLF that precedes the next delimiter
                byte[] content = Arrays.copyOfRange(body, headersEnd + blank.length, next - 2);
                String name = attribute(headers, "name");
                if (name != null) {
                    if (attribute(headers, "filename") != null) {
                        into.files.put(name, content);
                    } else {
                        into.params.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            start = next;
        }
        return true;
    }

    /** The value of `name="..."` in the part's Content-Disposition header. */
    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
