package com.callalin.activities.base

import android.app.Application
import androidx.lifecycle.ViewModel
import com.callalin.application.SneakerApplication
import io.reactivex.disposables.CompositeDisposable

open class BaseVM : ViewModel() {

    companion object

    /**
     * Both are lazy so a model that never uses them allocates nothing.
     */
    private val disposables = lazy { CompositeDisposable() }
    private val liveData = lazy { SingleLiveData<Any>() }

    private val application: Application

    init {
        application = SneakerApplication.getInstance()
    }

    data class Msg(val tag: String, val obj: Any? = null)

    fun getApplication(): Application {
        return application
    }

    fun getDisposables(): CompositeDisposable = disposables.value

    fun getLiveData(): SingleLiveData<Any> = liveData.value
    override fun onCleared() {
        super.onCleared()
        // Checking isInitialized keeps onCleared from creating the CompositeDisposable only to
        // clear it.
        if (disposables.isInitialized()) {
            getDisposables().clear()
        }
    }
}
