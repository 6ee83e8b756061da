package com.obdenix.ktframework.data.model.db

/**
 * 类说明：下载信息记录
 */
data class DownloadInfo(val id: Int,
                        val objId: String?,
                        var docId: String?,
                        var title: String?,
                        var fileSize: String?,
                        val createTime: String?,
                        var updateTime: String?,
                        var pageSize: String?,
                        var typeName: String?,
                        var isDownloading: String?,
                        var isRead: String?,
                        var downloadUrl: String?,
                        var type: String?,
    var filePath: String?)
