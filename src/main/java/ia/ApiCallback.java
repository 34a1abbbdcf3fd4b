/*
 * Maps every Retrofit outcome onto two hooks, a success hook and onFailure(code, msg). An HTTP
 * error or a missing body gives the HTTP code. A body whose envelope reports failure gives its own
 * code and msg. A transport exception gives -1 with the exception's message. Subclasses override
 * only the hooks they need; all default to doing nothing.
 */
package ia;

import com.callalin.entity.response.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the {code, msg, data} envelope: a successful envelope goes to
 * handleResponse, which hands it to onSuccess; a failed envelope, an HTTP error or a transport
 * failure goes to onFailure(code, msg).
 */
public abstract class ApiCallback<T extends ApiResponse> implements Callback<T> {
    /** Code passed to onFailure when no envelope arrived. */
    public static final int CODE_NETWORK_ERROR = -1;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            // A body that is null even on a 2xx status is treated as a failure with that status
            // code. -1 is used only when the code is not positive.
            onFailure(response.code() > 0 ? response.code() : CODE_NETWORK_ERROR, response.message());
        } else if (body.isSuccess()) {
            handleResponse(body);
        } else {
            // An HTTP success whose envelope is not successful still fails, with the server's code
            // and msg.
            onFailure(body.getCode(), body.getMsg());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(CODE_NETWORK_ERROR, t.getMessage());
    }

    /**
     * Calls both success overloads, the typed one first, so a subclass may override either. A
     * subclass that overrides both gets two calls.
     */
    protected void handleResponse(T response) {
        onSuccess(response);
        onSuccess((Object) response);
    }

    protected void onSuccess(T response) {
    }

    protected void onSuccess(Object response) {
    }

    protected void onFailure(int code, String msg) {
    }
}
