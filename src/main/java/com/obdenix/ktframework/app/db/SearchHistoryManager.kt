/*
 * Reads and writes stock search history rows through the DAO of the AppDatabaseManager the caller
 * passes in, running each query or write via RxDbManager and reporting to a SearchHistoryListener.
 * Lookups report a list or a single row. Writes report their end through onFailed, which is called
 * after a write completes as well as when it cannot start. Saving with an existing row deletes it
 * first and inserts a fresh one with a new time stamp.
 */
package com.obdenix.ktframework.app.db

import android.os.SystemClock
import com.obdenix.ktframework.data.model.db.SelfStockSearchHistoryInfo
import com.obdenix.ktframework.data.model.db.SelfStockSearchHistoryInfoDao
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/**
 * RxJava3 化数据库操作
 */

class SearchHistoryManager : RxDbManager() {

    interface SearchHistoryListener {
        /**
         * 找到历史记录
         */
        fun onFound(selfStockSearchHistoryInfo: SelfStockSearchHistoryInfo?)

        /**
         * 加载历史记录列表
         */
        fun onListLoaded(list: ArrayList<SelfStockSearchHistoryInfo>?)

        /**
         * 删除操作
         */
        fun onCleared()

        /**
         * 保存或更新操作结束
         */
        fun onFailed()
    }

    companion object {
        /**
         * Created once, under synchronization, on first access.
         */
        val instance: SearchHistoryManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SearchHistoryManager() }
    }

    /**
     * 加载搜索历史
     */
    fun loadHistory(db: AppDatabaseManager?, listener: SearchHistoryListener?) {
        db?.selfStockSearchHistoryInfoDao?.all?.run {
            runMaybe(this, Consumer {
                // The list is passed only if it is an ArrayList; any other List type arrives as
                // null, as does a missing DAO below.
                listener?.onListLoaded(it as? ArrayList<SelfStockSearchHistoryInfo>)
            })
            return
        }
        listener?.onListLoaded(null)
    }

    /**
     * 根据关键字查询搜索历史
     */
    fun findHistory(key: String?, db: AppDatabaseManager?, listener: SearchHistoryListener?) {
        if (StringUtils.isEmpty(key)) {
            listener?.onFound(null)
            return
        }
        db?.selfStockSearchHistoryInfoDao?.findBySearchText(ExStringUtils.getString(key))?.run {
            runMaybe(this, Consumer {
                // Several matching rows report only the first; none reports null.
                listener?.onFound(if (it.isNullOrEmpty()) null else it[0])
            })
            return
        }
        listener?.onFound(null)
    }

    /**
     * 保存或更新搜索历史
     */
    fun saveSearchInfo(key: String?, searchHistoryInfo: SelfStockSearchHistoryInfo?, db: AppDatabaseManager?, listener: SearchHistoryListener?) {
        if (StringUtils.isEmpty(key)) {
            listener?.onFailed()
            return
        }
        db?.selfStockSearchHistoryInfoDao?.run dao@{
            // The time is SystemClock.uptimeMillis as a string, milliseconds since boot rather
            // than wall-clock time.
            val info = SelfStockSearchHistoryInfo(0, ExStringUtils.getString(SystemClock.uptimeMillis()), key)
            // With an existing row, the old one is deleted and the new one is inserted only after
            // the delete ends.
            searchHistoryInfo?.run {
                delete(this)?.run {
                    runCompletable(this, Action {
                        // this@dao is needed because inside these nested run blocks this is the
                        // delete Completable, not the DAO.
                        insertThenNotify(this@dao, info, listener)
                    })
                } ?: kotlin.run {
                    // A null delete Completable ends the save without inserting.
                    listener?.onFailed()
                }
            } ?: kotlin.run {
                // Without an existing row the new one is inserted directly; a null insert
                // Completable gives no callback.
                insert(info)?.run {
                    runCompletable(this, Action {
                        listener?.onFailed()
                    })
                }
            }
            // Reached only with a DAO; when db or its DAO is null the method ends without any
            // listener call.
            return
        }
    }

    /**
     * 更新搜索历史时间
     */
    fun updateSearchInfo(key: String?, db: AppDatabaseManager?, listener: SearchHistoryListener?) {
        if (StringUtils.isEmpty(key)) {
            listener?.onFailed()
            return
        }
        db?.selfStockSearchHistoryInfoDao?.run {
            // Only rows matching key get the new time; onFailed follows when the write ends, and
            // also below when there is no DAO or no update Completable.
            update(ExStringUtils.getString(SystemClock.uptimeMillis()), ExStringUtils.getString(key))?.run {
                runCompletable(this, Action {
                    listener?.onFailed()
                })
                return
            }
        }
        listener?.onFailed()
    }

    /**
     * 删除历史
     */
    fun clearHistory(db: AppDatabaseManager?, listener: SearchHistoryListener?) {
        // onCleared is called after the deletion ends, and also at once when there is no DAO to
        // clear.
        db?.selfStockSearchHistoryInfoDao?.deleteAll()?.run {
            runCompletable(this, Action {
                listener?.onCleared()
            })
            return
        }
        listener?.onCleared()
    }

    private fun insertThenNotify(dao: SelfStockSearchHistoryInfoDao, info: SelfStockSearchHistoryInfo, listener: SearchHistoryListener?) {
        // A null insert Completable reports onFailed at once.
        dao.insert(info)?.run {
            runCompletable(this, Action {
                listener?.onFailed()
            })
        } ?: kotlin.run {
            listener?.onFailed()
        }
    }
}
