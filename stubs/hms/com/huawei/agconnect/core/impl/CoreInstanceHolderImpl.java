// Stand-in for the Huawei HMS/AGConnect SDK (not served by Maven Central): a device without HMS.
package com.huawei.agconnect.core.impl;

import agconnect.options.CoreInstanceHolder;

/** The holder of the AGConnect instances. */
public class CoreInstanceHolderImpl extends CoreInstanceHolder {
}
