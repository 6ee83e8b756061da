/*
 * Declares one keyword search over relationship stocks, paged by an int page number.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.relationshipstock.RelationshipStockAutoSearch;

public interface RelationshipStockRepository {
    RelationshipStockAutoSearch getRelationshipStockResult(int page, String keyword);
}
