package com.alvavia.discovery;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.Sha2Crypt;

/**
 * SHA-512 crypt ("$6$") as glibc does it.
 */
public class UnixCryptSHA512 {

    /**
     * @param salt "$6$salt" or "$6$rounds=N$salt", anything after the salt's next '$' is ignored
     * @param rounds the rounds to use, or 0 for those the salt gives (5000 when it gives none)
     */
    public static String Sha512_crypt(String password, String salt, int rounds) {
        // When rounds is 0 or less, the salt is passed on untouched.
        if (rounds > 0) {
            // "$6$rounds=9000$abc" with rounds 1000 becomes "abc", then "$6$rounds=1000$abc".
            String plain = salt.replaceFirst("^\\$6\\$(rounds=\\d+\\$)?", "");
            salt = "$6$rounds=" + rounds + "$" + plain;
        }
        return Sha2Crypt.sha512Crypt(password.getBytes(StandardCharsets.UTF_8), salt);
    }
}
