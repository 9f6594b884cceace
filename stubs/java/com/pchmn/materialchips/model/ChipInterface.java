// Stand-in for MaterialChipsInput's ChipInterface (com.pchmn.materialchips.model), not served:
// what a chip model gives.
package com.pchmn.materialchips.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface ChipInterface {
    Object getId();

    Uri getAvatarUri();

    Drawable getAvatarDrawable();

    String getLabel();

    String getInfo();
}
