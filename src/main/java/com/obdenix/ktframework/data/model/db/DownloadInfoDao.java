/*
 * Declares storage operations for DownloadInfo records keyed by objId, and in some calls also by
 * objIdType. Writes and updates return Completable, and lookups return a Maybe of a list.
 */
package com.obdenix.ktframework.data.model.db;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

public interface DownloadInfoDao {
    Completable insert(DownloadInfo... DownloadInfo);

    Completable delete(DownloadInfo[] downloadInfos);

    Maybe<List<DownloadInfo>> findByObjId(String objId);

    Maybe<List<DownloadInfo>> getDownloadList(String objId);

    Completable deleteAllWithType(String objId, String objIdType);

    Completable deleteAllWithoutType(String objId, String objIdType);

    Completable deleteAll(String objId);

    /**
     * The two update overloads differ only by the objIdType argument.
     */
    Completable update(String objId, String objIdType, String status);

    Completable update(String objId, String status);
}
