/*
 * Declares the callbacks that create, prepare, destroy and handle item selection for a menu.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuCallback {

    void onCreateMenu(Menu menu, MenuInflater pluginInflater);

    void onPrepareMenu(Menu menu);

    void onDestroyMenu(Menu menu);

    boolean onMenuItemSelected(MenuItem item);
}
