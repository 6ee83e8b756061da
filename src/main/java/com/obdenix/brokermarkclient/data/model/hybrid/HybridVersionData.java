/*
 * Response wrapper that adds the list of HybridVersionBean records to the HttpResult fields.
 */
package com.obdenix.brokermarkclient.data.model.hybrid;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

public class HybridVersionData  extends HttpResult {


    public List<HybridVersionBean> result;
}
