/*
 * Sends one form POST for each object constructed. The constructor only schedules the work on the
 * given executor and returns at once, so callers need not keep the object. On the worker, post
 * URL-encodes the pairs, writes them, requires status 200 and reads the whole body as UTF-8. The
 * constructor's task then parses that body as a JSONObject for the listener. An I/O error, a
 * non-200 status or a body that is not an object is logged and becomes onFailure.
 */
package weltatra.superniu.android.niusdklib.http;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Executor;

import weltatra.superniu.android.niusdklib.utils.LogUtils;

/**
 * Posts a form to the URL on the executor and hands the JSON answer to the listener on that
 * executor's thread.
 */
public class HttpRequest {

    public HttpRequest(final String url, final List<BasicNameValuePair> params, Executor executor,
                       final HttpCallbacks.JsonListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A JSONException thrown by the listener itself also lands in the catch below,
                    // so onFailure can follow an onSuccess that ran partway.
                    listener.onSuccess(new JSONObject(post(url, params)));
                } catch (IOException | JSONException e) {
                    LogUtils.log("HttpRequest", url + " failed: " + e);
                    listener.onFailure();
                }
            }
        });
    }

    private static String post(String url, List<BasicNameValuePair> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (BasicNameValuePair param : params) {
            // A null value is sent as an empty field: a pair extend with a null value becomes
            // "extend=".
            String value = param.getValue() == null ? "" : param.getValue();
            // An ampersand goes only between pairs: a=1 and b=2 give the body a=1&b=2.
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getName(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // The \A delimiter makes next() return the whole stream as one token; an empty body
            // gives "", which JSONObject rejects, so it ends in onFailure.
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            connection.disconnect();
        }
    }
}
