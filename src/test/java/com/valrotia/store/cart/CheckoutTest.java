/*
 * Tests the logged-in cart through checkout to the web payment page and the handling of sold-out
 * items. @Before leaves every test logged in, with one fan in the cart and the cart screen open.
 * sellOut edits the harness seed in place, so later backend reads see an item as out of stock. The
 * payment tests take the WebView's last loaded URL, fetch that page, find its script calls with
 * regexes, and pass the captured groups to the bridge methods in the order the page would call
 * them.
 */
package com.valrotia.store.cart;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonElement;
import com.valrotia.store.Host;
import com.valrotia.store.HostTestBase;
import com.valrotia.store.ui.fragment.HomePageFragment;
import com.valrotia.store.ui.fragment.MyCouponsFragment;
import com.valrotia.store.ui.fragment.cartcheckout.CartItemDropFragment;
import com.valrotia.store.ui.fragment.cartcheckout.CheckoutFragmentNew;
import com.valrotia.store.ui.fragment.cartcheckout.MyCartFragment;
import com.valrotia.store.ui.fragment.cartcheckout.WebPaymentSummaryFragment;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs J54-J59 for a logged-in user: coupons, checkout, payment summary, the web payment page and
 * sold-out items. Robolectric's WebView runs no page: the test fetches what the WebView loads,
 * tells the fragment's WebViewClient that the page started and finished, and calls the page's
 * JavaScript bridge (the fragment's own "Android" object) with the arguments the page's script
 * and buttons pass.
 */
public class CheckoutTest extends HostTestBase {
    @Before
    public void logInWithItemInCart() throws Exception {
        host = Host.launchReturning(false, true);
        host.logIn("ada.okafor@example.com", "secret123");
        host.step("open " + CartTest.FAN);
        host.step("tap Buy now");
    }

    private void sellOut(int itemId) {
        // Every product whose itemid matches is marked out of stock; an id with no product changes
        // nothing.
        for (JsonElement p : host.server.seed().getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("itemid").getAsInt() == itemId) {
                p.getAsJsonObject().addProperty("status", "Out Of Stock");
            }
        }
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The whole body is read as UTF-8; an HTTP failure surfaces as an exception from
            // openStream.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Loads url as the WebView would and returns the page; the fragment's client sees it start and finish. */
    private String load(String url) throws Exception {
        WebView web = (WebView) host.findById("@id/webId");
        // The page is fetched before the client callbacks, so a failed fetch throws before the
        // fragment sees a page start.
        String page = fetch(url);
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // No favicon is passed; start, finish, then settle mirrors the order a real page load
        // reports.
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        host.settle();
        return page;
    }

    private WebPaymentSummaryFragment.WebAppInterface bridge() {
        WebView web = (WebView) host.findById("@id/webId");
        return (WebPaymentSummaryFragment.WebAppInterface) Shadows.shadowOf(web).getJavascriptInterface("Android");
    }

    private static Matcher find(String regex, String page) {
        Matcher m = Pattern.compile(regex).matcher(page);
        // The assert stops the test on no match, and the returned matcher already sits on the
        // first match so its groups can be read.
        assertTrue(regex, m.find());
        return m;
    }

    @Test
    public void j54_myCouponsSelectAndCopy() throws Exception {
        host.step("tap Select coupon");
        assertTrue(host.shows("Choose a coupon"));
        // Choosing WELCOME500 here gives the same ₦18,500 to ₦18,000 discount as entering it in
        // CartTest.
        host.step("tap WELCOME500");
        assertTrue(host.topFragment() instanceof MyCartFragment);
        assertTrue(host.shows("Coupon applied"));
        assertTrue(host.shows("₦18,000"));
        host.step("menu @id/menu_setting_coupons");
        assertTrue(host.topFragment() instanceof MyCouponsFragment);
        host.step("tap SAVE1000");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping a coupon in My coupons must put its code on the clipboard.
        assertEquals("SAVE1000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void j55_checkoutShowsAddressAndSummary() throws Exception {
        host.step("tap Proceed to checkout");
        assertTrue(host.topFragment() instanceof CheckoutFragmentNew);
        assertTrue(host.shows("14 Awolowo Way"));
        // Two saved addresses, the fan at ₦18,500 and delivery of ₦1,000 give ₦19,500.
        assertTrue(host.shows("2 saved"));
        assertTrue(host.shows("₦1,000"));
        assertTrue(host.shows("₦19,500"));
    }

    @Test
    public void j56_pickAnotherDeliveryAddress() throws Exception {
        host.step("tap Proceed to checkout");
        host.step("tap Change address");
        host.step("tap 3 Admiralty Way");
        assertTrue(host.topFragment() instanceof CheckoutFragmentNew);
        assertTrue(host.shows("3 Admiralty Way"));
        // This address costs ₦1,500 to deliver, so the total becomes ₦20,000.
        assertTrue(host.shows("₦1,500"));
        assertTrue(host.shows("₦20,000"));
    }

    @Test
    public void j57_confirmPaymentSummary() throws Exception {
        host.step("tap Proceed to checkout");
        host.step("tap Proceed to pay");
        assertTrue(host.topFragment() instanceof WebPaymentSummaryFragment);
        String url = Shadows.shadowOf((WebView) host.findById("@id/webId")).getLastLoadedUrl();
        // The payment page URL carries user 1001 and the chosen delivery address.
        assertTrue(url, url.startsWith(host.server.baseUrl() + "OnlinePayOrder/place_order?userid=1001&DeliveryAddressId="));
    }

    @Test
    public void j57_soldOutItemSendsTheUserBackToTheCart() throws Exception {
        host.step("tap Proceed to checkout");
        // The item sells out after checkout opened but before Proceed to pay, so only the pay step
        // can notice it.
        sellOut(90001);
        host.step("tap Proceed to pay");
        assertTrue(host.shows("Some items were removed from your cart because they are no longer available."));
        host.step("dialog positive");
        assertTrue(host.topFragment() instanceof MyCartFragment);
        assertTrue(host.shows("Your cart is empty"));
    }

    @Test
    public void j58_payAndPlaceTheOrderInTheWebPage() throws Exception {
        host.step("tap Proceed to checkout");
        host.step("tap Proceed to pay");
        String summary = load(Shadows.shadowOf((WebView) host.findById("@id/webId")).getLastLoadedUrl());
        assertTrue(summary.contains("Binatone Standing Fan 16 inch &times; 1"));
        // The page's "Place order" form: GET Thanks with its hidden fields.
        StringBuilder thanks = new StringBuilder(host.server.baseUrl() + "OnlinePayOrder/Thanks?");
        // Each hidden field has an unquoted name and a quoted value; they are appended as
        // name=value& without URL encoding, and the trailing & is left on.
        Matcher field = Pattern.compile("name=(\\w+) value=\"([^\"]*)\"").matcher(summary);
        while (field.find()) thanks.append(field.group(1)).append('=').append(field.group(2)).append('&');
        String page = load(thanks.toString());
        // The Thanks page script must call placeOrder and then orderCompleted; groups 1 and 2 are
        // placeOrder's arguments and groups 3 to 6 are orderCompleted's.
        Matcher placed = find("Android.placeOrder\\((\\d+),'([^']*)'\\);Android.orderCompleted\\('(\\w+)',(\\d+),(\\d+),'(.*)'\\);", page);
        // The placed-order message must name the order id passed to orderCompleted.
        assertEquals("Your order " + placed.group(3) + " has been placed.", placed.group(2));
        WebPaymentSummaryFragment.WebAppInterface android = bridge();
        android.placeOrder(Integer.parseInt(placed.group(1)), placed.group(2));
        android.orderCompleted(placed.group(3), Integer.parseInt(placed.group(4)), Integer.parseInt(placed.group(5)), placed.group(6));
        // After both calls the cart count is 0 and the fragment records that the order was placed.
        assertEquals(0, PreferenceUtils.getCartCount());
        assertTrue(((WebPaymentSummaryFragment) host.topFragment()).isPlaceOrderFlag());
        Matcher button = find("Android.continueShopping\\('(\\d+)','([^']*)'\\)", page);
        // The Continue shopping button's two arguments come from the same page and must lead home
        // with an empty cart.
        android.continueShopping(button.group(1), button.group(2));
        host.settle();
        assertTrue(host.topFragment() instanceof HomePageFragment);
        host.step("menu @id/menu_base_main_cart");
        assertTrue(host.shows("Your cart is empty"));
    }

    @Test
    public void j59_droppedAndSoldOutItemsAfterCheckout() throws Exception {
        host.step("tap Proceed to checkout");
        host.step("tap Proceed to pay");
        String url = Shadows.shadowOf((WebView) host.findById("@id/webId")).getLastLoadedUrl();
        // Selling out after the payment URL is known but before its page is fetched makes the page
        // itself offer the gotocart button.
        sellOut(90001);
        String page = load(url);
        Matcher button = find("Android.gotocart\\((\\d+),'([^']*)','([^']*)','([^']*)'\\)", page);
        // The four captured values are passed to gotocart as the page's button would pass them.
        bridge().gotocart(Integer.parseInt(button.group(1)), button.group(2), button.group(3), button.group(4));
        host.settle();
        assertTrue(host.topFragment() instanceof CartItemDropFragment);
        assertTrue(host.shows("Some items in your cart are no longer available."));
        host.step("tap Review cart");
        assertTrue(host.screen(), host.topFragment() instanceof MyCartFragment);
        // The full screen text is the failure message, so a mismatch shows what the cart actually
        // says.
        assertTrue(host.texts().toString(), host.shows("These items were removed from your cart because they are no longer available: Binatone Standing Fan 16 inch."));
    }
}
