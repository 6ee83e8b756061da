package app.calendar

/**
 * Results of the calendar lookups in AttachmentUtils. Both methods have empty bodies, so a caller
 * implements only the one its request reports.
 */
interface EventCallback {
    /**
     * The event with the given title and start time; both ids are null when none was found.
     */
    fun onEventFound(eventId: String?, calendarId: String?) {}

    /**
     * Whether deleting the event succeeded.
     */
    fun onEventDeleted(success: Boolean) {}
}
