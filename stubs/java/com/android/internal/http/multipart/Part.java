/*
 * Small working replacement for Android's hidden multipart Part: one named part of a
 * multipart/form-data body, written by MultipartEntity.
 */
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.OutputStream;

public abstract class Part {

    protected final String name;

    protected Part(String name) {
        this.name = name;
    }

    /** The part's header lines, each ending in CRLF. */
    abstract String headers();

    /** The number of bytes writeData writes. */
    abstract long dataLength();

    abstract void writeData(OutputStream out) throws IOException;
}
