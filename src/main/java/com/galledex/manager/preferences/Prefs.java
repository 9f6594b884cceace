/*
 * Wraps one private SharedPreferences file for the whole process, reached through with(), which
 * builds a single instance from the application context the first time it is called. Besides thin
 * typed getters and the editor, it stores the manager record and several lists as JSON strings.
 * The setters store the raw strings they are given, and the getters turn them back into model
 * objects with Gson. The public string constants are the keys other code passes to getString,
 * getInt and edit(); PushReceiver, for example, reads MANAGER_TYPE and stores message ids as keys
 * in this same file.
 */
package com.galledex.manager.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galledex.manager.models.Address;
import com.galledex.manager.models.Area;
import com.galledex.manager.models.Branch;
import com.galledex.manager.models.FilterTag;
import com.galledex.manager.models.Manager;
import com.galledex.manager.models.RunnerObject;
import com.galledex.manager.models.TimeWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from with(), because the constructor is package-private and the Builder is
 * private.
 */
public class Prefs {

    /**
     * TAG is also the name of the SharedPreferences file, so a different value would open a
     * different, empty file.
     */
    static final String TAG = "Prefs";

    /**
     * This key is stored as an int. PushReceiver reads it with default 1, where 1 picks the longer
     * message texts and any other value picks the shorter ones.
     */
    public static final String MANAGER_TYPE = "type";

    final SharedPreferences preferences;

    public static final String MANAGER = "manager";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";

    /**
     * This returns null when nothing is stored, when the stored string is empty, or when Gson
     * fails to parse it, so a corrupt record never throws to the caller.
     */
    public Manager getManager(){
        Gson gson=new Gson();
        String obj = getString(Prefs.MANAGER,null);
        if(obj!=null && !obj.equals("")){
            Type classType = new TypeToken<Manager>() {}.getType();
            try {
                return gson.fromJson(obj, classType);
            }catch (Exception e){
                return null;
            }
        }
        return null;
    }

    /**
     * The string is stored as given, with no check that it is valid JSON. apply() updates memory
     * at once and writes to disk in the background, so a following getManager already sees the new
     * value.
     */
    public void setManager(String str){
        edit().putString(MANAGER,str).apply();
    }

    //all branches
    public static final String BRANCHES = "branches";

    public void setBranches(String str){
        edit().putString(BRANCHES,str).apply();
    }

    /**
     * getBranches, getRunners, getArea and getTimeWindows have no try/catch, so a Gson parse
     * exception reaches the caller; null means the key was never stored.
     */
    public List<Branch> getBranches(){
        Gson gson=new Gson();
        String obj = getString(Prefs.BRANCHES,null);
        if(obj!=null){
            Type classType = new TypeToken<List<Branch>>() {}.getType();
            return gson.fromJson(obj, classType);
        }
        return null;
    }

    //all runners
    public static final String RUNNERS_LIST = "runners_list";
    public void setRunners(String str){
        edit().putString(RUNNERS_LIST,str).apply();
    }

    public List<RunnerObject> getRunners(){
        Gson gson=new Gson();
        String obj = getString(Prefs.RUNNERS_LIST,null);
        if(obj!=null){
            Type classType = new TypeToken<List<RunnerObject>>() {}.getType();
            return gson.fromJson(obj, classType);
        }
        return null;
    }

    //all addresses
    public static final String ADDRESS_LIST = "address_list";
    public void setCities(String str){
        edit().putString(ADDRESS_LIST,str).apply();
    }
    /**
     * This reads ADDRESS_LIST and returns null both when the key is unset and when the text fails
     * to parse.
     */
    public List<Address> getCities(){
        Gson gson=new Gson();
        String obj = getString(Prefs.ADDRESS_LIST,null);
        if(obj!=null){
            Type classType = new TypeToken<List<Address>>() {}.getType();
            try{
                return gson.fromJson(obj, classType);
            }catch (Exception e){
                return null;
            }
        }
        return null;
    }

    //all area
    public static final String AREA = "area";
    public void setArea(String str){
        edit().putString(AREA,str).apply();
    }
    public List<Area> getArea(){
        Gson gson=new Gson();
        String obj = getString(Prefs.AREA,null);
        if(obj!=null){
            Type classType = new TypeToken<List<Area>>() {}.getType();
            return gson.fromJson(obj, classType);
        }
        return null;
    }

    //all time windows
    public static final String TIME_WINDOW_LIST = "time_window_list";
    public void setTimeWindow(String str){
        edit().putString(TIME_WINDOW_LIST,str).apply();
    }
    public List<TimeWindow> getTimeWindows(){
        Gson gson=new Gson();
        String obj = getString(Prefs.TIME_WINDOW_LIST,null);
        if(obj!=null){
            Type classType = new TypeToken<List<TimeWindow>>() {}.getType();
            return gson.fromJson(obj, classType);
        }
        return null;
    }

