/*
 * Follows the app's start from the launcher through Robolectric and the backend replacement. It
 * covers first-launch marking, config loading, automatic login, the intro and login screens,
 * upgrade prompts, access-token refresh, deep links and the crash screen. Tests that change the
 * server's answers pass a callback to `Host.launch`, which edits the seed or adds a route before
 * the app makes its first request. `assertOn` and `assertTop` compare the current activity or top
 * fragment and report `host.screen()` on failure. Preference values are set before launch to stage
 * remembered users, stale tokens or help already seen.
 */
package com.valrotia.store.start;

import com.google.gson.JsonObject;
import com.valrotia.store.Host;
import com.valrotia.store.HostTestBase;
import com.valrotia.store.ui.activity.AppIntroActivity;
import com.valrotia.store.ui.activity.HomeActivity;
import com.valrotia.store.ui.activity.HomeHelpActivity;
import com.valrotia.store.ui.activity.LoginActivity;
import com.valrotia.store.ui.activity.SomethingWentWrongActivity;
import com.valrotia.store.ui.activity.SwitchActivity;
import com.valrotia.store.ui.activity.UpgradeAppActivity;
import com.valrotia.store.ui.fragment.BetaFeedbackFragment;
import com.valrotia.store.ui.fragment.HomePageFragment;
import com.valrotia.store.ui.fragment.cartcheckout.MyCartFragment;
import com.valrotia.store.ui.fragment.itemdetail.ItemsDetailViewPager;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start path (J01-J07) and the crash screen (J89), from the launcher icon against the backend replacement. */
public class StartTest extends HostTestBase {
    /**
     * The failure message is `host.screen()`, so a wrong screen reports where the app actually is.
     */
    private void assertOn(Class<?> activity) {
        assertEquals(host.screen(), activity, host.activity().getClass());
    }

    private void assertTop(Class<?> fragment) {
        // A missing top fragment is compared as null, so the assertion fails with its message
        // instead of a `NullPointerException`.
        assertEquals(host.screen(), fragment, host.topFragment() == null ? null : host.topFragment().getClass());
    }

    /**
     * Edits the seed's `config.appUpgradeData` in place. It must run inside the launch callback,
     * before the app fetches the config.
     */
    private static void upgrade(storebackend.StoreServer server, boolean mandatory) {
        JsonObject upgrade = server.seed().getAsJsonObject("config").getAsJsonObject("appUpgradeData");
        upgrade.addProperty("playstore_AppVersion", 42);
        upgrade.addProperty("mandatoryUpgrade", mandatory);
        upgrade.addProperty("maxPromptCount", 1);
    }

    @Test
    public void j01_firstLaunchIsPostedBeforeTheConfig() throws Exception {
        // The flag is false before launch and true after it, while the intro screen is shown.
        assertFalse(PreferenceUtils.isFirstTimeLaunch());
        host = Host.launch();
        assertTrue(PreferenceUtils.isFirstTimeLaunch());
        assertOn(AppIntroActivity.class);
    }

    @Test
    public void firstLaunchWithoutNetworkOffersRetry() throws Exception {
        // Without network, the start stops on `SwitchActivity` with a retry offer and does not
        // mark the first launch. The mark comes only after Retry succeeds.
        Host.network(false);
        host = Host.launch();
        assertOn(SwitchActivity.class);
        assertTrue(host.texts().contains("No network connection"));
        assertFalse(PreferenceUtils.isFirstTimeLaunch());

        Host.network(true);
        host.step("tap Retry");
        assertTrue(PreferenceUtils.isFirstTimeLaunch());
        assertOn(AppIntroActivity.class);
    }

    @Test
    public void j02_configIsLoadedAndKeepsTheServerAddress() throws Exception {
        host = Host.launch();
        assertNotNull(PreferenceUtils.getImageConfiguration());
        assertNotNull(PreferenceUtils.getVisualConfiguration());
        // The base URL kept in preferences is the test server's, so later requests go to it.
        assertEquals(host.server.baseUrl(), PreferenceUtils.getAppConfiguration().getBASE_URL());
        assertEquals(2, PreferenceUtils.getUpdateAppDialogCount());
    }

