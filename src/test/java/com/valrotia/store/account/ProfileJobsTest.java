/*
 * Tests the account screens as Ada (user 1001). Before each test, two help flags are saved, the
 * app is launched and logged in, and the drawer is opened, so every test starts from the same
 * screen. The tests tap through Profile, its tabs and My business. They compare shown values with
 * the seeded backend data, and compare what the server stores after changes such as an unfollow, a
 * profile edit or a password change. The follows helper reads the server's seed data after
 * actions, so its assertions expect that data to reflect changes made during the test.
 */
package com.valrotia.store.account;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valrotia.store.Host;
import com.valrotia.store.HostTestBase;
import com.valrotia.store.ui.fragment.account.AccountSettingFragment;
import com.valrotia.store.ui.fragment.account.MySavedBusinessFragment;
import com.valrotia.store.ui.fragment.business.BusinessDetailFragment;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs J17-J24: the account screen of Ada (user 1001) and its tabs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest extends HostTestBase {
    @Before
    public void logInAsAda() throws Exception {
        // Both help flags are written before Host.launchReturning, so they are already set when
        // the app starts and any screen reading them sees the saved value.
        PreferenceUtils.saveCuratedListHelp(true);
        PreferenceUtils.saveBusinessDetailHelp(true);
        host = Host.launchReturning(false, true);
        host.logIn("ada.okafor@example.com", "secret123");
        host.step("drawer");
    }

    /**
     * Returns true if the server's "follows" array holds a pair whose first element is the
     * follower id and whose second is the followed id, for example [1001, 1002] for Ada following
     * Chinedu.
     */
    private boolean follows(int follower, int followed) {
        for (JsonElement e : host.server.seed().getAsJsonArray("follows")) {
            JsonArray p = e.getAsJsonArray();
            if (p.get(0).getAsInt() == follower && p.get(1).getAsInt() == followed) return true;
        }
        return false;
    }

    @Test
    public void j17_viewProfile() throws Exception {
        host.step("tap Profile");
        assertEquals("Ada Okafor", host.text("@id/mp_text_userName"));
        assertEquals("ada.okafor@example.com", host.text("@id/mp_text_userEmail"));
        // The like and review counts 5 and 7 come from the seed data for user 1001;
        // texts().toString() is passed as the message so a failure prints the whole screen.
        assertEquals("5", host.text("@id/mp_layout_likeCount"));
        assertEquals("7", host.text("@id/mp_layout_reviewCount"));
        assertTrue(host.texts().toString(), host.shows("My orders") && host.shows("View 1 more") && host.shows("Logout") && host.shows("Saved"));
        host.step("tap Followers");
        host.step("tap Tunde Bakare");
        assertEquals("Tunde Bakare", host.text("@id/mp_text_userName"));
        assertTrue(host.texts().toString(), host.shows("Unfollow"));
        // On another user's profile, the Unfollow button replaces Ada's own controls; Logout,
        // Saved and My orders must all be hidden.
        assertFalse(host.shows("Logout") || host.shows("Saved") || host.shows("My orders"));
    }

    @Test
    public void j18_followAndUnfollow() throws Exception {
        host.step("tap Profile");
        host.step("tap Following");
        host.step("tap Chinedu Bello");
        host.step("tap Unfollow");
        assertTrue(host.newToasts().contains("You have unfollowed Chinedu."));
        // Chinedu Bello is user 1002. The pair must disappear from the server after Unfollow and
        // come back after Follow.
        assertFalse(follows(1001, 1002));
        host.step("tap Follow");
        assertTrue(host.texts().toString(), host.shows("Unfollow"));
        assertTrue(follows(1001, 1002));
    }

    @Test
    public void j19_editPersonalDetails() throws Exception {
        host.step("tap Profile");
        host.step("tap Account setting");
        assertTrue(host.topFragment() instanceof AccountSettingFragment);
        assertTrue(host.texts().toString(), host.shows("12 Apr 1990") && host.shows("Female"));
        host.step("type @id/firstNameEditText Adaeze");
        host.step("tap Update");
        assertTrue(host.newToasts().contains("Your profile has been updated."));
        assertEquals("Adaeze", host.server.user("1001").get("name").getAsString());
        // Only the first name was changed, yet the date of birth shown as "12 Apr 1990" must still
        // be stored as "1990-04-12". This shows the date keeps its stored format through an
        // update.
        assertEquals("1990-04-12", host.server.user("1001").get("dob").getAsString());
        assertEquals("Adaeze Okafor", host.text("@id/mp_text_userName"));
    }

    @Test
    public void j20_changePassword() throws Exception {
        host.step("tap Profile");
        host.step("tap Change password");
        // The checks run in order: a six-letter old password of "secret" is still refused by the
        // length rule; then a mismatched retype; then a wrong current password, which only the
        // server can detect.
        host.step("type @id/oldPassword secret");
        host.step("tap Update password");
        assertTrue(host.texts().toString(), host.shows("error: At least 6 characters"));
        host.step("type @id/oldPassword wrongpass");
        host.step("type @id/newPassword newpass1");
        host.step("type @id/retypePassword newpass2");
        host.step("tap Update password");
        assertTrue(host.texts().toString(), host.shows("error: Passwords do not match"));
        host.step("type @id/retypePassword newpass1");
        host.step("tap Update password");
        assertTrue(host.texts().toString(), host.shows("Your current password is incorrect."));
        host.step("dialog positive");
        host.step("type @id/oldPassword secret123");
        // A trailing space typed in one field only still matches, and the password is stored without it.
        ((EditText) host.findById("@id/newPassword")).setText("newpass1 ");
        host.step("tap Update password");
        assertTrue(host.newToasts().contains("Your password has been changed."));
        assertEquals("newpass1", host.server.user("1001").get("password").getAsString());
    }

    @Test
    public void j21_likedBusinesses() throws Exception {
        host.step("tap Profile");
        host.step("tap Likes");
        assertTrue(host.texts().toString(), host.shows("Lekki Home Store") && host.shows("PH Seafood Grill"));
        host.step("tap PH Seafood Grill");
        assertTrue(host.screen(), host.topFragment() instanceof BusinessDetailFragment);
    }

    @Test
    public void j22_followersAndFollowing() throws Exception {
        host.step("tap Profile");
        host.step("tap Following");
        host.step("tap Chinedu Bello");
        host.step("tap Followers");
        assertTrue(host.texts().toString(), host.shows("Ada Okafor"));
        // Chinedu's followers list must include Ada but not Tunde Bakare, so the list shown
        // belongs to the opened profile and not to Ada's.
        assertFalse(host.shows("Tunde Bakare"));
        host.step("tap Ada Okafor");
        assertEquals("Ada Okafor", host.text("@id/mp_text_userName"));
    }

    @Test
    public void j23_userReviews() throws Exception {
        host.step("tap Profile");
        host.step("tap Reviews");
        assertTrue(host.texts().toString(), host.shows("The suya is spicy and tender. Open late too.") && host.shows("on 12 Oct 2024"));
        host.step("tap Suya Spot VI");
        assertTrue(host.screen(), host.topFragment() instanceof BusinessDetailFragment);
    }

    @Test
    public void j24_savedBusinesses() throws Exception {
        host.step("tap My business");
        assertTrue(host.topFragment() instanceof MySavedBusinessFragment);
        assertTrue(host.texts().toString(), host.shows("Ikeja Gadget Hub") && host.shows("12 Allen Avenue, Ikeja"));
        // Tapping the phone number is expected to record a DIAL intent in host.log rather than
        // open a new screen; the log is printed if the check fails.
        host.step("tap 08031110001");
        assertTrue(host.log.toString(), host.log.toString().contains("act=android.intent.action.DIAL"));
        host.step("tap Mama Put Kitchen");
        assertTrue(host.screen(), host.topFragment() instanceof BusinessDetailFragment);
    }
}
