/*
 * Wraps a message text for transport: createCustomText encrypts the text and stores the ciphertext
 * with an offset and a salt, and getDecryptText parses such an object back from JSON and decrypts
 * its text.
 */
package com.callalin.entity.message;

import com.callalin.util.GsonUtil;

import utils.AppUtils;
import ta.CryptoUtils;

public class CustomTextInfo {
    private String text;
    // Serialized with Gson under the field names "a" and "b"
    private int a;
    private String b;

    public CustomTextInfo() {
    }

    /**
     * Encrypts the text with CryptoUtils, stores the ciphertext, and records an offset derived
     * from the plain text's length plus a salt from generateSalt(4); a null text fails at
     * text.length() before anything is encrypted.
     */
    public static CustomTextInfo createCustomText(String text) throws Exception {
        CustomTextInfo customTextInfo = new CustomTextInfo();
        int offset = AppUtils.generateOffset(text.length());
        String salt = AppUtils.generateSalt(4);
        String encryptText = CryptoUtils.encrypt("", text);
        customTextInfo.setText(encryptText);
        customTextInfo.setA(offset);
        customTextInfo.setB(salt);
        return customTextInfo;
    }

    public static String getDecryptText(String infoJson) throws Exception {
        CustomTextInfo customTextInfo = GsonUtil.fromJson(infoJson, CustomTextInfo.class);
        return CryptoUtils.decrypt("", customTextInfo.getText());
    }

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getText() {
        return text;
    }

    public void setA(int a) {
        this.a = a;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setText(String text) {
        this.text = text;
    }

}
