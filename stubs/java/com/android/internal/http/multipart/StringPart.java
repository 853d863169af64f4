/*
 * Small working replacement for Android's hidden multipart StringPart: a form field sent as UTF-8
 * text.
 */
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class StringPart extends Part {

    private final byte[] value;

    public StringPart(String name, String value) {
        super(name);
        // UTF-8 here; the public class defaults to US-ASCII and adds an 8bit transfer encoding
        // line.
        this.value = value.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    String headers() {
        return "Content-Disposition: form-data; name=\"" + name + "\"\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n";
    }

    @Override
    long dataLength() {
        return value.length;
    }

    @Override
    void writeData(OutputStream out) throws IOException {
        out.write(value);
    }
}
