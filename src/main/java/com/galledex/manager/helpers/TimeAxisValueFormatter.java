package com.galledex.manager.helpers;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;

/**
 * Class that handles the value formatting in the line graphs.
 */
public class TimeAxisValueFormatter extends IndexAxisValueFormatter {

    /**
     * Each x-axis index maps to one label in this list.
     */
    ArrayList<String> arrayList = new ArrayList<>();

    /**
     * A constructor that takes an arraylist from which it picks out which value to display
     * in the graphs x axis.
     * @param arrayList the list of strings to pick from when formatting the graph
     */
    public TimeAxisValueFormatter(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
    }

    // Returns the string value when the graph wants to display it on the x axis
    // It returns the string in the list at index 'value'
    @Override
    public String getFormattedValue(float value) {
        try{
            // Rounds the axis value to the nearest index, so 2.4 picks element 2 and 2.6 picks
            // element 3.
            return arrayList.get(Math.round(value));
        }catch(Exception e){
            // Indices outside the list, or a null list, give an empty label instead of a crash.
            return "";
        }

    }





}
