/*
 * Activity base that leaves initData, recycleData and initView empty and adds helpers for binding
 * the content view and obtaining ViewModels.
 */
package com.callalin.activities.base

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

open class BaseVmActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
    }

    override fun recycleData() {
    }

    override fun initView() {
    }

    fun <T : ViewDataBinding> inflateBinding(activity: Activity, layoutId: Int): T {
        return DataBindingUtil.setContentView(activity, layoutId)
    }

    open fun <T : ViewModel> getViewModel(owner: FragmentActivity, clazz: Class<T>): T {
        // ViewModelProviders scopes the result to owner, so repeated calls with the same owner and
        // class return the same instance.
        return ViewModelProviders.of(owner).get(clazz)
    }
}
