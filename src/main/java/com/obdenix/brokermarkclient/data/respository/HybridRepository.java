/*
 * A single method returns the current hybrid version data.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.hybrid.HybridVersionData;

public interface HybridRepository {

    /**
     * 获取Hybrid当前版本
     */

    HybridVersionData getHybridVersion();

}
