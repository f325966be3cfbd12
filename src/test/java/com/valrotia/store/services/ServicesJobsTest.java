/*
 * Checks behaviour that has no screen of its own by driving the app through `Host` and then
 * inspecting Robolectric shadows. The shadows cover posted notifications and their pending
 * intents, the latest toast, logged messages, granted permissions and the drawables behind image
 * views. It also reads app state directly: preference flags, the image disk cache, the analytics
 * tracker's recorded hits and each help overlay's `shouldShow`. The `app` field supplies system
 * services, string resources and permission grants for all of these checks. Several tests start
 * the pieces directly instead of through the UI: the device-token service, or the gallery built
 * from a hand-made intent.
 */
package com.valrotia.store.services;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.valrotia.store.Host;
import com.valrotia.store.HostTestBase;
import com.valrotia.store.R;
import com.valrotia.store.ui.activity.BusinessDetailHelpActivity;
import com.valrotia.store.ui.activity.HomeActivity;
import com.valrotia.store.ui.activity.HomeHelpActivity;
import com.valrotia.store.ui.activity.ImageDetailHelpActivity;
import com.valrotia.store.ui.activity.ImageGalleryActivity;
import com.valrotia.store.ui.activity.SearchAutoKeywordHelpActivity;
import com.valrotia.store.ui.activity.SwitchActivity;
import com.valrotia.store.ui.fragment.ViewPagerFragment;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.DiskLruImageCache;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The jobs without a screen of their own (J84-J94): push notifications, the services, the
 * receiver, analytics, help overlays, ads, image loading and location.
 */
public class ServicesJobsTest extends HostTestBase {

