/* Stand-in for claudiodegio MaterialSearchView's OnSearchViewListener (library not served here):
 * callbacks for opening, closing and typing in a MaterialSearchView. */
package com.claudiodegio.msv;

public interface OnSearchViewListener {

    void onSearchViewShown();

    void onSearchViewClosed();

    /**
     * Called when the keyboard's search action is pressed.
     */
    boolean onQueryTextSubmit(String query);

    /**
     * Called on every change of the typed text.
     */
    void onQueryTextChange(String newText);
}
