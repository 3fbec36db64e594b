/*
 * Builds a multipart/form-data body and writes it to a stream. Each part is written as its head
 * (boundary line, Content-Disposition and, for files, Content-Type), then its content, then CRLF.
 * A closing boundary follows the last part. contentLength must match writeTo byte for byte,
 * because RUpload uses it as the fixed streaming length, so files must not change size in between.
 */
package com.rennemex.rconcise.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart/form-data body: text fields and files, sent in the order they were added.
 */
public class MultiPartBody {
    private final List<Part> parts = new ArrayList<>();

    /**
     * A text field named name.
     */
    public static Part createPart(String value, String name) {
        return new Part(name, value, null);
    }

    /**
     * A file field named name; give it a file name with {@link Part#dispositionFilename}.
     */
    public static Part createPart(File file, String name) {
        return new Part(name, null, file);
    }

    public void addPart(Part part) {
        parts.add(part);
    }

    List<Part> parts() {
        return parts;
    }

    /**
     * Size of the encoded body.
     */
    long contentLength(String boundary) {
        long length = 0;
        for (Part part : parts) {
            // The 2 counts the CRLF written after each part's content.
            length += part.head(boundary).length + part.length() + 2;
        }
        return length + tail(boundary).length;
    }

    /**
     * Progress receives the running byte count after each file chunk and after each part's CRLF.
     * The closing boundary is not included in that count.
     */
    void writeTo(OutputStream out, String boundary, Progress progress) throws IOException {
        long written = 0;
        byte[] buf = new byte[8192];
        for (Part part : parts) {
            byte[] head = part.head(boundary);
            out.write(head);
            written += head.length;
            if (part.file == null) {
                // Encoded as UTF-8, the same as in length(), so the counted and written sizes
                // agree.
                byte[] value = part.value.getBytes(StandardCharsets.UTF_8);
                out.write(value);
                written += value.length;
            } else {
                // Closed in finally, so the file is released even when a write fails.
                InputStream in = new FileInputStream(part.file);
                try {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        written += n;
                        progress.written(written);
                    }
                } finally {
                    in.close();
                }
            }
            out.write(new byte[]{'\r', '\n'});
            written += 2;
            progress.written(written);
        }
        out.write(tail(boundary));
    }

    private static byte[] tail(String boundary) {
        return ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
    }

    interface Progress {
        void written(long bytes);
    }

    public static class Part {
        private final String name;
        private final String value;
        /**
         * Visible in the package so RUpload can check the file before sending; null for text
         * parts.
         */
        final File file;
        /**
         * When null, the file's own name is sent.
         */
        private String filename;

        private Part(String name, String value, File file) {
            this.name = name;
            this.value = value;
            this.file = file;
        }

        /**
         * The file name the server is told in Content-Disposition.
         */
        public Part dispositionFilename(String filename) {
            this.filename = filename;
            return this;
        }

        private long length() {
            // Counts UTF-8 bytes, not characters; for example, "é" counts as 2.
            return file != null ? file.length() : value.getBytes(StandardCharsets.UTF_8).length;
        }

        private byte[] head(String boundary) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(name).append('"');
            if (file != null) {
                String shownName = filename != null ? filename : file.getName();
                // The type is guessed from the extension of the name sent, and
                // application/octet-stream is used when nothing matches.
                String type = URLConnection.guessContentTypeFromName(shownName);
                head.append("; filename=\"").append(shownName).append("\"\r\n")
                        .append("Content-Type: ").append(type != null ? type : "application/octet-stream");
            }
            // The blank line that ends the part headers and starts its content.
            return head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8);
        }
    }
}
