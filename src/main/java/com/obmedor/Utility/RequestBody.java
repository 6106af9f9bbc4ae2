package com.obmedor.Utility;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A ready request body for HttpRequest.setBody (e.g. the multipart builder of the avatar upload):
 * its Content-Type header, and its bytes.
 */
public interface RequestBody {
    String getContentType();

    void writeTo(OutputStream out) throws IOException;
}
