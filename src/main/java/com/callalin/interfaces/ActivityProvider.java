package com.callalin.interfaces;

import android.app.Activity;

/**
 * 提供对当前 Activity 的访问接口。
 */
public interface ActivityProvider {

    /** 获取当前 Activity。 */
    Activity getCurrentActivity();
}
