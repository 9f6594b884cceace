// Stand-in for Google Direction's Direction (com.akexorcist.googledirection.model): the answer to
// a request; the stand-in's answers are always OK.
package com.akexorcist.googledirection.model;

import java.util.List;

public class Direction {
    private final List<Route> mRoutes;

    public Direction(List<Route> routes) {
        mRoutes = routes;
    }

    public boolean isOK() {
        return true;
    }

    public List<Route> getRouteList() {
        return mRoutes;
    }
}
