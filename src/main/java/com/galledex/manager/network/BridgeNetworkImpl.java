/*
 * Talks to a delivery-management backend for a branch manager app: login and session, orders and
 * their filters, runners and their paths, pickup points, settings and push options, plus three
 * JSON calls to a route-optimization service. A progress dialog made by the constructor is shared
 * by every request sent through the same instance and is closed by the first reply. Session state
 * lives outside the object, in Prefs under the key Set-Cookie; until managerLogin or register
 * stores one, the cookie-bearing calls send an empty Cookie header. Base addresses come from a
 * system property, with separate defaults for the main server and the optimizer. The three
 * optimizer calls skip ServerResponse and pass the raw reply string, or a single message, to a
 * ServerStringCallback.
 */
package com.galledex.manager.network;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.galledex.manager.R;
import com.galledex.manager.dialog.CustomDialog;
import com.galledex.manager.dialog.CustomDialogGreen;
import com.galledex.manager.models.AlgoProps;
import com.galledex.manager.models.Branch;
import com.galledex.manager.models.BranchType;
import com.galledex.manager.models.Client;
import com.galledex.manager.models.Dashboard;
import com.galledex.manager.models.FilterTag;
import com.galledex.manager.models.NodeResponse;
import com.galledex.manager.models.OrderDetails;
import com.galledex.manager.models.OrderFeedback;
import com.galledex.manager.models.PickupPoint;
import com.galledex.manager.models.RegisterBody;
import com.galledex.manager.models.Restaurant;
import com.galledex.manager.models.RouteResult;
import com.galledex.manager.models.RunnerObject;
import com.galledex.manager.models.RunnerPathDetails;
import com.galledex.manager.models.Settings;
import com.galledex.manager.network.body.CoupleManuallyBody;
import com.galledex.manager.network.body.CreditCardDetails;
import com.galledex.manager.network.body.GetOrdersBody;
import com.galledex.manager.network.body.OptimizeFleetBody;
import com.galledex.manager.network.body.PickupPointBody;
import com.galledex.manager.network.body.RunnerAndBranch;
import com.galledex.manager.preferences.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements each RestApiIfc call as one asynchronous request. Most calls send the session cookie
 * saved by managerLogin or register. On success the JSON reply is turned into a typed
 * ServerResponse for the callback. On failure the error body is parsed into a ServerResponse and
 * passed to onErr; a missing or non-JSON body gives one whose msg is the error's detail.
 */
public class BridgeNetworkImpl implements RestApiIfc {

    /**
     * Used to read and write the Prefs that hold the session cookie, filter tags and manager, and
     * to look up the localized error string on the string-callback paths.
     */
    private Context context;
    /**
     * Mirrors hasDialog. Most callbacks test it before cancelling, because customDialog stays null
     * when it is false.
     */
    boolean dialog;
    /**
     * Created and shown only in the constructor and never shown again. The first reply on this
     * instance dismisses it, and later calls on the same instance run with no visible progress.
     */
    CustomDialog customDialog;

    /**
     * Shows the dialog at once, before any request starts, so the request is expected to follow
     * right after construction. With hasDialog false nothing is shown and customDialog stays null.
     */
    public BridgeNetworkImpl(Context c, boolean hasDialog) {
        this.context = c;
        this.dialog = hasDialog;
        if (dialog) {
            customDialog = new CustomDialog(c);
            customDialog.show();
        }
    }

