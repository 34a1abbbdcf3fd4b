/*
 * Each observed value is one envelope. success gets its data even when that data is null, while an
 * envelope not marked successful, or any stream error, goes to failure; subscribing and completion
 * do nothing.
 */
package network

import com.callalin.entity.response.ApiResponse
import ha.ApiException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of one request's envelope: a successful one hands its data to success, a failed one
 * (or a transport error) its code and message to failure.
 */
open class ApiObserver<T>(
    private val success: (T?) -> Unit,
    private val failure: (ApiException) -> Unit
) : Observer<ApiResponse<T>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(response: ApiResponse<T>) {
        if (response.isSuccess) {
            success(response.data)
        } else {
            failure(ApiException(response.code, response.msg))
        }
    }

    override fun onError(e: Throwable) {
        failure(ApiException(e))
    }

    override fun onComplete() {
    }
}
