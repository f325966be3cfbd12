/*
 * Checks the home Discover page and the screens its entries lead to. It uses HomeTestBase's
 * launch, page and texts helpers to read the visible text of the Discover fragment, and host steps
 * to tap and go back. The rating test starts its own logged-in host instead of calling launch. Two
 * checks go below the text level: collect walks the view tree for one view id, and the reviewer
 * test matches the opened profile's user_id against the users seeded on the test server. The
 * offline test switches the static Host.network flag off and on around a state change to drive the
 * retry path.
 */
package com.valrotia.store.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.Host;
import com.valrotia.store.ui.fragment.searchpage.DiscoverPageFragment;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Discover page jobs and what they lead to: J25, J26, J29, J30, J32, J33, J34. */
public class DiscoverTest extends HomeTestBase {
    @Test
    public void j25_browseTheDiscoverPage() throws Exception {
        launch();
        // texts skips views that are not VISIBLE, along with their children, so each heading below
        // must actually show on the tall test screen.
        List<String> seen = texts(page(DiscoverPageFragment.class), new ArrayList<String>());
        for (String t : new String[]{"Featured Lists", "Weekend Pampering", "Popular in Lagos", "Suya Spot Vi", "Helpful Reviews",
                "Have you been to this", "Popular Categories", "Restaurants", "Today's Deals", "Shop by Category",
                "New Arrivals", "Popular Products", "Enjoying the app?"}) {
            assertTrue(t + " in " + seen, seen.contains(t));
        }
        // Loading the page caches it in preferences under the selected state, which starts as
        // Lagos.
        assertTrue(PreferenceUtils.getDiscoverPage("Lagos") != null);
        host.step("tap Weekend Pampering");
        assertEquals("CuratedListDetailFragment", host.topName());
        host.step("back");
        host.step("tap Suya Spot Vi");
        assertEquals("BusinessDetailFragment", host.topName());
        host.step("back");
        // Answering No to the app-rating prompt leads to the feedback screen, not to the store.
        host.step("tap No");
        assertEquals("BetaFeedbackFragment", host.topName());
    }

    @Test
    public void j71_rateARecentlyVisitedBusiness() throws Exception {
        // Sets the business help flag by hand, because this test launches its own host and logs in
        // instead of calling launch.
        PreferenceUtils.saveBusinessDetailHelp(true);
        host = Host.launchReturning(false, true);
        host.logIn("ada.okafor@example.com", "secret123");
        // Visiting a business and coming back makes it appear on Discover as a recently visited
        // card to rate.
        host.step("open http://www.store.example/biz/balogun-fashion-house_b3");
        host.step("back");
        // clickIn climbs from the business title to the nearest ancestor that holds
        // linear_container, so the tap lands on that card's own rating area.
        clickIn(page(DiscoverPageFragment.class), "Balogun Fashion House", "linear_container");
        host.step("rate @id/rating_bar 4");
        host.step("type @id/edit_message Good tailors.");
        host.step("tap Submit");
        host.awaitToast("Thank you for reviewing Balogun Fashion House");
        // Once reviewed, the business is dropped from the Discover page.
        assertTrue(!texts(page(DiscoverPageFragment.class), new ArrayList<String>()).contains("Balogun Fashion House"));
    }

