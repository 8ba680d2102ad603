package com.alvavia.sunmax.installer.util;

import java.net.HttpCookie;
import java.util.List;

/**
 * Builds a single cookie header value from a list of HttpCookie objects.
 */
public class CookieStringGenerator {

    public String generateCookieString(List<HttpCookie> cookies) {
        StringBuilder builder = new StringBuilder();
        // A null list yields an empty string. Two cookies a=1 and b=2 give a="1"; b="2", with no
        // separator after the last.
        for (int i = 0; cookies != null && i < cookies.size(); i++) {
            HttpCookie cookie = cookies.get(i);
            builder.append(cookie.getName() + "=\"" + cookie.getValue() + "\"");
            if (i + 1 < cookies.size()) {
                builder.append("; ");
            }
        }
        return builder.toString();
    }
}
