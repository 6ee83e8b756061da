package com.obdenix.ktframework.data.model;

/**
 * A fund event; its attachments are listed by EventDetailView2.showAttachments.
 */
public class FundEvent {

    /** One attachment of an event. */
    public static class EventAttachmentBean {
    }
}
