/*
 * Full-screen image pager. `handleIntent` reads the image URLs, the start index, the
 * `"only_display"` flag and an optional `CommonEsBean` from the intent, with saved state filling
 * gaps. `initView` attaches an `ImagePagerAdapter` and keeps the counter label in step with the
 * selected page. A long press on a view whose tag holds a URL opens `SavePicDialog`. In
 * display-only mode with an entity, a report button opens that entity's detail instead of showing
 * the counter. Download callbacks forward attach status to `NewsContentHelper` and show error
 * messages.
 */
package com.obdenix.home.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager
import com.didi.drouter.annotation.Router
import com.obdenix.home.R
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import adapter.ImagePagerAdapter
import app.home.binding.ImagePreActivityBinding
import app.savepic.SavePicDialog
import java.io.File
import java.io.Serializable

@Router(scheme = "sirm", host = "router", path = "/image_pre")
class ImagePreActivity : BaseActivity<BasePresenter<*>, ImagePreActivityBinding>(), View.OnLongClickListener, DownloadDialogHelper.DownloadListener2 {

    private var imageList: ArrayList<String>? = null
    private var imageIndex = 0
    private var esEntity: CommonEsBean? = null
    private var onlyDisplay = false

    override fun getViewBinding(): ImagePreActivityBinding? {
        return ImagePreActivityBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): BasePresenter<*>? {
        return null
    }

    override fun getTitleText(): String {
        return getString(R.string.title_image_pre)
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        if (intent != null) {
            imageList = intent.getStringArrayListExtra("image_list")
            imageIndex = intent.getIntExtra("image_index", 0)
            onlyDisplay = intent.getBooleanExtra("only_display", false)
            var entity: CommonEsBean? = null
            NewsContentHelper.getInstance()
            val key = "es_entity"
            if (!StringUtils.isEmpty(key)) {
                // API 33 and above use the typed lookup. Below that, the raw `Serializable` is
                // kept only if it is a `CommonEsBean`, so any other object leaves the entity null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    entity = intent.getSerializableExtra(key, CommonEsBean::class.java)
                } else {
                    val tmpObj: Serializable? = intent.getSerializableExtra(key)
                    tmpObj?.let {
                        if (it is CommonEsBean) {
                            entity = it
                        }
                    }
                }
            }
            esEntity = entity
        }
        // The list is restored only when the intent gave none or an empty one. The index and flag
        // come from saved state whenever the keys exist, otherwise they keep their intent values.
        // The entity is read back only if the intent did not provide one.
        if (savedInstanceState != null) {
            if (imageList == null || imageList!!.isEmpty()) {
                imageList = savedInstanceState.getStringArrayList("image_list")
            }
            // The saved index is the page that was showing at save time, because
            // `onSaveInstanceState` stores the pager's current item.
            imageIndex = savedInstanceState.getInt("image_index", imageIndex)
            onlyDisplay = savedInstanceState.getBoolean("only_display", onlyDisplay)
            if (esEntity == null) {
                var entity: Serializable? = null
                NewsContentHelper.getInstance()
                val key = "es_entity"
                if (!StringUtils.isEmpty(key)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        entity = savedInstanceState.getSerializable(key, CommonEsBean::class.java)
                    } else {
                        entity = savedInstanceState.getSerializable(key)
                    }
                }
                if (entity != null && entity is CommonEsBean) {
                    esEntity = entity as CommonEsBean
                }
            }
        }

    }

    override fun initView() {
        val adapter = ImagePagerAdapter(mContext, imageList, this)
        mBinding?.viewPager?.let {
            it.adapter = adapter
            // Jumps straight to the start page with no scroll animation.
            it.setCurrentItem(imageIndex, false)
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageScrollStateChanged(value: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Positions start at 0 and the counter starts at 1, so position 2 shows as 3.
                    refreshPageIndicator(position + 1)
                }
            })
        }
        // The listener is attached after `setCurrentItem`, so the label for the first page is set
        // here.
        refreshPageIndicator(imageIndex + 1)
    }

    override fun initData() {

    }

    override fun initLayoutInflater(): Int {
        return R.layout.image_pre_activity
    }

    override fun onLongClick(v: View?): Boolean {
        if (v != null) {
            // The URL comes from the view's tag. An empty value leaves the long press unconsumed,
            // so the method returns false.
            val url = ExStringUtils.getString(v.tag)
            if (!StringUtils.isEmpty(url)) {
                val fragment = SavePicDialog.newInstance(url, onlyDisplay)
                val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                // Any existing `"SaveDialog"` is removed in the same transaction, so only one save
                // dialog is shown at a time.
                val prev: Fragment? = supportFragmentManager.findFragmentByTag("SaveDialog")
                if (prev != null) {
                    transaction.remove(prev)
                }
                fragment.show(transaction, "SaveDialog")
                return true
            }
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList("image_list", imageList)
        // Saves the page actually showing, falling back to `imageIndex` when the pager is
        // unavailable.
        outState.putInt("image_index", mBinding?.viewPager?.currentItem ?: imageIndex)
        outState.putBoolean("only_display", onlyDisplay)
        // The entity is written only when present, matching the null check on restore.
        if (esEntity != null) {
            outState.putSerializable("es_entity", esEntity)
        }
    }

    override fun onDownloadIdSaved(id: String?) {

    }

    override fun onAttachStatusChanged(
        status: ProgressCallBack.AttachDownloadStatus?,
        downloadInfo: DownloadInfo?,
        downId: String?
    ) {
        NewsContentHelper.getInstance().handleDownloadStatus(status, downloadInfo, downId, null)
    }

    override fun onDownloadFinished(file: File?) {

    }

    override fun onDownloadError(throwable: Throwable?) {
        // Shows the throwable's message, which may be null.
        showMessage(throwable?.message)
    }

    /**
     * The counter is hidden first and shown only outside display-only mode when there is more than
     * one image. For example, index 2 of 5 images fills the format with (2, 5). The report
     * button's click handler is set again on every page change.
     */
    private fun refreshPageIndicator(index: Int) {
        mBinding?.tvCount?.let {
            it.visibility = View.GONE
            if(!onlyDisplay){
                val count: Int = imageList?.let {
                    return@let it.size
                } ?: 0
                if (count > 1) {
                    val format = getString(R.string.format_image_click_count)
                    val text = String.format(format, index, count)
                    it.text = text
                    it.visibility = View.VISIBLE
                }
            }
        }
        mBinding?.tvReport?.let {
            if (onlyDisplay && esEntity != null) {
                it.visibility = View.VISIBLE
                ViewUtils.setOnSingleClickListener(it, 500) {
                    NewsContentHelper.getInstance().openEsDetail(esEntity, this@ImagePreActivity, null)
                }
            } else {
                it.visibility = View.GONE
            }
        }
    }
}
