/* Stand-in for thoughtbot expandablerecyclerview's OnGroupClickListener (library not served
 * here): how a group header reports a tap to its adapter. */
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {

    /**
     * @param flatPos the adapter position of the tapped group header
     * @return true if the group is expanded after the tap, false if it is collapsed
     */
    boolean onGroupClick(int flatPos);
}
