/*
 * Gives fragments a shared progress dialog and a whitespace trim for TextView contents.
 * showProgress creates the dialog on the first show and reuses it afterwards. It shows or
 * dismisses the dialog only while the fragment is added, and logs otherwise. Any exception is
 * printed and swallowed.
 */
package com.callalin.activities.base

import android.app.Dialog
import android.app.ProgressDialog
import android.widget.TextView
import androidx.fragment.app.Fragment
import utils.AppUtils

abstract class BaseFragment2 : Fragment() {
    private val tag = "BaseFragment2"
    private var progressDialog : Dialog? = null

    protected fun showProgress(show: Boolean) {
        try {
            if (isAdded) {
                if (show) {
                    if (progressDialog == null){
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
                AppUtils.logDebug(tag, "fragment not added")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Strips leading and trailing characters with codes up to the space character
    open fun getTrimmedText(textView: TextView?): String {
        // A null view or null text yields an empty string.
        if(textView == null || textView.text == null){
            return ""
        }
        var text = textView.text.toString()
        var i = 0
        var j = text.length - 1
        // Phase 0 moves i forward past leading characters at or below code 32, and phase 1 moves j
        // back past trailing ones. For example, "\t ab \n" stops with i=2 and j=3, giving "ab".
        var phase = 0
        while (i <= j) {
            val value : Int = text.get(if (phase==0) i else j).code
            if (phase==0) {
                if (value<=' '.code) {
                    i++
                } else phase = 1
            } else {
                if (value<=' '.code) {
                    j--
                } else break
            }
        }
        // For all-blank text, i passes j during phase 0, so subSequence(length, length) returns an
        // empty string.
        text= text.subSequence(i, j+1).toString()

        return text
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }
}
