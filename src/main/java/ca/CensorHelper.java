/*
 * Sends chat text or a picture to the server for checking and reports one of three outcomes to the
 * CensorCallBack: passed, censored or error. Text goes as is; a picture is read whole from its
 * content URI and sent Base64-encoded. Both requests pass through AppUtils.prepareRequest and are
 * answered asynchronously through the shared Callback.
 */
package ca;

import android.net.Uri;
import android.util.Base64;

import com.callalin.application.SneakerApplication;
import com.callalin.censor.CensorCallBack;
import com.callalin.entity.request.ImageCensorRequest;
import com.callalin.entity.request.WordCensorRequest;
import com.callalin.entity.response.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import ia.ApiCallback;
import network.ApiClient;
import utils.AppUtils;

/**
 * Has the server check a chat text or picture before it is sent. The server refuses with code
 * CODE_CENSORED; any other failure is an error.
 */
public class CensorHelper {
    public static final int CODE_CENSORED = -1040;

    public static void censorText(String text, CensorCallBack callBack) {
        WordCensorRequest request = new WordCensorRequest();
        request.setText(text);
        AppUtils.prepareRequest(request);
        ApiClient.getApi().censorWord(request).enqueue(new Callback(callBack));
    }

    public static void censorImage(Uri uri, CensorCallBack callBack) {
        ImageCensorRequest request = new ImageCensorRequest();
        // Local read failures, including a provider that returns no stream, end in onError with
        // code -1, and no request is sent.
        try (InputStream in = SneakerApplication.getSharedApplication().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                callBack.onError(-1, "cannot read " + uri);
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads to the end of the stream; the whole image is held in memory, and Base64 grows
            // it by a third, so 3 MB becomes 4 MB of text.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            request.setImageData(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            callBack.onError(-1, String.valueOf(e.getMessage()));
            return;
        }
        AppUtils.prepareRequest(request);
        ApiClient.getApi().censorImage(request).enqueue(new Callback(callBack));
    }

    private static class Callback extends ApiCallback<ApiResponse> {
        private final CensorCallBack callBack;

        Callback(CensorCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        protected void onSuccess(ApiResponse response) {
            callBack.onSuccess();
        }

        @Override
        protected void onFailure(int code, String msg) {
            // Only CODE_CENSORED counts as a refusal; any other code, e.g. 500, goes to onError.
            if (code == CODE_CENSORED) {
                callBack.onCensored(code, msg);
            } else {
                callBack.onError(code, msg);
            }
        }
    }
}
