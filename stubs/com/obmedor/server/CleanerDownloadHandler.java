package com.obmedor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the partner cleaner's download host (/cm/...): serves a stand-in installer, a zip
 * of about 256 KB that says what it is (no real app), whole or by byte range, as the app's
 * downloader asks it (GET with "Range: bytes=a-b").
 */
class CleanerDownloadHandler implements HttpHandler {
    static final String FILE_NAME = "cleanmaster.apk";
    private static byte[] apk;

    static synchronized byte[] apk() throws IOException {
        if (apk == null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Stand-in for the partner cleaner app's installer, served by the replacement server.\n"
                    .getBytes("UTF-8"));
            zip.closeEntry();
            ZipEntry filler = new ZipEntry("assets/filler.bin");
            filler.setMethod(ZipEntry.DEFLATED);
            zip.putNextEntry(filler);
            byte[] random = new byte[256 * 1024];
            new Random(12).nextBytes(random);
            zip.write(random);
            zip.closeEntry();
            zip.close();
            apk = bytes.toByteArray();
        }
        return apk;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestURI().getPath().endsWith("/" + FILE_NAME)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = apk();
            int start = 0;
            int end = body.length - 1;
            int status = 200;
            String range = exchange.getRequestHeaders().getFirst("Range");
            Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
            if (m != null && m.matches()) {
                start = Integer.parseInt(m.group(1));
                if (m.group(2).length() > 0) {
                    end = Math.min(end, Integer.parseInt(m.group(2)));
                }
                if (start > end) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                status = 206;
                exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + start + "-" + end + "/" + body.length);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + FILE_NAME + "\"");
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(status, head ? -1 : end - start + 1);
            if (!head) {
                OutputStream out = exchange.getResponseBody();
                out.write(body, start, end - start + 1);
                out.close();
            }
        } finally {
            exchange.close();
        }
    }
}
