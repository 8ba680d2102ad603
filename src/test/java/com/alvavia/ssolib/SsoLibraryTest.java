/*
 * Exercises the SSO and organization clients against a local sign-in server, with a persistent
 * cookie store installed as the process-wide CookieHandler so that a login is kept for later calls
 * in the same test. setUp builds fresh clients from the server's URLs, and tearDown stops the
 * server and removes the handler. Results are read in one of two ways: by blocking for exactly one
 * value, or by subscribing a TestSubscriber that must see no values and exactly one error. Further
 * tests call the error mapping and JSON parsing directly, check Organization and Search JSON
 * handling, and check that cookies outlive a store instance.
 */
package com.alvavia.ssolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvavia.ssolib.models.Organization;
import com.alvavia.ssolib.models.Search;
import com.alvavia.ssolib.models.SsoUser;
import com.alvavia.ssolib.net.UbiquitiApiConnectionFactory.UbiquitiHttpResponseImpl;
import com.alvavia.ssolib.net.UbiquitiCookieStore;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;
import standin.SignInStandIn;

@RunWith(RobolectricTestRunner.class)
public class SsoLibraryTest {

    /**
     * Supplies the base URLs for both clients and is stopped after each test.
     */
    private SignInStandIn standIn;
    private SsoApi sso;
    private OrganizationApi organizations;

    @Before
    public void setUp() throws IOException {
        standIn = new SignInStandIn();
        // The store is installed before the clients are built, and ACCEPT_ALL keeps every cookie a
        // response sets.
        CookieHandler.setDefault(new CookieManager(new UbiquitiCookieStore(RuntimeEnvironment.getApplication()), CookiePolicy.ACCEPT_ALL));
        sso = SsoApi.getNewSsoApiFromCustomUrl(standIn.ssoUrl());
        organizations = OrganizationApi.getNewOrganizationApiFromCustomUrl(standIn.organizationsUrl());
    }

    @After
    public void tearDown() {
        standIn.stop();
        // Resetting to null removes this test's store as the default, so the next setUp installs
        // its own on an empty default.
        CookieHandler.setDefault(null);
    }

    /**
     * single() throws if the observable errors or emits zero or several values, so any of those
     * fails the calling test here.
     */
    private static <T> T single(rx.Observable<T> observable) {
        return observable.toBlocking().single();
    }

    /**
     * The checks run right after subscribe without awaiting, so they pass only when the error
     * arrives before subscribe returns.
     */
    private static <T> Throwable error(rx.Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        subscriber.assertNoValues();
        assertEquals(1, subscriber.getOnErrorEvents().size());
        return subscriber.getOnErrorEvents().get(0);
    }

    @Test
    public void ssoCalls() {
        // A wrong password maps to BAD_REQUEST, not UNAUTHORIZED; UNAUTHORIZED is what the
        // logged-in-user lookup gives while no one is logged in.
        UbiquitiException refused = (UbiquitiException) error(sso.login("installer", "wrong"));
        assertEquals(UbiquitiException.BAD_REQUEST, refused.getErrorCode());
        assertEquals(UbiquitiException.UNAUTHORIZED, ((UbiquitiException) error(sso.retrieveLoggedInUser())).getErrorCode());

        // After this login succeeds, retrieveLoggedInUser, which just failed, now returns the
        // user.
        assertEquals("installer@solar.example", single(sso.login("installer", "sunshine")).getEmail());
        assertEquals("Ina", single(sso.retrieveLoggedInUser()).getFirstName());
        assertEquals("Comer", single(sso.retrieveUser("newcomer")).getLastName());

        SsoUser user = new SsoUser();
        user.setFirstName("Rey");
        user.setLastName("Gistered");
        user.setEmail("rey@solar.example");
        user.setUsername("rey");
        user.setPassword("pw");
        // Registering returns the new user, and the following lookup by username shows it was
        // stored.
        assertEquals("rey", single(sso.registerUser(user)).getUsername());
        assertEquals("Rey", single(sso.retrieveUser("rey")).getFirstName());

        TestSubscriber<SsoUser> reset = new TestSubscriber<>();
        // Surrounding spaces in the address do not stop the reset. An unknown address fails, and
        // for it the BAD_REQUEST code sits on the cause of the emitted error rather than on the
        // error itself.
        sso.passwordReset(" rey@solar.example ").subscribe(reset);
        reset.assertNoErrors();
        reset.assertCompleted();
        assertEquals(UbiquitiException.BAD_REQUEST, ((UbiquitiException) error(sso.passwordReset("nobody@solar.example")).getCause()).getErrorCode());

        // A search with a null term is refused with INVALID_PARAMETER instead of being sent.
        UbiquitiException noTerm = (UbiquitiException) error(sso.search(new Search(Search.SEARCH_TYPE.EMAIL, null)));
        assertEquals(UbiquitiException.INVALID_PARAMETER, noTerm.getErrorCode());
    }

