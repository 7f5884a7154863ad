/*
 * Fetches pages for the extractor. Each Request becomes one HttpURLConnection, through the proxy
 * given to init if there is one, carrying the joined cookie header and the request's own headers
 * and body. The reply is read whole into a UTF-8 string inside a Response. Cookies stored with
 * setCookie take effect only after updateCookies rebuilds the header that execute reads.
 */
package com.bs.musicplayer.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

/**
 * The extractor's HTTP client: plain HttpURLConnection, sending the cookies set through setCookie once
 * updateCookies has joined them.
 */
public class DownloaderImpl extends Downloader {

    /**
     * Used for both the connect and the read timeout, so each of the two waits gives up after 30
     * seconds.
     */
    public static final int TIMEOUT_MS = 30_000;

    @Nullable
    private final Proxy proxy;
    /**
     * Keyed by cookie name. LinkedHashMap keeps the order in which keys were first set, and
     * setting a key again replaces its value in place.
     */
    private final Map<String, String> cookies = new LinkedHashMap<>();
    /**
     * volatile so that a header built by updateCookies on one thread is seen by execute on
     * another; while it is empty, no Cookie header is sent.
     */
    private volatile String cookieHeader = "";

    private DownloaderImpl(@Nullable final Proxy proxy) {
        this.proxy = proxy;
    }

    /**
     * A null proxy means the system's default connection settings.
     */
    public static DownloaderImpl init(@Nullable final Proxy proxy) {
        return new DownloaderImpl(proxy);
    }

    public void setCookie(final String key, final String cookie) {
        synchronized (cookies) {
            cookies.put(key, cookie);
        }
    }

    /**
     * Joins the stored cookies into the Cookie header sent with every request. Empty values are left out.
     */
    public void updateCookies(final Context context) {
        final StringBuilder header = new StringBuilder();
        synchronized (cookies) {
            for (final String cookie : cookies.values()) {
                if (cookie != null && !cookie.isEmpty()) {
                    // The separator goes only before the second and later cookies: values "a=1",
                    // "" and "b=2" give "a=1; b=2".
                    header.append(header.length() == 0 ? "" : "; ").append(cookie);
                }
            }
        }
        cookieHeader = header.toString();
    }

    @Override
    public Response execute(@NonNull final Request request) throws IOException, ReCaptchaException {
        final URL url = new URL(request.url());
        final HttpURLConnection connection =
                (HttpURLConnection) (proxy != null ? url.openConnection(proxy) : url.openConnection());
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // The extractor's method name, such as GET or POST.
            connection.setRequestMethod(request.httpMethod());
            if (!cookieHeader.isEmpty()) {
                // This is set before the request's headers, which are added with
                // addRequestProperty, so a Cookie header in the request is added next to this one
                // rather than replacing it.
                connection.setRequestProperty("Cookie", cookieHeader);
            }
            for (final Map.Entry<String, List<String>> header : request.headers().entrySet()) {
                for (final String value : header.getValue()) {
                    // addRequestProperty keeps every value of a multi-valued header instead of
                    // overwriting the previous one.
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
            final byte[] data = request.dataToSend();
            if (data != null) {
                // Only a request with a body switches the connection to output; writing the body
                // sends the headers, so all of them must be set before this point.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data);
                }
            }

            final int code = connection.getResponseCode();
            // 429 becomes ReCaptchaException, the extractor's signal that the service wants a
            // captcha; no body is read in that case.
            if (code == 429) {
                throw new ReCaptchaException("reCaptcha Challenge requested", request.url());
            }
            // Codes of 400 and up carry their body on the error stream, since getInputStream
            // throws for them. A null stream gives an empty body.
            final InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // The reported URL is the connection's final one, after any redirects.
            return new Response(code, connection.getResponseMessage(), connection.getHeaderFields(),
                    stream == null ? "" : readAll(stream), connection.getURL().toString());
        } finally {
            // Runs on every path, including the 429 throw and I/O failures.
            connection.disconnect();
        }
    }

    private static String readAll(final InputStream stream) throws IOException {
        try (InputStream in = stream) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int n;
            // Appends 8 KiB chunks until read returns -1, then decodes the whole body as UTF-8,
            // whatever charset the response declares.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