    //the filter tag list
    public static final String FILTER_TAG_LIST = "filter_tags_list";
    /**
     * setTags is the only setter that serialises objects itself; the other setters need the caller
     * to pass ready-made JSON text.
     */
    public void setTags(List<FilterTag> items){
        Gson gson=new Gson();
        String obj = gson.toJson(items);
        edit().putString(FILTER_TAG_LIST,obj).apply();
    }
    /**
     * With nothing stored, this builds seven tags, with first argument 0 through 6 and a null
     * second argument. That default is never saved, so each call returns a fresh list until
     * setTags runs.
     */
    public List<FilterTag> getTags(){
        Gson gson=new Gson();
        String obj = getString(Prefs.FILTER_TAG_LIST,null);
        List<FilterTag> ret;
        if(obj!=null){
            Type classType = new TypeToken<List<FilterTag>>() {}.getType();
            ret = gson.fromJson(obj, classType);
        }else{
            ret = new ArrayList<FilterTag>();
            ret.add(new FilterTag(0,null));
            ret.add(new FilterTag(1,null));
            ret.add(new FilterTag(2,null));
            ret.add(new FilterTag(3,null));
            ret.add(new FilterTag(4,null));
            ret.add(new FilterTag(5,null));
            ret.add(new FilterTag(6,null));
        }
        return ret;
    }

    /**
     * This returns true when the text parses as a JSON object or, failing that, as a JSON array.
     * For example, "[1]" fails the object parse, logs once and passes as an array, while "abc"
     * logs twice and returns false.
     */
    public boolean isJSONValid(String test) {
        if (test == null)
            return false;
        try {
            JSONObject obj = new JSONObject(test);
        } catch (JSONException ex) {
            // e.g. in case JSONArray is valid as well...
            Log.e("moshiko","catch1");
            try {
                JSONArray array = new JSONArray(test);
            } catch (JSONException ex1) {
                Log.e("moshiko","catch2");
                return false;
            }
        }
        return true;
    }

    /**
     * The context arrives from Builder already converted to the application context.
     */
    Prefs(Context context) {
        // always application context
        preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        return preferences.getStringSet(key, def);
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public float getFloat(String key, float def) {
        return preferences.getFloat(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * Changes through the returned editor take effect only after apply() or commit(), which every
     * setter here calls.
     */
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    /**
     * Only classes in this package can register. The framework holds listeners weakly, so the
     * caller must keep its own reference to the listener.
     */
    void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }


    /**
     * This holds the single instance built by with(), and it lives as long as the process.
     */
    static Prefs singleton = null;

    /**
     * The unsynchronized test skips locking once the instance exists. The second test inside the
     * lock stops two threads that both saw null from each building an instance. Only the first
     * call's context is used; later contexts are ignored.
     */
    public static Prefs with(Context context) {
        if (singleton == null) {
            synchronized (Prefs.class) {
                if (singleton == null) {
                    singleton = new Prefs.Builder(context).build();
                }
            }
        }
        return singleton;
    }

    private static class Builder {
        private final Context context;

        public Builder(Context context) {
            // A null context throws here only on the very first with() call; once the singleton
            // exists, the context is never examined.
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            // Keeping only the application context lets the process-wide singleton outlive the
            // activity or receiver that first called with().
            this.context = context.getApplicationContext();
        }

        public Prefs build() {
            return new Prefs(context);
        }
    }

    public static final String REMEMBER = "remember";
    public static final String BRANCH_ID = "branch_id";
    public static final String MANAGER_ID = "id";
    public static final String MANAGER_NAME = "m_name";
    public static final String STATUS_ARRAY = "status_array";
    public static final String ALL_ORDERS = "all_orders";

    /**
     * CENTER_LAT and CENTER_BRANCH_LAT share the key "center_branch_lat", and the two LONG
     * constants also share one key, so either name reads and writes the same stored value.
     */
    public static final String CENTER_LAT = "center_branch_lat";
    public static final String CENTER_LONG = "center_branch_long";
    public static final String CENTER_BRANCH_LAT = "center_branch_lat";
    public static final String CENTER_BRANCH_LONG = "center_branch_long";
    public static final String LIST_OF_SORTED_DATA_ID = "json_list_sorted_data_id";

    public static final String BRANCH_NAME = "branch_name";
    public static final String LOGO_URL = "logo_url";

    public static final String SUM_BRANCHES = "sum_branches";
    public static final String SUM_ORDERS = "sum_orders";
    public static final String CHAT_TAP_TARGET = "chat_tap_target";

    public static final String LAST_PATH_ID = "last_path_id";
    public static final String CURRENT_PATH_ID = "current_path_id";
    public static final String LAST_UPDATED_LATITUDE = "last_updated_latitude";

    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";
    public static final String BRANCH_MANAGER_ID = "branch_manager_id";

    /**
     * Key strings need not match constant names; for example, BRANCH_DISPLAY_NAME is stored under
     * "display_name" and MANAGER_ID under "id", so code must use the constants rather than guess
     * the keys.
     */
    public static final String BRANCH_DISPLAY_NAME = "display_name";
    public static final String BRANCH_COUNTRY = "country";
    public static final String BRANCH_COUNTRY_CODE = "country_code";

    public static final String AGREE_CONFIRM = "agree_confirm";
    public static final String PRIVACY_POLICY = "privacy_policy";
    public static final String SINGLE_PICKUP_LOCATION = "single_pickup_location";
    public static final String DESTINATION_LATITUDE = "destination_latitude";
    public static final String DESTINATION_LONGITUDE = "destination_longitude";

    /**
     * TIME_WINDOW is a separate key from TIME_WINDOW_LIST, which getTimeWindows reads, so the two
     * hold independent values.
     */
    public static final String TIME_WINDOW = "time_window";

    public static final String NOTIFICATIONS = "notifications";
    public static final String BOTTOM_ITEM = "bottom_item";
    public static final String NETWORK_IMPL = "network_impl";
}
