/*
 * Hashes a whole byte array with SHA-256, taking a new MessageDigest on each call so no digest
 * state is kept between calls.
 */
package com.alvavia.discovery;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digest of a whole buffer.
 */
public class SHA256 {

    public byte[] doFinal(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
