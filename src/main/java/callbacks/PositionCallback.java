/*
 * Listener receiving an item's text and index when it changes or is selected.
 */
package callbacks;

public interface PositionCallback {
    void onItemChanged(String itemText, int index);

    void onItemSelected(String itemText, int index);
}
