/*
 * Listener for range changes, with a new value, and range selections, with only the bounds.
 */
package callbacks;

public interface RangeCallback {
    void onRangeChanged(int minValue, int maxValue, int newValue);
    void onRangeSelected(int minValue, int maxValue);
}
