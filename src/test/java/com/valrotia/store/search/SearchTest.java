/*
 * Drives the keyword search, the location picker and the business and product result screens
 * through scripted `Host` steps (type, key, tap, back, open a link), then asserts on the top
 * fragment, the visible texts, the `ViewPager` page and list row counts. Every test first assigns
 * the inherited `host`, mostly through `openKeywordSearch`, because every later step and lookup
 * goes through it. Steps run strictly in order on that one host, so each "Got it" tap dismisses
 * whichever help overlay is on top at that moment. `rows` turns a list id into the adapter's item
 * count, which the paging and filter tests compare with worked totals.
 */
package com.valrotia.store.search;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.valrotia.store.Host;
import com.valrotia.store.HostTestBase;
import com.valrotia.store.ui.activity.FilterActivity;
import com.valrotia.store.ui.fragment.search.BusinessAutoKeywordFragment;
import com.valrotia.store.ui.fragment.search.CombineSearchFragment;
import com.valrotia.store.ui.fragment.search.LocationSearchFragment;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search jobs J35-J41, driven through the app's own screens against the backend replacement. */
public class SearchTest extends HostTestBase {
    /** Starts past the intro and login, opens the keyword search from the action bar; closes the home and search help. */
    private void openKeywordSearch() throws Exception {
        // Each test calls this before anything else, so the host is replaced and no state from an
        // earlier launch is reused.
        host = Host.launchReturning(true, false);
        host.step("tap Got it");
        host.step("menu @id/menu_base_main_search");
        host.step("tap Got it");
    }

    /** The keyboard's Search key on a field. */
    private void submit(String field, String text) throws Exception {
        // Typing alone only updates the field and its suggestions; the separate key step is what
        // submits the query.
        host.step("type " + field + " " + text);
        host.step("key " + field);
    }

