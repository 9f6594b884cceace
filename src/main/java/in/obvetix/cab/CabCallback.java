/*
 * Receives creation, item-click and destruction events from a contextual action bar, each answered
 * with a boolean.
 */
package in.obvetix.cab;

import android.view.Menu;
import android.view.MenuItem;

public interface CabCallback {
    boolean onCreateCab(ContextualActionBar actionBar, Menu menu);

    boolean onCabItemClicked(MenuItem item);

    boolean onDestroyCab(ContextualActionBar actionBar);
}
