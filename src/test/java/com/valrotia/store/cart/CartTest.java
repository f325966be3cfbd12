/*
 * Tests a logged-out cart held in local preferences: viewing it, changing quantity, the per-item
 * maximum, removing an item, and applying and removing coupons. Each test starts from the @Before
 * launch, opens a product link and taps Buy now, then checks screen text and the stored local cart
 * through localQuantity. CheckoutTest reuses FAN.
 */
package com.valrotia.store.cart;

import com.valrotia.store.Host;
import com.valrotia.store.HostTestBase;
import com.valrotia.store.ui.fragment.cartcheckout.MyCartFragment;
import com.valrotia.store.ui.fragment.itemdetail.ItemsDetailViewPager;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs J50-J53: a logged-out (local) cart. */
public class CartTest extends HostTestBase {
    /**
     * sku90001 matches the item id 90001 that localQuantity looks up.
     */
    static final String FAN = "http://www.store.example/binatone-standing-fan-16-inch/sku90001";
    static final String BICYCLE = "http://www.store.example/mountain-bicycle-26-inch/sku90029";

    @Before
    public void skipHelpScreens() throws Exception {
        host = Host.launchReturning(false, true);
    }

    /**
     * Returns the quantity of the last local entry with this id, and 0 when the cart is null or
     * holds no such item, which the removal test relies on.
     */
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
        assertTrue(host.shows("My cart"));
        assertTrue(host.shows("Binatone Standing Fan 16 inch"));
        // With one fan at ₦18,500, ₦31,500 more makes ₦50,000.
        assertTrue(host.shows("Add ₦31,500 more to get free delivery."));
        assertTrue(host.shows("(1 items)"));
        host.step("tap Binatone Standing Fan 16 inch");
        assertTrue(host.topFragment() instanceof ItemsDetailViewPager);
    }

    @Test
    public void j51_changeItemQuantity() throws Exception {
        host.step("open " + FAN);
        host.step("tap Buy now");
        host.step("tap −");
        // At quantity 1 the minus tap must leave the price at ₦18,500, and plus then doubles it to
        // ₦37,000 (2 × 18,500).
        assertTrue(host.shows("Price : ₦18,500"));
        host.step("tap +");
        assertTrue(host.shows("Price : ₦37,000"));
        assertEquals(2, localQuantity(90001));
        host.step("tap −");
        assertEquals(1, localQuantity(90001));
    }

    @Test
    public void j51_quantityStopsAtTheItemsMaximum() throws Exception {
        host.step("open " + BICYCLE);
        host.step("tap Buy now");
        // This first result is thrown away, so the check below looks only at what the plus tap
        // adds.
        host.newToasts();
        host.step("tap +");
        assertTrue(host.newToasts().contains("Maximum quantity limit reach."));
        // The refused increase leaves the bicycle at quantity 1.
        assertEquals(1, localQuantity(90029));
    }

    @Test
    public void j52_removeItemFromCart() throws Exception {
        host.step("open " + FAN);
        host.step("tap Buy now");
        host.step("tap Remove item");
        host.step("dialog negative");
        // A negative answer keeps the item in the cart.
        assertTrue(host.shows("Binatone Standing Fan 16 inch"));
        host.step("tap Remove item");
        host.step("dialog positive");
        assertTrue(host.shows("Your cart is empty"));
        assertEquals(0, localQuantity(90001));
        assertEquals(0, PreferenceUtils.getCartCount());
    }

    @Test
    public void j53_applyAndRemoveCoupon() throws Exception {
        host.step("open " + FAN);
        host.step("tap Buy now");
        host.step("tap Apply");
        assertTrue(host.shows("error: Please enter a coupon code"));
        host.step("type @id/edit_coupon MEGA2500");
        host.step("tap Apply");
        assertTrue(host.shows("This coupon could not be applied"));
        // A coupon that fails leaves no stored coupon; null and empty are both accepted.
        assertTrue(PreferenceUtils.getCartCoupon() == null || PreferenceUtils.getCartCoupon().isEmpty());
        host.step("type @id/edit_coupon WELCOME500");
        host.step("tap Apply");
        assertTrue(host.shows("Coupon applied"));
        // WELCOME500 takes ₦500 off ₦18,500, giving ₦18,000, and Remove restores the full price.
        assertTrue(host.shows("₦18,000"));
        host.step("tap Remove");
        assertTrue(host.shows("₦18,500"));
        assertFalse(host.shows("Coupon applied"));
    }
}
