/*
 * Exercises the business detail screen from launch against the backend harness: viewing a
 * business, liking it, rating and reviewing, uploading a photo, sorting, marking and reporting
 * reviews, and saving it to lists. The static helpers start, get, pickImage and smallImage are
 * shared, and CuratedListTest imports start and get. Most tests act through the UI, then confirm
 * the result twice, once on screen or by toast and once by reading backend state through get.
 * Because get sends the stored access token, it only sees the user's state after the login that
 * start performs.
 */
package com.valrotia.store.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrotia.store.Host;
import com.valrotia.store.HostTestBase;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs J69-J76: a business, its reviews and saving it to a list, run from the start against the backend replacement. */
public class BusinessTest extends HostTestBase {
    /**
     * Base of business deep links; each test appends a slug ending in _b and the business id, so
     * balogun-fashion-house_b3 is the business later queried as businessId=3.
     */
    static final String BIZ = "http://www.store.example/biz/";

    /** Starts the app past the intro, logs Ada in through the login screen and opens url. */
    static Host start(String url) throws Exception {
        Host host = Host.launchReturning(false, false);
        host.logIn("ada.okafor@example.com", "secret123");
        host.gotIt();
        // A null url leaves the app where login left it, which the curated-list tests rely on.
        if (url != null) {
            host.step("open " + url);
            host.gotIt();
        }
        return host;
    }

