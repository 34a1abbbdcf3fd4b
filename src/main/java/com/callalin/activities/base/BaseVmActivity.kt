package com.callalin.activities.base

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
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

    fun inflateBinding(activity: Activity, layoutId: Int): ViewDataBinding {
        return DataBindingUtil.setContentView(activity, layoutId)
    }

    /**
     * Models are scoped to this activity, so repeated calls with the same class return the same
     * instance until the activity is destroyed.
     */
    open fun <T : ViewModel> BaseVmActivity.getViewModel(clazz: Class<T>): T {
        return ViewModelProviders.of(this).get(clazz)
    }
}
