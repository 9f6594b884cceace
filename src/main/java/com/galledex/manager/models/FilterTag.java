/*
 * Adapts a filter to the material chips ChipInterface. The chip id is filter_id, the label is the
 * shown text, and avatar and info are null. It also carries a value id and a list of integer ids.
 */
package com.galledex.manager.models;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;

public class FilterTag implements ChipInterface {
    private int filter_id;
    private int value_id;
    private String label;
    private ArrayList<Integer> ids;

    public FilterTag(int filter_id, String label){
        this.filter_id = filter_id;
        this.label = label;
    }

    /**
     * A null list yields a fresh empty list that is not stored, so adding to it changes nothing
     * here.
     */
    public ArrayList<Integer> getIds() {
        return (ids != null)?ids:new ArrayList<>();
    }

    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    public int getFilter_id() {
        return filter_id;
    }

    public void setFilter_id(int filter_id) {
        this.filter_id = filter_id;
    }

    @Override
    public Integer getId() {
        return filter_id;
    }

    @Override
    public Uri getAvatarUri() {
        return null;
    }

    @Override
    public Drawable getAvatarDrawable() {
        return null;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getInfo() {
        return null;
    }

    public int getValue_id() {
        return value_id;
    }

    public void setValue_id(int value_id) {
        this.value_id = value_id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Removes only the first element equal to id, comparing by int value after unboxing. Breaking
     * right after remove keeps the for-each iterator from throwing
     * ConcurrentModificationException. Throws NullPointerException if ids was never set.
     */
    public void removeIdById(int id) {
        int index = 0;
        for(Integer i : ids) {
            if (i == id){
                ids.remove(index);
                break;
            }
            index++;
        }
    }
}
