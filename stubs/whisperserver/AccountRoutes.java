// Stand-in for the app's own API server (part of the local whisperserver): the account endpoints
// of SneakerService (check codes, sign-in/sign-up, third-party sign-in, profile fields, account
// change and deletion).
package whisperserver;

import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AccountRoutes {
    public static final String ACTION_LOGIN = "ACTION_LOGIN";
    public static final String ACTION_SIGN_UP = "ACTION_SIGN_UP";
    static final int MAX_NICKNAME = 32;
    static final int MAX_MOTTO = 200;
    private static final Pattern BIRTHDAY = Pattern.compile("^(\\d{4})[-/.](\\d{1,2})[-/.](\\d{1,2})([ T].*)?$");

    private AccountRoutes() {
    }

    public static void register(WhisperServer server) {
        server.route("sneaker/code/send.do", AccountRoutes::sendCheckCode);
        server.route("sneaker/user/login/code.do", AccountRoutes::loginByCheckCode);
        server.route("sneaker/user/login_register.do", AccountRoutes::loginOrRegByCheckCode);
        server.route("/sneaker/user/login/mobile/one_key.do", AccountRoutes::oneKeyLogin);
        server.route("sneaker/user/third_party/login.do", AccountRoutes::loginWithThirdParty);
        server.route("sneaker/user/third_party/register.do", AccountRoutes::registerWithThirdParty);
        server.route("sneaker/auth/user/info.do", AccountRoutes::getUserInfo);
        server.route("sneaker/auth/user/update/nickname.do", AccountRoutes::updateNickname);
        server.route("sneaker/auth/user/update/motto.do", AccountRoutes::updateMotto);
        server.route("sneaker/auth/user/update/gender.do", AccountRoutes::updateGender);
        server.route("sneaker/auth/user/update/birthday.do", AccountRoutes::updateBirthday);
        server.route("sneaker/auth/user/update/sexualPreference.do", AccountRoutes::updateSexualPreference);
        server.route("sneaker/auth/user/account/update.do", AccountRoutes::updateAccount);
        server.route("sneaker/auth/user/delete/get_code.do", AccountRoutes::getAccountDeleteCode);
        server.route("sneaker/auth/user/delete/confirm.do", AccountRoutes::checkAccountDeleteCode);
        server.route("sneaker/code/check.do", AccountRoutes::checkCode);
    }

    // ---- check codes and sign-in ----

    /** SendCodeRequest {account}: keeps a new 6-digit code for the account. */
    static Object sendCheckCode(JsonObject body, Session ctx) {
        String account = ServerState.normalizeAccount(ctx.string("account"));
        String code = ctx.state().sendCheckCode(account, ServerState.PURPOSE_ACCOUNT);
        ctx.server().codeSent(account, code);
        return null;
    }

    /** UserCheckCodeRequest {account, checkCode} -> UserInfo; the account must have signed up. */
    static Object loginByCheckCode(JsonObject body, Session ctx) {
        String account = ServerState.normalizeAccount(ctx.string("account"));
        ctx.state().verifyCheckCode(account, ctx.string("checkCode"), ServerState.PURPOSE_ACCOUNT);
        ServerState.User user = ctx.state().userByAccount(account);
        if (user == null) {
            throw new ApiError(ApiError.ACCOUNT_NOT_REGISTERED, "This account is not registered yet, please sign up first");
        }
        ctx.state().newSession(user);
        return user.toUserInfo();
    }

    /** UserCheckCodeRequest {account, checkCode} -> UserInfo; creates the account when it is new. */
    static Object loginOrRegByCheckCode(JsonObject body, Session ctx) {
        String account = ServerState.normalizeAccount(ctx.string("account"));
        ctx.state().verifyCheckCode(account, ctx.string("checkCode"), ServerState.PURPOSE_ACCOUNT);
        ServerState.User user = ctx.state().userByAccount(account);
        if (user == null) {
            user = ctx.state().createUser(account);
        }
        ctx.state().newSession(user);
        return user.toUserInfo();
    }

    /** OneKeyLoginRequest {token}: no carrier can confirm the number here. */
    static Object oneKeyLogin(JsonObject body, Session ctx) {
        throw new ApiError(ApiError.ONE_KEY_UNAVAILABLE, "One-key login is not available, please sign in with a verification code");
    }

    /**
     * LoginWithThirdPartyAccountRequest {type, thirdPartyId, nickName, avatarUrl} -> SignUpOrSignInfo:
     * ACTION_LOGIN with the user when the id is bound, else ACTION_SIGN_UP without a user.
     */
    static Object loginWithThirdParty(JsonObject body, Session ctx) {
        String type = ctx.requireString("type").toUpperCase(Locale.ROOT);
        String id = ctx.requireString("thirdPartyId");
        ServerState.User user = ctx.state().userByThirdParty(type, id);
        JsonObject info = new JsonObject();
        if (user == null) {
            info.addProperty("actionType", ACTION_SIGN_UP);
        } else {
            ctx.state().newSession(user);
            info.addProperty("actionType", ACTION_LOGIN);
            info.add("user", user.toUserInfo());
        }
        return info;
    }

    /**
     * SignUpWithThirdPartyAccountRequest {type, thirdPartyId, account, checkCode, nickName, avatarUrl}
     * -> SignUpOrSignInfo: binds the id to the account (created when new: ACTION_SIGN_UP, existing:
     * ACTION_LOGIN) and signs in.
     */
    static Object registerWithThirdParty(JsonObject body, Session ctx) {
        ServerState state = ctx.state();
        String type = ctx.requireString("type").toUpperCase(Locale.ROOT);
        String id = ctx.requireString("thirdPartyId");
        String account = ServerState.normalizeAccount(ctx.string("account"));
        ServerState.User bound = state.userByThirdParty(type, id);
        ServerState.User user = state.userByAccount(account);
        if (bound != null && bound != user) {
            throw new ApiError(ApiError.THIRD_PARTY_BOUND, "This " + type + " account is already bound to another user");
        }
        if (user != null && user.thirdParty.get(type) != null && !user.thirdParty.get(type).equals(id)) {
            throw new ApiError(ApiError.THIRD_PARTY_BOUND, "This user is already bound to another " + type + " account");
        }
        state.verifyCheckCode(account, ctx.string("checkCode"), ServerState.PURPOSE_ACCOUNT);
        String action = ACTION_LOGIN;
        if (user == null) {
            action = ACTION_SIGN_UP;
            user = state.createUser(account);
            String nick = ctx.string("nickName");
            if (nick != null && !nick.trim().isEmpty()) {
                user.nickName = cut(nick.trim().replaceAll("\\s+", " "), MAX_NICKNAME);
            }
            String avatar = ctx.string("avatarUrl");
            if (avatar != null && (avatar.startsWith("https://") || avatar.startsWith("http://"))) {
                user.profileUrl = avatar;
            }
        }
        state.bindThirdParty(user, type, id);
        state.newSession(user);
        JsonObject info = new JsonObject();
        info.addProperty("actionType", action);
        info.add("user", user.toUserInfo());
        return info;
    }

    // ---- the signed-in user ----

    /** ApiRequest -> UserInfo of the signed-in user (with the session key of this request). */
    static Object getUserInfo(JsonObject body, Session ctx) {
        JsonObject info = ctx.user().toUserInfo();
        info.addProperty("sessionKey", ctx.string("sessionKey"));
        return info;
    }

    /** UpdateNicknameRequest {nickName}. */
    static Object updateNickname(JsonObject body, Session ctx) {
        String nick = ctx.requireString("nickName");
        if (nick.codePointCount(0, nick.length()) > MAX_NICKNAME) {
            throw new ApiError(ApiError.BAD_REQUEST, "The nickname can have at most " + MAX_NICKNAME + " characters");
        }
        if (nick.indexOf('\n') >= 0 || nick.indexOf('\r') >= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "The nickname must be a single line");
        }
        ctx.user().nickName = nick;
        return null;
    }

    /** UpdateMottoRequest {motto}; an empty motto clears it. */
    static Object updateMotto(JsonObject body, Session ctx) {
        String motto = ctx.string("motto");
        motto = motto == null ? "" : motto.trim();
        if (motto.codePointCount(0, motto.length()) > MAX_MOTTO) {
            throw new ApiError(ApiError.BAD_REQUEST, "The motto can have at most " + MAX_MOTTO + " characters");
        }
        ctx.user().motto = motto;
        return null;
    }

    /** UpdateGenderRequest {gender}: 1 = female, 2 = male; chosen once. */
    static Object updateGender(JsonObject body, Session ctx) {
        int gender = ctx.getInt("gender", 0);
        if (gender != 1 && gender != 2) {
            throw new ApiError(ApiError.BAD_REQUEST, "Gender must be 1 (female) or 2 (male)");
        }
        ServerState.User user = ctx.user();
        if (user.gender != 0 && user.gender != gender) {
            throw new ApiError(ApiError.NOT_CHANGEABLE, "Gender can only be set once");
        }
        user.gender = gender;
        return null;
    }

    /** UpdateBirthdayRequest {birthday}: a date (yyyy-MM-dd, optionally followed by a time) in the past. */
    static Object updateBirthday(JsonObject body, Session ctx) {
        String birthday = ctx.requireString("birthday");
        Matcher m = BIRTHDAY.matcher(birthday);
        if (!m.matches()) {
            throw new ApiError(ApiError.BAD_REQUEST, "The birthday must be a date like 2000-01-31");
        }
        try {
            LocalDate date = LocalDate.of(Integer.parseInt(m.group(1)),
                    Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            if (!date.isBefore(LocalDate.now())) {
                throw new ApiError(ApiError.BAD_REQUEST, "The birthday must be in the past");
            }
        } catch (DateTimeException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "The birthday is not a real date");
        }
        ctx.user().birthDate = birthday;
        return null;
    }

    /** UpdateSexualPreferenceRequest {sexualPreference}: "male", "female" or "both". */
    static Object updateSexualPreference(JsonObject body, Session ctx) {
        String pref = ctx.requireString("sexualPreference").toLowerCase(Locale.ROOT);
        if (!pref.equals("male") && !pref.equals("female") && !pref.equals("both")) {
            throw new ApiError(ApiError.BAD_REQUEST, "sexualPreference must be male, female or both");
        }
        ctx.user().sexualPreference = pref;
        return null;
    }

    // ---- account change and deletion ----

    /**
     * UpdateAccountRequest {newAccount, checkCode}: the code was sent to the new account by
     * sendCheckCode. The user's sessions end: the app asks to sign in with the new account.
     */
    static Object updateAccount(JsonObject body, Session ctx) {
        ServerState state = ctx.state();
        ServerState.User user = ctx.user();
        String newAccount = ServerState.normalizeAccount(ctx.string("newAccount"));
        if (newAccount.equals(user.account)) {
            throw new ApiError(ApiError.BAD_REQUEST, "This is already your account");
        }
        if (state.userByAccount(newAccount) != null) {
            throw new ApiError(ApiError.ACCOUNT_IN_USE, "This account is already used by another user");
        }
        state.verifyCheckCode(newAccount, ctx.string("checkCode"), ServerState.PURPOSE_ACCOUNT);
        state.changeAccount(user, newAccount);
        state.endSessions(user);
        return null;
    }

    /** ApiRequest: sends a deletion code to the signed-in user's account. */
    static Object getAccountDeleteCode(JsonObject body, Session ctx) {
        String account = ctx.user().account;
        String code = ctx.state().sendCheckCode(account, ServerState.PURPOSE_DELETE);
        ctx.server().codeSent(account, code);
        return null;
    }

    /** UserDeleteRequest {checkCode}: with the deletion code, deletes the account and all its data. */
    static Object checkAccountDeleteCode(JsonObject body, Session ctx) {
        ServerState.User user = ctx.user();
        ctx.state().verifyCheckCode(user.account, ctx.string("checkCode"), ServerState.PURPOSE_DELETE);
        ctx.state().deleteUser(user);
        return null;
    }

    /** UserCheckCodeRequest {account, checkCode}: proves the account is the user's (the forgotten-pattern check). */
    static Object checkCode(JsonObject body, Session ctx) {
        String account = ServerState.normalizeAccount(ctx.string("account"));
        ctx.state().verifyCheckCode(account, ctx.string("checkCode"), ServerState.PURPOSE_ACCOUNT);
        return null;
    }

    static String cut(String s, int maxCodePoints) {
        if (s.codePointCount(0, s.length()) <= maxCodePoints) {
            return s;
        }
        return s.substring(0, s.offsetByCodePoints(0, maxCodePoints));
    }
}
