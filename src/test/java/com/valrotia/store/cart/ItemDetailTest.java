/*
 * Drives the item page through a scripted Host and checks the fragment on top, the text on screen
 * and the preferences left behind. Each test issues string commands such as open, tap, type, menu
 * and back, which the Host runs in order against the live app. Before every test, the @Before
 * method relaunches the Host into the shared host field from HostTestBase. Most tests open the
 * same fan item, whose key comes from CartTest. Cart checks read the stored quantity through
 * CartTest.localQuantity, so both classes look at one product record.
 */
package com.valrotia.store.cart;

import android.content.Intent;
import android.net.Uri;

import com.valrotia.store.Host;
import com.valrotia.store.ui.activity.ImageGalleryActivity;
import com.valrotia.store.HostTestBase;
import com.valrotia.store.ui.fragment.cartcheckout.MyCartFragment;
import com.valrotia.store.ui.fragment.itemdetail.GetQuoteFragment;
import com.valrotia.store.ui.fragment.itemdetail.ItemsDetailViewPager;
import com.valrotia.store.ui.fragment.itemdetail.ProductDescriptionFragment;
import com.valrotia.store.ui.fragment.seller.OtherSellerListFragment;
import com.valrotia.store.ui.fragment.seller.StoreDetailFragment;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;

import static com.valrotia.store.cart.CartTest.localQuantity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs J43-J48: the item page, delivery charge, buying as a guest, notify me, quote, other sellers. */
public class ItemDetailTest extends HostTestBase {
    /**
     * Reuses CartTest's item key, so a change to that product's seed data moves both test classes
     * together.
     */
    static final String FAN = CartTest.FAN;

    @Before
    public void skipHelpScreens() throws Exception {
        // Runs before every test, so each one starts on a newly launched host and not on screens
        // left over from an earlier test.
        host = Host.launchReturning(false, true);
    }

    @Test
    public void j43_viewProductDetail() throws Exception {
        host.step("open " + FAN);
        assertTrue(host.topFragment() instanceof ItemsDetailViewPager);
        assertTrue(host.shows("Binatone Standing Fan 16 inch"));
        assertTrue(host.shows("₦18,500"));
        assertTrue(host.shows("Lekki Home Store"));
        assertTrue(host.shows("Brand : Binatone"));
        assertTrue(host.shows("Binatone Blender 1.5L"));
        // Opening an item adds it to the recently viewed list. The count is 1 after the fan and
        // rises to 2 once the related blender page is opened below.
        assertEquals(1, PreferenceUtils.getAllRecentItems().getSubComponentData().size());
        // Description opens its own fragment over the pager, and back must return to the item page
        // before the related item can be tapped.
        host.step("tap Description");
        assertTrue(host.topFragment() instanceof ProductDescriptionFragment);
        host.step("back");
        host.step("tap Binatone Blender 1.5L");
        assertTrue(host.shows("Binatone Blender 1.5L"));
        assertEquals(2, PreferenceUtils.getAllRecentItems().getSubComponentData().size());
    }

    @Test
    public void j43_imageGalleryShareAndSave() throws Exception {
        // Sets the image help flag before the item opens, because it has to be stored by the time
        // the banner tap reaches the gallery.
        PreferenceUtils.saveImageDetailHelp(true);
        host.step("open " + FAN);
        host.step("tap @id/image_banner");
        assertTrue(host.activity() instanceof ImageGalleryActivity);
        // The gallery pager has one page per picture of the item, and the seeded fan has two.
        assertEquals(2, ((android.support.v4.view.ViewPager) host.findById("@id/view_pager_00e8")).getAdapter().getCount());
        host.step("menu @id/image_gallery_activity_02b5");
        // The share goes through a chooser intent that the host records in its log. The log is
        // passed as the failure message so a miss shows what was actually sent.
        assertTrue(host.log.toString(), host.log.toString().contains("android.intent.action.CHOOSER"));
        // The picture leaves the app as a content link; a file link would stop the share on Android 7 and later.
        Uri picture = host.asked.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        host.step("menu @id/image_gallery_activity_02b6");
        // Saving a picture first asks for both storage permissions at once, and the screen dump
        // lists the request that is pending.
        assertTrue(host.screen().contains("permission request: [android.permission.READ_EXTERNAL_STORAGE, android.permission.WRITE_EXTERNAL_STORAGE]"));
        // Back leaves the gallery activity and returns to the item pager it was started from.
        host.step("back");
        assertTrue(host.topFragment() instanceof ItemsDetailViewPager);
    }