    /**
     * The Robolectric application, used for the notification service, permission grants, string
     * lookups and the disk cache.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fetched on each call; the shadow of this manager is what the notification counts and lookups
     * read.
     */
    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void j84_pushMessageShowsNotificationThatOpensItsLink() throws Exception {
        host = Host.launchReturning(true, false);
        host.step("push Title=Weekend sale CText=Half price on shoes Action=http://www.store.example/notification");
        host.step("push Title=Flash deal BTitle=Today only BText=Shoes at half price CText=Tap to see BImage=sale.png Action=http://www.store.example/binatone-standing-fan-16-inch/sku90001");
        // The second message replaces the first one.
        assertEquals(1, Shadows.shadowOf(notifications()).size());
        // Both messages are looked up under this one id, which is why the count above stays at one
        // after the second push.
        Notification n = Shadows.shadowOf(notifications()).getNotification(9000009);
        assertEquals("Flash deal", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tap to see", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull("the big picture, served by the backend", n.extras.getParcelable(Notification.EXTRA_PICTURE));
        // The shadow returns the intent wrapped by the `PendingIntent`: the notification routes
        // through `SwitchActivity` with `ACTION_VIEW` and the message's Action as data.
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SwitchActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        // The tap opens the app at the link: the product's page.
        host.step("open " + tap.getDataString());
        assertTrue(host.texts().contains("Binatone Standing Fan 16 inch"));
    }

    @Test
    public void pushRules_noDataPostsNothing_missingPictureStillNotifies() throws Exception {
        host = Host.launch();
        // A push with no data fields posts no notification at all.
        host.step("push");
        assertEquals(0, Shadows.shadowOf(notifications()).size());
        // A picture the backend cannot serve does not block the notification: the text still shows
        // and the picture extra is simply absent.
        host.step("push Title=Gone BTitle=Gone BText=No picture CText=Still here BImage=missing.png");
        Notification n = Shadows.shadowOf(notifications()).getNotification(9000009);
        assertEquals("Still here", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertNull("no Action: the app opens with no link", tap.getData());
    }

    /** J91 for the gallery, J87 (the page's image through the disk cache), J86 (save). */
    @Test
    public void j86_j87_galleryCachesItsImageAndSavesIt() throws Exception {
        host = Host.launchReturning(true, true);
        host.step("open http://www.store.example/binatone-standing-fan-16-inch/sku90001");
        host.step("tap @id/image_banner");
        // J91: the gallery's help overlay opens once.
        assertEquals(ImageDetailHelpActivity.class, host.activity().getClass());
        host.step("tap Got it");
        assertEquals(ImageGalleryActivity.class, host.activity().getClass());
        ViewPagerFragment page = host.fragment(ViewPagerFragment.class);
        // The gallery page receives its image address as the "URL" argument; it must point at the
        // test server's media path and carry a query string.
        String url = page.getArguments().getString("URL");
        assertTrue(url.startsWith(host.server.baseUrl() + "media/product.png?"));
        // The disk cache is keyed by the MD5 of the full URL, query included, so the key must be
        // computed from exactly this string.
        assertTrue(DiskLruImageCache.containsKey(app, DiskLruImageCache.getMD5HashCode(url)));
        // -1 means the drawable was not inflated from an app resource, so the page shows the
        // fetched image rather than a placeholder.
        assertEquals(-1, Shadows.shadowOf(((ImageView) page.getView()).getDrawable()).getCreatedFromResId());

        // The first save asks for the storage permission. Only after "allow" does the repeated
        // menu tap actually write the file.
        host.step("menu @id/image_gallery_activity_02b6");
        host.step("allow");
        host.step("menu @id/image_gallery_activity_02b6");
        // The saved name is the image's file name with an "img_" prefix and ".jpg" appended, under
        // the app's download folder on external storage.
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "ValroTia/Download/img_product.png.jpg");
        assertTrue(saved.length() > 0);
        // The toast text is built from the same string resource with the saved path filled in.
        assertEquals(app.getString(R.string.ui_image_saved, saved.getPath()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j85_devicePushTokenReachesServer() throws Exception {
        // The application stored the push service's token, and an update is due.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), PreferenceUtils.getDevicePushToken());
        assertTrue(PreferenceUtils.isUpdateDevicePushToken());
        host = Host.launchReturning(true, false);
        // Home started UpdateDeviceTokenService; the server took the token.
        assertFalse(PreferenceUtils.isUpdateDevicePushToken());
    }

    @Test
    public void deviceTokenRules_refusedUpdateStaysDue() throws Exception {
        host = Host.launch();
        // An empty token makes the server answer 400. The service's `onHandleIntent` is called
        // directly on a Robolectric-built instance, and `settle` lets its request finish.
        PreferenceUtils.setDevicePushToken("");
        Robolectric.buildIntentService(UpdateDeviceTokenService.class).create().get().onHandleIntent(new Intent());
        host.settle();
        // The server refuses an update without a token (400): the flag stays for the next start.
        assertTrue(PreferenceUtils.isUpdateDevicePushToken());
    }

    @Test
    public void j88_clearedNotificationReachesReceiver() throws Exception {
        host = Host.launch();
        // Names the log tag whose first entry the last assertion reads.
        host.step("logcat NotificationClearReceiver");
        host.step("push Title=Weekend sale CText=Half price on shoes");
        // Clearing removes the notification and must reach the receiver, which logs a fixed
        // message.
        host.step("clear");
        assertEquals(0, Shadows.shadowOf(notifications()).size());
        assertEquals("in notif clear", ShadowLog.getLogsForTag("NotificationClearReceiver").get(0).msg);
    }

    /** J93: the product's picture comes from the backend, where the config answer points the image settings. */
    @Test
    public void j93_productPictureLoadsFromBackend() throws Exception {
        host = Host.launchReturning(true, true);
        host.step("open http://www.store.example/binatone-standing-fan-16-inch/sku90001");
        Drawable picture = ((ImageView) host.findById("@id/image_banner")).getDrawable();
        // A bitmap that the image loader fetched, not a placeholder from the app's resources.
        assertTrue(picture instanceof BitmapDrawable);
        assertEquals(-1, Shadows.shadowOf(picture).getCreatedFromResId());
    }

    /** An image that cannot be had: the gallery's thumbnail and page keep their placeholders and saving fails. */
    @Test
    public void imageRules_missingImagesShowPlaceholders() throws Exception {
        host = Host.launch();
        // The help flag and the storage permission are set up front, so neither an overlay nor a
        // permission prompt comes between the steps. The gallery is then built directly from an
        // intent listing one unreachable image name.
        PreferenceUtils.saveImageDetailHelp(true);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent gallery = new Intent(app, ImageGalleryActivity.class).putExtra("URLS", new ArrayList<>(Arrays.asList("nowhere.jpg")));
        // Pushing the activity onto `host.stack` makes `host.activity()` and `host.findById` look
        // at it.
        host.stack.add(Robolectric.buildActivity(ImageGalleryActivity.class, gallery).setup());
        host.settle();
        assertEquals(ImageGalleryActivity.class, host.activity().getClass());
        // The thumbnail of the gallery's first entry; the thumbnail and the full page are expected
        // to fall back to two different placeholder resources.
        ImageView thumbnail = (ImageView) ((RecyclerView) host.findById("@id/list_view_00ca")).getChildAt(0).findViewById(R.id.image_view_00e9);
        assertEquals(R.drawable.image_loader_utils_015b, Shadows.shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        ViewPagerFragment page = host.fragment(ViewPagerFragment.class);
        assertEquals(R.drawable.image_loader_utils_013f, Shadows.shadowOf(((ImageView) page.getView()).getDrawable()).getCreatedFromResId());
        host.step("menu @id/image_gallery_activity_02b6");
        // With no image behind the page, saving shows the failure toast instead of writing a file.
        assertEquals(app.getString(R.string.ui_image_save_failed), ShadowToast.getTextOfLatestToast());
    }

    /** Home asks for the location once; allowed, the device's location reaches business search (the "Nearest" sort). */
    @Test
    public void j94_allowedLocationReachesBusinessSearch() throws Exception {
        host = Host.launchReturning(true, false);
        // The device location is set before "allow" grants the permission, so a location is
        // already there when home reads it.
        host.step("location 6.4541 3.3947");
        host.step("allow");
        host.step("tap Got it");
        host.step("menu @id/menu_base_main_search");
        host.step("tap Got it");
        host.step("type @id/searchText sports");
        host.step("key @id/searchText");
        host.step("tap Got it");
        host.step("tap Sort");
        host.step("tap Nearest");
        List<String> texts = host.texts();
        // The text right after "Filter" is taken as the first result; with "Nearest" the business
        // closest to the set coordinates must come first.
        assertEquals("Surulere Fitness Centre", texts.get(texts.indexOf("Filter") + 1));
    }

    @Test
    public void j90_screenAndProductHitsReachAnalytics() throws Exception {
        host = Host.launchReturning(true, false);
        // The tracker's recorded hits, oldest first; the home screen hit carries the currency code
        // under "&cu".
        List<Map<String, String>> hits = AnalyticsHelper.getDefaultTracker().getHits();
        assertEquals("HOME", hits.get(0).get("screenName"));
        assertEquals("USD", hits.get(0).get("&cu"));
        // Clearing this list and reading it again after the step relies on it being the tracker's
        // own live list, so only the product page's hits remain.
        hits.clear();
        host.step("open http://www.store.example/binatone-standing-fan-16-inch/sku90001");
        Map<String, String> detail = null;
        // Keeps the last hit whose product action is "detail".
        for (Map<String, String> hit : hits) {
            if ("detail".equals(hit.get("productAction.action"))) detail = hit;
        }
        // The id comes from the link's "sku90001" segment without its prefix, and the name from
        // the slug with its dashes turned into spaces.
        assertEquals("90001", detail.get("product1.id"));
        assertEquals("binatone standing fan 16 inch", detail.get("product1.name"));
    }

    @Test
    public void j91_helpOverlaysShowOnce() throws Exception {
        host = Host.launchReturning(true, false);
        // The home help is on top at first start; "Got it" reveals home and stores the flag, so
        // `shouldShow` turns false.
        assertEquals(HomeHelpActivity.class, host.activity().getClass());
        host.step("tap Got it");
        assertEquals(HomeActivity.class, host.activity().getClass());
        assertFalse(HomeHelpActivity.shouldShow());
        host.step("open http://www.store.example/biz/ikeja-gadget-hub_b1");
        assertEquals(BusinessDetailHelpActivity.class, host.activity().getClass());
        // Leaving with back saves no flag: the business help comes again, and the keyword-search help is still due.
        host.step("back");
        assertTrue(SearchAutoKeywordHelpActivity.shouldShow());
        assertTrue(BusinessDetailHelpActivity.shouldShow());
    }

    @Test
    public void j92_businessPageHoldsAdView() throws Exception {
        host = Host.launchReturning(true, false);
        host.step("tap Got it");
        host.step("open http://www.store.example/biz/ikeja-gadget-hub_b1");
        host.step("tap Got it");
        assertTrue(host.texts().contains("Ikeja Gadget Hub"));
        // `Host.find` searches the business layout's view tree for a view of the given class;
        // finding one proves an ad view is part of the page.
        assertNotNull(Host.find(host.activity().findViewById(R.id.business_detail_layout), NativeExpressAdView.class));
    }
}
