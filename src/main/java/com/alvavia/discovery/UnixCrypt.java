package com.alvavia.discovery;

/**
 * crypt(3) as glibc does it; the salt's prefix picks the method ("ab" is traditional DES,
 * "$1$" MD5, "$5$" SHA-256, "$6$" SHA-512).
 */
public class UnixCrypt {

    public static String crypt(String password, String salt) {
        // The result can itself be passed as the salt to check a password.
        return org.apache.commons.codec.digest.Crypt.crypt(password, salt);
    }
}
