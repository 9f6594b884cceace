// Stand-in for Google Direction's DirectionConverter (com.akexorcist.googledirection.util): turns
// steps into map lines. The stand-in's steps are all driving steps, so each becomes a straight
// line of the transit width (dp) and color; the walking width and color go unused.
package com.akexorcist.googledirection.util;

import android.content.Context;

import com.akexorcist.googledirection.model.Step;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class DirectionConverter {
    private DirectionConverter() {
    }

    public static ArrayList<PolylineOptions> createTransitPolyline(Context context, List<Step> steps,
                                                                   int transitWidth, int transitColor,
                                                                   int walkingWidth, int walkingColor) {
        float density = context.getResources().getDisplayMetrics().density;
        ArrayList<PolylineOptions> lines = new ArrayList<>();
        for (Step step : steps) {
            lines.add(new PolylineOptions()
                    .add(step.getStartLocation().getCoordination(), step.getEndLocation().getCoordination())
                    .width(transitWidth * density)
                    .color(transitColor));
        }
        return lines;
    }
}
