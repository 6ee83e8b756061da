package callback;

/**
 * Called when the user cancels a popup (its cancel button).
 */
public interface CancelCallback {
    void onCancel();
}
