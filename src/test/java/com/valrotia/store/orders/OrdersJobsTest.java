/*
 * Runs the account jobs (addresses, orders, tracking, notifications, feedback and help) through a
 * scripted Host, mostly as a logged-in user. That user's app state, email and id are written to
 * preferences before launch. start sets that state, launches and dismisses the first prompt. steps
 * runs several host commands in order, and more opens one entry of the more menu. Assertions read
 * host.textLine, the screen's texts as one line, with the line itself passed as the failure
 * message, and newToasts for messages that appear and vanish. The tall screen set by @Config lets
 * long lists lay out on one screen.
 */
package com.valrotia.store.orders;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.valrotia.store.Host;
import com.valrotia.store.HostTestBase;
import com.valrotia.store.R;
import com.valrotia.store.ui.activity.AppInfoActivity;
import com.valrotia.store.ui.fragment.WebViewFragment;
import com.valrotia.store.ui.fragment.cartcheckout.MyCartFragment;
import com.valrotia.store.ui.fragment.itemdetail.ItemsDetailViewPager;
import com.valrotia.store.ui.fragment.orderhistory.OrderDetailFragment;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Addresses, orders, notifications, feedback and help (J60-J68), as Ada (user 1001) sees them. */
@Config(qualifiers = "w360dp-h1600dp")
public class OrdersJobsTest extends HostTestBase {
    /** Ada is logged in (the app re-checks her with the server at start), or a guest who skipped login. */
    private Host start(boolean loggedIn) throws Exception {
        // The login preferences must be stored before launchReturning, because the app reads them
        // at start. For a guest nothing is written.
        if (loggedIn) {
            PreferenceUtils.setAppState("login");
            PreferenceUtils.setUserEmailId("ada.okafor@example.com");
            PreferenceUtils.setUserId("1001");
        }
        // The first launch flag is the negation of loggedIn, so a guest run launches the other way
        // from a logged-in one.
        host = Host.launchReturning(!loggedIn, false);
        host.gotIt();
        return host;
    }

    private void steps(String... lines) throws Exception {
        // Each line runs only after the one before it. An exception from any step ends the test at
        // that step.
        for (String line : lines) host.step(line);
    }

    private void more(String item) throws Exception {
        // Taps the more-menu icon and then the named entry, in that order.
        steps("tap @id/menu_base_main_more_item_image_more_menu", "tap " + item);
    }

    @Test
    public void j60_listSavedAddresses() throws Exception {
        start(true);
        more("Addresses");
        assertTrue(host.textLine(), host.textLine().contains("14 Awolowo Way | Alausa, Ikeja | Lagos"));
        assertTrue(host.textLine().contains("3 Admiralty Way | Lekki Phase 1, Eti-Osa | Lagos"));
        assertTrue(host.textLine().contains("Add new address"));
    }

    @Test
    public void j61_addAndEditAnAddress() throws Exception {
        start(true);
        more("Addresses");
        steps("tap Add new address", "type @id/edit_address_1 12 Allen Avenue", "tap Save address");
        assertTrue(host.textLine(), host.textLine().contains("error: " + host.activity().getString(R.string.error_enter_name)));
        // The three taps pick the state, the LGA and the area, the same order the form checks them
        // in addressFormChecksEachFieldInOrder.
        steps("type @id/edit_fname Bola", "tap Lagos", "tap Ikeja", "tap Allen Avenue",
                "type @id/edit_phone 08031239876", "tap Save address");
        // get(0) is the first toast raised since the last drain, here the save confirmation.
        assertEquals("The address has been saved.", host.newToasts().get(0));
        // A third address: the list hides its add button.
        assertFalse(host.textLine(), host.textLine().contains("Add new address"));
        assertTrue(host.textLine().contains("12 Allen Avenue | Allen Avenue, Ikeja | Lagos"));

        steps("tap Edit");
        // Edit opens the first saved address with every field already filled in.
        assertTrue(host.textLine(), host.textLine().contains("Edit address | Ada | Okafor | 14 Awolowo Way | Lagos | Ikeja | Alausa | 08031234567"));
        steps("type @id/edit_address_1 16 Awolowo Way", "tap Opebi", "tap Save address");
        assertEquals("The address has been updated.", host.newToasts().get(0));
        assertTrue(host.textLine(), host.textLine().contains("16 Awolowo Way | Opebi, Ikeja | Lagos"));
    }

    @Test
    public void j62_removeAnAddress() throws Exception {
        start(true);
        more("Addresses");
        // Cancelling the dialog must leave the address in place.
        steps("tap Remove", "dialog negative");
        assertTrue(host.textLine().contains("14 Awolowo Way"));
        steps("tap Remove");
        assertTrue(host.textLine(), host.textLine().startsWith("Remove address | Do you want to remove this address? | Cancel | Ok"));
        steps("dialog positive");
        assertFalse(host.textLine(), host.textLine().contains("14 Awolowo Way"));
        assertTrue(host.textLine().contains("3 Admiralty Way"));
    }

