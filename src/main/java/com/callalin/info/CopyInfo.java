/*
 * Result record for file operations such as copy, move, delete and restore. Callers set a status
 * code, the source and destination paths and the disk flags. getMsg turns the code into a
 * localized user message and logs an analytics event for each code it has a branch for, except
 * SUCCESS. A new instance starts at SUCCESS; the failure codes are negative apart from
 * FILE_CANNOT_WRITE and NEED_URI_PERMISSION.
 */
package com.callalin.info;

import android.content.Context;

import com.garverix.whisper.R;

import ta.Analytics;
import utils.AppUtils;

public class CopyInfo {
    /**
     * Positive, unlike most failure codes, and handled by its own getMsg branch that names the
     * source path.
     */
    public static final int FILE_CANNOT_WRITE = 1001;
    public static final int SUCCESS = 0;
    public static final int CODE_SRC_NOT_EXIST = -1000;
    public static final int CODE_COPY_FAIL = -1001;
    public static final int CODE_EXCEPTION_THROWN = -1002;
    public static final int CODE_INSERT_ERROR = -1003;
    public static final int CODE_DB_DELETE_ERROR = -1004;
    public static final int CODE_FILE_DEL_ERROR = -1005;
    public static final int CODE_FILE_MOV_ERROR = -1006;
    public static final int CODE_RECOVER_ERROR = -1007;
    public static final int CODE_DIR_NOT_EXIST = -1008;
    public static final int CODE_DIR_INSERT_ERROR = -1009;
    public static final int CODE_CREATE_DIR_ERROR = -1010;
    public static final int CODE_DEST_FILE_EXIST = -1011;
    public static final int CODE_SPACE_NOT_ENOUGH = -1012;
    /**
     * Codes from here down through CODE_RESTORE_DEST_DIR_NOT_EXIST have no branch in getMsg, so
     * they get the generic copy_fail text with no analytics event.
     */
    public static final int CODE_RESTORE_EXCEPTION = -1013;
    public static final int CODE_BACKUP_EXCEPTION = -1014;
    public static final int CODE_RECEIVE_EXCEPTION = -1015;
    public static final int CODE_SEND_EXCEPTION = -1016;
    public static final int CODE_CREATE_DEST_FILE = -1017;
    public static final int CODE_RESTORE_ERROR = -1018;
    public static final int CODE_RESTORE_BACKUP_FILE_NOT_EXIST_ERROR = -1019;
    public static final int CODE_NO_FILE_TO_RESTORE = -1020;
    public static final int CODE_RESTORE_DEST_DIR_NOT_EXIST = -1021;
    /**
     * Need uri permission
     */
    public static final int NEED_URI_PERMISSION = 1000;
    /**
     * Default SUCCESS, so isSuccessful is true until setCode records a failure.
     */
    private int code = SUCCESS;
    private String srcPath;
    private String destPath;
    /**
     * Holds extra detail, such as an exception message, before getMsg runs, and the built user
     * text after it.
     */
    private String msg;
    private boolean isDestOnSdCard;
    private boolean isInTheSameDisk;
    private boolean isSrcOnSdCard;

    public int getCode() {
        return code;
    }

    public String getDestPath() {
        return destPath;
    }

