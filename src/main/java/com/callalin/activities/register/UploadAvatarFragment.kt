/*
 * Runs the avatar step of registration. It marks step 5 on CompleteRegisterInfoActivity, lets the
 * user choose gallery or camera through SelectTypeActivity, and hands the picked image to
 * UploadAvatarFragmentVm. The picker result flows through onActivityResult into ImageSelectHelper,
 * whose listener shows the loading overlay and starts the upload. The view model's "error" or
 * "success" message arrives in handleAvatarResult. On success the returned URL is loaded into the
 * avatar view, and AvatarUploadCallback hides the overlay once that loading ends.
 */
package com.callalin.activities.register

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmFragment
import com.callalin.activities.sneaker.HomeActivity
import com.callalin.entity.response.UploadAvatarResp
import com.callalin.util.ImageSelectHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FramgentRegisterUploadPicBinding
import com.tencent.bugly.crashreport.CrashReport
import imageloader.ImageLoadCallbacks
import imageloader.ImageLoader
import toast.ToastUtils
import ta.Analytics
import utils.AppUtils

class UploadAvatarFragment : BaseVmFragment() {

    companion object

    private lateinit var mBinding: FramgentRegisterUploadPicBinding
    private lateinit var viewModel: UploadAvatarFragmentVm
    private lateinit var imageSelectHelper: ImageSelectHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = inflateBinding(inflater, R.layout.framgent_register_upload_pic, container)
        viewModel = getViewModel(this, UploadAvatarFragmentVm::class.java)
        mBinding.vm = viewModel
        // Exposing the fragment to the binding lets bound views reach its public methods, such as
        // launchTypeSelection and goHome.
        mBinding.fragment = this

        viewModel.liveData.observe(viewLifecycleOwner, { msg ->
            handleAvatarResult(msg)
        })


        if (activity is CompleteRegisterInfoActivity) {
            (activity as CompleteRegisterInfoActivity).setStep(5)
        }


        imageSelectHelper = ImageSelectHelper(this, null)
        imageSelectHelper.setImagePickListener(object : ImageSelectHelper.ImagePickListener {
            override fun onError(msg: String) {
                ToastUtils.show(activity, msg)
            }

            // The overlay stays visible from here until handleAvatarResult reports an error or the
            // uploaded image finishes loading.
            override fun onResult(uri: Uri) {
                mBinding.loadingContainer.visibility = View.VISIBLE
                viewModel.startUpload(uri)
            }
        })

        Analytics.logEvent("register_avatar",activity)


        return mBinding.root
    }


    private fun handleAvatarResult(msg: BaseVM.Msg) {
        when (msg.tag) {
            "error" -> {
                mBinding.loadingContainer.visibility = View.GONE
                AppUtils.showError(this.activity,msg.obj)

                Analytics.logEvent("register_avatar_error",activity)
            }

            "success" -> {
                // The next step is enabled as soon as the upload succeeds, before the avatar image
                // has loaded. The cast relies on UploadSuccessHandler sending the UploadAvatarResp
                // as obj.
                mBinding.nextStep.isEnabled = true

                Analytics.logEvent("register_avatar_success",activity)

                ImageLoader.getInstance(activity)
                    .loadImage(
                        mBinding.ivAvatar,
                        (msg.obj as UploadAvatarResp).avatarUrl,
                        AvatarUploadCallback(this)
                    )

            }
        }

    }


    fun launchTypeSelection() {
        startActivityForResult(Intent(activity, SelectTypeActivity::class.java), 10001)
    }

    fun goHome() {
        startActivity(Intent(activity, HomeActivity::class.java))
        this.activity?.finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results delivered after the fragment is detached are dropped.
        if (isDetached) {
            return
        }

        try {
            // SelectTypeActivity reports the chosen source through its result code: 10402 opens
            // the gallery, 10403 the camera, and any other code does nothing. Other request codes
            // belong to ImageSelectHelper's own launches.
            if (requestCode == 10001) {
                if (resultCode == 10402) {//pick from gallery
                    imageSelectHelper.pickFromGallery()
                } else if (resultCode == 10403) {//pick from camera
                    imageSelectHelper.takePicture()
                }

            } else {
                imageSelectHelper.onActivityResult(requestCode, resultCode, data)
            }
        } catch (exception: java.lang.Exception) {
            CrashReport.postCatchedException(exception)
        }
    }

    /**
     * Ends the loading overlay once ImageLoader finishes the avatar, whether it loaded or failed.
     * Failures also show the message as a toast.
     */
    class AvatarUploadCallback(val fragment: UploadAvatarFragment) :
        ImageLoadCallbacks.SimpleImageLoadCallback() {
        override fun onLoaded(view: View?, bitmap: Bitmap?, url: String?) {
            super.onLoaded(view, bitmap, url)
            fragment.mBinding.loadingContainer.visibility = View.GONE
        }

        override fun onError(message: String?) {
            super.onError(message)
            fragment.mBinding.loadingContainer.visibility = View.GONE
            AppUtils.showToast(fragment.activity, message)
        }
    }
}
