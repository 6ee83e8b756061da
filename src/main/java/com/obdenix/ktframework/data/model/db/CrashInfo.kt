/*
 * Immutable record: int id plus nullable name, time and upload strings.
 */
package com.obdenix.ktframework.data.model.db

data class CrashInfo(val id: Int,
                     val fileName: String?,
                     val createTime: String?,
                     val isUpload: String?)
