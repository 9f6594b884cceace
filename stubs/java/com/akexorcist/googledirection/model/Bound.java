// Stand-in for Google Direction's route bound (com.akexorcist.googledirection.model): the
// south-west and north-east corners around a route.
package com.akexorcist.googledirection.model;

public class Bound {
    private final Coordination mSouthwest;
    private final Coordination mNortheast;

    public Bound(Coordination southwest, Coordination northeast) {
        mSouthwest = southwest;
        mNortheast = northeast;
    }

    public Coordination getSouthwestCoordination() {
        return mSouthwest;
    }

    public Coordination getNortheastCoordination() {
        return mNortheast;
    }
}
