/*
 * Holds one order's feedback record for a list: delivery date and time, client, runner and
 * restaurant names, three question-and-answer pairs, a rank and a remark. It fits the
 * FeedbackListItem list model by reporting TYPE_FEEDBACK with position 0, and it sorts by
 * delivered date through Comparable. Most String getters turn null into an empty string, so views
 * can bind them directly; getClient_name is the exception and may return null. getDelivered_date
 * substitutes the current time for a missing date, and compareTo relies on that substitute.
 */
package com.galledex.manager.models;

import android.view.View;

import java.util.Date;

public class OrderFeedback extends FeedbackListItem implements Comparable<OrderFeedback> {
    
    private int order_id;
    private String date;
    private Date delivered_date;
    private String delivered_time;
    private String client_name;
    private String client_phone;
    private String runner_name;
    private String rest_name;
    private String feedback_first_question;
    private String feedback_second_question;
    private String feedback_third_question;
    private String feedback_first_answer;
    private String feedback_second_answer;
    private String feedback_third_answer;
    private String client_is_runner_pro;
    private int tracker_viewed;
    private int client_rank;
    private String client_remark;
    private Category category;
    /**
     * Starts as View.GONE, so the restaurant name stays hidden until a caller sets another
     * visibility constant.
     */
    private int rest_visibility = View.GONE;

    /**
     * The public no-arg constructor leaves every field at its default; values arrive only through
     * the setters.
     */
    public OrderFeedback() {
    }

    public Date getDelivered_date() {
        // A missing date yields a new Date taken at the moment of the call, so two calls on an
        // undated record can return different times. Callers that need to know whether a date was
        // set cannot learn it from this getter.
        return delivered_date == null ? new Date() : delivered_date;
    }

    public void setDelivered_date(Date delivered_date) {
        this.delivered_date = delivered_date;
    }

    public String getRest_name() {
        return rest_name == null ? "" : rest_name;
    }

    public void setRest_name(String rest_name) {
        this.rest_name = rest_name;
    }

    public int getRest_visibility() {
        return rest_visibility;
    }

    public void setRest_visibility(int rest_visibility) {
        this.rest_visibility = rest_visibility;
    }

    @Override
    public int getType() {
        // Returns the feedback type constant inherited from FeedbackListItem, so code that handles
        // FeedbackListItem can tell this kind apart by type.
        return TYPE_FEEDBACK;
    }

    @Override
    public int getPosition() {
        // Always returns 0, whatever the object's place in a list.
        return 0;
    }

    public String getDelivered_time() {
        return delivered_time == null? "":delivered_time;
    }

    public void setDelivered_time(String delivered_time) {
        this.delivered_time = delivered_time;
    }

    public String getRunner_name() {
        return runner_name == null? "" : runner_name;
    }

    public void setRunner_name(String runner_name) {
        this.runner_name = runner_name;
    }

    public String getClient_phone() {
        return client_phone == null? "":client_phone;
    }

    public void setClient_phone(String client_phone) {
        this.client_phone = client_phone;
    }

    public String getDate() {
        return date == null? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getClient_name() {
        // Unlike the other String getters, this returns the field unchanged, so it can be null.
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getFeedback_first_question() {
        return feedback_first_question == null? "":feedback_first_question;
    }

    public void setFeedback_first_question(String feedback_first_question) {
        this.feedback_first_question = feedback_first_question;
    }

    public String getFeedback_second_question() {
        return feedback_second_question == null? "":feedback_second_question;
    }

    public void setFeedback_second_question(String feedback_second_question) {
        this.feedback_second_question = feedback_second_question;
    }

    public String getFeedback_third_question() {
        return feedback_third_question == null? "":feedback_third_question;
    }

    public void setFeedback_third_question(String feedback_third_question) {
        this.feedback_third_question = feedback_third_question;
    }

    public String getFeedback_first_answer() {
        return feedback_first_answer == null? "":feedback_first_answer;
    }

    public void setFeedback_first_answer(String feedback_first_answer) {
        this.feedback_first_answer = feedback_first_answer;
    }

    public String getFeedback_second_answer() {
        return feedback_second_answer == null? "":feedback_second_answer;
    }

    public void setFeedback_second_answer(String feedback_second_answer) {
        this.feedback_second_answer = feedback_second_answer;
    }

    public String getFeedback_third_answer() {
        return feedback_third_answer == null? "":feedback_third_answer;
    }

    public void setFeedback_third_answer(String feedback_third_answer) {
        this.feedback_third_answer = feedback_third_answer;
    }

    public String getClient_is_runner_pro() {
        return client_is_runner_pro == null? "":client_is_runner_pro;
    }

    public void setClient_is_runner_pro(String client_is_runner_pro) {
        this.client_is_runner_pro = client_is_runner_pro;
    }

    public int getTracker_viewed() {
        return tracker_viewed;
    }

    public void setTracker_viewed(int tracker_viewed) {
        this.tracker_viewed = tracker_viewed;
    }

    public int getClient_rank() {
        return client_rank;
    }

    public void setClient_rank(int client_rank) {
        this.client_rank = client_rank;
    }

    public String getClient_remark() {
        return client_remark == null? "":client_remark;
    }

    public void setClient_remark(String client_remark) {
        this.client_remark = client_remark;
    }

    @Override
    public int compareTo(OrderFeedback f) {
        // Compares through the getter rather than the field, so a null date on either side counts
        // as now instead of throwing; two undated rows are equal.
        if (delivered_date == null && f.delivered_date == null)
            return 0;
        // Sorts by delivered date in ascending order: feedback delivered at 10:00 comes before
        // feedback delivered at 11:00. When only one side has no date, that side counts as the
        // current time, so it sorts after any date in the past.
        return getDelivered_date().compareTo(f.getDelivered_date());
    }
}