    @Test
    public void j03_rememberedUserIsLoggedInAgain() throws Exception {
        // A stored "login" state with a remembered email makes the start log in by itself. The
        // user id and alert count come back from the server.
        PreferenceUtils.setAppState("login");
        PreferenceUtils.setUserEmailId("ada.okafor@example.com");
        host = Host.launchReturning(false, true);
        assertOn(HomeActivity.class);
        assertEquals("1001", PreferenceUtils.getCurrentId());
        assertEquals(3, PreferenceUtils.getAlertCount());
        host.step("drawer");
        assertTrue(host.texts().contains("Profile"));
    }

    @Test
    public void failedAutoLoginStopsTheStartWithRetry() throws Exception {
        PreferenceUtils.setAppState("login");
        // An empty email makes the server reject the automatic login. Its message is shown with
        // Retry, and the start goes no further.
        PreferenceUtils.setUserEmailId("");
        host = Host.launchReturning(false, false);
        assertOn(SwitchActivity.class);
        assertTrue(host.texts().containsAll(Arrays.asList("loginId is required", "Retry")));
    }

    @Test
    public void j04_joyRideThenLoginThenHome_andTheSecondStartGoesHome() throws Exception {
        host = Host.launch();
        assertTrue(host.texts().contains("Welcome"));
        host.step("tap Skip");
        assertOn(LoginActivity.class);
        host.step("menu @id/action_skip");
        assertOn(HomeHelpActivity.class);
        host.step("tap Got it");
        assertOn(HomeActivity.class);
        assertTop(HomePageFragment.class);
        assertTrue(host.texts().containsAll(Arrays.asList("DISCOVER", "SHOP")));
        host.step("drawer");
        assertTrue(host.texts().containsAll(Arrays.asList("Login", "Lexea", "Help")));
        host.step("back");
        // The SHOP tab must show the search, notification and cart icons in the action bar.
        host.step("tap SHOP");
        for (String item : new String[]{"@id/action_menu_search_item_image_search_icon_transparent",
                "@id/menu_base_main_notification_item_image_notification_icon", "@id/menu_base_main_cart_item_image_cart_icon"}) {
            assertTrue(item, host.findById(item).isShown());
        }
        host.step("tap @id/menu_base_main_more_item_image_more_menu");
        assertEquals("Track order", host.texts().get(0));
        assertTrue(host.texts().contains("Sign in"));
        // After stopping, a fresh launch goes straight to home with one activity on the stack,
        // skipping the intro and login.
        host.stop();

        host = Host.launch();
        assertOn(HomeActivity.class);
        assertEquals(1, host.stack.size());
    }

    @Test
    public void j05_mandatoryUpgradeStopsTheStart() throws Exception {
        host = Host.launch(s -> upgrade(s, true));
        assertOn(UpgradeAppActivity.class);
        assertTrue(host.texts().contains("A new version is available"));
        // A mandatory upgrade hides the cancel option, and back keeps the screen. OK opens the
        // store page, seen as a market link in the host log.
        assertFalse(host.findById("@id/text_cancel").isShown());
        host.step("back");
        assertOn(UpgradeAppActivity.class);
        host.step("tap @id/text_ok");
        assertTrue(host.log.toString().contains("dat=market://details"));
    }

    @Test
    public void optionalUpgradeIsPromptedUpToItsCountAndCanBeDismissed() throws Exception {
        // The home help is pre-marked as seen, so skipping login leads straight to home. There the
        // prompt counter is expected at 0 after the single allowed prompt.
        PreferenceUtils.saveHomeHelp(true);
        host = Host.launch(s -> upgrade(s, false));
        assertOn(AppIntroActivity.class);
        host.step("tap Skip");
        assertOn(UpgradeAppActivity.class);
        host.step("tap @id/text_cancel");
        assertOn(LoginActivity.class);
        host.step("menu @id/action_skip");
        assertOn(HomeActivity.class);
        assertEquals(0, PreferenceUtils.getUpdateAppDialogCount());
    }

