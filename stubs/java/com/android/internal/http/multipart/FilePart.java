/*
 * Small working replacement for Android's hidden multipart FilePart: a file sent under its own
 * name, with the content type its name suggests.
 */
package com.android.internal.http.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class FilePart extends Part {

    private final File file;

    public FilePart(String name, File file) {
        super(name);
        this.file = file;
    }

    @Override
    String headers() {
        // The type is guessed from the file name; the public class sends application/octet-stream
        // with charset ISO-8859-1 and a binary transfer encoding.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n";
    }

    @Override
    long dataLength() {
        return file.length();
    }

    @Override
    void writeData(OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
