/*
 * Holds two integer settings, max_path_nodes and active, read and written through plain getters
 * and setters with no checks.
 */
package com.galledex.manager.models;

public class AlgoProps {
    private int max_path_nodes;
    private int active;

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getMax_path_nodes() {
        return max_path_nodes;
    }

    public void setMax_path_nodes(int max_path_nodes) {
        this.max_path_nodes = max_path_nodes;
    }
}
