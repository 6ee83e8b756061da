package listener

/**
 * The popup confirm callback under the name the listener package uses; the same type as
 * callback.ConfirmCallback, so overrides of IView.showErrorDialog match.
 */
typealias ConfirmCallback = callback.ConfirmCallback
