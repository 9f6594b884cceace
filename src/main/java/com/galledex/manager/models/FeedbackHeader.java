package com.galledex.manager.models;

/**
 * Day header row in the feedback list; the date is already formatted for display.
 */
public class FeedbackHeader extends FeedbackListItem {

    /**
     * Shown as given; nothing here parses or formats it.
     */
    private String date;
    /**
     * No setter exists, so getPosition always returns 0.
     */
    private int position;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }

    @Override
    public int getPosition() {
        return position;
    }
}
