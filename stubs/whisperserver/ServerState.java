// Stand-in for the app's own API server (part of the local whisperserver): the in-memory store
// (users, sessions, check codes, third-party bindings, uploaded files). Every method locks this
// object, and the server runs each route handler while holding the same lock.
package whisperserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Pattern;

public final class ServerState {
    public static final long CHECK_CODE_TTL_MILLIS = 10 * 60 * 1000L;
    public static final int MAX_CODE_ATTEMPTS = 5;
    /** Code sent by sendCheckCode: signs in, signs up, or confirms a new account name. */
    public static final String PURPOSE_ACCOUNT = "account";
    /** Code sent by getAccountDeleteCode: confirms deleting the account. */
    public static final String PURPOSE_DELETE = "delete";

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern MOBILE = Pattern.compile("^\\+?[0-9]{5,15}$");

    /** A user as the server keeps it; {@link #toUserInfo} gives the app's UserInfo JSON. */
    public static final class User {
        public final long uid;
        public final long createdAt;
        public String account;
        public String nickName;
        /** 0 = not chosen, 1 = female, 2 = male. */
        public int gender;
        public String birthDate;
        public String profileUrl;
        public String motto;
        /** "male", "female" or "both". */
        public String sexualPreference;
        /** Key of the most recent sign-in. */
        public String sessionKey;
        public int hideOnlineStatus;
        public int userType;
        /** Third-party type (e.g. "GOOGLE", "WECHAT") -> id bound to this user. */
        public final Map<String, String> thirdParty = new HashMap<>();
        /** Path (under the server root) of the stored avatar file, or null. */
        String avatarPath;

        User(long uid, String account, long createdAt) {
            this.uid = uid;
            this.account = account;
            this.createdAt = createdAt;
        }

        /** Whole years since birthDate (yyyy-MM-dd...), or -1 when it is unknown. */
        public int age() {
            if (birthDate == null || birthDate.length() < 8) {
                return -1;
            }
            try {
                String[] p = birthDate.split("[ T]")[0].split("[-/.]");
                LocalDate born = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
                return Period.between(born, LocalDate.now()).getYears();
            } catch (RuntimeException e) {
                return -1;
            }
        }

        public int joinDays() {
            return (int) ((System.currentTimeMillis() - createdAt) / DAY_MILLIS) + 1;
        }

