/*
 * A feedback row that wraps one OrderFeedback. getType always reports TYPE_FEEDBACK, and
 * getPosition returns the private position field, which starts at 0.
 */
package com.galledex.manager.models;

public class FeedbackItem extends FeedbackListItem {

    private OrderFeedback orderFeedback;
    private int position;

    public OrderFeedback getOrderFeedback() {
        return orderFeedback;
    }

    public void setOrderFeedback(OrderFeedback orderFeedback) {
        this.orderFeedback = orderFeedback;
    }

    @Override
    public int getType() {
        return TYPE_FEEDBACK;
    }

    @Override
    public int getPosition() {
        return position;
    }
}
