/*
 * Performs one HTTP request off the calling thread and reports the outcome to a listener that must
 * be a BitmapRepository.RepositoryCallback. Builder collects the URL, method, headers and query
 * params, and send() builds an HttpRequest, wraps it in a RequestTask and hands it to the shared
 * coroutineDispatcher. The task gets its connection from openConnection, which applies headers and
 * timeouts and follows redirects by hand. It then maps the status code to a result: on 200 the
 * body is read by a ResponseReader, while 204 or a missing reader counts as empty. Every path ends
 * in a SuccessCallbackLambda or FailureCallbackLambda built around the listener, and the
 * connection is disconnected afterwards.
 */
package io.bidmachine.rendering.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.internal.partials.BidMachineNetworkBridge;

import io.bidmachine.Logger2;
import io.bidmachine.rendering.internal.AppDispatchers;
import io.bidmachine.rendering.internal.repository.BitmapRepository;
import io.bidmachine.rendering.internal.repository.FailureCallbackLambda;
import io.bidmachine.rendering.internal.repository.RequestCallback;
import io.bidmachine.rendering.internal.repository.SuccessCallbackLambda;
import io.bidmachine.util.ArgumentResolver;
import io.bidmachine.util.ErrorMessage;
import io.bidmachine.util.network.NetworkUtils;
import io.bidmachine.util.taskmanager.BaseTaskExecutor;
import io.bidmachine.util.taskmanager.TaskExecutor;
import io.bidmachine.util.taskmanager.coroutine.CoroutineTaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.i0;

public class HttpRequest {

    /**
     * Shared by every request sent through Builder.send, so all requests run on this one executor.
     */
    public static final CoroutineTaskExecutor coroutineDispatcher = new CoroutineTaskExecutor();

    /**
     * Builder.send sets task and taskManager before executing. RequestTask is an inner class, so
     * the task reads this request's fields.
     */
    public RequestTask task;
    public TaskExecutor taskManager;

    public final String url;
    public final HttpMethod method;
    public final Map headers;
    public final Map params;
    public final Integer connectTimeout;
    public final Integer readTimeout;
    public final io.bidmachine.rendering.utils.ResponseConverter parser;
    public final ResponseListener listener;