    /**
     * Checks the code against each known value in turn, logs the matching analytics event, formats
     * the localized string with the code and, for some codes, a formatted path, and stores the
     * text in msg. For example, code -1011 logs file_already_exists and fills dest_file_exist with
     * the formatted destPath and "-1011". Each call logs the event again.
     */
    public String getMsg(Context context) {
        if (CODE_SRC_NOT_EXIST == code) {
            Analytics.logEvent("src_not_exist", context);
            msg = context.getString(R.string.file_not_exsit, AppUtils.formatPath(getSrcPath()), String.valueOf(code));
        } else if (CODE_COPY_FAIL == code) {
            Analytics.logEvent("copy_fail", context);
            msg = context.getString(R.string.copy_fail, String.valueOf(code));
        } else if (CODE_EXCEPTION_THROWN == code) {
            Analytics.logEvent("exception_thrown", context);
            // The earlier msg becomes a format argument and is then replaced, so a second getMsg
            // call embeds the first result inside the new one.
            msg = context.getString(R.string.copy_exception, String.valueOf(code), msg);
        } else if (CODE_INSERT_ERROR == code) {
            Analytics.logEvent("insert_error", context);
            msg = context.getString(R.string.copy_fail, String.valueOf(code));
        } else if (CODE_DB_DELETE_ERROR == code) {
            Analytics.logEvent("db_deleted", context);
            msg = context.getString(R.string.copy_fail, String.valueOf(code));
        } else if (CODE_FILE_DEL_ERROR == code) {
            Analytics.logEvent("file_del_error", context);
            msg = context.getString(R.string.delete_fail);
        } else if (CODE_FILE_MOV_ERROR == code) {
            Analytics.logEvent("file_mov_error", context);
            msg = context.getString(R.string.move_fail);
        } else if (CODE_RECOVER_ERROR == code) {
            Analytics.logEvent("file_rec_error", context);
            msg = context.getString(R.string.recover_fail);
        } else if (CODE_DIR_INSERT_ERROR == code) {
            Analytics.logEvent("dir_insert_error", context);
            msg = context.getString(R.string.copy_fail, String.valueOf(code));
        } else if (CODE_DIR_NOT_EXIST == code) {
            Analytics.logEvent("dir_not_exist", context);
            msg = context.getString(R.string.copy_fail, String.valueOf(code));
        } else if (CODE_CREATE_DIR_ERROR == code) {
            Analytics.logEvent("create_dir_error", context);
            msg = context.getString(R.string.create_dir_fail, String.valueOf(code));
        } else if (CODE_DEST_FILE_EXIST == code) {
            Analytics.logEvent("file_already_exists", context);
            msg = context.getString(R.string.dest_file_exist, AppUtils.formatPath(destPath), String.valueOf(code));
        } else if (FILE_CANNOT_WRITE == code) {
            Analytics.logEvent("file_cannot_write", context);
            // Formats srcPath here, whereas the existing-destination case formats destPath.
            msg = context.getString(R.string.file_cannot_write, AppUtils.formatPath(srcPath));
        } else if (CODE_SPACE_NOT_ENOUGH == code) {
            Analytics.logEvent("space_not_enough", context);
            msg = context.getString(R.string.storage_full, String.valueOf(code));
        } else if (SUCCESS == code) {
            // The success path logs no event.
            msg = context.getString(R.string.operate_success);
        } else {
            // Catch-all for codes without a branch, including NEED_URI_PERMISSION and the restore,
            // backup, send and receive codes; no event is logged.
            msg = context.getString(R.string.copy_fail, String.valueOf(code));
        }
        return msg;
    }


    public String getSrcPath() {
        return srcPath;
    }

    public boolean isDestOnSdCard() {
        return isDestOnSdCard;
    }

    public boolean isInTheSameDisk() {
        return isInTheSameDisk;
    }

    public boolean isSrcOnSdCard() {
        return isSrcOnSdCard;
    }

    public boolean isSuccessful() {
        return code == SUCCESS;
    }

    /**
     * The setters for code, same-disk flag, message and source path return this so calls can be
     * chained; the other setters return void.
     */
    public CopyInfo setCode(int code) {
        this.code = code;
        return this;
    }

    public void setDestOnSdCard(boolean destOnSdCard) {
        isDestOnSdCard = destOnSdCard;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    public CopyInfo setInTheSameDisk(boolean inTheSameDisk) {
        isInTheSameDisk = inTheSameDisk;
        return this;
    }

    public CopyInfo setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public void setSrcOnSdCard(boolean srcOnSdCard) {
        isSrcOnSdCard = srcOnSdCard;
    }

    public CopyInfo setSrcPath(String srcPath) {
        this.srcPath = srcPath;
        return this;
    }
}
