/*
 * Pairs a runner id with a list of RunnerPathDetails nodes.
 */
package com.galledex.manager.models;

import java.util.ArrayList;

public class Path {
    private int runner_id;
    private ArrayList<RunnerPathDetails> nodes;

    public int getRunner_id() {
        return runner_id;
    }

    public void setRunner_id(int runner_id) {
        this.runner_id = runner_id;
    }

    public Path() {
    }

    public Path(ArrayList<RunnerPathDetails> nodes) {
        this.nodes = nodes;
    }

    public ArrayList<RunnerPathDetails> getNodes() {
        // Creates and stores an empty list on first access when none was set, so items added
        // through the returned list stay in this Path.
        if (nodes != null)
            return nodes;
        else
            return nodes = new ArrayList<>();
    }
}
