package ta;

import com.callalin.entity.message.MessageConfigs;
import com.callalin.entity.request.MessageConfigRequest;

import network.ApiClient;
import network.ApiObserver;
import utils.AppUtils;

/**
 * The private-message rules the server sets (coin cost per message, free messages a day, shells
 * per reward ad, whether messages cost coins). Empty rules (messages free) until load() answers.
 */
public class MessageConfigManager {
    public static volatile MessageConfigs configs = new MessageConfigs(null, false, 0, 0);

    /** Asks the server for the current rules; the answer replaces the kept ones. */
    public static void load() {
        MessageConfigRequest request = new MessageConfigRequest("whisper");
        AppUtils.prepareRequest(request);
        ApiClient.getApi().getMessageConfigs(request)
                .compose(ApiClient.applySchedulers())
                .subscribe(new ApiObserver<MessageConfigs>(result -> {
                    if (result != null) {
                        configs = result;
                    }
                    return kotlin.Unit.INSTANCE;
                }, error -> {
                    AppUtils.logDebug("MessageConfigManager", "load configs error " + error.getMessage());
                    return kotlin.Unit.INSTANCE;
                }));
    }
}
