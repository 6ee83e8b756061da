package listener

/**
 * The popup cancel callback under the name the listener package uses; the same type as
 * callback.CancelCallback, so overrides of IView.showErrorDialog match.
 */
typealias CancelCallback = callback.CancelCallback
