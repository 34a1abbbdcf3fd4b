/*
 * Encodes a drawn pattern as digit text and hashes that text for storage. patternToString maps
 * each cell to the character '0' plus its index, so the nine cells give '0' to '8', and a null or
 * empty list gives an empty string. hash turns that text into a 64-character SHA-256 hex string,
 * which PatternStore saves and compares.
 */
package com.callalin.lock.app;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Turns a drawn pattern into text: one digit per cell, its index (row * 3 + column) in the order
 * drawn, e.g. the top row left to right is "012".
 */
public final class PatternCodec {

    private PatternCodec() {
    }

    public static String patternToString(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (LockPatternView.Cell cell : pattern) {
            sb.append((char) ('0' + cell.getIndex()));
        }
        return sb.toString();
    }

    /** SHA-256 of the pattern text, as lower-case hex: what the lock keeps instead of the pattern. */
    static String hash(String patternString) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(patternString.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02x writes a byte as its unsigned two-digit value, so -1 becomes "ff" and 10
                // becomes "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so the checked exception is only rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