    @Test
    public void organizationCalls() {
        // Both organization calls fail with UNAUTHORIZED before any login.
        assertEquals(UbiquitiException.UNAUTHORIZED, ((UbiquitiException) error(organizations.getOrganizations())).getErrorCode());
        assertEquals(UbiquitiException.UNAUTHORIZED, ((UbiquitiException) error(organizations.createOrganization(new Organization()))).getErrorCode());
        // The login uses the email address instead of the username, and it unlocks the
        // organization client too.
        single(sso.login("installer@solar.example", "sunshine"));

        // getOrganizations emits one item per organization, so toList gathers them; here the first
        // one is the default.
        List<Organization> list = organizations.getOrganizations().toList().toBlocking().single();
        assertEquals(2, list.size());
        assertTrue(list.get(0).isDefault());
        assertEquals("+49 30 1234567", list.get(0).getPhones().get(0).getNumber());

        // An unknown id makes getOrganizationContext emit false rather than an error. The context
        // set to org-2 is what retrieveOrganization then reads, and
        // getDefaultOrganizationAndContext moves it back to the default org-1.
        assertTrue(single(organizations.getOrganizationContext("org-2")));
        assertFalse(single(organizations.getOrganizationContext("org-unknown")));
        assertEquals("Second Sun", single(organizations.retrieveOrganization()).getBusinessName());
        assertEquals("org-1", single(organizations.getDefaultOrganizationAndContext()).getId());

        Organization created = new Organization();
        created.setBusinessName("Third Light");
        created.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
        // createOrganization completes without emitting any item and writes the new id into the
        // object passed in, which the next lines depend on.
        assertTrue(organizations.createOrganization(created).toList().toBlocking().single().isEmpty());
        assertTrue(created.getId() != null);
        assertTrue(single(organizations.getOrganizationContext(created.getId())));
        // The time zone is stored and read back by its ID.
        assertEquals("Europe/Berlin", single(organizations.retrieveOrganization()).getTimeZone().getID());

        created.setBusinessName("Third Light Renamed");
        // toBlocking().subscribe() waits for the update to complete before the new name is read
        // back.
        organizations.updateOrganization(created).toBlocking().subscribe();
        assertEquals("Third Light Renamed", single(organizations.retrieveOrganization()).getBusinessName());

        // setDefaultOrganization returns the organization flagged as default, and the default
        // lookup then returns the same id.
        assertTrue(single(organizations.setDefaultOrganization(created.getId())).isDefault());
        assertEquals(created.getId(), single(organizations.getDefaultOrganizationAndContext()).getId());
    }

    @Test
    public void organizationJsonDefaults() throws Exception {
        // Missing or null fields get defaults. isDefault stays null, because it is a Boolean and
        // not false. solarStatus becomes disabled. A phone object produces an entry with an empty
        // number. An invoice object without ccOrg counts as using invoices but not copying the
        // organization. A missing uwn block reads as unpublished.
        Organization bare = new Organization(new JSONObject("{\"id\":\"a\",\"businessName\":null,\"phone\":{\"fax\":null},"
                + "\"invoice\":{\"header\":\"h\"}}"));
        assertNull(bare.isDefault());
        assertNull(bare.getBusinessName());
        assertEquals("disabled", bare.getSolarStatus());
        assertEquals("", bare.getPhones().get(0).getNumber());
        assertTrue(bare.isUsesInvoice());
        assertFalse(bare.isInvoiceCcOrg());
        assertFalse(bare.isUwnPublished());

        Organization set = new Organization(new JSONObject("{\"isDefaultOrg\":false,\"solarStatus\":\"enabled\","
                + "\"uwn\":{\"published\":true},\"invoice\":{\"ccOrg\":true}}"));
        // An explicit false stays Boolean.FALSE and does not become null.
        assertEquals(Boolean.FALSE, set.isDefault());
        assertEquals("enabled", set.getSolarStatus());
        assertTrue(set.isUwnPublished());
        assertTrue(set.isInvoiceCcOrg());
    }