    /**
     * Posts the credentials with a fixed app_version of 44 and the Pushwoosh hardware id as
     * device_id. It sends no Cookie header, since no session exists yet. The OkHttp-response
     * listener is used instead of the plain JSON one because the Set-Cookie header must be read
     * from the raw response.
     */
    @Override
    public void managerLogin(String username, String password, ServerCallback serverCallback) {
        AndroidNetworking.post(getServerURL() + "manager/login")
                .addBodyParameter("username", username)
                .addBodyParameter("password", password)
                .addBodyParameter("app_version", "44")
                .addBodyParameter("device_id", com.pushwoosh.Pushwoosh.getInstance().getHwid())
                .build().getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
            @Override
            public void onResponse(Response response, JSONObject jsonObject) {
                // A null check here and a test of the dialog flag elsewhere are equivalent,
                // because customDialog is set exactly when dialog is true.
                if (customDialog != null)
                    customDialog.cancel();
                // Only a reply that carries Set-Cookie replaces the stored session; a reply
                // without it leaves any earlier cookie untouched. OkHttp's headers().get returns
                // the last value for the name. The whole value, attributes included, is stored and
                // later sent back verbatim as the Cookie header.
                if (response.headers().get("Set-Cookie") != null) {
                    Prefs.with(context).edit().putString("Set-Cookie", response.headers().get("Set-Cookie")).apply();
                }

                // The anonymous TypeToken subclass keeps the generic argument at runtime so Gson
                // targets ServerResponse<JsonElement>. A reply whose JSON does not fit makes
                // fromJson throw inside this callback, and then neither onSuccess nor onErr is
                // reached.
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(jsonObject.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                // The whole parsed reply goes to the caller. No status or msg inside it is checked
                // here, so the caller decides whether a 2xx reply means success.
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {
                if (customDialog != null)
                    customDialog.cancel();
                // Parsing with the raw ServerResponse class loses the generic type.
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                // HTTP error statuses and connection failures both end here, carrying whatever msg
                // errorResponse could recover.
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Tells the server which branch the session works in. Prefixing with "" turns a null id into
     * the text "null" instead of a null parameter.
     */
    @Override
    public void updateConnectedBranchId(String connectedBranchId, ServerCallback callback) {
        AndroidNetworking.post(getServerURL() + "manager/updateManagerConnectedBranchId")
                .addBodyParameter("branch_id", "" + connectedBranchId)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Every request's callbacks cancel the shared dialog first. Cancelling one that an
                // earlier reply already dismissed has no effect.
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                callback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                callback.onErr(serverResponse);

            }

        });
    }

    /**
     * Sends the caller-supplied key as the Cookie header instead of reading Prefs, so the caller
     * chooses which session to end. This method does not clear the cookie stored in Prefs.
     */
    @Override
    public void managerLogout(String key, ServerCallback serverCallback) {
        AndroidNetworking.get(getServerURL() + "manager/logout")
                .addHeaders("Cookie", key)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Fetches the current manager's record with the stored cookie and reports the same app_version
     * and device_id as managerLogin. Unlike login, it does not read a Set-Cookie header from this
     * reply.
     */
    @Override
    public void me(ServerCallback serverCallback) {
        // Logs the endpoint, version and device id under the tag tracery before the request is
        // built.
        Log.e("tracery", " -> " + getServerURL() + "manager/me");
        Log.e("tracery", " -> 44");
        Log.e("tracery", " -> " + com.pushwoosh.Pushwoosh.getInstance().getHwid());
        AndroidNetworking.post(getServerURL() + "manager/me")
                .addBodyParameter("app_version", "44")
                .addBodyParameter("device_id", com.pushwoosh.Pushwoosh.getInstance().getHwid())
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                // Logs every field of the failure. The error code is 0 when no HTTP reply arrived,
                // for example on a lost connection.
                Log.e("tracery", " -> " + anError.getErrorBody());
                Log.e("tracery", " -> " + anError.getErrorDetail());
                Log.e("tracery", " -> " + anError.getErrorCode());
                Log.e("tracery", " -> " + anError.getMessage());
                Log.e("tracery", " -> " + anError.getResponse());
                Log.e("tracery", " -> " + anError.getCause());
                Log.e("tracery", " -> " + anError.getErrorCode());
                Log.e("tracery", " -> " + anError.toString());
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Builds one GetOrdersBody and posts its fields as form parameters. branch_manager_id, search,
     * page, status_array and device_id always go in, while the filter fields are added only when
     * isFilter is true, taken from the tags saved in Prefs. page is turned into text, so page 2 is
     * sent as "2".
     */
    @Override
    public void getOrders(String status, String id, boolean isFilter, int page, String search, ServerCallback serverCallback) {
        GetOrdersBody getOrdersBody = new GetOrdersBody();
        getOrdersBody.branch_manager_id = id;
        getOrdersBody.search = search;
        getOrdersBody.page = page + "";
        getOrdersBody.status_array = status;
        getOrdersBody.device_id = com.pushwoosh.Pushwoosh.getInstance().getHwid();


        // Positions used below are 0 area ids, 1 city, 2 street, 3 date range, 4 time-window ids,
        // 5 restaurant name and 6 runner. getTags must return at least seven entries, or get
        // throws IndexOutOfBoundsException before any request is sent.
        if (isFilter) {
            // filter tags are read by fixed position
            List<FilterTag> filterTags = Prefs.with(context).getTags();

            // A text tag counts as set when its label is neither null nor empty. An unset tag
            // leaves its body field at whatever GetOrdersBody holds by default.
            if (filterTags.get(1).getLabel() != null && !filterTags.get(1).getLabel().equals("")) {
                getOrdersBody.client_city = filterTags.get(1).getLabel();
            }
            if (filterTags.get(2).getLabel() != null && !filterTags.get(2).getLabel().equals("")) {
                getOrdersBody.client_street = filterTags.get(2).getLabel();
            }
            if (filterTags.get(5).getLabel() != null && !filterTags.get(5).getLabel().equals("")) {
                getOrdersBody.rest_name = filterTags.get(5).getLabel();
            }
            // For the runner tag the label only switches the filter on. The value sent is the
            // tag's numeric value id, not the label.
            if (filterTags.get(6).getLabel() != null && !filterTags.get(6).getLabel().equals("")) {
                getOrdersBody.runner_id = filterTags.get(6).getValue_id() + "";
            }

            // The date tag's label is only a switch. The dates themselves come from the Prefs keys
            // start_date and end_date, and either one is null if it was never saved.
            if (filterTags.get(3).getLabel() != null && !filterTags.get(3).getLabel().equals(""))
            {
                getOrdersBody.start_date = Prefs.with(context).getString("start_date",null);
                getOrdersBody.end_date = Prefs.with(context).getString("end_date",null);
            }


            // Ids are sent as a JSON object keyed by position, not as an array: ids [3, 7] become
            // {"0":"3","1":"7"}. An empty list leaves time_window unset. getIds must not return
            // null, or size() throws.
            ArrayList<Integer> timeWindowIds = filterTags.get(4).getIds();
            if (timeWindowIds.size() > 0) {
                JSONObject obj = new JSONObject();
                for (int i = 0; i < timeWindowIds.size(); i++) {
                    try {
                        obj.put(i + "", timeWindowIds.get(i) + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                getOrdersBody.time_window = obj.toString();
            }

            // Area ids use the same position-keyed encoding, so a single area 12 is sent as
            // {"0":"12"}.
            ArrayList<Integer> areaIds = filterTags.get(0).getIds();
            if (areaIds.size() > 0) {
                JSONObject obj = new JSONObject();
                for (int i = 0; i < areaIds.size(); i++) {
                    try {
                        obj.put(i + "", areaIds.get(i) + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                getOrdersBody.area = obj.toString();
            }

        }

        Log.e("tracervs","post called");

        // Sends the filled body object's fields as form parameters, together with the stored
        // session cookie.
        AndroidNetworking.post(getServerURL() + "manager/getOrders")
                .addBodyParameter(getOrdersBody)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                // The TypeToken names the element type. Without it, Gson would fill the list with
                // generic maps instead of OrderDetails objects.
                ServerResponse<List<OrderDetails>> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<List<OrderDetails>>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);


            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                // errorResponse returns a raw ServerResponse, which Java accepts here through an
                // unchecked conversion to the typed variable.
                ServerResponse<List<OrderDetails>> serverResponse = errorResponse(anError);
                Log.e("tracer", "getOrders = " + anError.getMessage());
                Log.e("tracer", "getOrders = " + anError.getErrorBody());
                Log.e("tracer", "getOrders = " + anError.getErrorDetail());
                Log.e("tracer", "getOrders = " + anError.getResponse());
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Sends key as the search parameter and pagePoint as page_point, both passed through
     * unchanged.
     */
    @Override
    public void getPickupPoints(String pagePoint, String key, ServerCallback serverCallback) {
        Log.e("tracer", "page_point = " + pagePoint);
        Log.e("tracer", "searchQuery = " + key);
        AndroidNetworking.post(getServerURL() + "manager/getPickupPoints")
                .addBodyParameter("search", key)
                .addBodyParameter("page_point", pagePoint)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                // Logs the whole reply body before it is parsed into PickupPoint objects.
                Log.e("tracer", "response = " + response.toString());
                ServerResponse<List<PickupPoint>> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<List<PickupPoint>>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                Log.e("tracery", " -> " + anError.getErrorBody());
                Log.e("tracery", " -> " + anError.getErrorDetail());
                Log.e("tracery", " -> " + anError.getErrorCode());
                Log.e("tracery", " -> " + anError.getMessage());
                Log.e("tracery", " -> " + anError.getResponse());
                Log.e("tracery", " -> " + anError.getCause());
                Log.e("tracery", " -> " + anError.getErrorCode());

                ServerResponse<List<PickupPoint>> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });

    }

    /**
     * Serializes the body with Gson and posts it as a raw JSON string to the optimizer base. It
     * sends no session cookie, and the reply text is returned unparsed. The content type is set
     * both as a header and through setContentType, which labels the string body itself.
     */
    @Override
    public void optimizeFleet(OptimizeFleetBody optimizeFleetBody, ServerStringCallback serverCallback) {
        Gson gson = new Gson();
        AndroidNetworking.post(getAlgoURL() + "optimizeFleet")
                .addHeaders("Content-Type", "application/json")
                .setContentType("application/json")
                .addStringBody(gson.toJson(optimizeFleetBody))
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                if (dialog)
                    customDialog.cancel();
                Log.e("tracery", " -> " + response.toString());

                // Calling toString on a String returns the same string, so the callback gets the
                // reply text unchanged.
                serverCallback.onSuccess(response.toString());
            }


            @Override
            public void onError(ANError anError) {
                if (dialog)
                    customDialog.cancel();
                Log.e("tracery", " -> " + anError.getErrorBody());
                Log.e("tracery", " -> " + anError.getErrorDetail());
                Log.e("tracery", " -> " + anError.getErrorCode());
                Log.e("tracery", " -> " + anError.getMessage());
                Log.e("tracery", " -> " + anError.getResponse());
                Log.e("tracery", " -> " + anError.getCause());
                Log.e("tracery", " -> " + anError.getErrorCode());
                // Only the msg of the error body reaches the callback. When the body is missing,
                // fromJson returns null and getMsg throws; that, or a body that is not JSON, lands
                // in the catch below.
                try {
                    ServerResponse<JsonElement> serverResponse = new Gson().fromJson(anError.getErrorBody(), ServerResponse.class);
                    serverCallback.onErr(serverResponse.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    // onErr receives only the localized string.
                    serverCallback.onErr(context.getString(R.string.error));
                }
            }
        });
    }

    /**
     * Posts the runner and branch pair as JSON, with no cookie, and returns the reply text. Its
     * base is read inline from the same system property as getServerURL and getAlgoURL but has its
     * own default, so unless the property is set it goes to a third host.
     */
    @Override
    public void completeRunnerActiveDeliveries(RunnerAndBranch runnerAndBranch, ServerStringCallback serverCallback) {
        Gson gson = new Gson();
        AndroidNetworking.post(System.getProperty("galledex.backend", "https://staging.delivery-backend.example/") + "completeRunnerActiveDeliveries")
                .addHeaders("Content-Type", "application/json")
                .setContentType("application/json")
                .addStringBody(gson.toJson(runnerAndBranch))
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                if (dialog)
                    customDialog.cancel();
                Log.e("tracery", " -> " + response.toString());

                serverCallback.onSuccess(response.toString());
            }


            @Override
            public void onError(ANError anError) {
                if (dialog)
                    customDialog.cancel();
                Log.e("tracery", " -> " + anError.getErrorBody());
                Log.e("tracery", " -> " + anError.getErrorDetail());
                Log.e("tracery", " -> " + anError.getErrorCode());
                Log.e("tracery", " -> " + anError.getMessage());
                Log.e("tracery", " -> " + anError.getResponse());
                Log.e("tracery", " -> " + anError.getCause());
                Log.e("tracery", " -> " + anError.getErrorCode());
                // Uses the same fallback as optimizeFleet: a null or non-JSON error body ends in
                // the catch, which sends the generic localized error text.
                try {
                    ServerResponse<JsonElement> serverResponse = new Gson().fromJson(anError.getErrorBody(), ServerResponse.class);
                    serverCallback.onErr(serverResponse.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    serverCallback.onErr(context.getString(R.string.error));
                }
            }
        });
    }

    /**
     * Asks the server to text an invitation to a runner. phone, name and dial are forwarded as
     * given, with no formatting or validation done here.
     */
    @Override
    public void sendRunnerInvitationSms(String phone, String name, String dial, ServerCallback serverCallback) {
        AndroidNetworking.post(getServerURL() + "manager/sendRunnerInvitationSms")
                .addBodyParameter("phone", phone)
                .addBodyParameter("name", name)
                .addBodyParameter("dial_code", dial)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                Log.e("tracery", " -> " + anError.getErrorBody());
                Log.e("tracery", " -> " + anError.getErrorDetail());
                Log.e("tracery", " -> " + anError.getErrorCode());
                Log.e("tracery", " -> " + anError.getMessage());
                Log.e("tracery", " -> " + anError.getResponse());
                Log.e("tracery", " -> " + anError.getCause());
                Log.e("tracery", " -> " + anError.getErrorCode());
                Log.e("tracery", " -> " + anError.toString());
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Lists runners filtered by status, search text and page_point. order_id_array is forwarded as
     * a string that the caller has already encoded.
     */
    @Override
    public void getRunners(String status, String page_point, String order_id_array, String searchStr, ServerCallback serverCallback) {

        Log.e("tracer", "status = " + status);
        Log.e("tracer", "page_point = " + page_point);
        Log.e("tracer", "order_id_array = " + order_id_array);
        Log.e("tracer", "searchQuery = " + searchStr);


        AndroidNetworking.post(getServerURL() + "manager/getRunners")
                .addBodyParameter("order_id_array", order_id_array)
                .addBodyParameter("search", searchStr)
                .addBodyParameter("page_point", page_point)
                .addBodyParameter("status", status)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            // Each callback pair below follows the same pattern: close the dialog, parse with a
            // TypeToken on success, and pass errorResponse's result to onErr on failure.
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<List<RunnerObject>> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<List<RunnerObject>>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<List<RunnerObject>> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * A GET that carries only the cookie. The reply's data is read as a list of RunnerObject, the
     * same element type getRunners returns.
     */
    @Override
    public void getRunnerRequests(ServerCallback serverCallback) {

        AndroidNetworking.get(getServerURL() + "manager/getRunnerRequests")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<List<RunnerObject>> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<List<RunnerObject>>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<List<RunnerObject>> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Requests a runner's path with order_id_array fixed to "0". The reply is parsed into
     * RunnerPathDetails, the type optimizeRouteWithConstraints takes as input. getJsonRunnerPath
     * hits the same endpoint with a caller-chosen array and keeps its reply untyped.
     */
    @Override
    public void getRunnerPath(String runner_id, String manager_id, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/getRunnerPath")
                .addBodyParameter("runner_id", runner_id)
                .addBodyParameter("order_id_array", "0")
                .addBodyParameter("branch_manager_id", manager_id)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<List<RunnerPathDetails>> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<List<RunnerPathDetails>>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<List<RunnerPathDetails>> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Reads the city list from the rest/ part of the API. The data stays a JsonElement for the
     * caller to decode.
     */
    @Override
    public void getCities(ServerCallback serverCallback) {

        AndroidNetworking.get(getServerURL() + "rest/getCities")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Calls manager/getBranchRunners with the cookie and leaves the reply's data as a JsonElement.
     */
    @Override
    public void getAutoCompleteRunners(ServerCallback serverCallback) {

        AndroidNetworking.get(getServerURL() + "manager/getBranchRunners")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Loads the restaurants of the session's branch and parses each entry into a Restaurant.
     */
    @Override
    public void getBranchRests(ServerCallback serverCallback) {

        AndroidNetworking.get(getServerURL() + "manager/getBranchRests")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<List<Restaurant>> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<List<Restaurant>>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<List<Restaurant>> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Pages through order feedback, sending page as page_point. Each entry becomes an
     * OrderFeedback.
     */
    @Override
    public void getBranchFeedbacks(String page, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/getBranchFeedbacks")
                .addBodyParameter("page_point", page)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<List<OrderFeedback>> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<List<OrderFeedback>>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<List<OrderFeedback>> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Uploads the file as the multipart part named file. It is tagged csv, so AndroidNetworking
     * can cancel it by that tag, but with a threshold of 1 it is no longer cancelled once more
     * than one percent has been transferred. HIGH priority places it ahead of normal requests, and
     * no Cookie header is added.
     */
    @Override
    public void uploadCsv(File file, ServerCallback serverCallback) {

        AndroidNetworking.upload(getServerURL() + "/manager/uploadCsv")
                .addMultipartFile("file", file)
                .setTag("csv")
                .setPriority(Priority.HIGH)
                .setPercentageThresholdForCancelling(1)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                // A successful upload's reply stays a JsonElement, so any counts or row errors the
                // server returns are left for the caller to read.
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                Log.e("---", ".error = " + anError.getResponse());
                Log.e("---", ".error = " + anError.getErrorBody());
                Log.e("---", ".error = " + anError.getErrorDetail());
                Log.e("---", ".error = " + anError.getErrorCode());
                Log.e("---", ".error = " + anError.getCause());
                Log.e("---", ".error = " + anError.getStackTrace());
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Lists the logged-in manager's branches and leaves the data as raw JSON.
     */
    @Override
    public void getManagerBranches(ServerCallback serverCallback) {

        AndroidNetworking.get(getServerURL() + "manager/getManagerBranches")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Sends the int order id as text, so 42 goes as "42", and returns the ranking data as raw
     * JSON.
     */
    @Override
    public void getOrderClientsRank(int id, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "order/getOrderClientsRank")
                .addBodyParameter("order_id", id + "")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Confirms a runner by id. Appending "" to a String id changes nothing, except that a null id
     * becomes "null".
     */
    @Override
    public void confirmRunner(String id, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/confirmRunner")
                .addBodyParameter("runner_id", id + "")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Removes a runner through manager/deleteRunner. deleteBranchRunner below sends the same
     * runner_id parameter to a different endpoint.
     */
    @Override
    public void deleteRunner(String id, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/deleteRunner")
                .addBodyParameter("runner_id", id + "")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Posts runner_id to manager/deleteBranchRunner with the stored cookie and returns the reply
     * untyped.
     */
    @Override
    public void deleteBranchRunner(String id, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/deleteBranchRunner")
                .addBodyParameter("runner_id", id + "")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Posts CoupleManuallyBody's fields as form parameters. It logs path_order and order_id_array
     * before sending, and the reply or the error fields afterwards.
     */
    @Override
    public void coupleManually(CoupleManuallyBody body, ServerCallback serverCallback) {
        Log.e("tracer", "coupleManually pathOrder = " + body.path_order);
        Log.e("tracer", "coupleManually idArray = " + body.order_id_array);


        AndroidNetworking.post(getServerURL() + "manager/coupleManually")
                .addBodyParameter(body)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                // Logs the raw reply under tracer before it is parsed.
                Log.e("tracer", "coupleManually = " + response.toString());
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                Log.e("tracer", "coupleManually = " + anError.getMessage());
                Log.e("tracer", "coupleManually = " + anError.getErrorBody());
                Log.e("tracer", "coupleManually = " + anError.getErrorDetail());
                Log.e("tracer", "coupleManually = " + anError.getResponse());
                Log.e("tracer", "coupleManually = " + anError.getCause());
                Log.e("tracer", "coupleManually = " + anError.getStackTrace());

                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);
            }
        });
    }

    /**
     * Removes an order from a runner with the comment, cancel_status, entity and status supplied
     * by the caller. The int arguments become decimal text, so runner 5 and order 77 go as "5" and
     * "77".
     */
    @Override
    public void removeOrder(int runner_id, int order_id, String comment, int cancel_status, String entity, int status, ServerCallback serverCallback) {

        Log.e("tracer", " entity = " + entity);
        AndroidNetworking.post(getServerURL() + "order/removeOrder")
                .addBodyParameter("comment", comment)
                .addBodyParameter("runner_id", runner_id + "")
                .addBodyParameter("order_id", order_id + "")
                .addBodyParameter("cancel_status", cancel_status + "")
                .addBodyParameter("entity", entity)
                .addBodyParameter("status", status + "")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Sends a runner's dragged path order. change_or_calc is passed through untouched, together
     * with the same order_id_array and branch_manager_id fields that getJsonRunnerPath sends.
     */
    @Override
    public void changePath(String change_or_calc, String id, String dragOrder, String orderIdArray, String managerId, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/changePath")
                .addBodyParameter("path_order", dragOrder)
                .addBodyParameter("runner_id", id + "")
                .addBodyParameter("change_or_calc", change_or_calc)
                .addBodyParameter("order_id_array", orderIdArray)
                .addBodyParameter("branch_manager_id", managerId)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Posts to the same manager/getRunnerPath endpoint as getRunnerPath, but with the caller's
     * order id array. The reply stays a JsonElement, so the caller can read shapes that
     * RunnerPathDetails does not model.
     */
    @Override
    public void getJsonRunnerPath(String id, String idArray, String branchManagerId, ServerCallback serverCallback) {
        Log.e("tracer", "getJsonRunnerPath called " + idArray);
        AndroidNetworking.post(getServerURL() + "manager/getRunnerPath")
                .addBodyParameter("runner_id", id + "")
                .addBodyParameter("order_id_array", idArray)
                .addBodyParameter("branch_manager_id", branchManagerId)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                Log.e("tracer", "getJsonRunnerPath = " + anError.getMessage());
                Log.e("tracer", "getJsonRunnerPath = " + anError.getErrorBody());
                Log.e("tracer", "getJsonRunnerPath = " + anError.getErrorDetail());
                Log.e("tracer", "getJsonRunnerPath = " + anError.getResponse());
                Log.e("tracer", "getJsonRunnerPath = " + anError.getCause());
                Log.e("tracer", "getJsonRunnerPath = " + anError.getStackTrace());

                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);
            }
        });
    }


    /**
     * Flattens OrderDetails into form fields. Non-string getters are appended to "", so a building
     * number of 12 is sent as "12" and a null String becomes "null". wrong_address comes from the
     * details, while address_approved comes from the separate argument.
     */
    @Override
    public void updateOrderAndClient(OrderDetails details, int addressApproved, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/updateOrderAndClient")
                .addBodyParameter("client_name", details.getClient_name())
                .addBodyParameter("client_phone", details.getClient_phone())
                .addBodyParameter("client_city", details.getClient_city())
                .addBodyParameter("client_street", details.getClient_street())
                .addBodyParameter("client_building", details.getClient_building() + "")
                .addBodyParameter("client_entry", details.getClient_entry() + "")
                .addBodyParameter("client_apartment", details.getClient_apartment() + "")
                .addBodyParameter("client_floor", details.getClient_floor() + "")
                .addBodyParameter("client_comment", details.getComment())
                .addBodyParameter("order_num_of_package", details.getPack_num() + "")
                .addBodyParameter("order_ready", details.getOrder_ready())
                .addBodyParameter("order_id", details.getOrder_id() + "")
                .addBodyParameter("client_latitude", details.getClient_latitude() + "")
                .addBodyParameter("client_longitude", details.getClient_longitude() + "")
                .addBodyParameter("wrong_address", details.getWrong_address() + "")
                .addBodyParameter("address_approved", addressApproved + "")

                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Sends the runner id as given and the int status as text, for example 2 as "2".
     */
    @Override
    public void updateRunnerStatus(int status, String id, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/updateRunnerStatus")
                .addBodyParameter("runner_id", id)
                .addBodyParameter("status", status + "")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Unlike optimizeFleet and optimizeRouteWithConstraints, this one goes to the main server's
     * path/optimizePath with the cookie and returns a typed ServerResponse instead of a raw
     * string.
     */
    @Override
    public void optimizePath(String orderIdArray, String id, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "path/optimizePath")
                .addBodyParameter("runner_id", id)
                .addBodyParameter("order_id_array", orderIdArray)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                // Logs the error text, response, detail and body before building the error reply.
                Log.e("tracer", "err = " + anError.toString());
                Log.e("tracer", "err1 = " + anError.getResponse());
                Log.e("tracer", "err2 = " + anError.getErrorDetail());
                Log.e("tracer", "err2 = " + anError.getErrorBody());
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Loads the active branches of one restaurant, sent as rest_id, and parses each into a Branch.
     */
    @Override
    public void getRestActiveBranches(int restId, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "rest/getRestActiveBranches")
                .addBodyParameter("rest_id", restId + "")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<List<Branch>> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<List<Branch>>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();
                ServerResponse<List<Branch>> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Moves an order to another branch. Both ids are sent as decimal text.
     */
    @Override
    public void updateOrdersBranchId(int orderId, int branchId, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "order/updateOrdersBranchId")
                .addBodyParameter("order_id", orderId + "")
                .addBodyParameter("branch_id", branchId + "")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * The boolean is sent as "1" for true and "0" for false.
     */
    @Override
    public void updateAlgoStatus(boolean status, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/updateAlgoStatus")
                .addBodyParameter("status", (status ? 1 : 0) + "")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Shows its own CustomDialogGreen for this request instead of using the constructor's dialog.
     * The local variable named dialog hides the boolean field, so inside the callbacks
     * dialog.cancel() closes the green dialog. customDialog is neither checked nor closed by this
     * call.
     */
    @Override
    public void updatePassword(String old, String newPass, ServerCallback serverCallback) {

        CustomDialogGreen dialog = new CustomDialogGreen(context);
        dialog.show();

        AndroidNetworking.post(getServerURL() + "manager/changePassword")
                .addBodyParameter("old_password", old)
                .addBodyParameter("new_password", newPass)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The green dialog is closed on both paths before the callback runs, because it
                // belongs to this call alone.
                dialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                dialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Asks the server for suggested routes for one order, sent as order_id, and parses each entry
     * into a RouteResult.
     */
    @Override
    public void getAlgoSuggestion(int id, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/getAlgoSuggestion")
                .addBodyParameter("order_id", id + "")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<List<RouteResult>> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<List<RouteResult>>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<List<RouteResult>> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * The reply's data is one AlgoProps object rather than a list.
     */
    @Override
    public void getAlgoProps(ServerCallback serverCallback) {

        AndroidNetworking.get(getServerURL() + "manager/getAlgoProps")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<AlgoProps> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<AlgoProps>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<AlgoProps> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * A GET to manager/release that carries only the cookie, with the reply left untyped.
     */
    @Override
    public void release(ServerCallback serverCallback) {

        AndroidNetworking.get(getServerURL() + "manager/release")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);

            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Looks up a client by phone within a branch. entity is fixed to manager, and mishId is sent
     * under its own order-id parameter.
     */
    @Override
    public void getClientDetails(String mishId, String branchId, String clientPhone, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "client/getClientDetails")
                .addBodyParameter("client_phone", clientPhone)
                .addBodyParameter("entity", "manager")
                .addBodyParameter("mishloha_order_id", mishId)
                .addBodyParameter("branch_id", branchId)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                // A reply whose data does not fit Client makes Gson throw. That is caught and
                // reported as onSuccess(null), so the callback must accept a null response on the
                // success path.
                try {
                    ServerResponse<Client> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<Client>>() {
                    }.getType());
                    serverCallback.onSuccess(serverResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    serverCallback.onSuccess(null);
                }
            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<Client> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Serializes RegisterBody with Gson, reparses the result into a JSONObject and posts it as a
     * JSON body. Like managerLogin, it reads the raw response so that a Set-Cookie from
     * registration becomes the stored session.
     */
    @Override
    public void register(RegisterBody body, ServerCallback serverCallback) {

        JSONObject request = null;
        try {
            request = new JSONObject(new Gson().toJson(body, RegisterBody.class));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        Log.e("json->", request.toString());

        AndroidNetworking.post(getServerURL() + "manager/registerAndCreateFirstPickupPoint")
                .addHeaders("Content-Type", "application/json")
                .addJSONObjectBody(request)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
            @Override
            public void onResponse(Response response, JSONObject jsonObject) {
                if (customDialog != null)
                    customDialog.cancel();
                // Follows the same rule as managerLogin: a reply without the header keeps the
                // cookie already stored.
                if (response.headers().get("Set-Cookie") != null) {
                    Prefs.with(context).edit().putString("Set-Cookie", response.headers().get("Set-Cookie")).apply();
                }

                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(jsonObject.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {
                if (customDialog != null)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Posts the card details object's fields as form parameters with the session cookie and
     * returns the reply untyped.
     */
    @Override
    public void createSubscription(CreditCardDetails details, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/createSubscription")
                .addBodyParameter(details)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Logs street and address, then posts the PickupPointBody fields. updatePickupPoint sends the
     * same body type to rest/updatePickupPoint.
     */
    @Override
    public void createPickupPoint(PickupPointBody body, ServerCallback serverCallback) {

        Log.e("tracerr", body.getStreet() + " | " + body.getAddress());
        AndroidNetworking.post(getServerURL() + "rest/createPickupPoint")
                .addBodyParameter(body)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Creates an order for a client. It flattens Client into client_ fields and adds the branch,
     * restaurant, package count and type. Non-string client values become text through "", and
     * entity is fixed to manager.
     */
    @Override
    public void createOrderSetClient(Client client, int associated_api_order_id, String branchId, String order_num_of_package,
                                     String type, int rest_id, ServerCallback serverCallback) {

        // getFullAddress is both logged here and sent as client_address, so it must not be null or
        // the log call throws.
        Log.e("tracerm", client.getFullAddress());
        AndroidNetworking.post(getServerURL() + "rest/createOrderSetClient")
                .addBodyParameter("order_num_of_package", order_num_of_package)
                .addBodyParameter("branch_id", branchId)
                .addBodyParameter("rest_id", rest_id + "")
                .addBodyParameter("client_name", client.getName())
                .addBodyParameter("client_phone", client.getPhone())
                .addBodyParameter("client_city", client.getCity())
                .addBodyParameter("client_street", client.getStreet())
                .addBodyParameter("client_building", client.getBuilding() + "")
                .addBodyParameter("client_entry", client.getEntry() + "")
                .addBodyParameter("client_apartment", client.getApartment() + "")
                .addBodyParameter("client_floor", client.getFloor() + "")
                .addBodyParameter("client_latitude", client.getLatitude() + "")
                .addBodyParameter("client_longitude", client.getLongitude() + "")
                .addBodyParameter("client_comment", client.getComment())
                .addBodyParameter("client_address", client.getFullAddress())
                .addBodyParameter("type", type)
                .addBodyParameter("associated_api_order_id", client.getAssociated_api_order_id() + "")
                .addBodyParameter("entity", "manager")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Sends the int as the notify parameter, exactly as given; 1 becomes "1". No range check is
     * done here.
     */
    @Override
    public void updatePushOnNewDelivery(int pushOnNewDelivery, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/updatePushOnNewDelivery")
                .addBodyParameter("notify", pushOnNewDelivery + "")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Uses the same notify parameter as updatePushOnNewDelivery, but sends it to
     * manager/updatePushOnAutoAssign.
     */
    @Override
    public void updatePushOnAutoAssign(int isEnabled, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/updatePushOnAutoAssign")
                .addBodyParameter("notify", isEnabled + "")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Stores the device's push token for the session, sending it as pushy_token.
     */
    @Override
    public void updatePushyDeviceToken(String pushyDeviceToken, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/updateManagerPushyToken")
                .addBodyParameter("pushy_token", pushyDeviceToken)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * The reply's data is one Settings object.
     */
    @Override
    public void getSettings(ServerCallback serverCallback) {

        AndroidNetworking.get(getServerURL() + "manager/getSettings")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<Settings> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<Settings>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<Settings> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Converts the path nodes into NodeResponse objects and picks the optimizer route by the
     * manager's branch type. It posts the list as JSON without a cookie, and the optimizer's reply
     * text goes to onSuccess as it is.
     */
    @Override
    public void optimizeRouteWithConstraints(List<RunnerPathDetails> nodes, ServerStringCallback serverCallback) {
        Gson gson = new Gson();

        // Copies field by field, so only the fields listed here reach the optimizer. The nodes
        // keep their input order, and an empty list is sent as [].
        List<NodeResponse> algoNodes = new ArrayList<>();
        for (RunnerPathDetails details: nodes) {
            NodeResponse node = new NodeResponse();
            node.setRest_name(details.getRest_name());
            node.setClient_address(details.getClient_address());
            node.setAddress(details.getAddress());
            node.setClient_id(details.getClient_id());
            node.setRest_id(details.getRest_id());
            node.setRunner_id(details.getRunner_id());
            // Order ids arrive as strings and are parsed to int here. A non-numeric or null id
            // throws NumberFormatException before any request is made, so the caller gets no
            // callback.
            node.setOrder_id(Integer.parseInt(details.getOrder_id()));
            node.setBranch_id(details.getBranch_id());
            node.setPath_id(details.getPath_id());
            node.setType(details.getType());
            node.setLatitude(details.getLatitude());
            node.setLongitude(details.getLongitude());
            node.setOrder_ready(details.getOrder_ready());
            node.setCreation_time(details.getCreation_time());
            node.setCook_time(details.getCook_time());
            node.setMax_time_to_deliver(details.getMax_time_to_deliver());
            node.setOrder_status(details.getOrder_status());
            algoNodes.add(node);
        }

        Log.e("tracery -> ", " request: " + gson.toJson(algoNodes));
        String route = "";
        // PRE_SET branches use route/optimizeRoute, and any other type uses
        // route/optimizeOnDemandRoute. Prefs must hold a manager, or getManager().getType()
        // throws.
        if (Prefs.with(context).getManager().getType() == BranchType.PRE_SET) {
            route = "route/optimizeRoute";
        } else route = "route/optimizeOnDemandRoute";
        AndroidNetworking.post(getAlgoURL() + route)
                .addHeaders("Content-Type", "application/json")
                .setContentType("application/json")
                .addStringBody(gson.toJson(algoNodes))
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                if (dialog)
                    customDialog.cancel();
                Log.e("tracery", " response-> " + response);
                // The optimizer's reply is not parsed here. Its format is left to the caller.
                serverCallback.onSuccess(response);
            }


            @Override
            public void onError(ANError anError) {
                if (dialog)
                    customDialog.cancel();
                Log.e("tracery", " -> " + anError.getErrorBody());
                Log.e("tracery", " -> " + anError.getErrorDetail());
                Log.e("tracery", " -> " + anError.getErrorCode());
                Log.e("tracery", " -> " + anError.getMessage());
                Log.e("tracery", " -> " + anError.getResponse());
                Log.e("tracery", " -> " + anError.getCause());
                Log.e("tracery", " -> " + anError.getErrorCode());
                // Uses the same fallback as optimizeFleet: only the error body's msg is passed on,
                // and a missing or non-JSON body yields the localized error text.
                try {
                    ServerResponse<JsonElement> serverResponse = new Gson().fromJson(anError.getErrorBody(), ServerResponse.class);
                    serverCallback.onErr(serverResponse.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    serverCallback.onErr(context.getString(R.string.error));
                }
            }
        });
    }


    /**
     * The reply's data is one Dashboard object.
     */
    @Override
    public void getMobileDashboardData(ServerCallback serverCallback) {

        AndroidNetworking.get(getServerURL() + "manager/getMobileDashboardData")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<Dashboard> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<Dashboard>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<Dashboard> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Returns the branch's hourly order averages as raw JSON for the caller to chart or decode.
     */
    @Override
    public void getBranchOrderHourAvg(ServerCallback serverCallback) {

        AndroidNetworking.get(getServerURL() + "manager/getBranchOrderHourAvg")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Sends the int flag as text under enabled, for example 0 as "0".
     */
    @Override
    public void updateBranchReceiveOrders(int enabled, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "manager/updateBranchReceiveOrders")
                .addBodyParameter("enabled", enabled + "")
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }

    /**
     * Logs street and address, then posts the PickupPointBody fields to the update endpoint with
     * the cookie.
     */
    @Override
    public void updatePickupPoint(PickupPointBody body, ServerCallback serverCallback) {

        Log.e("tracerr", body.getStreet() + " | " + body.getAddress());
        AndroidNetworking.post(getServerURL() + "rest/updatePickupPoint")
                .addBodyParameter(body)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {

                if (dialog)
                    customDialog.cancel();

                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * Asks the runner/ endpoint to send a verification code to phone. Like managerLogin, it closes
     * the dialog through a null check.
     */
    @Override
    public void sendMishlohaAuthSms(String phone, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "runner/sendMishlohaAuthSms")
                .addBodyParameter("phone", phone)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (customDialog != null)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {
                if (customDialog != null)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);
            }
        });
    }

    /**
     * Sends the phone together with the code the user received. A wrong code arrives as an error
     * reply, handled by errorResponse.
     */
    @Override
    public void confirmMishlohaAuthSms(String phone, String smsCode, ServerCallback serverCallback) {

        AndroidNetworking.post(getServerURL() + "runner/confirmMishlohaAuthSms")
                .addBodyParameter("phone", phone)
                .addBodyParameter("sms_code", smsCode)
                .addHeaders("Cookie", Prefs.with(context).getString("Set-Cookie", ""))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (customDialog != null)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = new Gson().fromJson(response.toString(), new TypeToken<ServerResponse<JsonElement>>() {
                }.getType());
                serverCallback.onSuccess(serverResponse);
            }

            @Override
            public void onError(ANError anError) {
                if (customDialog != null)
                    customDialog.cancel();
                ServerResponse<JsonElement> serverResponse = errorResponse(anError);
                serverCallback.onErr(serverResponse);

            }
        });
    }


    /**
     * The reply that an error's body holds or, when the body is missing (no connection) or is not
     * a JSON reply (a proxy's error page), one whose msg is the error's detail, such as
     * "connectionError".
     */
    private static ServerResponse errorResponse(ANError anError) {
        try {
            // Gson returns null for a null or empty body instead of throwing, which is why the
            // null check is needed in addition to the catch.
            ServerResponse serverResponse = new Gson().fromJson(anError.getErrorBody(), ServerResponse.class);
            if (serverResponse != null)
                return serverResponse;
        } catch (JsonParseException e) {
            // not a JSON reply
        }
        // The fallback reply has only msg set. It is raw, so callers assign it to whatever
        // ServerResponse type they expect.
        ServerResponse serverResponse = new ServerResponse();
        serverResponse.msg = anError.getErrorDetail();
        return serverResponse;
    }

    /**
     * The optimizer base is read from the system property on each call, so setting the property at
     * runtime redirects later requests. getServerURL reads the same property, so once it is set
     * both bases are the same.
     */
    private static String getAlgoURL() {
        return System.getProperty("galledex.backend", "https://algo.delivery-backend.example/");
    }

    /**
     * The base for most endpoints. Paths are appended directly without a separator, so the base
     * must end with a slash, as the default does.
     */
    private static String getServerURL() {
        return System.getProperty("galledex.backend", "https://api.delivery-backend.example/");
    }
}
