/*
 * Stand-in for the lapism search view library, which no registry here serves: the listener the
 * app hands to its SearchView.
 */
package com.lapism.searchview;

public class Search {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(CharSequence query);

        void onQueryTextChange(CharSequence newText);
    }
}