    @Test
    public void j63_viewOrderHistory() throws Exception {
        start(true);
        more("Orders");
        String orders = host.textLine();
        assertTrue(orders, orders.contains("My orders | Order ID: VT100003 | 05 Jan, 2025 | View details | Ankara Print Fabric 6 yards | Order Placed"));
        // The newer order is listed before the older one.
        assertTrue(orders.indexOf("VT100002") < orders.indexOf("VT100001"));
        // Loading the orders also stores the five cancel reasons offered later in j65.
        assertEquals(5, PreferenceUtils.getCancelReason().size());
        // An item's name opens the product.
        steps("tap Nivea Body Lotion 400ml");
        host.gotIt();
        assertTrue(host.topFragment() instanceof ItemsDetailViewPager);
        assertTrue(host.textLine(), host.textLine().contains("Nivea Body Lotion 400ml | ₦3,200"));
        steps("back", "tap View details");
        assertTrue(host.topFragment() instanceof OrderDetailFragment);
        // The total is built from the item lines plus delivery minus discount: 15,000 + 3,200 +
        // 1,000 - 0 = 19,200.
        assertTrue(host.textLine(), host.textLine().contains("Order detail | VT100003 | 05 Jan, 2025 | Delivery charge | ₦1,000 | Discount | ₦0 | Order total | ₦19,200"));
    }

    @Test
    public void j64_trackAnOrderByNumber() throws Exception {
        start(true);
        more("Track order");
        // An order number of only spaces counts as invalid.
        steps("type @id/orderNo  ", "tap Track");
        assertTrue(host.textLine(), host.textLine().contains("error: Invalid Order ID."));
        steps("type @id/orderNo VT999999", "tap Track");
        // An unknown order number opens a not-found page, and back returns to the form.
        assertTrue(host.textLine(), host.textLine().contains("Uh Oh!"));
        // The padded, lower-case entry still finds VT100002.
        steps("back", "type @id/orderNo  vt100002 ", "tap Track");
        assertTrue(host.textLine(), host.textLine().contains("VT100002 | 10 Dec, 2024"));
        assertTrue(host.textLine().contains("Tecno Camon 20 128GB"));
        assertEquals("Order VT100002: shipped.", host.newToasts().get(0));
    }

    @Test
    public void j65_cancelAnOrderOrOneItem() throws Exception {
        start(true);
        more("Orders");
        // Declining the cancel dialog leaves the item as Order Placed.
        steps("tap View details", "tap Cancel Item", "tap I don't want to cancel");
        assertTrue(host.textLine().contains("Ankara Print Fabric 6 yards | Price : ₦15000 | Quantity : 2 | Order Placed"));
        steps("tap Cancel Item", "tap Delivery time is too long", "tap Submit");
        assertEquals("Ankara Print Fabric 6 yards has been cancelled from order VT100003.", host.newToasts().get(0));
        // Cancelling the 15,000 line drops the total from 19,200 to 4,200, and that line now shows
        // its reason.
        assertTrue(host.textLine(), host.textLine().contains("Order total | ₦4,200 | Cancel Order | Ankara Print Fabric 6 yards | Price : ₦15000 | Quantity : 2 | Cancelled | Cancelled: Delivery time is too long."));
        // The whole order, with the first reason, checked by default.
        steps("tap Cancel Order", "tap Submit");
        assertEquals("Order VT100003 has been cancelled.", host.newToasts().get(0));
        // Cancelling the whole order marks the remaining item with the default first reason.
        assertTrue(host.textLine(), host.textLine().contains("Nivea Body Lotion 400ml | Price : ₦3200 | Quantity : 1 | Cancelled | Cancelled: Ordered by mistake."));
        // Once nothing is left to cancel, the Cancel Order button disappears.
        assertFalse(host.textLine().contains("Cancel Order"));
    }

    @Test
    public void j66_inAppNotifications() throws Exception {
        start(true);
        // The alert count starts at 4. Opening the list must reset it to 0 and record when
        // notifications were last seen.
        PreferenceUtils.setAlertCount(4);
        steps("open http://www.store.example/notification");
        String list = host.textLine();
        assertTrue(list, list.contains("Price drop | HP 250 G8 Core i5 Laptop now ₦475,000 (was ₦520,000). | Share"));
        assertTrue(list.contains("Order Update"));
        assertTrue(list.contains("VT100003 | 3 items | Your order VT100003 is placed. | View Order"));
        assertEquals(0, PreferenceUtils.getAlertCount());
        assertFalse(PreferenceUtils.getLastNotifDate().isEmpty());

        steps("tap Order Update");
        assertTrue(host.topFragment() instanceof OrderDetailFragment);
        assertTrue(host.textLine().contains("VT100003 | 05 Jan, 2025"));
        steps("back", "tap Share");
        // Share sends the notification out through a SEND intent.
        assertTrue(host.screen().contains("act=android.intent.action.SEND"));
        steps("tap Price drop");
        host.gotIt();
        assertTrue(host.topFragment() instanceof ItemsDetailViewPager);
        assertTrue(host.textLine().contains("HP 250 G8 Core i5 Laptop | ₦475,000"));
        // With an item in the cart, the list starts with the cart reminder, which opens the cart.
        steps("tap Add to bag", "back");
        // The reminder counts the one item just added, and it leads the list.
        assertTrue(host.textLine(), host.textLine().contains("Items waiting in your cart | You have 1 item in your cart."));
        steps("tap Items waiting in your cart");
        assertTrue(host.topFragment() instanceof MyCartFragment);
    }

