/*
 * Builds a multipart/form-data body in memory. Each addField or addFile call appends one part that
 * opens with the boundary line, and finish appends the closing delimiter. writeTo calls finish
 * itself before copying the buffered bytes to the stream, so callers need not call it.
 * getContentType returns the same boundary the parts use, which lets the server split the body.
 */
package com.obmedor.Utility;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The multipart/form-data body of the avatar upload (AvatarUploadTask): fields, then files read
 * from disk (each a FilePart), closed by finish(); HttpRequest.setBody sends it.
 */
public class MultipartBody implements RequestBody {
    private final String charset;
    /**
     * The nano-time suffix makes the boundary differ between bodies. The same value must appear in
     * every part delimiter and in the Content-Type header.
     */
    private final String boundary = "----abenchmark" + System.nanoTime();
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private boolean finished;

    private MultipartBody(String charset) {
        this.charset = charset;
    }

    public static MultipartBody create(String charset, Context context) {
        return new MultipartBody(charset);
    }

    public void addField(String name, String value) {
        // A null value is written as an empty field, not as the text "null".
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + (value == null ? "" : value) + "\r\n");
    }

    /** Adds the file at path; a file that can't be read is left out. fileName null = its own name. */
    public void addFile(String name, String path, String mimeType, String fileName) {
        FilePart payload = new FilePart(this);
        payload.path = path;
        try {
            // The whole file is read before any header is written, so an unreadable file leaves no
            // partial part in the body.
            payload.data = readFile(new File(path));
        } catch (IOException e) {
            Logger.error("Handler2", "can't read " + path + ": " + e);
            return;
        }
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
                + (fileName != null ? fileName : new File(path).getName()) + "\"\r\nContent-Type: "
                + mimeType + "\r\n\r\n");
        // File bytes are copied raw, while the part headers go through the charset.
        bytes.write(payload.data, 0, payload.data.length);
        write("\r\n");
    }

    public void finish() {
        // The flag stops the closing delimiter from being written twice when finish is called
        // before writeTo.
        if (!finished) {
            write("--" + boundary + "--\r\n");
            finished = true;
        }
    }

    @Override
    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        finish();
        bytes.writeTo(out);
    }

    private void write(String text) {
        try {
            // An unknown charset name raises an exception that is rethrown as
            // IllegalArgumentException, so the add call fails unchecked.
            byte[] b = text.getBytes(charset);
            bytes.write(b, 0, b.length);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads 8192-byte chunks until read returns -1 at the end of the file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
