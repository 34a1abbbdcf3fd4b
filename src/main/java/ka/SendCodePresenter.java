/*
 * Sends a check code to an account and verifies the code the user types back. Each request goes
 * through the shared API, and its reply is passed to a Reply subclass. Reply turns a successful
 * envelope into onSuccess and anything else into onError with a message, posting both to the main
 * looper. The view's success or error method is then called there, on the main thread.
 */
package ka;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.callalin.entity.request.SendCodeRequest;
import com.callalin.entity.request.UserCheckCodeRequest;
import com.callalin.entity.response.ApiResponse;
import com.callalin.lock.presenter.ISendCodePresenter;
import com.callalin.lock.presenter.ISendCodeView;
import com.garverix.whisper.R;

import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/**
 * Sends a check code to an account (sendCheckCode) and checks the code typed back (checkCode);
 * the outcome reaches the view on the main thread.
 */
public class SendCodePresenter implements ISendCodePresenter {
    private final Context context;
    private final ISendCodeView view;
    /**
     * Every view callback is posted through this handler, so views are always updated on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SendCodePresenter(Context context, ISendCodeView view) {
        // Keeps only the application context, used for error strings, so the presenter holds no
        // reference to an activity.
        this.context = context.getApplicationContext();
        this.view = view;
    }

    @Override
    public void sendCode(String account) {
        SendCodeRequest request = new SendCodeRequest();
        request.setAccount(account);
        AppUtils.prepareRequest(request);
        // The reply arrives asynchronously; its outcome reaches the view through Reply.
        ApiClient.getApi().sendCheckCode(request).enqueue(new Reply() {
            @Override
            void onSuccess() {
                view.onCodeSentSuccess();
            }

            @Override
            void onError(String msg) {
                view.onCodeSentError(msg);
            }
        });
    }

    @Override
    public void checkCode(String account, String code) {
        UserCheckCodeRequest request = new UserCheckCodeRequest();
        request.setAccount(account);
        request.setCheckCode(code);
        AppUtils.prepareRequest(request);
        ApiClient.getApi().checkCode(request).enqueue(new Reply() {
            @Override
            void onSuccess() {
                view.onCheckSuccess();
            }

            @Override
            void onError(String msg) {
                view.onCodeCheckError(msg);
            }
        });
    }

    /** Turns a reply into success or an error message, delivered on the main thread. */
    private abstract class Reply implements Callback<ApiResponse> {
        abstract void onSuccess();

        abstract void onError(String msg);

        @Override
        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
            ApiResponse body = response.body();
            // Success needs both a body and an envelope that reports success. An HTTP error, which
            // has no body, falls through to the error branch.
            if (body != null && body.isSuccess()) {
                mainHandler.post(this::onSuccess);
            } else {
                // The server's msg is preferred. If the body or its msg is missing, the generic
                // network error string is used.
                String msg = body != null && body.getMsg() != null ? body.getMsg()
                        : context.getString(R.string.lock_network_error);
                mainHandler.post(() -> onError(msg));
            }
        }

        @Override
        public void onFailure(Call<ApiResponse> call, Throwable t) {
            // A transport failure always shows the generic network error, not the exception's
            // message.
            mainHandler.post(() -> onError(context.getString(R.string.lock_network_error)));
        }
    }
}
