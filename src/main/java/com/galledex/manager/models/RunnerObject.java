/*
 * Models one runner for display: identity, position, login and status values, and text, color and
 * visibility values for two text labels. Both methods that take a Context compare
 * connected_branch_id with the connected branch id that Prefs returns for the stored manager.
 * setRunnerStatusParams then writes label text, colors and visibility into this object for a view
 * to read, and getRunnerBranchStatus updates and returns runnerBranchStatus. Login appears twice:
 * the is_logged field, read by isIs_logged and setRunnerStatusParams, and is_logged(), which
 * checks status == 1 instead.
 */
package com.galledex.manager.models;

import android.content.Context;
import android.view.View;

import com.galledex.manager.R;
import com.galledex.manager.preferences.Prefs;

public class RunnerObject {

    /**
     * These are the values runnerBranchStatus can take; only the first is assigned anywhere in
     * this class.
     */
    public static final int BRANCH_STATUS_CONNECTED_TO_BRANCH_AND_AVAILABLE = 1;
    public static final int BRANCH_STATUS_CONNECTED_TO_BRANCH_AND_NOT_AVAILABLE = 2;

    private String runner_name;
    private String runner_id;
    private double latitude,longitude;
    private String profile_pic;
    private boolean is_logged = false;
    private int status;
    private String phone;
    private String username;
    private int switch_visibility;
    private int path_lock;
    private String temp_runner_image;
    private int path_complete;
    private int sum_connected;
    private boolean isSelected;
    private int connected_branch_id;
    private String text_left_tv_text;
    private int text_left_tv_color;
    private String text_value_tv_text;
    private int text_value_tv_color;
    private int text_value_tv_visibility;
    /**
     * Starts at 0, which matches neither constant above, until getRunnerBranchStatus assigns it.
     */
    private int runnerBranchStatus;

    /**
     * The only constructor sets id, name and coordinates; every other field keeps its default, so
     * is_logged is false and status and connected_branch_id are 0.
     */
    public RunnerObject(String runner_id, String runner_name, double latitude, double longitude) {
        this.runner_id = runner_id;
        this.runner_name = runner_name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Assigns BRANCH_STATUS_CONNECTED_TO_BRANCH_AND_AVAILABLE only when the runner's branch
     * matches the manager's connected branch and status is 1. In every other case the field is
     * left as it was: a runner that once qualified keeps returning 1 after its status changes, and
     * a fresh object returns 0.
     */
    public int getRunnerBranchStatus(Context context) {
        if (connected_branch_id == Prefs.with(context).getManager().getConnected_branch_id()) {
            if(status == 1) {
                runnerBranchStatus = BRANCH_STATUS_CONNECTED_TO_BRANCH_AND_AVAILABLE;
            }
        }
        return runnerBranchStatus;
    }

    public String getText_value_tv_text() {
        return text_value_tv_text;
    }

    public void setText_value_tv_text(String text_value_tv_text) {
        this.text_value_tv_text = text_value_tv_text;
    }

    public int getText_value_tv_color() {
        return text_value_tv_color;
    }

    public void setText_value_tv_color(int text_value_tv_color) {
        this.text_value_tv_color = text_value_tv_color;
    }

    /**
     * Fills the label fields in one of three ways. Different branch: the value label is GONE and
     * the left text is not_connected_to_branch in md_red_400. Same branch with path_complete above
     * 0, for example 2: the value label is VISIBLE and the left text is finishing_at. Same branch
     * with path_complete 0 or less: the value label is GONE and the left text is free_runner, in
     * DarkGreen when is_logged is true and NotAvailable otherwise. The stored colors are R.color
     * resource ids, not resolved color values, and the value label's text is never set here.
     */
    public void setRunnerStatusParams(Context context) {
        
            if (connected_branch_id == Prefs.with(context).getManager().getConnected_branch_id()) {
                if (getPath_complete() > 0) {
                    setText_value_tv_visibility(View.VISIBLE);
                    setText_left_tv_color(R.color.GrayText);
                    setText_value_tv_color(R.color.NotAvailable);
                    setText_left_tv_text(context.getString(R.string.finishing_at));
                } else {
                    if (is_logged) {
                        setText_left_tv_color(R.color.DarkGreen);
                    } else {
                        setText_left_tv_color(R.color.NotAvailable);
                    }
                    setText_value_tv_visibility(View.GONE);
                    setText_left_tv_text(context.getString(R.string.free_runner));
                }
            } else {
                setText_value_tv_visibility(View.GONE);
                setText_left_tv_color(R.color.md_red_400);
                setText_left_tv_text(context.getString(R.string.not_connected_to_branch));
            }
    }

    public int getConnected_branch_id() {
        return connected_branch_id;
    }

    public void setConnected_branch_id(int connected_branch_id) {
        this.connected_branch_id = connected_branch_id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSum_connected() {
        return sum_connected;
    }

    public void setSum_connected(int sum_connected) {
        this.sum_connected = sum_connected;
    }

    public String getText_left_tv_text() {
        return text_left_tv_text != null? text_left_tv_text : "";
    }

    public void setText_left_tv_text(String text_left_tv_text) {
        this.text_left_tv_text = text_left_tv_text;
    }

    public int getText_left_tv_color() {
        return text_left_tv_color;
    }

    public void setText_left_tv_color(int text_left_tv_color) {
        this.text_left_tv_color = text_left_tv_color;
    }

    public int getText_value_tv_visibility() {
        return text_value_tv_visibility;
    }

    public void setText_value_tv_visibility(int text_value_tv_visibility) {
        this.text_value_tv_visibility = text_value_tv_visibility;
    }

    public String getUsername() {
        return username != null? username : "";
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isIs_logged() {
        return is_logged;
    }

    public int getPath_complete() {
        return path_complete;
    }

    public void setPath_complete(int path_complete) {
        this.path_complete = path_complete;
    }

    public String getTemp_runner_image() {
        return temp_runner_image;
    }

    public void setTemp_runner_image(String temp_runner_image) {
        this.temp_runner_image = temp_runner_image;
    }

    public int getPath_lock() {
        return path_lock;
    }

    public void setPath_lock(int path_lock) {
        this.path_lock = path_lock;
    }

    public int getSwitch_visibility() {
        return switch_visibility;
    }

    public void setSwitch_visibility(int switch_visibility) {
        this.switch_visibility = switch_visibility;
    }

    public String getPhone() {
        return phone!=null?phone:"";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIs_logged(boolean is_logged) {
        this.is_logged = is_logged;
    }

    /**
     * Reads status, not the is_logged field, so its result can differ from isIs_logged;
     * setIs_logged has no effect on it.
     */
    public boolean is_logged() {
        return getStatus() == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getRunner_id() {
        return runner_id;
    }

    public void setRunner_id(String runner_id) {
        this.runner_id = runner_id;
    }

    public String getRunner_name() {
        return runner_name;
    }

    public void setRunner_name(String runner_name) {
        this.runner_name = runner_name;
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
}
