/*
 * Keeps cookies across process restarts by pairing the JDK's in-memory store, which answers every
 * lookup, with mSaved, a JSON array of records mirrored into private shared preferences. The
 * constructor turns each saved record back into a cookie and loads it into mStore. Every add,
 * remove and removeAll changes mStore first and then calls save, which prunes mSaved to the
 * records whose cookie mStore still holds and writes the array out.
 */
package com.alvavia.ssolib.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cookie store that keeps its cookies in the shared preferences of the context, so that a session
 * outlives the process. Matching by domain, path and expiry is left to the JDK's in-memory store,
 * which this one fills on creation and writes back after every change.
 */
public class UbiquitiCookieStore implements CookieStore {

    private static final String PREFERENCES = "UbiquitiCookieStore";
    private static final String KEY_COOKIES = "cookies";

    private final SharedPreferences mPreferences;
    /**
     * Holds the live cookies; mSaved only mirrors it for persistence.
     */
    private final CookieStore mStore = new CookieManager().getCookieStore();
    /**
     * One JSON object per cookie added, trimmed by save to those still held by mStore.
     */
    private JSONArray mSaved;

    public UbiquitiCookieStore(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        JSONArray saved;
        try {
            // A missing entry reads as an empty array, and text that does not parse is replaced by
            // an empty array, so a corrupt save starts the store empty.
            saved = new JSONArray(mPreferences.getString(KEY_COOKIES, "[]"));
        } catch (JSONException e) {
            saved = new JSONArray();
        }
        mSaved = saved;
        long now = System.currentTimeMillis();
        for (int i = 0; i < saved.length(); i++) {
            JSONObject o = saved.optJSONObject(i);
            HttpCookie cookie = new HttpCookie(o.optString("name"), o.optString("value"));
            cookie.setDomain(o.optString("domain", null));
            cookie.setPath(o.optString("path", null));
            cookie.setSecure(o.optBoolean("secure"));
            cookie.setVersion(o.optInt("version"));
            long expiry = o.optLong("expiry", -1);
            // Records store an absolute expiry in milliseconds, and -1 marks a session cookie. For
            // example, an expiry 60 000 ms after now gives a max-age of 60 seconds.
            cookie.setMaxAge(expiry < 0 ? -1 : (expiry - now) / 1000);
            String uri = o.optString("uri", null);
            mStore.add(uri == null ? null : URI.create(uri), cookie);
        }
        // Saving right after loading rewrites the stored array with only the records that mStore
        // kept.
        save();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        // mStore is updated first so that save, which keeps only records with a live cookie, keeps
        // the new record.
        mStore.add(uri, cookie);
        try {
            JSONObject o = new JSONObject();
            o.put("uri", uri == null ? null : uri.toString());
            o.put("name", cookie.getName());
            o.put("value", cookie.getValue());
            o.put("domain", cookie.getDomain());
            o.put("path", cookie.getPath());
            o.put("secure", cookie.getSecure());
            o.put("version", cookie.getVersion());
            // Max-age is turned into an absolute time so it still holds after a restart. For
            // example, max-age 3600 added at time T is stored as T + 3 600 000.
            o.put("expiry", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            // A record is appended even when the cookie replaces an older one. The older record
            // drops out in save once mStore no longer holds a cookie with its name, value, domain
            // and path.
            mSaved.put(o);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        save();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        // Reads go only to mStore; shared preferences are touched only when saving.
        return mStore.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return mStore.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return mStore.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // save then drops the record of the removed cookie, because mStore no longer holds it.
        boolean removed = mStore.remove(uri, cookie);
        save();
        return removed;
    }

    @Override
    public boolean removeAll() {
        boolean removed = mStore.removeAll();
        save();
        return removed;
    }

    /**
     * Writes out the cookies that are still held: expired, replaced and removed ones drop out.
     */
    private void save() {
        // A record is kept when some live cookie matches it exactly on name and value, and on
        // domain and path through equal.
        List<HttpCookie> live = mStore.getCookies();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < mSaved.length(); i++) {
            JSONObject o = mSaved.optJSONObject(i);
            for (HttpCookie cookie : live) {
                if (cookie.getName().equals(o.optString("name")) && cookie.getValue().equals(o.optString("value"))
                        && equal(cookie.getDomain(), o.optString("domain", null))
                        && equal(cookie.getPath(), o.optString("path", null))) {
                    kept.put(o);
                    break;
                }
            }
        }
        mSaved = kept;
        // apply writes to preferences asynchronously, so this method does not wait for the disk.
        mPreferences.edit().putString(KEY_COOKIES, mSaved.toString()).apply();
    }

    private static boolean equal(String a, String b) {
        // Null matches only null; otherwise the comparison ignores case.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
