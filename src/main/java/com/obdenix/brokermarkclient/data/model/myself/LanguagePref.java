/*
 * Extends HttpResult with one integer field, searchlang, and no behaviour.
 */
package com.obdenix.brokermarkclient.data.model.myself;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public class LanguagePref extends HttpResult {
    public int searchlang;
}
