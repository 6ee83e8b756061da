/*
 * Declares storage operations for CrashInfo records: insert, delete and lookup by upload status.
 */
package com.obdenix.ktframework.data.model.db;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

public interface CrashInfoDao {
    void insert(CrashInfo... CrashInfo);

    void delete(CrashInfo crashInfo);

    Maybe<List<CrashInfo>> findByUpload(String isUpload);
}
