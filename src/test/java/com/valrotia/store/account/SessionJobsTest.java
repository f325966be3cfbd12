/*
 * Drives four session flows end to end through the Host harness: logging in while a local cart is
 * held, continuing as a guest from checkout, logging out, and logging in from a profile opened
 * while logged out. Each test launches its own Host, acts through text step commands, then asserts
 * on shown text, the top screen or fragment, and PreferenceUtils values. Local cart items are
 * written straight into PreferenceUtils before the login meant to pick them up, so those calls
 * must come first.
 */
package com.valrotia.store.account;

import com.valrotia.store.Host;
import com.valrotia.store.HostTestBase;
import com.valrotia.store.ui.activity.HomeActivity;
import com.valrotia.store.ui.fragment.cartcheckout.MyCartFragment;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs J14-J16: merge the local cart after login, guest sign-in at checkout, log out. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionJobsTest extends HostTestBase {
    @Test
    public void j14_mergeLocalCartAfterLogin() throws Exception {
        host = Host.launchReturning(false, true);
        // Item 90002 goes into the logged-out local cart before the first login, so that login
        // already has one held item to deal with.
        PreferenceUtils.addToLocalCart(90002);
        host.logIn("ada.okafor@example.com", "secret123");
        // Each pass logs out, adds one more distinct local item, logs back in and answers the
        // merge dialog with the button this answer names; both passes must end with a cart count
        // of 2.
        for (String answer : new String[]{"positive", "negative"}) {
            host.step("drawer");
            host.step("tap Logout");
            PreferenceUtils.addToLocalCart(answer.equals("positive") ? 90003 : 90004);
            host.step("drawer");
            host.step("tap Login");
            host.logIn("ada.okafor@example.com", "secret123");
            // Traced from the asserts: the first pass finds 1 item already held and answering
            // positive brings the count to 2, so the second pass finds 2 held and answering
            // negative leaves it at 2.
            String held = answer.equals("positive") ? "1" : "2";
            assertTrue(host.texts().toString(), host.texts().get(0).startsWith("You already have " + held + " item(s) in your cart"));
            host.step("dialog " + answer);
            assertTrue(host.activity() instanceof HomeActivity);
            assertEquals(2, PreferenceUtils.getCartCount());
            // Whichever answer is given, the local cart must be empty once the dialog closes.
            assertTrue(PreferenceUtils.getLocalCart().isEmpty());
        }
    }

    @Test
    public void j15_guestSignInAtCheckout() throws Exception {
        host = Host.launchReturning(false, true);
        PreferenceUtils.addToLocalCart(90002);
        // Skipping login makes the cart and checkout run as a guest.
        host.step("menu @id/action_skip");
        host.step("menu @id/menu_base_main_cart");
        host.step("tap @id/cart_proceed_button");
        // This address lacks a valid domain, so guest entry must stop with the field error checked
        // next.
        host.step("type @id/usernameEdit kemi@x");
        host.step("tap Continue as guest");
        assertTrue(host.shows("error: Please enter a valid email address"));
        // A well-formed address that belongs to a registered account is refused for guest use.
        host.step("type @id/usernameEdit ada.okafor@example.com");
        host.step("tap Continue as guest");
        assertTrue(host.shows("This email belongs to a registered account. Please log in with your password."));
        host.step("type @id/usernameEdit kemi.guest@example.com");
        // The third address is submitted with a key event on the field rather than the button, and
        // success returns to the cart with the local item still listed.
        host.step("key @id/usernameEdit");
        assertTrue(host.topFragment() instanceof MyCartFragment);
        assertTrue(host.texts().toString(), host.shows("Golden Penny Spaghetti 500g (Pack of 20)"));
        assertEquals("kemi.guest@example.com", PreferenceUtils.getUserEmailId());
        // The backend user record for the new address must carry the guest flag.
        assertTrue(LoginJobsTest.userByEmail(host, "kemi.guest@example.com").get("guest").getAsBoolean());
        // The local cart is emptied even though the cart screen still lists the item.
        assertTrue(PreferenceUtils.getLocalCart().isEmpty());
    }

    @Test
    public void j16_logOut() throws Exception {
        host = Host.launchReturning(false, true);
        host.logIn("ada.okafor@example.com", "secret123");
        host.step("drawer");
        host.step("tap Logout");
        assertTrue(host.newToasts().contains("You have been logged out"));
        assertFalse(PreferenceUtils.isLogin());
        // Reopening the drawer checks that it now offers Login and no longer Logout.
        host.step("drawer");
        assertTrue(host.shows("Login"));
        assertFalse(host.shows("Logout"));
    }

    /** A profile opened while logged out shows the login panel; logging in from it reloads the profile in place. */
    @Test
    public void loggedOutProfileOffersLogin() throws Exception {
        // Saved before launch so the flag is already stored when the app starts.
        PreferenceUtils.saveCuratedListHelp(true);
        host = Host.launchReturning(false, true);
        host.step("menu @id/action_skip");
        // Ada's profile is reached through a byline while no one is logged in.
        host.step("tap By Ada Okafor");
        host.step("tap Ada Okafor");
        assertTrue(host.shows("Log in to see your account"));
        host.step("tap Login");
        // A different user logs in, so the reloaded profile is still Ada's and shows her email
        // with an Unfollow button for the signed-in user.
        host.logIn("chinedu.bello@example.com", "password1");
        assertFalse(host.shows("Log in to see your account"));
        assertTrue(host.shows("ada.okafor@example.com") && host.shows("Unfollow"));
    }
}
