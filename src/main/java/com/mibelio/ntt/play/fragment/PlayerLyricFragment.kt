/*
 * Shared lyric page for phone and device playback; subclasses supply the view model, the current
 * track id, seeking and the request code for editing. The view model is scoped to the activity,
 * and its LiveData drives the page: sourceFile loads the lyric file, while lyricInfo sets the play
 * position and which upload, review-status, edit and author labels show. A tap in the lyric view
 * writes a new position back into lyricInfo, which the same observer then renders. The upload and
 * edit buttons both open LyricEditActivity for the current track, with its result going back to
 * the host activity.
 */
package com.mibelio.ntt.play.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.mibelio.ntt.BaseFragment
import com.mibelio.ntt.R
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.play.LyricEditActivity
import com.mibelio.ntt.play.LyricViews
import com.mibelio.ntt.play.model.LyricFileStatus
import com.mibelio.ntt.play.model.LyricInfo
import com.mibelio.ntt.play.vm.PlayerLyricViewModel
import com.mibelio.ntt.util.UtUIHelper

abstract class PlayerLyricFragment<VM : PlayerLyricViewModel> : BaseFragment() {
    abstract fun createViewModel(provider: ViewModelProvider): VM
    abstract fun getCurrentTrackId(): Long
    abstract fun onSeekToProgress(progress: Long)

    /**
     * Created on first use with the activity's provider, so this fragment shares one instance with
     * anything else that asks that activity for the same class.
     */
    private val vm: VM by lazy {
        createViewModel(ViewModelProvider(requireActivity()))
    }

    /**
     * These views are found through requireView on each read, so each may only be read while
     * the fragment's view exists.
     */
    private val mLyricView get() = requireView().findViewById<LyricViews>(R.id.play_lyric_view)
    private val tvUpload get() = requireView().findViewById<TextView>(R.id.play_lyric_upload)
    private val tvStatus get() = requireView().findViewById<TextView>(R.id.lyric_edit_status)
    private val tvEdit get() = requireView().findViewById<TextView>(R.id.play_lyric_edit)
    private val tvAuthor get() = requireView().findViewById<TextView>(R.id.lyric_upload_author)

    override fun getLayoutId(): Int {
        return R.layout.fragment_player_lyric
    }

    override fun setBaseViewTag(baseView: View?) {
        // Tags the root with the concrete subclass name, for example AppPlayerLyricFragment, not
        // the base class name.
        baseView?.setTag(R.id.id_fragment_name_tag, javaClass.simpleName)
    }

    override fun loadView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three steps read views through requireView, so they must run here after the view
        // exists. Observers use viewLifecycleOwner so they stop when the view is destroyed.
        initViews()
        initObservers()
        initLyricView()
    }

    private fun initViews() {
        tvUpload.setOnClickListener { executeEditLyric() }
        tvEdit.setOnClickListener { executeEditLyric() }
        // Gives the upload label an outline-only background in white.
        tvUpload.background = UtUIHelper.getGradientDrawableOnlyStrokes(18, ContextCompat.getColor(requireContext(), R.color.FFFFFF), 1)
    }

    private fun initObservers() {
        vm.sourceFile.observe(viewLifecycleOwner) {
            mLyricView.setLyricFile(it.file, it.encrypted)
        }
        vm.lyricInfo.observe(viewLifecycleOwner) {
            // A missing progress moves the lyric view to time 0.
            mLyricView.setCurrentTimeMillis(it.progress ?: 0)
            // Upload shows only when no lyric file exists yet (null or NONE).
            tvUpload.isVisible = when (it.fileState) {
                null -> true
                LyricFileStatus.NONE -> true
                LyricFileStatus.NORMAL -> false
                LyricFileStatus.CHECKING -> false
                LyricFileStatus.CHECKED -> false
                LyricFileStatus.REJECT -> false
            }
            // The status label shows only in the three review states, with the matching text
            // below.
            tvStatus.isVisible = when (it.fileState) {
                null -> false
                LyricFileStatus.NONE -> false
                LyricFileStatus.NORMAL -> false
                LyricFileStatus.CHECKING -> true
                LyricFileStatus.CHECKED -> true
                LyricFileStatus.REJECT -> true
            }
            tvStatus.text = when (it.fileState) {
                null -> ""
                LyricFileStatus.NONE -> ""
                LyricFileStatus.NORMAL -> ""
                LyricFileStatus.CHECKING -> "审核中"
                LyricFileStatus.CHECKED -> "审核已通过"
                LyricFileStatus.REJECT -> "审核未通过"
            }
            // Edit shows for NONE, CHECKING and REJECT, so NONE shows both the upload and edit
            // buttons.
            tvEdit.isVisible = when (it.fileState) {
                null -> false
                LyricFileStatus.NONE -> true
                LyricFileStatus.NORMAL -> false
                LyricFileStatus.CHECKING -> true
                LyricFileStatus.CHECKED -> false
                LyricFileStatus.REJECT -> true
            }
            // The author shows only for states with a file and a non-empty author.
            tvAuthor.isVisible = when (it.fileState) {
                null -> false
                LyricFileStatus.NONE -> false
                else -> !it.author.isNullOrEmpty()
            }
            // The text is set even when the label is hidden, and it is only seen under the
            // visibility rule above.
            tvAuthor.text = "上传者:${it.author}"
        }
    }

    private fun initLyricView() {
        mLyricView.setOnPlayerClickListener { currentPlayTime, mCurrentContent ->
            vm.setLyricInfo((vm.lyricInfo.value ?: LyricInfo()).apply {
                progress = currentPlayTime
                currentContent = mCurrentContent
            })
        }
    }

    /**
     * Lets the host activity tell a phone edit result from a device edit result.
     */
    abstract val editLyricRequestCode: Int

    private fun executeEditLyric() {
        // Stops without opening the editor when the account check fails, and the check itself is
        // asked to show its privilege dialog.
        if (!AccountManager.getInstance().funcPrivilegeEnable(requireContext(), AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) return
        val uId = getCurrentTrackId()
        // A track id of 0 or below, such as the phone's fallback when nothing plays, opens
        // nothing.
        if (uId > 0) {
            val intent = Intent(context, LyricEditActivity::class.java)
            // The editor receives the track id under the key "uid".
            intent.putExtra("uid", uId)
            // Started through the activity, so the result returns to NewPlayActivity with the
            // subclass's request code: 1 for the phone and 2 for the device.
            requireActivity().startActivityForResult(intent, editLyricRequestCode)
        }
    }
}
