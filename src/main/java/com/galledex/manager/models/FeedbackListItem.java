/*
 * Base for list rows; the type tells header (0) from feedback (1).
 */
package com.galledex.manager.models;

public abstract class FeedbackListItem {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FEEDBACK = 1;

    public abstract int getType();
    public abstract int getPosition();

}
