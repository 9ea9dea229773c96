/*
 * Builds a multipart/form-data body and streams it straight into the connection's output. The
 * constructor opens the POST and its output stream. addFormField and addFilePart each write one
 * part that starts with the boundary. finish() writes the closing boundary, reads the response and
 * disconnects, so every part must be added before it.
 */
package com.drateren.network;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one multipart/form-data POST with an extra request header; finish() returns the response
 * body, and a status of 400 or more throws IOException.
 */
public class MultipartUtility {

    private static final String LINE_END = "\r\n";
    /**
     * Made from the nanosecond clock in hex; it must not appear inside any field value or file
     * content, or the server would split the body there.
     */
    private final String boundary = "----" + Long.toHexString(System.nanoTime());
    private final String charset;
    private final HttpURLConnection connection;
    private final OutputStream out;

    public MultipartUtility(String requestURL, String charset, String headerName, String headerValue) throws IOException {
        this.charset = charset;
        connection = (HttpURLConnection) new URL(requestURL).openConnection();
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty(headerName, headerValue);
        // Opening the output stream starts the request, so every request property has to be set
        // before this line.
        out = connection.getOutputStream();
    }

    private void write(String text) throws IOException {
        // Every header and text value is encoded in the charset given to the constructor.
        out.write(text.getBytes(charset));
    }

    public void addFormField(String name, String value) throws IOException {
        write("--" + boundary + LINE_END
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END
                + "Content-Type: text/plain; charset=" + charset + LINE_END + LINE_END
                + value + LINE_END);
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        write("--" + boundary + LINE_END
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + uploadFile.getName() + "\"" + LINE_END
                + "Content-Type: application/octet-stream" + LINE_END + LINE_END);
        InputStream in = new FileInputStream(uploadFile);
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        // Ends the file content's line before the next boundary.
        write(LINE_END);
    }

    public String finish() throws IOException {
        // The trailing -- marks the end of all parts.
        write("--" + boundary + "--" + LINE_END);
        out.close();
        try {
            // When the status is 400 or more, getInputStream throws IOException, and the finally
            // block still disconnects.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString(charset);
        } finally {
            connection.disconnect();
        }
    }
}