    /**
     * The header and param maps are stored as given, not copied, so changes to them before the
     * task runs are seen by it. A null timeout leaves the connection's default in place.
     */
    public HttpRequest(@NonNull String url,
                       @NonNull HttpMethod method,
                       @NonNull Map<String, String> headers,
                       @NonNull Map<String, String> params,
                       @Nullable Integer connectTimeout,
                       @Nullable Integer readTimeout,
                       @Nullable io.bidmachine.rendering.utils.ErrorCallback errorCallback,
                       @Nullable io.bidmachine.rendering.utils.Cancelable cancelable,
                       @Nullable io.bidmachine.rendering.utils.ResponseConverter parser,
                       @Nullable ResponseListener listener) {
        this.url = url;
        this.method = method;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.parser = parser;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    public class RequestTask extends io.bidmachine.rendering.utils.taskmanager.Task {

        private RequestTask() {}

        @Override
        public final void onRun() {
            HttpRequest request = HttpRequest.this;
            ResponseListener listener = request.listener;
            HttpURLConnection connection = null;
            try {
                // Params are merged into the URL by NetworkUtils.buildUrl for both GET and POST.
                // The connection returned may belong to a redirect target rather than the first
                // URL.
                connection = request.openConnection(NetworkUtils.buildUrl(request.url, request.params));
                int responseCode = BidMachineNetworkBridge.httpUrlConnectionGetResponseCode(connection);
                // Only 200 yields a body. Any other 2xx code except 204 falls through to the error
                // branch below.
                if (responseCode == 200) {
                    // With no reader the body is never read, and deliverResult reports the
                    // listener's empty-response error.
                    if (request.parser == null) {
                        request.deliverResult(null);
                    } else {
                        try {
                            // The parser is cast to ResponseReader, so the converter must be one.
                            // An empty body gives "", which counts as success rather than as
                            // empty.
                            request.deliverResult(((ResponseReader) request.parser).readBody(connection));
                        } catch (Throwable t) {
                            ErrorMessage errorMessage = new ErrorMessage(t);
                            if (listener != null) {
                                // A failed read becomes an ErrorMessage. A FailureCallbackLambda
                                // holding it is passed, with the callback's scope and dispatcher,
                                // to f.s.
                                BitmapRepository.RepositoryCallback callback = (BitmapRepository.RepositoryCallback) listener;
                                kotlinx.coroutines.f.s(callback.scope, (kotlinx.coroutines.d0) callback.dispatchers.dispatcher.getValue(), null,
                                        new FailureCallbackLambda(callback, errorMessage, null), 2);
                            }
                        }
                    }
                } else if (responseCode == 204) {
                    // A 204 has no content, so it is reported as the empty-response error and not
                    // as a success.
                    request.deliverResult(null);
                } else {
                    // For example, a 404 with the reason phrase Not Found gives "Server response
                    // code - 404 Not Found". A 3xx whose Location could not be followed also ends
                    // here.
                    String message = "Server response code - " + responseCode + " " + connection.getResponseMessage();
                    ErrorMessage errorMessage = new ErrorMessage(message);
                    if (listener != null) {
                        BitmapRepository.RepositoryCallback callback = (BitmapRepository.RepositoryCallback) listener;
                        kotlinx.coroutines.f.s(callback.scope, (kotlinx.coroutines.d0) callback.dispatchers.dispatcher.getValue(), null,
                                new FailureCallbackLambda(callback, errorMessage, null), 2);
                    }
                }
            } catch (Throwable t) {
                // Catches failures from building the URL, connecting or following redirects, and
                // reports them instead of letting them escape the task.
                ErrorMessage errorMessage = new ErrorMessage(t);
                if (listener != null) {
                    BitmapRepository.RepositoryCallback callback = (BitmapRepository.RepositoryCallback) listener;
                    kotlinx.coroutines.f.s(callback.scope, (kotlinx.coroutines.d0) callback.dispatchers.dispatcher.getValue(), null,
                            new FailureCallbackLambda(callback, errorMessage, null), 2);
                }
            } finally {
                // Runs on every path, including when openConnection threw and connection is still
                // null.
                Logger2.disconnect(connection);
            }
        }

    }

    /**
     * value is the exact token passed to setRequestMethod.
     */
    public enum HttpMethod {

        Get("GET"),
        Post("POST");

        public final String value;

        HttpMethod(String value) {
            this.value = value;
        }
    }

    /**
     * Configures the connection, asks for its status code, and on a redirect status opens the
     * Location target recursively after disconnecting the current hop. The caller gets a
     * connection whose status has already been read. Past UrlLoader.MAX_REDIRECTS hops the redirect
     * is returned as it is.
     */
    public final HttpURLConnection openConnection(String url) throws IOException {
        return openConnection(url, 0);
    }

    private HttpURLConnection openConnection(String url, int redirects) throws IOException {
        URL urlEntity = new URL(url);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) urlEntity.openConnection();
            // Automatic redirects are turned off so the switch below handles them. Headers, method
            // and timeouts are applied again on each hop because each hop calls this method again.
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setRequestMethod(method.value);
            for (Map.Entry<String, String> entry : ((Map<String, String>) headers).entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // A null or negative value keeps the default. A value of 0 is passed through, and
            // HttpURLConnection treats 0 as an infinite timeout.
            if (connectTimeout != null && connectTimeout >= 0) {
                connection.setConnectTimeout(connectTimeout);
            }
            if (readTimeout != null && readTimeout >= 0) {
                connection.setReadTimeout(readTimeout);
            }
            int responseCode = BidMachineNetworkBridge.httpUrlConnectionGetResponseCode(connection);
            // Redirects are followed manually, each hop opening a new connection
            switch (responseCode) {
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                case HttpURLConnection.HTTP_USE_PROXY:
                case 307:
                case 308:
                    String location = connection.getHeaderField("Location");
                    // An empty or invalid Location stops the following. The 3xx connection is then
                    // returned, and onRun reports it as a server error.
                    if (!TextUtils.isEmpty(location) && ArgumentResolver.isValidUrl(location) && redirects < UrlLoader.MAX_REDIRECTS) {
                        Logger2.disconnect(connection);
                        return openConnection(location, redirects + 1);
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable throwable) {
            // On any failure the partly set up connection is disconnected before rethrowing, so no
            // open connection leaks to the caller.
            Logger2.disconnect(connection);
            throw throwable;
        }
        return connection;
    }

    /**
     * A non-null result, even an empty string, goes out as a SuccessCallbackLambda. A null result
     * becomes the listener's empty-response error. Nothing is sent when the listener is null.
     */
    public final void deliverResult(String result) {
        if (listener != null) {
            if (result != null) {
                i0 scope = ((BitmapRepository.RepositoryCallback) listener).scope;
                AppDispatchers appDispatchers = ((BitmapRepository.RepositoryCallback) listener).dispatchers;

                kotlinx.coroutines.f.s(scope, (kotlinx.coroutines.d0) appDispatchers.dispatcher.getValue(), null,
                        new SuccessCallbackLambda(((BitmapRepository.RepositoryCallback) listener), result, null), 2);
            } else {
                ErrorMessage errorMessage = ((BitmapRepository.RepositoryCallback) listener).createEmptyResponseError();
                i0 scope = ((BitmapRepository.RepositoryCallback) listener).scope;
                AppDispatchers appDispatchers = ((BitmapRepository.RepositoryCallback) listener).dispatchers;

                kotlinx.coroutines.f.s(scope, (kotlinx.coroutines.d0) appDispatchers.dispatcher.getValue(), null,
                        new FailureCallbackLambda(((BitmapRepository.RepositoryCallback) listener), errorMessage, null), 2);
            }
        }
    }

    /**
     * headers and params start empty and are filled through these public maps before send.
     * responseReader and listener stay null unless a caller sets them.
     */
    public static class Builder {

        public final String url;
        public final HttpMethod method;
        public final HashMap headers;
        public final HashMap params;
        public StringResponseReader responseReader;
        public RequestCallback listener;

        public Builder(@NonNull String url, @NonNull HttpMethod method) {
            this.url = url;
            this.method = method;
            this.headers = new HashMap();
            this.params = new HashMap();
        }

        /**
         * Each call builds a new HttpRequest with no timeouts, error callback or cancelable, so
         * calling send repeatedly issues independent requests.
         */
        public final void send() {
            HttpRequest request = new HttpRequest(
                    url,
                    method,
                    headers,
                    params,
                    null,
                    null,
                    null,
                    null,
                    responseReader,
                    listener
            );
            TaskExecutor newTaskManager = coroutineDispatcher;
            TaskExecutor oldTaskManager = request.taskManager;
            RequestTask oldTask = request.task;
            if (oldTaskManager != null && oldTask != null) {
                ((BaseTaskExecutor) oldTaskManager).cancel(oldTask, true);
            }
            request.task = null;
            request.taskManager = newTaskManager;
            // The task is created through the request instance so that onRun reads that request's
            // fields.
            RequestTask task = request.task = request.new RequestTask();
            try {
                newTaskManager.execute(task);
            } catch (Throwable t) {
                ErrorMessage errorMessage = new ErrorMessage(t);
                ResponseListener requestListener = request.listener;
                if (requestListener != null) {
                    BitmapRepository.RepositoryCallback callback = (BitmapRepository.RepositoryCallback) requestListener;
                    kotlinx.coroutines.f.s(callback.scope, (kotlinx.coroutines.d0) callback.dispatchers.dispatcher.getValue(), null,
                            new FailureCallbackLambda(callback, errorMessage, null), 2);
                }
            }
        }

    }

    /**
     * Adds nothing to ResponseReader. It is the concrete reader type that Builder holds.
     */
    public static class StringResponseReader extends ResponseReader {
    }

    public abstract static class ResponseReader implements ResponseConverter {

        /**
         * Reads the whole stream into memory in 1024-byte chunks until read reports the end, then
         * decodes it as UTF-8 whatever the response charset. An empty body yields "".
         */
        public final String readBody(HttpURLConnection connection) throws IOException {
            InputStream inputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                inputStream = BidMachineNetworkBridge.urlConnectionGetInputStream(connection);
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int readBytes;
                while ((readBytes = inputStream.read(buffer)) > 0) {
                    byteArrayOutputStream.write(buffer, 0, readBytes);
                }
                byte[] data = byteArrayOutputStream.toByteArray();
                return new String(data, StandardCharsets.UTF_8);
            } finally {
                // Streams are released quietly, ignoring any failure
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.flush();
                    } catch (Throwable ignored) {
                    }
                    try {
                        byteArrayOutputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }

    }

}