        /** JSON with the field names of com.callalin.entity.response.UserInfo. */
        public JsonObject toUserInfo() {
            JsonObject o = new JsonObject();
            o.addProperty("uid", uid);
            o.addProperty("account", account);
            o.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(createdAt)));
            o.addProperty("confirmed", 1);
            if (account != null && account.contains("@")) {
                o.addProperty("email", account);
            } else {
                o.addProperty("mobile", account);
            }
            o.addProperty("nickName", nickName);
            o.addProperty("gender", gender);
            o.addProperty("birthDate", birthDate);
            o.addProperty("profileUrl", profileUrl);
            o.addProperty("motto", motto);
            o.addProperty("sexualPreference", sexualPreference);
            o.addProperty("sessionKey", sessionKey);
            o.addProperty("hideOnlineStatus", hideOnlineStatus);
            o.addProperty("joinDays", joinDays());
            o.addProperty("occupation", -1);
            o.addProperty("userType", userType);
            return o;
        }
    }

    /** A stored file served by GET. */
    public static final class StoredFile {
        public final byte[] data;
        public final String contentType;

        StoredFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    private static final class CheckCode {
        final String code;
        final String purpose;
        final long expiresAt;
        int wrongAttempts;

        CheckCode(String code, String purpose, long expiresAt) {
            this.code = code;
            this.purpose = purpose;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> uidByAccount = new HashMap<>();
    private final Map<String, Long> uidBySession = new HashMap<>();
    private final Map<String, Long> uidByThirdParty = new HashMap<>();
    private final Map<String, CheckCode> codes = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<Class<?>, Object> stores = new HashMap<>();
    private final List<Consumer<User>> deleteListeners = new ArrayList<>();
    private long nextUid = 10001;

    // ---- accounts ----

    /** Trimmed, spaces removed, email lower-cased; ApiError(-1003) unless an email or a mobile number. */
    public static String normalizeAccount(String account) {
        String a = account == null ? "" : account.replace(" ", "").trim();
        if (a.contains("@")) {
            a = a.toLowerCase(Locale.ROOT);
            if (EMAIL.matcher(a).matches()) {
                return a;
            }
        } else if (MOBILE.matcher(a).matches()) {
            return a;
        }
        throw new ApiError(ApiError.INVALID_ACCOUNT, "Please enter a valid email address or mobile number");
    }

    public synchronized User user(long uid) {
        return users.get(uid);
    }

    public synchronized User userByAccount(String account) {
        Long uid = uidByAccount.get(account);
        return uid == null ? null : users.get(uid);
    }

    /** All users in sign-up order (a copy). */
    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User createUser(String account) {
        if (uidByAccount.containsKey(account)) {
            throw new ApiError(ApiError.ACCOUNT_IN_USE, "This account is already registered");
        }
        User u = new User(nextUid++, account, System.currentTimeMillis());
        users.put(u.uid, u);
        uidByAccount.put(account, u.uid);
        return u;
    }

    public synchronized void changeAccount(User user, String newAccount) {
        Long owner = uidByAccount.get(newAccount);
        if (owner != null && owner != user.uid) {
            throw new ApiError(ApiError.ACCOUNT_IN_USE, "This account is already used by another user");
        }
        uidByAccount.remove(user.account);
        user.account = newAccount;
        uidByAccount.put(newAccount, user.uid);
    }

    /** Removes the user, its sessions, bindings and avatar, then tells the delete listeners. */
    public synchronized void deleteUser(User user) {
        if (users.remove(user.uid) == null) {
            return;
        }
        uidByAccount.remove(user.account);
        endSessions(user);
        uidByThirdParty.values().removeIf(uid -> uid == user.uid);
        if (user.avatarPath != null) {
            files.remove(user.avatarPath);
        }
        for (Consumer<User> l : new ArrayList<>(deleteListeners)) {
            l.accept(user);
        }
    }

    /** Lets another endpoint group drop its data for a deleted user. */
    public synchronized void onUserDeleted(Consumer<User> listener) {
        deleteListeners.add(listener);
    }

    // ---- sessions ----

    /** Starts a session for the user and returns its key (also kept as user.sessionKey). */
    public synchronized String newSession(User user) {
        String key = randomHex(16);
        uidBySession.put(key, user.uid);
        user.sessionKey = key;
        return key;
    }

    /** The user for uid + sessionKey; ApiError(-1005) when they do not name a live session. */
    public synchronized User authenticate(long uid, String sessionKey) {
        Long owner = sessionKey == null ? null : uidBySession.get(sessionKey);
        User u = owner == null || owner != uid ? null : users.get(uid);
        if (u == null) {
            throw new ApiError(ApiError.SESSION_INVALID, "Your session has expired, please sign in again");
        }
        return u;
    }

    public synchronized void endSessions(User user) {
        uidBySession.values().removeIf(uid -> uid == user.uid);
        user.sessionKey = null;
    }

    // ---- check codes ----

    /** "Sends" a fresh 6-digit code to the account (replacing any pending one) and returns it. */
    public synchronized String sendCheckCode(String account, String purpose) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(account, new CheckCode(code, purpose, System.currentTimeMillis() + CHECK_CODE_TTL_MILLIS));
        return code;
    }

    /** The code pending for the account (as normalized by the server), or null. */
    public synchronized String lastCheckCode(String account) {
        String key;
        try {
            key = normalizeAccount(account);
        } catch (ApiError e) {
            key = account;
        }
        CheckCode c = codes.get(key);
        return c == null ? null : c.code;
    }

    /** Checks and consumes the pending code for the account; ApiError when it is missing, expired or wrong. */
    public synchronized void verifyCheckCode(String account, String code, String purpose) {
        CheckCode c = codes.get(account);
        if (c == null || !c.purpose.equals(purpose)) {
            throw new ApiError(ApiError.CODE_NOT_SENT, "Please request a verification code first");
        }
        if (System.currentTimeMillis() > c.expiresAt) {
            codes.remove(account);
            throw new ApiError(ApiError.CODE_EXPIRED, "The verification code has expired, please request a new one");
        }
        if (code == null || !c.code.equals(code.trim())) {
            c.wrongAttempts++;
            if (c.wrongAttempts >= MAX_CODE_ATTEMPTS) {
                codes.remove(account);
                throw new ApiError(ApiError.CODE_TOO_MANY_ATTEMPTS, "Too many wrong codes, please request a new one");
            }
            throw new ApiError(ApiError.CODE_WRONG, "The verification code is incorrect");
        }
        codes.remove(account);
    }

    // ---- third-party bindings ----

    public synchronized User userByThirdParty(String type, String id) {
        Long uid = uidByThirdParty.get(type + ":" + id);
        return uid == null ? null : users.get(uid);
    }

    public synchronized void bindThirdParty(User user, String type, String id) {
        Long owner = uidByThirdParty.get(type + ":" + id);
        if (owner != null && owner != user.uid) {
            throw new ApiError(ApiError.THIRD_PARTY_BOUND, "This " + type + " account is already bound to another user");
        }
        String current = user.thirdParty.get(type);
        if (current != null && !current.equals(id)) {
            throw new ApiError(ApiError.THIRD_PARTY_BOUND, "This user is already bound to another " + type + " account");
        }
        user.thirdParty.put(type, id);
        uidByThirdParty.put(type + ":" + id, user.uid);
    }

    // ---- files served by GET ----

    /** Stores a file at a path under the server root (no leading slash), e.g. "avatars/10001_1.png". */
    public synchronized void putFile(String path, byte[] data, String contentType) {
        files.put(path, new StoredFile(data, contentType));
    }

    public synchronized StoredFile file(String path) {
        return files.get(path);
    }

    public synchronized void removeFile(String path) {
        files.remove(path);
    }

    /** Makes path the user's avatar file, dropping the previous one. */
    synchronized void setAvatar(User user, String path) {
        if (user.avatarPath != null && !user.avatarPath.equals(path)) {
            files.remove(user.avatarPath);
        }
        user.avatarPath = path;
    }

    // ---- stores of other endpoint groups ----

    /** The group's own store object, created on first use (e.g. state.store(BottleStore.class, BottleStore::new)). */
    public synchronized <T> T store(Class<T> type, Supplier<T> factory) {
        Object s = stores.get(type);
        if (s == null) {
            s = factory.get();
            stores.put(type, s);
        }
        return type.cast(s);
    }

    // ---- helpers ----

    public synchronized String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