    /** A reviewer's name on a helpful-review card opens that reviewer's profile, not the first card's. */
    @Test
    public void reviewerNameOpensThatReviewersProfile() throws Exception {
        launch();
        List<View> cards = new ArrayList<>();
        // Gathers every username block in tree order. Two cards with different names are needed,
        // so tapping the second one proves the click is not tied to the first card.
        collect(page(DiscoverPageFragment.class), com.valrotia.store.R.id.layout_username, cards);
        assertTrue("two review cards", cards.size() > 1);
        String first = ((TextView) cards.get(0).findViewById(com.valrotia.store.R.id.text_name)).getText().toString();
        String second = ((TextView) cards.get(1).findViewById(com.valrotia.store.R.id.text_name)).getText().toString();
        assertNotEquals(first, second);
        cards.get(1).performClick();
        // Lets the click's navigation finish before the top fragment is read.
        host.settle();
        assertEquals("MyAccountFragment", host.topName());
        String userId = host.topFragment().getArguments().getString("user_id");
        String opened = null;
        // Finds the seeded user whose id matches the opened profile and builds the full name as
        // first name, a space, then last name, the same form the card shows. If no user matches,
        // opened stays null and the assertion fails.
        for (com.google.gson.JsonElement user : host.server.seed().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("userid").getAsString().equals(userId)) {
                opened = user.getAsJsonObject().get("name").getAsString() + " " + user.getAsJsonObject().get("lastname").getAsString();
            }
        }
        assertEquals(second, opened);
    }

    /**
     * Walks depth-first with a parent before its children, adding each view whose id matches.
     * Unlike texts, it does not check visibility, so hidden views are collected too.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    @Test
    public void j26_changeState() throws Exception {
        launch();
        host.step("tap Select state");
        host.step("tap Rivers");
        // Picking a state saves it in preferences and swaps the popular section's heading from
        // Lagos to the new state.
        assertEquals("Rivers", PreferenceUtils.getSelectedState());
        List<String> seen = texts(page(DiscoverPageFragment.class), new ArrayList<String>());
        assertTrue(seen.toString(), seen.contains("Popular in Rivers") && !seen.contains("Popular in Lagos"));
        // A turned screen makes the activity anew; the kept Discover page still follows the state.
        host.stack.get(host.stack.size() - 1).recreate();
        // Settles after recreate so the new activity has its fragments attached before the state
        // picker is tapped again.
        host.settle();
        host.step("tap Select state");
        host.step("tap Lagos");
        seen = texts(page(DiscoverPageFragment.class), new ArrayList<String>());
        assertTrue(seen.toString(), seen.contains("Popular in Lagos"));
    }

    @Test
    public void j29_openATagPage() throws Exception {
        launch();
        host.step("tap Phones & Tablets");
        // The arrow beside the opened category leads to the tag page, while tapping the category
        // alone opens the category menu, as j30 shows.
        host.step("tap @id/menu_tag_arrow_right");
        assertEquals("TagsFragment", host.topName());
        List<String> seen = host.texts();
        assertTrue(seen.toString(), seen.contains("Top selling") && seen.contains("Smartphones"));
        host.step("tap Tablets");
        assertEquals("CombineSearchFragment", host.topName());
    }

    @Test
    public void j30_browseTheProductCategoryMenu() throws Exception {
        launch();
        host.step("tap Phones & Tablets");
        assertEquals("MenuCategoryFragment", host.topName());
        host.step("tap Tablets");
        host.step("tap Android Tablets");
        assertEquals("CombineSearchFragment", host.topName());
    }

    @Test
    public void j32_browseBusinessCategories() throws Exception {
        launch();
        host.step("tap View all in Popular Categories");
        assertEquals("BrowseCategoryFragment", host.topName());
        assertTrue(host.texts().contains("Restaurants (2)"));
        host.step("tap @id/edit_search_category");
        assertEquals("SearchCategoryActivity", host.activity().getClass().getSimpleName());
        host.step("type @id/et_search rest");
        // The search screen is its own activity, so texts are read from its window's decor view
        // instead of from a home page fragment.
        List<String> seen = texts(host.activity().getWindow().getDecorView(), new ArrayList<String>());
        // Typing rest filters the list, keeping the restaurants row and dropping the spas row.
        assertTrue(seen.toString(), seen.contains("Restaurants (2)") && !seen.contains("Spas (1)"));
        host.step("tap Restaurants (2)");
        assertEquals("CombineSearchFragment", host.topName());
    }

    @Test
    public void j33_browseABusinessCategoryTag() throws Exception {
        launch();
        host.step("tap Food & Drink");
        assertEquals("BusinessCategoryFragment", host.topName());
        assertTrue(host.texts().contains("Caterers"));
        host.step("tap @id/imageClickHandler");
        assertEquals("CombineSearchFragment", host.topName());
    }

    @Test
    public void j34_rateTheApp() throws Exception {
        launch();
        host.step("tap Yes");
        host.step("dialog positive");
        // Answering Yes and confirming the dialog opens the store listing, which appears in the
        // host log as a market details address.
        assertTrue(host.log.toString(), host.log.toString().contains("market://details"));
        // Clears the log so the next check proves that the app_rate page alone produced the market
        // address.
        host.log.setLength(0);
        host.step("open http://www.store.example/app_rate");
        assertTrue(host.log.toString(), host.log.toString().contains("market://details"));
    }

    /** Offline, a state change shows the no-network message; its retry loads the page once online. */
    @Test
    public void discoverOfflineOffersRetry() throws Exception {
        launch();
        // The network flag is static, so it holds for the whole host until it is switched back on
        // below.
        Host.network(false);
        host.step("tap Select state");
        host.step("tap Abuja");
        // After a failed load, the retry button shows while the earlier Lagos content stays on the
        // page.
        assertTrue(page(DiscoverPageFragment.class).findViewById(com.valrotia.store.R.id.button_retry_network).isShown());
        assertTrue(texts(page(DiscoverPageFragment.class), new ArrayList<String>()).contains("Popular in Lagos"));
        Host.network(true);
        host.step("tap @id/button_retry_network");
        List<String> seen = texts(page(DiscoverPageFragment.class), new ArrayList<String>());
        assertTrue(seen.toString(), seen.contains("Popular in Abuja"));
        // After a successful retry, the retry view is removed from the tree altogether
        // (findViewById returns null), not just hidden.
        assertEquals(null, page(DiscoverPageFragment.class).findViewById(com.valrotia.store.R.id.button_retry_network));
    }
}
