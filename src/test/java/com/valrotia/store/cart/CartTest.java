package com.valrotia.store.cart;

import com.valrotia.store.Host;
import com.valrotia.store.ui.fragment.cartcheckout.MyCartFragment;
import com.valrotia.store.ui.fragment.itemdetail.ItemsDetailViewPager;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs J50-J53: a logged-out (local) cart. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    static final String FAN = "http://www.store.example/binatone-standing-fan-16-inch/sku90001";
    static final String BICYCLE = "http://www.store.example/mountain-bicycle-26-inch/sku90029";
    private Host host;

    @Before
    public void skipHelpScreens() throws Exception {
        PreferenceUtils.setJoyRideComplete(true);
        PreferenceUtils.saveHomeHelp(true);
        PreferenceUtils.saveItemDetailHelp(true);
        host = Host.launch();
    }

    @After
    public void stop() {
        host.stop();
    }

    private boolean shows(String text) {
        return host.texts().contains(text);
    }

    static int localQuantity(int itemId) {
        int q = 0;
        if (PreferenceUtils.getLocalCart() != null) {
            for (com.valrotia.store.network.model.LocalCartItem i : PreferenceUtils.getLocalCart()) {
                if (i.getItemID() == itemId) q = i.getQuantity();
            }
        }
        return q;
    }

    @Test
    public void j50_viewCart() throws Exception {
        host.step("open " + FAN);
        host.step("tap Buy now");
        assertTrue(shows("My cart"));
        assertTrue(shows("Binatone Standing Fan 16 inch"));
        assertTrue(shows("Add ₦31,500 more to get free delivery."));
        assertTrue(shows("(1 items)"));
        host.step("tap Binatone Standing Fan 16 inch");
        assertTrue(host.topFragment() instanceof ItemsDetailViewPager);
    }

    @Test
    public void j51_changeItemQuantity() throws Exception {
        host.step("open " + FAN);
        host.step("tap Buy now");
        host.step("tap −");
        assertTrue(shows("Price : ₦18,500"));
        host.step("tap +");
        assertTrue(shows("Price : ₦37,000"));
        assertEquals(2, localQuantity(90001));
        host.step("tap −");
        assertEquals(1, localQuantity(90001));
    }

    @Test
    public void j51_quantityStopsAtTheItemsMaximum() throws Exception {
        host.step("open " + BICYCLE);
        host.step("tap Buy now");
        host.newToasts();
        host.step("tap +");
        assertTrue(host.newToasts().contains("Maximum quantity limit reach."));
        assertEquals(1, localQuantity(90029));
    }

    @Test
    public void j52_removeItemFromCart() throws Exception {
        host.step("open " + FAN);
        host.step("tap Buy now");
        host.step("tap Remove item");
        host.step("dialog negative");
        assertTrue(shows("Binatone Standing Fan 16 inch"));
        host.step("tap Remove item");
        host.step("dialog positive");
        assertTrue(shows("Your cart is empty"));
        assertEquals(0, localQuantity(90001));
        assertEquals(0, PreferenceUtils.getCartCount());
    }

    @Test
    public void j53_applyAndRemoveCoupon() throws Exception {
        host.step("open " + FAN);
        host.step("tap Buy now");
        host.step("tap Apply");
        assertTrue(shows("error: Please enter a coupon code"));
        host.step("type @id/edit_coupon MEGA2500");
        host.step("tap Apply");
        assertTrue(shows("This coupon could not be applied"));
        assertTrue(PreferenceUtils.getCartCoupon() == null || PreferenceUtils.getCartCoupon().isEmpty());
        host.step("type @id/edit_coupon WELCOME500");
        host.step("tap Apply");
        assertTrue(shows("Coupon applied"));
        assertTrue(shows("₦18,000"));
        host.step("tap Remove");
        assertTrue(shows("₦18,500"));
        assertFalse(shows("Coupon applied"));
    }
}