    /** Reads the backend's state through its API, with the app's session token. */
    static JsonObject get(Host host, String pathAndQuery) throws Exception {
        // A plain GET to the harness server's base URL with the path and query appended; the token
        // is read at call time, so it belongs to whoever is logged in at that moment.
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + pathAndQuery).openConnection();
        c.setRequestProperty("Token", PreferenceUtils.getAccessToken());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            // Only the object under the RESPONSE key is returned; Gson throws if the body is not a
            // JSON object or that key does not hold one, and the reader is closed either way.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("RESPONSE");
        }
    }

    /** Hands the screen a gallery pick with that data, as the system picker does. */
    static void pickImage(Host host, Uri uri) {
        // Robolectric's receiveResult answers an intent the activity already started, so the
        // screen must have launched a pick equal to this one before this call.
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Shadows.shadowOf(host.activity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Settling lets the screen handle the result before the caller asserts.
        host.settle();
    }

    /** A small JPEG file, for the pick step. */
    static File smallImage() throws Exception {
        // A fixed name in the cache directory, so each call overwrites the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop-front.jpg");
        // One opaque colour on a 40 by 30 bitmap, compressed as JPEG at quality 90, keeps the
        // upload small.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void j69_viewBusiness() throws Exception {
        host = start(BIZ + "ikeja-gadget-hub_b1");
        String shown = host.textLine();
        // Each expected piece must appear in the joined screen text, and the assert message names
        // the one that is missing.
        for (String s : new String[]{"Ikeja Gadget Hub", "12 Allen Avenue, Ikeja, Lagos", "Mobile Phones", "Branches",
                "Photos", "Products", "Phone Repairs", "Reviews", "Working Hours", "Sunday | Closed"}) {
            assertTrue(s, shown.contains(s));
        }
        host.step("tap @id/button_call");
        // The call button is expected to go out through a chooser, which shows up in the host's
        // log.
        assertTrue(host.log.toString().contains("CHOOSER"));
    }

    @Test
    public void j70_likeBusiness() throws Exception {
        host = start(BIZ + "balogun-fashion-house_b3");
        host.step("tap Like");
        host.awaitToast("You like Balogun Fashion House");
        // The backend detail for userid 1001 and business 3 must now report IsLike as 1.
        assertEquals(1, get(host, "api/BusinessDetails/BizDetails?userid=1001&businessId=3")
                .getAsJsonObject("bizDetails").get("IsLike").getAsInt());
    }

    @Test
    public void j71_rateAndReviewBusiness() throws Exception {
        host = start(BIZ + "balogun-fashion-house_b3");
        host.step("tap Add review");
        // A rating of 3.5 is entered; getAsInt truncates the stored value, so the check for 3
        // holds whether the backend keeps 3.5 or 3.
        host.step("rate @id/rating_bar 3.5");
        host.step("type @id/edit_message Lovely fabrics, quick tailoring.");
        host.step("tap Submit");
        host.awaitToast("Thank you for reviewing Balogun Fashion House");
        assertTrue(host.textLine().contains("Lovely fabrics, quick tailoring."));
        // The flag proves the new review appears among the first 20 returned, not merely that no
        // review matched wrongly.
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
        host = start(BIZ + "balogun-fashion-house_b3");
        host.step("tap Add photo");
        // Logged in through start, so Add photo must not show the login prompt.
        assertFalse(host.texts().contains("Login required"));
        host.step("allow");
        host.step("tap Choose photo");
        // The pick step gets the path of the freshly written JPEG.
        host.step("pick " + smallImage());
        host.awaitToast("Successfully uploaded");
        // A successful upload leaves an "upload-" marker somewhere in the business details.
        assertTrue(get(host, "api/BusinessDetails/BizDetails?userid=1001&businessId=3").toString().contains("upload-"));
    }

    @Test
    public void j73_readReviewsSorted() throws Exception {
        host = start(BIZ + "suya-spot-vi_b5");
        host.step("tap View all");
        String all = host.textLine();
        // The default listing shows all three reviews, the salty one included.
        assertTrue(all.contains("All Reviews (3)"));
        assertTrue(all.contains("Too salty this time."));
        Host.idleFor(3);
        // The second sort entry must keep the spicy review and drop the salty one.
        host.select("@id/spinner_review", 1);
        String helpful = host.textLine();
        assertTrue(helpful.contains("The suya is spicy and tender."));
        assertFalse(helpful.contains("Too salty this time."));
    }

    /** Reviews opened by a link (as Discover's review cards do) keep their business for a new sort. */
    @Test
    public void reviewsOpenedByLinkSortForTheirBusiness() throws Exception {
        // The t=reviews query opens the reviews directly, with no View all tap, and the same sort
        // must still apply to business 5.
        host = start(BIZ + "suya-spot-vi_b5?t=reviews");
        Host.idleFor(3);
        host.select("@id/spinner_review", 1);
        String helpful = host.textLine();
        assertTrue(helpful.contains("The suya is spicy and tender."));
        assertFalse(helpful.contains("Too salty this time."));
    }

    @Test
    public void j74_markReviewHelpful() throws Exception {
        host = start(BIZ + "suya-spot-vi_b5");
        host.step("tap View all");
        // The count is read from the text inside the first helpful button shown.
        TextView count = (TextView) host.findById("@id/userHelpfulButton").findViewById(com.valrotia.store.R.id.text_count);
        assertEquals("3", count.getText().toString());
        // Helpful toggles: one tap raises the count from 3 to 4, a second brings it back to 3.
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
        host.awaitToast("Thank you, we will look into this review");
        // A reported review does not ask again.
        host.step("tap Report");
        // The second tap must not bring up the confirmation question again.
        assertFalse(host.textLine().contains("Are you sure this is abusive?"));
    }

    @Test
    public void j76_saveBusinessOrAddItToMyList() throws Exception {
        host = start(BIZ + "balogun-fashion-house_b3");
        host.step("tap Add to list");
        // The list picker shows the saved-businesses entry next to Ada's list.
        assertTrue(host.textLine().contains("My Saved Business | Best Suya and Grills in Lagos"));
        host.step("tap Best Suya and Grills in Lagos");
        host.awaitToast("Balogun Fashion House added to Best Suya and Grills in Lagos");
        // Adding to a list leaves the user on the business detail screen.
        assertEquals("BusinessDetailFragment", host.topName());
        host.step("tap Add to list");
        host.step("tap Best Suya and Grills in Lagos");
        // Adding the same business to the same list again produces the duplicate toast, in the
        // app's own wording.
        host.awaitToast("Business already to this list.");
        host.step("tap My Saved Business");
        host.awaitToast("Balogun Fashion House saved to My Business");
    }

    @Test
    public void badPickAndRepeatedLikeSendNothing() throws Exception {
        host = start(BIZ + "balogun-fashion-house_b3");
        // A pick that is not a readable image is refused before any upload.
        host.step("tap Add photo");
        host.step("allow");
        host.step("tap Choose photo");
        // A RESULT_OK answer with null data is delivered straight to the screen.
        pickImage(host, null);
        host.awaitToast("Please select proper image.");
        // A liked business sends no second like.
        host.step("tap Like");
        host.awaitToast("You like Balogun Fashion House");
        // Clearing Robolectric's toast record lets the null check below show that the second Like
        // raised no toast at all.
        ShadowToast.reset();
        host.step("tap Like");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // An unknown business shows the not-found panel.
        host.step("open " + BIZ + "nowhere_b999");
        // Business id 999 is expected to be unknown to the backend.
        assertTrue(host.textLine().contains("Sorry, business detail not found"));
        // Its floating buttons have no business to act on, and do nothing.
        host.step("tap Add review");
        assertTrue(host.textLine().contains("Sorry, business detail not found"));
    }

    @Test
    public void addPhotoLoggedOutAsksToLogIn() throws Exception {
        // No login happens here, so the same Add photo tap that j72 makes must end at the login
        // prompt.
        host = Host.launchReturning(true, true);
        host.step("open " + BIZ + "balogun-fashion-house_b3");
        host.gotIt();
        host.step("tap Add photo");
        assertTrue(host.texts().contains("Login required"));
    }
}
