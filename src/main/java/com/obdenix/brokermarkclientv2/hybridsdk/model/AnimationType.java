package com.obdenix.brokermarkclientv2.hybridsdk.model;

/** How a hybrid page comes in and goes out: pushed from the side, popped back, or presented from below. */
public enum AnimationType {
    PUSH, POP, PRESENT
}