    @Test
    public void searchTypesReadUnderAnyLocale() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            JSONObject json = Search.toJSON(new Search(Search.SEARCH_TYPE.EMAIL, "a@b.c"));
            assertEquals(Search.SEARCH_TYPE.EMAIL, new Search(json).getSearchType());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void errorCodeMapping() {
        // handleErrorCases is called directly through the BaseApi type of the SSO client.
        BaseApi api = sso;
        // A response wrapping an IOException maps to OTHER_CAUSE. 401 maps to UNAUTHORIZED. 403
        // maps to BAD_REQUEST, with the message taken from the body's error field. A non-JSON 500
        // falls back to the message Bad Request. A 302 throws nothing.
        assertEquals(UbiquitiException.OTHER_CAUSE, code(api, new UbiquitiHttpResponseImpl(new IOException("down"))));
        assertEquals(UbiquitiException.UNAUTHORIZED, code(api, response(401, "{\"error\":\"no\"}")));
        UbiquitiException withMessage = thrown(api, response(403, "{\"error\":\"forbidden here\"}"));
        assertEquals(UbiquitiException.BAD_REQUEST, withMessage.getErrorCode());
        assertEquals("forbidden here", withMessage.getMessage());
        assertEquals("Bad Request", thrown(api, response(500, "not json")).getMessage());
        assertEquals(-1, code(api, response(302, "")));
        // An empty 200 body passes the status checks but fails parsing as SsoUser, and that
        // failure also maps to OTHER_CAUSE.
        assertEquals(UbiquitiException.OTHER_CAUSE, thrownByParse(api, response(200, "")).getErrorCode());
    }

    private static UbiquitiHttpResponseImpl response(int status, String body) {
        // Only status and body vary; the other constructor arguments are an empty string and
        // nulls.
        return new UbiquitiHttpResponseImpl(status, "", body, null, null);
    }

    private static int code(BaseApi api, UbiquitiHttpResponseImpl response) {
        UbiquitiException e = thrown(api, response);
        // -1 marks that handleErrorCases returned without throwing.
        return e == null ? -1 : e.getErrorCode();
    }

    private static UbiquitiException thrown(BaseApi api, UbiquitiHttpResponseImpl response) {
        try {
            api.handleErrorCases(response);
            return null;
        } catch (UbiquitiException e) {
            return e;
        }
    }

    private static UbiquitiException thrownByParse(BaseApi api, UbiquitiHttpResponseImpl response) {
        try {
            api.parseType(SsoUser.class, response);
            return null;
        } catch (UbiquitiException e) {
            return e;
        } catch (Exception e) {
            // Any other exception becomes an AssertionError, so an unmapped failure fails the test
            // and is not mistaken for a mapped one.
            throw new AssertionError(e);
        }
    }

    @Test
    public void cookieStoreKeepsTheSessionAcrossInstances() throws Exception {
        UbiquitiCookieStore store = new UbiquitiCookieStore(RuntimeEnvironment.getApplication());
        URI host = URI.create("http://127.0.0.1:8080/api/sso/v1/login");
        HttpCookie session = new HttpCookie("session", "abc");
        session.setPath("/");
        store.add(host, session);
        HttpCookie gone = new HttpCookie("old", "x");
        // A max age of 0 means the cookie is already expired, so neither get nor getCookies
        // returns it later.
        gone.setMaxAge(0);
        store.add(host, gone);
        HttpCookie other = new HttpCookie("elsewhere", "y");
        other.setPath("/");
        store.add(URI.create("http://10.9.9.9/"), other);

        // A new instance over the same application reads what the first one stored.
        UbiquitiCookieStore reopened = new UbiquitiCookieStore(RuntimeEnvironment.getApplication());
        List<HttpCookie> cookies = reopened.get(URI.create("http://127.0.0.1:9090/api/sunmax/v2"));
        assertEquals(1, cookies.size());
        assertEquals("abc", cookies.get(0).getValue());
        // getCookies lists the live cookies of every host, here session and elsewhere, which gives
        // 2.
        assertEquals(2, reopened.getCookies().size());

        reopened.removeAll();
        // A third instance finds nothing, so removeAll clears the stored copy as well as the
        // in-memory one.
        assertTrue(new UbiquitiCookieStore(RuntimeEnvironment.getApplication()).getCookies().isEmpty());
    }
}
