/*
 * Tests the sign-in screens end to end: each test launches the app through Host with the same
 * launch arguments, drives it with text steps and the logIn helper, and then checks three things.
 * These are what the screen shows, which activity or fragment is on top, and what ended up in the
 * backend replacement's users and in PreferenceUtils. The host is stopped after each test by
 * HostTestBase, so no state on screen carries from one test to the next. userByEmail is the one
 * shared helper, used to find accounts created during a test by their email.
 */
package com.valrotia.store.account;

import com.google.gson.JsonObject;
import com.valrotia.store.Host;
import com.valrotia.store.HostTestBase;
import com.valrotia.store.ui.activity.HomeActivity;
import com.valrotia.store.ui.activity.LoginActivity;
import com.valrotia.store.ui.fragment.login.LoginFragment;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs J08-J13: log in, social sign-in, register, recover a password, verify an email, skip; and the input checks. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest extends HostTestBase {
    /**
     * Scans user ids 1001 through 1099 in order and returns the first user whose email equals the
     * given one, or null. A null result only means no match within that id range; a user stored
     * under an id outside it is never found.
     */
    static JsonObject userByEmail(Host host, String email) {
        for (int id = 1001; id < 1100; id++) {
            JsonObject u = host.server.user(String.valueOf(id));
            if (u != null && email.equals(u.get("email").getAsString())) return u;
        }
        return null;
    }

    @Test
    public void j08_logInWithEmailAndPassword() throws Exception {
        // The wrong password "secret12" is tried first, and the error alert has to be dismissed
        // with "dialog positive" before the second logIn can reach the form.
        host = Host.launchReturning(false, true);
        host.logIn("ada.okafor@example.com", "secret12");
        assertTrue(host.shows("Invalid email or password."));
        host.step("dialog positive");
        host.logIn("ada.okafor@example.com", "secret123");
        assertTrue(host.activity() instanceof HomeActivity);
        assertTrue(host.newToasts().contains("Logged in successfully"));
        assertTrue(PreferenceUtils.isLogin());
        // Ada's account is expected under id 1001, the first id in the seeded range.
        assertEquals("1001", PreferenceUtils.getCurrentId());
    }

    @Test
    public void j09_logInWithFacebookOrGoogle() throws Exception {
        host = Host.launchReturning(false, true);
        host.step("tap Facebook");
        // Three sign-in attempts in a row: Facebook cancelled, then Facebook with a name but no
        // email, which must both be refused, then Google with name, email and the token "g-777",
        // which must log in.
        host.step("tap Cancel");
        assertTrue(host.shows("Social sign-in failed"));
        host.step("tap Facebook");
        host.step("type @android:id/text1 Kemi Lawal");
        host.step("tap Sign in");
        assertTrue(host.shows("Your account did not share an email address"));
        host.step("tap Google");
        host.step("type @android:id/text1 Kemi Lawal");
        host.step("type @android:id/text2 kemi.lawal@example.com");
        host.step("type @android:id/input g-777");
        host.step("tap Sign in");
        assertTrue(host.activity() instanceof HomeActivity);
        assertEquals("kemi.lawal@example.com", PreferenceUtils.getUserEmailId());
        JsonObject user = host.server.user(PreferenceUtils.getCurrentId());
        // The typed full name "Kemi Lawal" is expected to be stored with "Lawal" as lastname, and
        // the token is expected under social.google.
        assertEquals("Lawal", user.get("lastname").getAsString());
        assertEquals("g-777", user.getAsJsonObject("social").get("google").getAsString());
    }

    @Test
    public void j10_register() throws Exception {
        host = Host.launchReturning(false, true);
        host.step("tap New here? Register");
        host.step("type @id/firstNameEdit Bola");
        host.step("type @id/lastNameEdit Ade");
        host.step("type @id/usernameEdit bola.ade@example.com");
        host.step("type @id/passwordEdit bolapass");
        // The confirmation "bolapasz" differs by one letter, so the first Register must stop at
        // the mismatch. Retyping only that field is then enough for the second attempt.
        host.step("type @id/confirmPasswordEdit bolapasz");
        host.step("tap Register");
        assertTrue(host.shows("Passwords do not match"));
        host.step("type @id/confirmPasswordEdit bolapass");
        host.step("tap Register");
        // texts().get(0) is taken here as the first text on screen, where the welcome message is
        // expected; after it the app is back on LoginFragment.
        assertTrue(host.texts().get(0).startsWith("Thanks for signing up, Bola!"));
        assertTrue(host.topFragment() instanceof LoginFragment);
        JsonObject user = userByEmail(host, "bola.ade@example.com");
        assertEquals("bolapass", user.get("password").getAsString());
        // The new account is expected to hold the password as typed and an email status of false
        // until verified.
        assertFalse(user.get("emailstatus").getAsBoolean());
    }

    @Test
    public void j11_forgotPassword() throws Exception {
        host = Host.launchReturning(false, true);
        host.step("tap Forgot password?");
        host.step("type @id/usernameEdit nobody@example.com");
        host.step("tap Submit");
        assertTrue(host.shows("No account is registered with nobody@example.com."));
        host.step("dialog positive");
        host.step("type @id/usernameEdit ada.okafor@example.com");
        // The second request is submitted with the key step on the email field instead of the
        // Submit button, so both ways of sending the form are covered.
        host.step("key @id/usernameEdit");
        assertTrue(host.texts().get(0).startsWith("A password reset was requested for ada.okafor@example.com."));
    }

    @Test
    public void j12_resendVerification() throws Exception {
        host = Host.launchReturning(false, true);
        // funke.adeyemi (user 1003) is unverified in the seed data. The negative button on the
        // resulting alert is expected to mark the email verified on the server, after which "Login
        // now" completes the login.
        host.logIn("funke.adeyemi@example.com", "welcome1");
        assertTrue(host.texts().get(0).contains("is not verified yet"));
        host.step("dialog negative");
        assertTrue(host.texts().get(0).contains("has been verified directly"));
        assertTrue(host.server.user("1003").get("emailstatus").getAsBoolean());
        host.step("dialog positive");
        host.step("tap Login now");
        assertEquals("1003", PreferenceUtils.getCurrentId());
    }

    @Test
    public void j13_skipLogin() throws Exception {
        host = Host.launchReturning(false, true);
        host.step("menu @id/action_skip");
        assertTrue(host.activity() instanceof HomeActivity);
        assertTrue(PreferenceUtils.isLoginSkipped());
        assertFalse(PreferenceUtils.isLogin());
    }

    /** LoginFragment and RegistrationFragment check their fields in order and show the first fault only. */
    @Test
    public void inputChecksStopTheRequest() throws Exception {
        host = Host.launchReturning(false, true);
        // Each row holds an email, a password and the text expected on screen. Each row breaks
        // exactly one rule, and passes every rule checked before it; "ada.okafor" for example has
        // at least 6 characters but no valid address. c[2] doubles as the assertion message, so a
        // failure names the row.
        String[][] login = {{"", "secret123", "error: Please enter your email"},
                {"ada", "secret123", "error: Email needs at least 6 characters"},
                {"ada.okafor", "secret123", "Please enter a valid email address"},
                {"ada.okafor@example.com", "", "error: Please enter your password"},
                {"ada.okafor@example.com", "abc", "error: Password needs at least 6 characters"}};
        for (String[] c : login) {
            host.logIn(c[0], c[1]);
            assertTrue(c[2], host.shows(c[2]));
        }
        host.step("tap New here? Register");
        // Only the first name is filled with the single letter "A", and the first-name error is
        // expected before any other field is checked.
        host.step("type @id/firstNameEdit A");
        host.step("tap Register");
        assertTrue(host.shows("error: First name needs at least 2 characters"));
        host.step("type @id/firstNameEdit Bola");
        host.step("type @id/usernameEdit bola.ade@example.com");
        host.step("type @id/passwordEdit abc");
        host.step("tap Register");
        assertTrue(host.shows("error: Password needs at least 6 characters"));
        host.step("type @id/passwordEdit bolapass");
        host.step("tap Register");
        assertTrue(host.shows("error: Please confirm your password"));
        assertTrue(host.activity() instanceof LoginActivity);
        // None of the failed attempts may reach the server: the app stays on LoginActivity and no
        // account exists for the email.
        assertEquals(null, userByEmail(host, "bola.ade@example.com"));
    }

    /** The server's codes on sign-up: 701 (taken) shows an alert, 702 (not verified) offers to resend. */
    @Test
    public void registrationAnswersByStatusCode() throws Exception {
        host = Host.launchReturning(false, true);
        host.step("tap New here? Register");
        // The email is typed last, so the same form can be resent with only the email changed:
        // first an address that is already registered, then one that is registered but not
        // verified.
        host.step("type @id/firstNameEdit Ada");
        host.step("type @id/passwordEdit secret123");
        host.step("type @id/confirmPasswordEdit secret123");
        host.step("type @id/usernameEdit ada.okafor@example.com");
        host.step("tap Register");
        assertTrue(host.shows("An account with ada.okafor@example.com already exists. Please log in."));
        host.step("dialog positive");
        host.step("type @id/usernameEdit funke.adeyemi@example.com");
        host.step("tap Register");
        assertTrue(host.shows("Resend"));
        assertTrue(host.texts().get(0).startsWith("You have already signed up with funke.adeyemi@example.com"));
    }
}
