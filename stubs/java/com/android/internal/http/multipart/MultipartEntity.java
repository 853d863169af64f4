/*
 * Small working replacement for Android's hidden MultipartEntity: writes its parts as a
 * multipart/form-data body (RFC 7578) between boundary lines, and tells its length and content
 * type.
 */
package com.android.internal.http.multipart;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MultipartEntity {

    private final Part[] parts;
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    public MultipartEntity(Part[] parts) {
        this.parts = parts;
    }

    public Header getContentType() {
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    public long getContentLength() {
        long length = closing().length;
        for (Part part : parts) {
            length += opening(part).length + part.dataLength() + 2;
        }
        return length;
    }

    public void writeTo(OutputStream out) throws IOException {
        for (Part part : parts) {
            out.write(opening(part));
            part.writeData(out);
            out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        }
        out.write(closing());
        out.flush();
    }

    /** The boundary line, the part's headers and the blank line before its data. */
    private byte[] opening(Part part) {
        return ("--" + boundary + "\r\n" + part.headers() + "\r\n").getBytes(StandardCharsets.UTF_8);
    }

    private byte[] closing() {
        return ("--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII);
    }
}
