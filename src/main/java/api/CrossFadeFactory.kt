/*
 * Adapts two lambdas to an RxJava Observer: each value goes to the first and an error to the
 * second; the Disposable is not kept and completion is ignored.
 */
package api

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of a request whose answer is not wrapped in ApiResponse (the gift rankings): the
 * answer itself goes to onNext, a transport failure to onError.
 */
class CrossFadeFactory<T>(
    private val onNext: (T?) -> Unit,
    private val onError: (Throwable) -> Unit
) : Observer<T> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T & Any) {
        onNext.invoke(t)
    }

    override fun onError(e: Throwable) {
        onError.invoke(e)
    }

    override fun onComplete() {
    }
}
