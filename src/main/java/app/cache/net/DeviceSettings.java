/*
 * Runs one download request on its own thread and mutates that shared request object as it goes.
 * It picks a starting URL, preferring an id extracted from cached page metadata, then loops over
 * HTTP connections and follows redirects by hand up to a fixed count. On a 200 response it reads
 * the headers into the request, builds the local file URI, may correct its extension, and hands
 * the transfer to Downloads.enqueue. Every failure is turned into a RequestException code and
 * reported once through request.onFailure, together with the last HTTP status seen.
 */
package app.cache.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import app.cache.net.model.PageMetaCodec;
import app.camera.home.StringLookup;

public class DeviceSettings extends Thread {
    /**
     * Base MIME type of the latest response, from HttpUtils.baseMimeType on its content type;
     * completeDownload compares it with request.mimeType.
     */
    public String mimeType;
    public PhotoCropFragment request;
    /**
     * Incremented once per connection attempt, including 403 retries, so it limits redirects and
     * retries together.
     */
    public int redirectCount;
    public Context context;
    /**
     * Last HTTP response code received; stays 0 if no response arrived, and is passed to
     * onFailure.
     */
    public int statusCode;
    public DownloadCallback callback;

    /**
     * Only stores its arguments; all work happens in run once the thread is started.
     */
    public DeviceSettings(final Context context, PhotoCropFragment request,
                          DownloadCallback callback) {
        super();
        this.request = request;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The source stays empty unless the request is cached and a non-empty id can be
            // extracted from metaSource; an empty source falls back to request.url.
            String source = "";
            if (PageMetaCodec.codec.isCached(request.mimeType, request.filePath)) {
                if (!TextUtils.isEmpty(request.metaSource)) {
                    String id = PageMetaCodec.codec.extractId(request.metaSource);
                    if (!TextUtils.isEmpty(id)) {
                        source = id;
                    }
                }
            }
            if (TextUtils.isEmpty(source)) {
                source = request.url.toString();
            }
            // Spaces are replaced before parsing, and a malformed URL is reported as code 400.
            request.url = source.replace(" ", StringLookup.get(""));
            URL url;
            try {
                url = new URL(request.url);
            } catch (MalformedURLException e) {
                throw new RequestException(400, e);
            }
            // issue the request
            HttpURLConnection conn = null;
            // Each pass makes one connection; redirects and 403 retries continue the loop, success
            // returns, and every other outcome throws out of it.
            while (true) {
                // The check runs before the increment: passes with counts 0 through 6 go ahead, so
                // the eighth pass throws code 497.
                if (redirectCount++ >= 7) {
                    throw new RequestException(497,
                            StringLookup.get(""));
                }
                // Because finally also runs on continue, the previous connection is already closed
                // by the time conn is reset here.
                conn = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    // Redirects are not followed automatically, so the loop can count them and
                    // record each target in request.redirectUrl.
                    conn.setInstanceFollowRedirects(false);
                    conn.setConnectTimeout(SyncConfig.getUpdateIntervalMillis(context));
                    conn.setReadTimeout(SyncConfig.getReadTimeoutMillis(context));
                    applyRequestHeaders(conn);
                    int responseCode = conn.getResponseCode();
                    statusCode = responseCode;
                    switch (responseCode) {
                        case HttpURLConnection.HTTP_OK:
                            break;
                        case HttpURLConnection.HTTP_MOVED_PERM:
                        case HttpURLConnection.HTTP_MOVED_TEMP:
                        case HttpURLConnection.HTTP_SEE_OTHER:
                        case 307:
                            // extract the redirect target from the response header
                            String location = conn.getHeaderField(StringLookup.get(""));
                            String newUrl = new URL(url, location).toString();
                            newUrl = newUrl.replace(" ", StringLookup.get(""));
                            url = new URL(newUrl);
                            request.redirectUrl = newUrl;
                            // for permanent redirects we also update the request url
                            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                                request.url = url.toString();
                            }
                            continue;
                        case 403:
                            // These are request properties that applyRequestHeaders may have set;
                            // if either is non-empty, the length is reset and the request is
                            // retried.
                            String firstHeader = conn.getRequestProperty(StringLookup.get(""));
                            String secondHeader = conn.getRequestProperty(StringLookup.get(""));
                            if (!TextUtils.isEmpty(firstHeader) || !TextUtils.isEmpty(secondHeader)) {
                                request.resetLength();
                                conn.disconnect();
                                // Setting conn to null keeps finally from disconnecting it a
                                // second time.
                                conn = null;
                                continue; // retry
                            }
                            // With neither property set, the start offset is read and the 403 is
                            // reported under the 503 code.
                            readContentLength(conn);
                            throw new RequestException(HttpURLConnection.HTTP_UNAVAILABLE,
                                    conn.getResponseMessage());
                        default:
                            // A 500 is reported as is, and a 503 first records the start offset;
                            // every other code goes to RequestException.fromResponse.
                            if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                                throw new RequestException(HttpURLConnection.HTTP_INTERNAL_ERROR,
                                        conn.getResponseMessage());
                            }
                            if (responseCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                                readContentLength(conn);
                                throw new RequestException(HttpURLConnection.HTTP_UNAVAILABLE,
                                        conn.getResponseMessage());
                            }
                            // does not return
                            RequestException.fromResponse(responseCode, conn.getResponseMessage());
                            throw null;
                    }
                    // This runs before completeDownload reads the response headers, so it sees the
                    // contentLength the request already had.
                    if (request.contentLength >= -1L) {
                        CropFragmentBinding.reportStart(context, request.id, request.url, request.tag);
                    }
                    // completeDownload and markComplete run before return; finally still
                    // disconnects afterward.
                    completeDownload(conn);
                    request.markComplete();
                    return;
                } catch (IOException e) {
                    CropFragmentBinding.logError(e.getMessage());
                    e.printStackTrace();
                    throw new RequestException(495, e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        } catch (RequestException e) {
            // The exception supplies the failure code, and statusCode adds the last HTTP response.
            request.onFailure(e.getCode(), statusCode, e.getMessage());
            return;
        } catch (Throwable e) {
            request.onFailure(491,
                    statusCode, e.getMessage());
        }
    }

    /**
     * Uses the request's own user agent, otherwise a fallback string from StringLookup.
     */
    public final String getUserAgent() {
        String userAgent = request.userAgent;
        if (userAgent == null) {
            userAgent = StringLookup.get("");
        }
        return userAgent;
    }

    /**
     * Copies response metadata into the request; completeDownload calls it before anything that
     * uses mimeType or localUri.
     */
    public final void readResponseHeaders(final HttpURLConnection connection) {
        final String contentType = connection.getContentType();
        mimeType = HttpUtils.baseMimeType(contentType);
        request.etag = connection.getHeaderField(StringLookup.get(""));
        long contentLength = -1;
        // The length header is read only when another header is absent; otherwise the length stays
        // -1.
        if (connection.getHeaderField(StringLookup.get("")) == null) {
            contentLength = HttpUtils.getLongHeader(connection, StringLookup.get(""), -1);
        }
        // only change contentLength if it is explicitly set
        if (contentLength > 0) {
            request.contentLength = contentLength;
        }
        String fileNameHeader = connection.getHeaderField(StringLookup.get(""));
        // A local URI is built only once; a value already set on the request is kept, and the
        // download directory is created if it is missing.
        if (TextUtils.isEmpty(request.localUri)) {
            String connFilename = BundleLoginHandler.buildFileName(request.url, fileNameHeader,
                    mimeType);
            final File downloadDir = new File(PathUtils.getDownloadDir(context));
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            request.localUri = Uri.withAppendedPath(Uri.fromFile(downloadDir), connFilename).toString();
        }
        // check for range support
        String resumableHeader = connection.getHeaderField(StringLookup.get(""));
        // Resuming is allowed only when the header equals the looked-up value; otherwise progress
        // restarts at 0 bytes.
        if (StringLookup.get("").equals(resumableHeader)) request.resumable = true;
        else {
            // resume is not supported, so the download starts over
            request.resumable = false;
            request.downloadedBytes = 0;
            if (!TextUtils.isEmpty(request.filePath)) {
                File file = new File(request.filePath);
            }
        }
        // The end is reported when the length is still unknown after these headers.
        if (request.contentLength == -1) {
            CropFragmentBinding.reportEnd(context, request.id, request.url, request.tag);
        }
    }

    public final void completeDownload(final HttpURLConnection connection) {
        readResponseHeaders(connection);
        // Cached requests stop here without being enqueued.
        if (PageMetaCodec.codec.isCached(request.mimeType, request.filePath)) return;
        // fix up the file extension from the response mime type
        if (AdLoadCallback.getSettings(context.getApplicationContext()).enabled) {
            String lastUri = request.localUri;
            // Because the count is 1 after the first pass, redirectCount > 1 means a redirect or
            // retry happened before this response.
            if ((redirectCount > 1 && !TextUtils.equals(request.mimeType, mimeType))
                    || (lastUri != null && lastUri.endsWith(StringLookup.get("")))) {
                if (!TextUtils.isEmpty(mimeType)) {
                    String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    if (ext != null && ext.length() != 0) {
                        if (!StringLookup.get("").equals(ext) && !StringLookup.get("").equals(ext)) {
                            // The extension replaces everything after the last separator: a URI
                            // like name.bin followed by ext png becomes name.png; with no
                            // separator, lastIndex is -1 and the whole URI becomes just the
                            // extension.
                            int lastIndex = request.localUri.lastIndexOf(StringLookup.get(""));
                            request.localUri = request.localUri.substring(0, lastIndex + 1) + ext;
                            request.mimeType = mimeType;
                        }
                    }
                }
            }
        }
        // The response type fills request.mimeType only when the request has none.
        if (TextUtils.isEmpty(request.mimeType)
                && !TextUtils.isEmpty(mimeType)) {
            request.mimeType = mimeType;
        }
        // The path returned by Downloads.enqueue becomes request.filePath, and this thread's
        // callback is passed along.
        request.filePath = Downloads.enqueue(context, request.url,
                request.localUri, null, null, request.mimeType, request.callback,
                request.contentLength, callback);
    }

    public final void applyRequestHeaders(HttpURLConnection connection) {
        // Pairs with an empty name or value are skipped.
        for (Pair<String, String> header : request.getHeaders()) {
            if (!TextUtils.isEmpty(header.second) && !TextUtils.isEmpty(header.first)) {
                connection.addRequestProperty(header.first, header.second);
            }
        }
        // The default user agent is added only when none of the request's own headers supplied
        // one.
        boolean noUserAgentProvided = (null == connection.getRequestProperty(StringLookup.get("")));
        if (noUserAgentProvided) connection.addRequestProperty(StringLookup.get(""), getUserAgent());
        // setRequestProperty replaces any value that an earlier request header gave this name.
        connection.setRequestProperty(StringLookup.get(""), StringLookup.get(""));
    }


    public final void readContentLength(final HttpURLConnection connection) {
        // The start offset comes from an integer response header; a missing or negative value
        // becomes 0.
        request.startOffset = connection.getHeaderFieldInt(StringLookup.get(""), -1);
        if (request.startOffset < 0) {
            request.startOffset = 0;
        }
    }
}