    @Test
    public void j45_addToCartAndBuyNowAsGuest() throws Exception {
        host.step("open " + FAN);
        host.step("tap Add to bag");
        assertTrue(host.screen().contains("snackbar: Binatone Standing Fan 16 inch has been added to your cart."));
        // One tap stores a quantity of 1 for item 90001 and a cart count of 1.
        assertEquals(1, localQuantity(90001));
        assertEquals(1, PreferenceUtils.getCartCount());
        // A second tap on the same item still leaves the cart count at 1, which the next assertion
        // requires.
        host.step("tap Add to bag");
        assertEquals(1, PreferenceUtils.getCartCount());
        // Buy now goes straight to the cart without raising the count.
        host.step("tap Buy now");
        assertTrue(host.topFragment() instanceof MyCartFragment);
        assertTrue(host.shows("Price : ₦18,500"));
        assertEquals(1, PreferenceUtils.getCartCount());
    }

    @Test
    public void j44_deliveryChargeForCityAndArea() throws Exception {
        host.step("open " + FAN);
        // Choosing index 1 of the city spinner makes the area spinner visible, and picking an area
        // then shows a delivery charge.
        host.select("@id/spinner_city", 1);
        assertTrue(host.findById("@id/spinner_area").isShown());
        host.select("@id/spinner_area", 1);
        assertTrue(host.texts().toString(), host.shows("Delivery charge:"));
        // Going back to index 0 of the city spinner hides the whole charge layout, not just its
        // value.
        host.select("@id/spinner_city", 0);
        assertTrue(!host.findById("@id/delivery_charge_layout").isShown());
    }

    @Test
    public void j46_notifyMeWhenBackInStock() throws Exception {
        // Opens an item whose page offers the back-in-stock form.
        host.step("open http://www.store.example/samsung-galaxy-tab-a8-32gb/sku90011");
        host.step("type @id/editEmail kemi@example");
        host.step("tap Notify me");
        // An address with no full domain fails the form check and shows an inline error instead of
        // a toast.
        assertTrue(host.shows("error: Invalid email address"));
        host.step("type @id/editEmail kemi.lawal@example.com");
        // Drains the toasts gathered so far, so the next newToasts call holds only the toast
        // produced by this tap.
        host.newToasts();
        host.step("tap Notify me");
        assertEquals("[We will email kemi.lawal@example.com when Samsung Galaxy Tab A8 32GB is back in stock.]", host.newToasts().toString());
    }

    @Test
    public void j47_requestAQuote() throws Exception {
        host.step("open http://www.store.example/vitafoam-orthopaedic-mattress-6x6/sku90021");
        host.step("tap Get quote");
        assertTrue(host.topFragment() instanceof GetQuoteFragment);
        // The enquiry form checks its fields in a fixed order (name, then phone, then message) and
        // stops at the first one that fails.
        host.step("tap Send enquiry");
        assertTrue(host.shows("error: Please enter your name"));
        host.step("type @id/editName Kemi Lawal");
        // A four-digit number counts as no valid phone and gives the same error as an empty field.
        host.step("type @id/editPhone 0803");
        host.step("tap Send enquiry");
        assertTrue(host.shows("error: Please enter your phone number"));
        host.step("type @id/editPhone 08031112222");
        host.step("tap Send enquiry");
        assertTrue(host.shows("error: Please enter a message"));
        host.step("type @id/editMessage Do you deliver to Ikeja?");
        host.newToasts();
        host.step("tap Send enquiry");
        assertEquals("[Your enquiry has been sent to Lekki Home Store.]", host.newToasts().toString());
        // A sent enquiry closes the quote fragment and returns to the item pager.
        assertTrue(host.topFragment() instanceof ItemsDetailViewPager);
    }

    @Test
    public void j48_chooseAnotherSeller() throws Exception {
        host.step("open http://www.store.example/samsung-galaxy-a14-64gb/sku90007");
        // Reads the seller name first, so the test can show that picking a seller replaces it.
        String first = host.text("@id/textSellerName");
        host.step("tap View other sellers");
        assertTrue(host.topFragment() instanceof OtherSellerListFragment);
        host.step("tap Select");
        assertTrue(host.topFragment() instanceof ItemsDetailViewPager);
        String now = host.text("@id/textSellerName");
        // The message shows both names, so a failure reveals which seller stayed.
        assertTrue(first + " -> " + now, !first.equals(now));
    }

    @Test
    public void j49_storeProductsWithSort() throws Exception {
        host.step("open " + FAN);
        host.step("tap Lekki Home Store");
        assertTrue(host.topFragment() instanceof StoreDetailFragment);
        // The store page shows the seller's full address from the seed data.
        assertTrue(host.shows("8 Admiralty Way, Lekki Phase 1, Eti-Osa, Lagos"));
        host.step("tap Sort");
        host.step("tap Price: low to high");
        assertTrue(host.shows("Price: low to high"));
        java.util.List<String> texts = host.texts();
        // Takes the text right after the store name's last appearance on screen, which must be the
        // fan once the list is sorted by price from low to high.
        assertEquals(texts.toString(), "Binatone Standing Fan 16 inch", texts.get(texts.lastIndexOf("Lekki Home Store") + 1));
        host.step("tap Binatone Standing Fan 16 inch");
        assertTrue(host.topFragment() instanceof ItemsDetailViewPager);
    }
}
