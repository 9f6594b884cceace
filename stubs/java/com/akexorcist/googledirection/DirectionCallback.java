// Stand-in for Google Direction's DirectionCallback (com.akexorcist.googledirection): the answer
// to a direction request.
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.model.Direction;

public interface DirectionCallback {
    void onDirectionSuccess(Direction direction, String rawBody);

    void onDirectionFailure(Throwable t);
}
