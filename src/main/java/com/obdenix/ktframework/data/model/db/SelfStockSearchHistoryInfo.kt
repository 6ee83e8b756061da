/*
 * Immutable record: int id plus nullable creation time and search name.
 */
package com.obdenix.ktframework.data.model.db

data class SelfStockSearchHistoryInfo(val id: Int,
                                      val createTime: String?,
                                      val searchName: String?)