    /**
     * Counts the adapter's items rather than the laid-out child views, so rows scrolled off screen
     * still count. A list with no adapter yet counts as 0 instead of throwing.
     */
    private int rows(String list) {
        RecyclerView r = (RecyclerView) host.findById(list);
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    @Test
    public void j35_keywordSearchWithSuggestionsRecentSearchesAndVoice() throws Exception {
        openKeywordSearch();
        // A one-letter query plus a space must leave the keyword screen in place with its
        // suggestion list hidden, so such a short query starts no search.
        submit("@id/searchText", "r ");
        assertTrue(host.topFragment() instanceof BusinessAutoKeywordFragment);
        assertFalse(host.findById("@id/recyclerView").isShown());
        // Typing without submitting fills the suggestion list, and tapping a suggested product
        // opens the combined results.
        host.step("type @id/searchText rice");
        assertTrue(host.texts().contains("Mama Gold Rice 25kg"));
        host.step("tap Mama Gold Rice 25kg");
        assertTrue(host.topFragment() instanceof CombineSearchFragment);
        // A product suggestion lands on page 1 of the pager. The free-text search further down
        // lands on page 0, where the business results are.
        assertEquals(1, ((ViewPager) host.findById("@id/viewPager")).getCurrentItem());
        assertTrue(host.texts().contains("₦38,500"));

        host.step("back");
        submit("@id/searchText", "phone");
        // The first real result screen brings its own help overlay, which must be dismissed before
        // its texts can be read.
        host.step("tap Got it");
        assertEquals(0, ((ViewPager) host.findById("@id/viewPager")).getCurrentItem());
        assertTrue(host.texts().contains("Ikeja Gadget Hub"));

        host.step("back");
        assertTrue(host.topFragment() instanceof BusinessAutoKeywordFragment);
        // An empty query shows the recent searches, where the "phone" submitted above is expected;
        // tapping it copies it into the field.
        host.step("type @id/searchText ");
        host.step("tap phone");
        assertEquals("phone", host.text("@id/searchText"));
        host.step("tap @id/searchButton");
        // The test expects the button's second tap, not its first, to end in the voice-unavailable
        // message.
        host.step("tap @id/searchButton");
        assertTrue(host.texts().contains("Sorry, voice input is not available on this device."));
    }

    @Test
    public void searchesWithoutResultsShowTheServerMessage() throws Exception {
        openKeywordSearch();
        submit("@id/searchText", "zebra crossing");
        assertTrue(host.texts().contains("No businesses found for \"zebra crossing\" in Lagos"));
        // The heading is taken as the visible text just before the no-results message. It is then
        // expected on the Products tab too, while the business message is not, so the message
        // belongs to one tab only.
        String heading = host.texts().get(host.texts().indexOf("No businesses found for \"zebra crossing\" in Lagos") - 1);
        host.step("tap Products");
        assertTrue(host.texts().contains(heading));
        assertFalse(host.texts().contains("No businesses found for \"zebra crossing\" in Lagos"));
    }

    @Test
    public void j36_changeTheSearchLocation() throws Exception {
        openKeywordSearch();
        host.step("tap Change location");
        assertTrue(host.topFragment() instanceof LocationSearchFragment);
        host.step("type @id/editText abu");
        assertTrue(host.texts().contains("Abuja"));
        // A text that matches no location exactly keeps the location screen open. Only the full
        // name returns to the keyword screen and stores the choice in preferences.
        submit("@id/editText", "A");
        assertTrue(host.topFragment() instanceof LocationSearchFragment);
        submit("@id/editText", "Abuja");
        assertTrue(host.topFragment() instanceof BusinessAutoKeywordFragment);
        assertEquals("Abuja", host.text("@id/text_location"));
        assertEquals("Abuja", PreferenceUtils.getSelectedLocation());
    }

    @Test
    public void j37_businessResultsWithSortStoreAndList() throws Exception {
        openKeywordSearch();
        host.step("type @id/searchText sports c");
        host.step("tap Sports Clubs");
        host.step("tap Got it");
        assertTrue(host.texts().contains("Surulere Fitness Centre"));
        // After sorting by name, another business is expected on screen and the first-listed one
        // no longer among the visible texts.
        host.step("tap Sort");
        host.step("tap Name");
        List<String> texts = host.texts();
        assertTrue(texts.contains("Name"));
        assertTrue(texts.contains("Lekki Sports Arena"));
        assertFalse(texts.contains("Surulere Fitness Centre"));
        // Logged out, "Add to list" only raises a login prompt. The negative button dismisses it
        // and leaves the results usable for "Visit store".
        host.step("tap Add to list");
        assertTrue(host.texts().contains("Login required"));
        host.step("dialog negative");
        host.step("tap Visit store");
        assertEquals("StoreDetailFragment", host.topName());
    }

    @Test
    public void j37_addABusinessToMyListLoggedIn() throws Exception {
        // Marking the search-list help as seen up front is why no "Got it" step follows the
        // category tap, unlike the logged-out test above.
        PreferenceUtils.saveSearchListHelp(true);
        host = Host.launchReturning(false, true);
        host.logIn("ada.okafor@example.com", "secret123");
        host.step("menu @id/menu_base_main_search");
        host.gotIt();
        host.step("type @id/searchText sports c");
        host.step("tap Sports Clubs");
        host.step("tap Add to list");
        // Logged in, "Add to list" opens a picker of the user's lists. Choosing one shows a
        // confirmation toast and returns to the combined results.
        assertEquals("SearchCuratedListFragment", host.topName());
        host.step("tap My Shopping Shortlist");
        host.awaitToast("Surulere Fitness Centre added to My Shopping Shortlist");
        assertEquals("CombineSearchFragment", host.topName());
    }

    @Test
    public void j38_popularBusinesses() throws Exception {
        openKeywordSearch();
        host.step("open http://www.store.example/popular-businesses");
        host.step("tap Got it");
        // The popular-businesses link shows a single pager page.
        assertEquals(1, ((ViewPager) host.findById("@id/viewPager")).getAdapter().getCount());
        assertEquals(11 + 1, rows("@id/sglist")); // with the ad row at position 2
    }

    @Test
    public void j39_filterBusinessResults() throws Exception {
        openKeywordSearch();
        host.step("open http://www.store.example/popular-businesses");
        host.step("tap Got it");
        host.step("tap Filter");
        host.step("tap City");
        // The facet label carries its own count, and after Apply the list is expected to hold
        // exactly that many rows.
        host.step("tap Surulere, Lagos(2)");
        host.step("tap Apply");
        assertEquals(2, rows("@id/sglist"));
    }

    @Test
    public void j40_productResultsWithSortGridListAndPaging() throws Exception {
        openKeywordSearch();
        host.step("open http://www.store.example/cat");
        // A first page of 20 products plus one ad row.
        assertEquals(20 + 1, rows("@id/recyclerView_results")); // with the ad row at position 2
        host.step("tap Sort");
        host.step("tap Price: low to high");
        assertEquals(20 + 1, rows("@id/recyclerView_results"));
        // The list-mode toggle must flip whatever grid preference was stored, so the expected
        // value is taken from the current value rather than fixed.
        boolean grid = PreferenceUtils.isDefaultGridMode();
        host.step("tap @id/image_list_mode");
        assertEquals(!grid, PreferenceUtils.isDefaultGridMode());
        RecyclerView list = (RecyclerView) host.findById("@id/recyclerView_results");
        // Scrolling to the last product and then a little further triggers the next page. Each
        // `settle` lets the scroll and the load finish before the count is read.
        list.scrollToPosition(19);
        host.settle();
        list.scrollBy(0, 10);
        host.settle();
        // 31 products (the first 20 plus 11 more) and two ad rows, one per loaded page.
        assertEquals(31 + 2, rows("@id/recyclerView_results"));
    }

    @Test
    public void j41_filterProductResults() throws Exception {
        openKeywordSearch();
        host.step("type @id/searchText phone");
        host.step("tap Smartphones");
        host.step("tap Filter");
        // Filtering happens in a separate activity, not in a fragment of the results screen.
        assertTrue(host.activity() instanceof FilterActivity);
        host.step("tap Brands");
        host.step("tap Samsung(2)");
        host.step("tap Price");
        // Typing 5, leaving the Price tab and coming back is expected to show 99000, so the typed
        // minimum is not kept as entered.
        host.step("type @id/textMinPrice 5");
        host.step("tap Seller");
        host.step("tap Price");
        assertEquals("99000", host.text("@id/textMinPrice"));
        host.step("tap Apply");
        // The results header lists the category and the applied brand, and the two rows match the
        // brand facet's count.
        assertTrue(host.texts().contains("Smartphones, samsung,"));
        assertEquals(2, rows("@id/recyclerView_results"));
    }
}