    /** A token refresh that the server refuses ends the start with its message and Retry. */
    @Test
    public void refusedTokenRefreshOffersRetry() throws Exception {
        PreferenceUtils.setFirstTimeLaunch(true);
        PreferenceUtils.setAccessToken("stale-token");
        // The stale token still has an hour (3,600,000 ms) before it expires, so only the server's
        // answer can end it.
        PreferenceUtils.setTokenExpiration(System.currentTimeMillis() + 3600000);
        // The added route makes the token call fail with 400 and a message, which the start screen
        // must show with Retry.
        host = Host.launch(s -> s.route("GET", "api/Session/GetToken", c -> storebackend.Call.reply(400, "Invalid credentials", null)));
        assertOn(SwitchActivity.class);
        assertTrue(host.texts().containsAll(Arrays.asList("Invalid credentials", "Retry")));
    }

    @Test
    public void j06_staleTokenIsRefreshedAndTheRequestReplayed() throws Exception {
        PreferenceUtils.setFirstTimeLaunch(true);
        PreferenceUtils.setAccessToken("stale-token");
        PreferenceUtils.setTokenExpiration(System.currentTimeMillis() + 3600000);
        host = Host.launchReturning(true, true);
        // The expiry was an hour away, so a new token shows that the server's rejection triggered
        // the refresh. A stored image config shows the rejected config request ran again.
        assertNotEquals("stale-token", PreferenceUtils.getAccessToken());
        assertNotNull(PreferenceUtils.getImageConfiguration());
        assertOn(HomeActivity.class);
    }

    /** A token is renewed before a request once fewer than 20 s of it remain, and kept while more do. */
    @Test
    public void tokenIsRenewedWithinTwentySecondsOfExpiry() throws Exception {
        host = Host.launchReturning(true, true);
        String token = PreferenceUtils.getAccessToken();
        // 30 s remain, above the 20 s margin, so the next request keeps the token. With 15 s left
        // it is renewed, and the new token runs for more than 60 s.
        PreferenceUtils.setTokenExpiration(System.currentTimeMillis() + 30000);
        host.step("open http://www.store.example/feedback");
        assertEquals(token, PreferenceUtils.getAccessToken());
        PreferenceUtils.setTokenExpiration(System.currentTimeMillis() + 15000);
        host.step("open http://www.store.example/list");
        assertNotEquals(token, PreferenceUtils.getAccessToken());
        assertTrue(PreferenceUtils.getTokenExpiration() > System.currentTimeMillis() + 60000);
    }

    @Test
    public void j07_deepLinksOpenTheirScreens() throws Exception {
        host = Host.launchReturning(true, true);
        host.step("open https://www.store.example/cart");
        assertTop(MyCartFragment.class);
        host.step("open https://www.store.example/feedback");
        assertTop(BetaFeedbackFragment.class);
        host.step("open https://www.store.example/phones/tecno-camon-20/sku90001");
        assertTop(ItemsDetailViewPager.class);
        // With no newer version configured, the update link only shows a toast.
        host.step("open https://www.store.example/app_update");
        assertEquals("Already using the latest version", host.newToasts().get(0));
    }

    @Test
    public void j89_crashScreenIsSetUp() throws Exception {
        // The crash library is pointed at this activity and has installed its own default
        // uncaught-exception handler.
        assertEquals(SomethingWentWrongActivity.class, CustomActivityOnCrash.getErrorActivityClass());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("cat.ereza"));
        // The library opens this screen after an uncaught exception (and ends the process, so no crash is staged here).
        SomethingWentWrongActivity crash = Robolectric.buildActivity(SomethingWentWrongActivity.class).setup().get();
        // Building the crash activity directly must show its restart button.
        assertTrue(crash.findViewById(com.valrotia.store.R.id.ui_button_restart).isShown());
    }
}
