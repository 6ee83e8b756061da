package com.obdenix.brokermarkclientv2.hybridsdk.model;

/** The page asked to go back. */
public class BackEvent {
}
