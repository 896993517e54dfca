/*
 * Reads whole input streams into memory as byte arrays: raw, gunzipped, or raw-deflate
 * decompressed and rebuilt as text. Each method reports any failure by returning null instead of
 * throwing, and closes what it opened in a finally block.
 */
package app.net.api.data;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import app.io.crc.StreamUtils;

public class ActionMessage {
    /**
     * Decompresses a gzip stream fully; a bad header or truncated data makes the method return
     * null rather than a partial array.
     */
    public static byte[] gunzip(InputStream is) {
        GZIPInputStream gzipInput = null;
        ByteArrayOutputStream output = null;
        try {
            gzipInput = new GZIPInputStream(is);
            // available() only seeds the initial capacity and the buffer grows as needed, so a
            // zero estimate still works.
            output = new ByteArrayOutputStream(gzipInput.available());
            int bufferSize = 1024;

            byte[] buffer = new byte[bufferSize];
            int read;
            while ((read = gzipInput.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, read);
            }

            output.flush();
            return output.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtils.closeQuietly(gzipInput);
            StreamUtils.closeQuietly(output);
        }
    }

    /**
     * Copies the stream into memory in 8000-byte chunks, stopping at the first read that returns
     * no bytes; the caller's stream is left open.
     */
    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream(inputStream.available());
            byte[] buffer = new byte[8000];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                output.write(buffer, 0, len);
            }

            output.flush();
            return output.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtils.closeQuietly(null);
            StreamUtils.closeQuietly(null);
            StreamUtils.closeQuietly(output);
        }
    }

    public static byte[] inflate(InputStream is) {
        InflaterInputStream inflaterInput = null;
        BufferedReader reader = null;
        try {
            // Inflater(true) expects raw deflate data with no zlib header or checksum, the format
            // Packet.deflate produces.
            inflaterInput = new InflaterInputStream(is, new Inflater(true));
            // Text is decoded with the platform default charset, while the result is re-encoded as
            // UTF-8.
            reader = new BufferedReader(new InputStreamReader(inflaterInput));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine strips line terminators, so the returned bytes are the lines joined with
            // nothing between them; for input a\nb the result is ab.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtils.closeQuietly(null);
            StreamUtils.closeQuietly(inflaterInput);
            StreamUtils.closeQuietly(reader);
        }
    }
}
