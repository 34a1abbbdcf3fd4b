/*
 * Base ViewModel that holds the application from SneakerApplication, a lazily created
 * CompositeDisposable and a SingleLiveData of Msg events keyed by tag.
 */
package com.callalin.activities.base

import android.app.Application
import androidx.lifecycle.ViewModel
import com.callalin.application.SneakerApplication
import io.reactivex.disposables.CompositeDisposable

open class BaseVM : ViewModel() {

    companion object

    private val disposablesLazy = lazy { CompositeDisposable() }
    private val liveDataLazy = lazy { SingleLiveData<Msg>() }

    val application: Application

    init {
        application = SneakerApplication.getSharedApplication()
    }

    data class Msg(val tag: String, val obj: Any? = null)

    val disposables: CompositeDisposable get() = disposablesLazy.value

    val liveData: SingleLiveData<Msg> get() = liveDataLazy.value
    override fun onCleared() {
        super.onCleared()
        // Checking isInitialized avoids creating a CompositeDisposable only to clear it when
        // nothing was ever added.
        if (disposablesLazy.isInitialized()) {
            disposables.clear()
        }
    }
}
