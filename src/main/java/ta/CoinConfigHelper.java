package ta;

import com.callalin.entity.message.MessageConfigs;

/**
 * Whether sending a message costs coins: read from the message rules the server set.
 */
public class CoinConfigHelper {
    public static MessageConfigs getConfig() {
        return MessageConfigManager.configs;
    }
}
