// Stand-in for the carrier one-key login SDK: no carrier can confirm the phone number here, so
// one-key login is never available and callers fall back to the code login.
package bb;

import android.app.Activity;
import android.content.Context;

import com.callalin.util.login.LoginTokenListener;
import com.callalin.util.login.OneKeyLoginInterface;

public class OneKeyLoginFactory {
    public static OneKeyLoginInterface create(Context context) {
        return new OneKeyLoginInterface() {
            private LoginTokenListener listener;

            @Override
            public boolean shouldShowOneKyeLogin(Context context) {
                return false;
            }

            @Override
            public void init(boolean isUseThirdPartyLogin, String secret, Context context) {
            }

            @Override
            public boolean checkEnvAvailable(Context context) {
                return false;
            }

            @Override
            public void configAuthPage(Activity activity) {
            }

            @Override
            public void setLoginTokenListener(LoginTokenListener listener) {
                this.listener = listener;
            }

            @Override
            public void getLoginToken(Activity activity, int timeoutMillis) {
                if (listener != null) {
                    listener.onError("one-key login is not available");
                }
            }
        };
    }
}
