/*
 * Describes one stop on a runner's path: ids for the path, order, restaurant, branch, client and
 * runner, a type and an order status, names and addresses, coordinates, and several times held
 * both as ints and as strings. Its fields are primitives, Strings and an ArrayList of this same
 * class, so with Serializable a whole nested tree of stops can be serialized together. A stop may
 * hold a contractedPath of further stops, with contractedExpandable, a View visibility that starts
 * at GONE, and expandableRotation, which starts at 90, kept alongside it.
 */
package com.galledex.manager.models;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class RunnerPathDetails implements Serializable {

    private String path_id;
    /**
     * Held as a String here, while OrderFeedback and RouteResult keep order_id as an int, so
     * matching across them needs a conversion.
     */
    private String order_id;
    private int type;
    private int rest_id;
    private int order_status;

    /**
     * This and the other int durations below are stored exactly as set; no unit or range is
     * enforced in this class.
     */
    private int estimated_time;
    private String rest_name;
    private String client_name;
    private String name;
    private String street;
    private String address;
    private String client_address;
    private String order_ready;
    private String creation_time;
    /**
     * These string forms sit next to the raw order_ready, creation_time and finish_estimated_time
     * fields. No method here derives one from the other, so each side must be set separately.
     */
    private String str_finish_estimated_time,
            str_order_ready,
            str_creation_time;
    private boolean is_selected;
    private String finish_estimated_time;
    /**
     * An int here, but a String in RunnerObject.
     */
    private int runner_id;
    private int client_minutes_to_eta;
    private int branch_id;
    private int client_id;

    private double latitude, longitude;

    private String time;
    private String arrival_time;
    private String contracted;
    /**
     * Defaults to View.GONE until a caller sets another visibility.
     */
    private int contractedExpandable = View.GONE;
    /**
     * Starts at 90 and changes only through setExpandableRotation.
     */
    private float expandableRotation = 90;
    /**
     * May be null; getContractedPath hides that from callers.
     */
    private ArrayList<RunnerPathDetails> contractedPath;
    private int max_time_to_deliver;

    private int cook_time;

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getMax_time_to_deliver() {
        return max_time_to_deliver;
    }

    public void setMax_time_to_deliver(int max_time_to_deliver) {
        this.max_time_to_deliver = max_time_to_deliver;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public int getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(int branch_id) {
        this.branch_id = branch_id;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }

    public int getCook_time() {
        return cook_time;
    }

    public void setCook_time(int cook_time) {
        this.cook_time = cook_time;
    }

    public String getStr_finish_estimated_time() {
        return str_finish_estimated_time;
    }

    public void setStr_finish_estimated_time(String str_finish_estimated_time) {
        this.str_finish_estimated_time = str_finish_estimated_time;
    }

    public String getStr_order_ready() {
        return str_order_ready;
    }

    public void setStr_order_ready(String str_order_ready) {
        this.str_order_ready = str_order_ready;
    }

    public String getStr_creation_time() {
        return str_creation_time;
    }

    public void setStr_creation_time(String str_creation_time) {
        this.str_creation_time = str_creation_time;
    }

    public String getPath_id() {
        return path_id;
    }

    public void setPath_id(String path_id) {
        this.path_id = path_id;
    }

    public String getClient_address() {
        // Null becomes an empty string; street, address and name have no such default and may
        // return null.
        return client_address != null? client_address : "";
    }

    public void setClient_address(String client_address) {
        this.client_address = client_address;
    }

    public ArrayList<RunnerPathDetails> getContractedPath() {
        // On null this returns a new empty list without storing it, unlike Path.getNodes, so items
        // added to the result are lost; call setContractedPath to attach a list.
        return contractedPath == null? new ArrayList<RunnerPathDetails>() : contractedPath;
    }

    public void setContractedPath(ArrayList<RunnerPathDetails> contractedPath) {
        this.contractedPath = contractedPath;
    }

    public String getContracted() {
        return contracted != null? contracted : "";
    }

    public void setContracted(String contracted) {
        this.contracted = contracted;
    }

    public int getContractedExpandable() {
        return contractedExpandable;
    }

    public void setContractedExpandable(int contractedExpandable) {
        this.contractedExpandable = contractedExpandable;
    }

    public float getExpandableRotation() {
        return expandableRotation;
    }

    public void setExpandableRotation(float expandableRotation) {
        this.expandableRotation = expandableRotation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getEstimated_time() {
        return estimated_time;
    }

    public void setEstimated_time(int estimated_time) {
        this.estimated_time = estimated_time;
    }

    public int getClient_minutes_to_eta() {
        return client_minutes_to_eta;
    }

    public void setClient_minutes_to_eta(int client_minutes_to_eta) {
        this.client_minutes_to_eta = client_minutes_to_eta;
    }

    public int getRest_id() {
        return rest_id;
    }

    public void setRest_id(int rest_id) {
        this.rest_id = rest_id;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * isIs_selected and is_selected both read the same field and always agree.
     */
    public boolean isIs_selected() {
        return is_selected;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

    public String getFinish_estimated_time() {
        return finish_estimated_time;
    }

    public void setFinish_estimated_time(String finish_estimated_time) {
        this.finish_estimated_time = finish_estimated_time;
    }

    public int getRunner_id() {
        return runner_id;
    }

    public void setRunner_id(int runner_id) {
        this.runner_id = runner_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean is_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRest_name() {
        return rest_name;
    }

    public void setRest_name(String rest_name) {
        this.rest_name = rest_name;
    }

    public String getClient_name() {
        // Returns the literal "no name" for null, an empty string or a single space. Any other
        // value passes through unchanged, so two spaces, or a name with blanks around it, comes
        // back as is.
        return client_name != null && !client_name.equals("") && !client_name.equals(" ")? client_name : "no name";
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrder_ready() {
        return order_ready;
    }

    public void setOrder_ready(String order_ready) {
        this.order_ready = order_ready;
    }

    /**
     * Lists most fields and prints contractedPath through ArrayList.toString, which calls toString
     * on each nested stop, so a deep tree gives a long string. order_status, branch_id, client_id,
     * arrival_time, max_time_to_deliver and cook_time are left out.
     */
    @Override
    public String toString() {
        return "RunnerPathDetails{" +
                "path_id='" + path_id + '\'' +
                ", order_id='" + order_id + '\'' +
                ", type=" + type +
                ", rest_id=" + rest_id +
                ", estimated_time=" + estimated_time +
                ", rest_name='" + rest_name + '\'' +
                ", client_name='" + client_name + '\'' +
                ", name='" + name + '\'' +
                ", street='" + street + '\'' +
                ", address='" + address + '\'' +
                ", client_address='" + client_address + '\'' +
                ", order_ready='" + order_ready + '\'' +
                ", creation_time='" + creation_time + '\'' +
                ", str_finish_estimated_time='" + str_finish_estimated_time + '\'' +
                ", str_order_ready='" + str_order_ready + '\'' +
                ", str_creation_time='" + str_creation_time + '\'' +
                ", is_selected=" + is_selected +
                ", finish_estimated_time='" + finish_estimated_time + '\'' +
                ", runner_id=" + runner_id +
                ", client_minutes_to_eta=" + client_minutes_to_eta +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", time='" + time + '\'' +
                ", contracted='" + contracted + '\'' +
                ", contractedExpandable=" + contractedExpandable +
                ", expandableRotation=" + expandableRotation +
                ", contractedPath=" + contractedPath +
                '}';
    }
}
