/*
 * Keeps the bottle preference settings in one shared instance. The record is read lazily from the
 * JSON stored under "bottle_preference" and then held in cachedInfo. saveInfo always updates the
 * in-memory record and the stored JSON together. Getters fall back to fixed defaults when nothing
 * is stored, and setters only change a record that already exists. fetchPreference answers from
 * the cache when it can and otherwise asks the server, while refreshPreference always asks the
 * server and ignores failures.
 */
package com.callalin.util.bottle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.callalin.application.SneakerApplication;
import com.callalin.entity.BottlePreferenceInfo;
import com.callalin.entity.request.ApiRequest;
import com.callalin.entity.response.ApiResponse;
import com.callalin.entity.response.UserInfo;
import com.callalin.util.GsonUtil;
import com.callalin.util.UserHelper;

import ia.ApiCallback;

import network.ApiClient;

import utils.AppUtils;
import ta.SharedPrefsHelper;

public class BottlePreferenceHelper {
    private Context context;
    /**
     * Null until it is loaded or saved; once set, the stored JSON is not read again.
     */
    private BottlePreferenceInfo cachedInfo;
    private static BottlePreferenceHelper instance;

    public interface BottlePreferenceListener {
        void onComplete(BottlePreferenceInfo preferenceInfo);

        void onError(String errorMessage);
    }

    public BottlePreferenceHelper() {
        context = SneakerApplication.getSharedApplication();
    }

    public static synchronized BottlePreferenceHelper getInstance() {
        if (instance == null) {
            instance = new BottlePreferenceHelper();
        }
        return instance;
    }

    /**
     * A missing or empty stored string returns null and leaves the cache null, so the next call
     * reads the preferences again.
     */
    private BottlePreferenceInfo loadCachedInfo(Context context) {
        if (cachedInfo == null) {
            String bottlePreference = SharedPrefsHelper.getString("bottle_preference", context);
            if (TextUtils.isEmpty(bottlePreference)) {
                return null;
            } else {
                BottlePreferenceInfo info = (BottlePreferenceInfo) GsonUtil.fromJson(bottlePreference, BottlePreferenceInfo.class);
                cachedInfo = info;
                return cachedInfo;
            }
        } else {
            return cachedInfo;
        }
    }

    public long getBottleLiveTime() {
        if (loadCachedInfo(context) != null) {
            return cachedInfo.getBottleLiveTime();
        }
        // 24 × 60 × 60 × 1000 = 86,400,000 ms; the L suffix makes the product long.
        return 24 * 60 * 60 * 1000L; // default 1 day
    }

    public int getMaxAge() {
        if (loadCachedInfo(context) != null) {
            return cachedInfo.getMaxAge();
        }
        return 60;
    }

    public int getMaxMatchTimes() {
        if (loadCachedInfo(context) != null) {
            return cachedInfo.getMaxMatchTimes();
        }
        return -1;
    }

    public int getMinAge() {
        if (loadCachedInfo(context) != null) {
            return cachedInfo.getMinAge();
        }
        return 18;
    }

    /**
     * With a cached record the listener is called synchronously and no request is made. Otherwise
     * the result arrives later through the callback.
     */
    public void fetchPreference(final Activity activity,
                                final BottlePreferenceListener listener) {
        BottlePreferenceInfo bottlePreferenceInfo = loadCachedInfo(activity);
        if (bottlePreferenceInfo != null) {
            if (listener != null) {
                listener.onComplete(cachedInfo);
            }
            return;
        }


        ApiRequest baseRequest = AppUtils.prepareRequest(new ApiRequest());
        ApiClient.getApi().getBottlePreference(baseRequest)
                .enqueue(new ApiCallback<ApiResponse<BottlePreferenceInfo>>() {
                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {
                        if (listener != null) {
                            listener.onError(errorMessage);
                        }
                    }

                    @Override
                    protected void handleResponse(ApiResponse<BottlePreferenceInfo> response) {
                        // A dead activity skips both saveInfo and the listener, so the next fetch
                        // goes to the network again.
                        if (!AppUtils.isActivityAlive(activity))
                            return;

                        BottlePreferenceInfo info = (BottlePreferenceInfo) response.getData();
                        saveInfo(activity, info);
                        if (listener != null) {
                            listener.onComplete(info);
                        }
                    }
                });
    }

    /**
     * The fallback order is the cached record first, then the user's own non-empty preference,
     * then gender 2 gives "female" and any other gender gives "male". With no user info the result
     * is "both".
     */
    public String getSexualPreference() {
        if (loadCachedInfo(context) != null) {
            return cachedInfo.getSexualPreference();
        }

        UserInfo userInfo = UserHelper.getUserInfo(context);
        if (userInfo == null) {
            return "both";
        } else {
            if (!TextUtils.isEmpty(userInfo.getSexualPreference())) {
                return userInfo.getSexualPreference();
            }

            if (userInfo.getGender() == 2) {
                return "female";
            } else {
                // default male
                return "male";
            }
        }
    }

    /**
     * Uses the application context, so unlike fetchPreference it does not depend on an activity,
     * and it saves every successful response.
     */
    public void refreshPreference() {
        ApiRequest baseRequest = AppUtils.prepareRequest(new ApiRequest());
        ApiClient.getApi().getBottlePreference(baseRequest)
                .enqueue(new ApiCallback<ApiResponse<BottlePreferenceInfo>>() {
                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {
                        // do nothing.
                    }

                    @Override
                    protected void handleResponse(ApiResponse<BottlePreferenceInfo> response) {
                        BottlePreferenceInfo info = (BottlePreferenceInfo) response.getData();
                        saveInfo(context, info);
                    }
                });
    }

    public void saveInfo(Context context, BottlePreferenceInfo info) {
        cachedInfo = info;
        SharedPrefsHelper.putString("bottle_preference", GsonUtil.toJson(info), context);
    }

    /**
     * Does nothing when no record is cached or stored; otherwise it changes the cached object and
     * persists the whole record.
     */
    public void setBottleLiveTime(long bottleLiveTime) {
        if (loadCachedInfo(context) != null) {
            cachedInfo.setBottleLiveTime(bottleLiveTime);
            saveInfo(context, cachedInfo);
        }
    }

    public void setMaxAge(int maxAge) {
        if (loadCachedInfo(context) != null) {
            cachedInfo.setMaxAge(maxAge);
            saveInfo(context, cachedInfo);
        }
    }

    public void setMaxMatchTimes(int maxMatchTimes) {
        if (loadCachedInfo(context) != null) {
            cachedInfo.setMaxMatchTimes(maxMatchTimes);
            saveInfo(context, cachedInfo);
        }
    }

    public void setMinAge(int minAge) {
        if (loadCachedInfo(context) != null) {
            cachedInfo.setMinAge(minAge);
            saveInfo(context, cachedInfo);
        }
    }

    public void setSexualPreference(String sexualPreference) {
        if (loadCachedInfo(context) != null) {
            cachedInfo.setSexualPreference(sexualPreference);
            saveInfo(context, cachedInfo);
        }
    }
}
