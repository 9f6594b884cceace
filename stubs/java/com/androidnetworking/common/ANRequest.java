// Replacement of the Fast Android Networking library (com.androidnetworking), written for this
// project: only what the app calls, built on OkHttp 4. Listeners are called on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One built request. POST bodies are, in this order of preference: multipart (when a file was
 * added), the string body, the JSON body, else a form of the body parameters (empty if none).
 */
public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    public static class Builder {

        private final String method;
        private final String url;
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private final List<String[]> headers = new ArrayList<>();
        private final Map<String, File> files = new LinkedHashMap<>();
        private String stringBody;
        private JSONObject jsonBody;
        private String contentType;

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        /**
         * A null value is left out.
         */
        public Builder addBodyParameter(String key, String value) {
            if (value != null)
                bodyParameters.put(key, value);
            return this;
        }

        /**
         * Adds the object's fields as parameters: field name to value as text, nulls left out.
         */
        public Builder addBodyParameter(Object object) {
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(gson.toJson(object), new TypeToken<Map<String, String>>() {
            }.getType());
            if (map != null)
                bodyParameters.putAll(map);
            return this;
        }

        public Builder addHeaders(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        public Builder addStringBody(String body) {
            stringBody = body;
            return this;
        }

        public Builder addJSONObjectBody(JSONObject body) {
            jsonBody = body;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder addMultipartFile(String key, File file) {
            files.put(key, file);
            return this;
        }

        public Builder setTag(Object tag) {
            // The tag is ignored, so this stub cannot cancel requests by tag the way the library
            // does.
            return this;
        }

        public Builder setPriority(Priority priority) {
            // The priority is ignored; every request goes straight to OkHttp's queue instead of
            // being ordered by priority.
            return this;
        }

        public Builder setPercentageThresholdForCancelling(int percentage) {
            // The threshold is ignored, and nothing is cancelled because of it.
            return this;
        }

        public ANRequest build() {
            Request.Builder builder = new Request.Builder().url(url);
            for (String[] header : headers)
                builder.addHeader(header[0], header[1]);
            // Any method other than POST is sent as a GET with no body, unlike the library, whose
            // DELETE, PUT and other builders send their own method.
            if (method.equals("POST"))
                builder.post(body());
            return new ANRequest(builder.build());
        }

        private RequestBody body() {
            if (!files.isEmpty()) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : bodyParameters.entrySet())
                    multipart.addFormDataPart(e.getKey(), e.getValue());
                for (Map.Entry<String, File> e : files.entrySet())
                    multipart.addFormDataPart(e.getKey(), e.getValue().getName(),
                            RequestBody.create(e.getValue(), MediaType.parse("application/octet-stream")));
                return multipart.build();
            }
            if (stringBody != null)
                return RequestBody.create(stringBody, MediaType.parse(contentType != null ? contentType : "text/plain; charset=utf-8"));
            if (jsonBody != null)
                return RequestBody.create(jsonBody.toString(), MediaType.parse("application/json; charset=utf-8"));
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : bodyParameters.entrySet())
                form.add(e.getKey(), e.getValue());
            return form.build();
        }
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
            @Override
            public void onResponse(Response okHttpResponse, JSONObject response) {
                listener.onResponse(response);
            }

            @Override
            public void onError(ANError anError) {
                listener.onError(anError);
            }
        });
    }

    public void getAsOkHttpResponseAndJSONObject(OkHttpResponseAndJSONObjectRequestListener listener) {
        send(new Reply() {
            @Override
            public void onReply(Response response, String body) {
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    listener.onError(new ANError("parseError", response.code(), body, response, e));
                    return;
                }
                listener.onResponse(response, json);
            }

            @Override
            public void onError(ANError anError) {
                listener.onError(anError);
            }
        });
    }

    public void getAsString(StringRequestListener listener) {
        send(new Reply() {
            @Override
            public void onReply(Response response, String body) {
                listener.onResponse(body);
            }

            @Override
            public void onError(ANError anError) {
                listener.onError(anError);
            }
        });
    }

    /**
     * A 2xx reply (body already read), or the error; both on the main thread.
     */
    private interface Reply {
        void onReply(Response response, String body);

        void onError(ANError anError);
    }

    private void send(Reply reply) {
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> reply.onError(new ANError("connectionError", 0, null, null, e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    main.post(() -> reply.onError(new ANError("connectionError", 0, null, response, e)));
                    return;
                } finally {
                    response.close();
                }
                if (response.isSuccessful())
                    main.post(() -> reply.onReply(response, body));
                else
                    main.post(() -> reply.onError(new ANError("responseFromServerError", response.code(), body, response, null)));
            }
        });
    }
}
