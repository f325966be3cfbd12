package com.valrotia.store.business;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrotia.store.Host;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs J69-J76: a business, its reviews and saving it to a list, run from the start against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
    static final String BIZ = "http://www.store.example/biz/";
    Host host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    /** Starts the app past the intro, logs Ada in through the login screen and opens url. */
    static Host start(String url) throws Exception {
        PreferenceUtils.setJoyRideComplete(true);
        Host host = Host.launch();
        host.step("type @id/usernameEdit ada.okafor@example.com");
        host.step("type @id/passwordEdit secret123");
        host.step("tap @id/btnLoginNow");
        gotIt(host);
        if (url != null) {
            host.step("open " + url);
            gotIt(host);
        }
        return host;
    }

    static void gotIt(Host host) throws Exception {
        if (host.findByText("Got it") != null) host.step("tap Got it");
    }

    static String texts(Host host) {
        return String.join(" | ", host.texts());
    }

    /** Settles until the latest toast is text (uploads run outside Volley). */
    static void awaitToast(Host host, String text) {
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            host.settle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Reads the backend's state through its API, with the app's session token. */
    static JsonObject get(Host host, String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + pathAndQuery).openConnection();
        c.setRequestProperty("Token", PreferenceUtils.getAccessToken());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("RESPONSE");
        }
    }

    static void tapFab(Host host, String title) {
        FloatingActionButton fab = find(host.activity().getWindow().getDecorView(), title);
        fab.performClick();
        host.settle();
    }

    private static FloatingActionButton find(View v, String title) {
        if (v instanceof FloatingActionButton && title.equals(((FloatingActionButton) v).getTitle())) return (FloatingActionButton) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                FloatingActionButton f = find(((ViewGroup) v).getChildAt(i), title);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Hands the screen a picked image the way the system picker does: a file Uri of a small JPEG. */
    static void pickImage(Host host, Uri uri) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Shadows.shadowOf(host.activity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        host.settle();
    }

    static Uri smallImage() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop-front.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    static void grantStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void j69_viewBusiness() throws Exception {
        host = start(BIZ + "ikeja-gadget-hub_b1");
        String shown = texts(host);
        for (String s : new String[]{"Ikeja Gadget Hub", "12 Allen Avenue, Ikeja, Lagos", "Mobile Phones", "Branches",
                "Photos", "Products", "Phone Repairs", "Reviews", "Working Hours", "Sunday | Closed"}) {
            assertTrue(s, shown.contains(s));
        }
        host.step("tap @id/button_call");
        assertTrue(host.log.toString().contains("CHOOSER"));
    }

    @Test
    public void j70_likeBusiness() throws Exception {
        host = start(BIZ + "balogun-fashion-house_b3");
        host.step("tap Like");
        awaitToast(host, "You like Balogun Fashion House");
        assertEquals(1, get(host, "api/BusinessDetails/BizDetails?userid=1001&businessId=3")
                .getAsJsonObject("bizDetails").get("IsLike").getAsInt());
    }

    @Test
    public void j71_rateAndReviewBusiness() throws Exception {
        host = start(BIZ + "balogun-fashion-house_b3");
        tapFab(host, "Add review");
        ((RatingBar) host.findById("@id/rating_bar")).setRating(3.5f);
        host.step("type @id/edit_message Lovely fabrics, quick tailoring.");
        host.step("tap Submit");
        awaitToast(host, "Thank you for reviewing Balogun Fashion House");
        assertTrue(texts(host).contains("Lovely fabrics, quick tailoring."));
        boolean found = false;
        for (JsonElement r : get(host, "api/BusinessDetails/BussinesReview?userid=1001&businessId=3&sort=0&pageNo=1&RecordsPerPage=20")
                .getAsJsonArray("bizReviewDetails")) {
            JsonObject review = r.getAsJsonObject().getAsJsonObject("review_rating");
            if (review.get("message").getAsString().startsWith("Lovely fabrics")) {
                found = true;
                assertEquals(3, review.get("avg_rating").getAsInt());
            }
        }
        assertTrue(found);
    }

    @Test
    public void j72_uploadPhotoOfBusiness() throws Exception {
        grantStorage();
        host = start(BIZ + "balogun-fashion-house_b3");
        tapFab(host, "Add photo");
        host.step("tap Choose photo");
        pickImage(host, smallImage());
        awaitToast(host, "Successfully uploaded");
        assertTrue(get(host, "api/BusinessDetails/BizDetails?userid=1001&businessId=3").toString().contains("upload-"));
    }

    @Test
    public void j73_readReviewsSorted() throws Exception {
        host = start(BIZ + "suya-spot-vi_b5");
        host.step("tap View all");
        String all = texts(host);
        assertTrue(all.contains("All Reviews (3)"));
        assertTrue(all.contains("Too salty this time."));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((Spinner) host.findById("@id/spinner_review")).setSelection(1);
        host.settle();
        String helpful = texts(host);
        assertTrue(helpful.contains("The suya is spicy and tender."));
        assertFalse(helpful.contains("Too salty this time."));
    }

    @Test
    public void j74_markReviewHelpful() throws Exception {
        host = start(BIZ + "suya-spot-vi_b5");
        host.step("tap View all");
        TextView count = (TextView) host.findById("@id/userHelpfulButton").findViewById(com.valrotia.store.R.id.text_count);
        assertEquals("3", count.getText().toString());
        host.step("tap Helpful");
        assertEquals("4", count.getText().toString());
        host.step("tap Helpful");
        assertEquals("3", count.getText().toString());
    }

    @Test
    public void j75_reportReview() throws Exception {
        host = start(BIZ + "suya-spot-vi_b5");
        host.step("tap View all");
        host.step("tap Report");
        host.step("dialog positive");
        awaitToast(host, "Thank you, we will look into this review");
        // A reported review does not ask again.
        host.step("tap Report");
        assertFalse(texts(host).contains("Are you sure this is abusive?"));
    }

    @Test
    public void j76_saveBusinessOrAddItToMyList() throws Exception {
        host = start(BIZ + "balogun-fashion-house_b3");
        host.step("tap Add to list");
        assertTrue(texts(host).contains("My Saved Business | Best Suya and Grills in Lagos"));
        host.step("tap Best Suya and Grills in Lagos");
        awaitToast(host, "Balogun Fashion House added to Best Suya and Grills in Lagos");
        assertEquals("BusinessDetailFragment", host.topFragment().getClass().getSimpleName());
        host.step("tap Add to list");
        host.step("tap Best Suya and Grills in Lagos");
        awaitToast(host, "Business already to this list.");
        host.step("tap My Saved Business");
        awaitToast(host, "Balogun Fashion House saved to My Business");
    }

    @Test
    public void badPickAndRepeatedLikeSendNothing() throws Exception {
        grantStorage();
        host = start(BIZ + "balogun-fashion-house_b3");
        // A pick that is not a readable image is refused before any upload.
        tapFab(host, "Add photo");
        host.step("tap Choose photo");
        pickImage(host, null);
        awaitToast(host, "Please select proper image.");
        // A liked business sends no second like.
        host.step("tap Like");
        awaitToast(host, "You like Balogun Fashion House");
        ShadowToast.reset();
        host.step("tap Like");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // An unknown business shows the not-found panel.
        host.step("open " + BIZ + "nowhere_b999");
        assertTrue(texts(host).contains("Sorry, business detail not found"));
    }
}
