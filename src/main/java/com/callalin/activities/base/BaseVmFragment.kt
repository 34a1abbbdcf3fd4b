/*
 * Fragment base offering a binding inflater, a fragment-scoped ViewModel getter and a reusable
 * progress dialog. showProgress lazily creates one ProgressDialog on the host activity. It shows
 * the dialog only when it is not already showing and dismisses it only when it is showing; errors
 * are printed and ignored.
 */
package com.callalin.activities.base

import android.app.ProgressDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import utils.AppUtils

open class BaseVmFragment : Fragment() {
    private var progressDialog: Dialog? = null

    fun <T : ViewDataBinding> inflateBinding(inflater: LayoutInflater, layoutId: Int, container: ViewGroup?): T {
        // attachToParent is false, so the caller returns binding.root from onCreateView and the
        // fragment manager attaches it to container.
        return DataBindingUtil.inflate(inflater, layoutId, container, false)
    }

    protected fun showProgress(show: Boolean) {
        try {
            // Acts only while the host activity is not finishing; a null activity makes the !!
            // throw, which ends in the catch block.
            if (!activity?.isFinishing!!) {
                if (show) {
                    if (progressDialog == null) {
                        progressDialog = ProgressDialog(requireActivity())
                    }
                    if (!progressDialog!!.isShowing) {
                        progressDialog!!.show()
                    }
                } else {
                    if (progressDialog != null) {
                        if (progressDialog!!.isShowing) {
                            progressDialog!!.dismiss()
                        }
                    }
                }
            } else {
                AppUtils.logDebug("Base", "fragment not added")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun <T : ViewModel> getViewModel(owner: Fragment, clazz: Class<T>): T {
        // Scoped to the given fragment rather than its activity, so separate fragments get
        // separate instances.
        return ViewModelProviders.of(owner).get(clazz)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
