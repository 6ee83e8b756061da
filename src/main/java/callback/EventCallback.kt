package callback

/**
 * The calendar event callback under the name the callback package uses; the same type as
 * app.calendar.EventCallback, which AttachmentUtils takes.
 */
typealias EventCallback = app.calendar.EventCallback
