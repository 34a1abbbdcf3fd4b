/*
 * Thin wrappers over the AppUtils validators. An account can fail both checks, so callers need a
 * case for neither.
 */
package ta;

import utils.AppUtils;

/**
 * Which kind of account a user name is: a mobile number or a mail address.
 */
public class AccountTypeUtils {

    public static boolean isMobileAccount(String account) {
        return AppUtils.isValidPhone(account);
    }

    public static boolean isMailAccount(String account) {
        return AppUtils.isValidEmail(account);
    }
}
