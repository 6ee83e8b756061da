package callback;

/**
 * Called when the user confirms a popup (its confirm button).
 */
public interface ConfirmCallback {
    void onConfirm();
}
