/*
 * A page of stock results, with a public flag telling whether this page is the final one.
 */
package com.obdenix.brokermarkclient.data.model.selfstock;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;

public class SelfStockList extends HttpResult {

  public boolean isLastPage;

  public ArrayList<SelfStock> resultList;

}