    @Test
    public void j67_sendFeedback() throws Exception {
        start(true);
        steps("open http://www.store.example/feedback",
                "type @id/fragment_help_and_feedback_layout_wrapper_edit_feedback ada@example", "tap Submit");
        // The feedback form checks the email before the message.
        assertTrue(host.textLine(), host.textLine().contains("error: Please enter a valid email address"));
        steps("type @id/fragment_help_and_feedback_layout_wrapper_edit_feedback ada.okafor@example.com", "tap Submit");
        assertTrue(host.textLine(), host.textLine().contains("error: Please write your message"));
        steps("type @id/fragment_help_and_feedback_layout_wrapper_edit_message The order screens work well.", "tap Submit");
        assertEquals("Thank you for your feedback! (reference F1)", host.newToasts().get(0));
        // A successful send removes the feedback form's prompt from the screen.
        assertFalse(host.textLine().contains("Tell us what you think of the app"));
    }

    @Test
    public void j68_helpPagesAndAppInfo() throws Exception {
        start(true);
        steps("drawer", "tap Help");
        assertTrue(host.textLine(), host.textLine().startsWith("How can we help you? | About us | Privacy policy | Terms and conditions | App info"));
        // Each pair is a help title and the path that its web page must load from the test server.
        for (String[] page : new String[][]{{"About us", "about_us"}, {"Privacy policy", "privacy_policy"}, {"Terms and conditions", "terms_conditions"}}) {
            steps("tap " + page[0]);
            // The web view is the fragment view's first child, and the assertion compares its last
            // loaded URL with the server base plus the path.
            WebView web = (WebView) ((ViewGroup) host.topFragment().getView()).getChildAt(0);
            assertTrue(host.topFragment() instanceof WebViewFragment);
            assertEquals(host.server.baseUrl() + page[1], Shadows.shadowOf(web).getLastLoadedUrl());
            steps("back");
        }
        steps("tap App info");
        assertTrue(host.activity() instanceof AppInfoActivity);
        assertTrue(host.textLine(), host.textLine().startsWith("App info | Valrotia Store | Version "));
    }

    @Test
    public void addressFormChecksEachFieldInOrder() throws Exception {
        start(true);
        more("Addresses");
        steps("tap Add new address", "type @id/edit_fname Bola", "type @id/edit_address_1 12 A", "tap Save address");
        // The address line needs at least 5 characters, so "12 A" fails before any state is
        // checked.
        assertTrue(host.textLine(), host.textLine().contains("error: Please enter the full address (at least 5 characters)"));
        steps("type @id/edit_address_1 12 Allen Avenue", "tap Save address");
        assertTrue(host.textLine(), host.textLine().contains("Please select a state"));
        steps("tap Lagos", "tap Save address");
        assertTrue(host.textLine(), host.textLine().contains("Please select an LGA"));
        steps("tap Ikeja", "tap Save address");
        assertTrue(host.textLine(), host.textLine().contains("Please select an area"));
        steps("tap Opebi", "tap Save address");
        assertTrue(host.textLine(), host.textLine().contains("error: Please enter your phone number"));
        steps("type @id/edit_phone 0803123", "tap Save address");
        // A seven-digit phone number fails the form's 11-digit check.
        assertTrue(host.textLine(), host.textLine().contains("error: Please enter a valid 11-digit phone number"));
        // Long enough for the form, but no mobile number: the server answers 701 onto the phone field.
        steps("type @id/edit_phone 12345678901", "tap Save address");
        // The server's answer is shown as an error on the phone field, and the form stays open.
        assertTrue(host.textLine(), host.textLine().contains("error: Please enter a valid 11-digit Nigerian mobile number."));
        assertTrue(host.textLine().contains("Add address"));
    }

    @Test
    public void notificationsAskAGuestToLogIn() throws Exception {
        start(false);
        steps("open http://www.store.example/notification");
        // A guest sees a login prompt in place of the notification list.
        assertTrue(host.textLine(), host.textLine().contains("You are not logged in"));
        assertFalse(host.textLine().contains("Order Update"));
    }
}
