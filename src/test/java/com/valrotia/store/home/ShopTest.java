/*
 * Covers the Shop tab of the home screen: its sections, the recently viewed row, the view-all and
 * multi-tab pages, the offline retry and the deal countdown. Each test calls launch from
 * HomeTestBase and taps SHOP. It then reads visible text from the ShopPageFragment view with
 * texts, or finds a view by its title with withText. The countdown test moves the clock forward
 * with Host.idleFor and compares the timer text, turned into seconds by the helper, before and
 * after.
 */
package com.valrotia.store.home;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.valrotia.store.Host;
import com.valrotia.store.R;
import com.valrotia.store.ui.fragment.TabsFragment;
import com.valrotia.store.ui.fragment.searchpage.ShopPageFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shop page jobs: J27, J28, J31. */
public class ShopTest extends HomeTestBase {
    @Test
    public void j27_browseTheShopPage() throws Exception {
        launch();
        host.step("tap SHOP");
        List<String> seen = texts(page(ShopPageFragment.class), new ArrayList<String>());
        for (String t : new String[]{"Deal of the Day", "Today's Deals", "Browse Categories", "Top Stores", "Top Brands",
                "Ikeja Gadget Hub", "Shop by Category"}) {
            assertTrue(t + " in " + seen, seen.contains(t));
        }
        // clickIn climbs from the store's title to the nearest ancestor holding layout_content, so
        // the tap opens that store's card.
        clickIn(page(ShopPageFragment.class), "Ikeja Gadget Hub", "layout_content");
        assertEquals("StoreDetailFragment", host.topName());
    }

    @Test
    public void shopOfflineOffersRetry() throws Exception {
        launch();
        Host.network(false);
        host.step("tap SHOP");
        // With the network off, the Shop page shows only the retry button until a retry succeeds
        // online.
        assertTrue(page(ShopPageFragment.class).findViewById(R.id.button_retry_network).isShown());
        Host.network(true);
        host.step("tap @id/button_retry_network");
        assertTrue(texts(page(ShopPageFragment.class), new ArrayList<String>()).contains("Deal of the Day"));
    }

    @Test
    public void j27_youRecentlyViewedRow() throws Exception {
        launch();
        host.step("open http://www.store.example/binatone-standing-fan-16-inch/sku90001");
        host.step("back");
        host.step("tap SHOP");
        List<String> seen = texts(page(ShopPageFragment.class), new ArrayList<String>());
        // The three texts after the row heading are the item name, its selling price and its
        // market price. If the heading is missing, indexOf gives -1 and the slice starts at 0, so
        // the assertion still fails, showing the whole list.
        int row = seen.indexOf("You Recently Viewed");
        assertEquals(seen.toString(), "[Binatone Standing Fan 16 inch, ₦18,500, ₦21,000]", seen.subList(row + 1, row + 4).toString());
        host.step("tap Binatone Standing Fan 16 inch");
        assertEquals("ItemsDetailViewPager", host.topName());
    }

    @Test
    public void j28_openAMultiTabPage() throws Exception {
        launch();
        host.step("tap SHOP");
        host.step("tap View all in New Arrivals");
        assertEquals("TabsFragment", host.topName());
        List<String> seen = host.texts();
        assertTrue(seen.toString(), seen.contains("Best Sellers") && seen.contains("Fogg Body Spray 150ml"));
        // The market price is struck through, not the selling price.
        View tabs = host.fragment(TabsFragment.class).getView();
        // Masking with STRIKE_THRU_TEXT_FLAG isolates that one bit: 0 means the selling price is
        // drawn plain, and the flag's own value means the market price is struck.
        assertEquals(0, ((TextView) tabs.findViewById(R.id.text_selling_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, ((TextView) tabs.findViewById(R.id.text_market_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        host.step("tap Fogg Body Spray 150ml");
        assertEquals("ItemsDetailViewPager", host.topName());
    }

    @Test
    public void j31_viewAllOfAComponent() throws Exception {
        launch();
        host.step("tap SHOP");
        host.step("tap View all in Top Stores");
        assertEquals("ViewMoreFragment", host.topName());
        assertTrue(host.texts().contains("Rumuokoro Phone Plaza"));
        host.step("tap Rumuokoro Phone Plaza");
        assertEquals("StoreDetailFragment", host.topName());
    }

    /** The deal of the day shows the time remaining as HH:mm:ss and counts down each second. */
    @Test
    public void dealOfTheDayCountsDown() throws Exception {
        launch();
        host.step("tap SHOP");
        View title = withText(page(ShopPageFragment.class), "Deal of the Day");
        // The timer is the text_view_all view beside the title in the same parent, the slot a
        // view-all link takes in other sections.
        TextView timer = (TextView) ((View) title.getParent()).findViewById(com.valrotia.store.R.id.text_view_all);
        int before = seconds(timer.getText().toString());
        Host.idleFor(3);
        // Three idle seconds must take exactly 3 off the timer, for example 01:00:05 (3605)
        // becoming 01:00:02 (3602).
        assertEquals(before - 3, seconds(timer.getText().toString()));
        // A timer already at zero would have nothing to count down, so a positive start is
        // required.
        assertTrue(before > 0);
    }

    private static int seconds(String hhmmss) {
        // Expects exactly three colon-separated number parts. For example, 02:15:30 gives 2*3600 +
        // 15*60 + 30 = 8130. Fewer parts throw an index error, and non-digits throw
        // NumberFormatException.
        String[] p = hhmmss.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }
}
