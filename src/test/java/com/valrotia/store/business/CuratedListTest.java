/*
 * Tests curated lists: browsing and viewing them, liking, creating one with a cover and editing
 * it, deleting, adding and removing businesses, and the login and privacy rules. Launch, login and
 * backend reads reuse BusinessTest.start and get. myLists walks the drawer to Ada's own lists, and
 * listDetail reads one list's backend detail. As in BusinessTest, each UI change is checked again
 * against backend state.
 */
package com.valrotia.store.business;

import com.google.gson.JsonObject;
import com.valrotia.store.Host;
import com.valrotia.store.HostTestBase;

import org.junit.Test;

import static com.valrotia.store.business.BusinessTest.get;
import static com.valrotia.store.business.BusinessTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs J77-J83: curated lists, run from the start against the backend replacement. */
public class CuratedListTest extends HostTestBase {
    /**
     * Lists for user 1001, first page of ten; the create and edit checks expect the list just made
     * to be the first entry of its curatedList array.
     */
    static final String MINE = "api/ListingPage/GetFeaturedBusinessList?userId=1001&PageNo=1&RecordsPerPage=10";

    /** Ada's own lists, from the drawer's Lexea row. */
    void myLists() throws Exception {
        // Uses the host field, so a test must set host before calling this.
        host.step("drawer");
        host.step("tap Lexea");
        host.gotIt();
    }

    @Test
    public void j77_browseCuratedLists() throws Exception {
        host = start("http://www.store.example/list");
        assertTrue(host.textLine().contains("Best Suya and Grills in Lagos"));
        host.step("back");
        myLists();
        // topName is compared as the fragment's simple class name.
        assertEquals("CuratedListFragment", host.topName());
        // Name, privacy, owner and item count arrive as one joined line.
        assertTrue(host.textLine().contains("My Shopping Shortlist | Private | Ada Okafor | 2 items"));
    }

    @Test
    public void j78_viewCuratedList() throws Exception {
        host = start("http://www.store.example/list_2");
        String shown = host.textLine();
        for (String s : new String[]{"Gadget Shops I Trust", "Chinedu Bello", "2 Businesses", "Honest phone and laptop shops",
                "Ikeja Gadget Hub", "Rumuokoro Phone Plaza", "Similar Business List"}) {
            assertTrue(s, shown.contains(s));
        }
        // The similar-list link is title-cased, unlike the list's own title, and since Ada owns
        // that list it opens with Edit shown.
        host.step("tap Best Suya And Grills In Lagos");
        assertTrue(host.textLine().contains("Best Suya and Grills in Lagos | Edit"));
        host.step("tap Suya Spot VI");
        host.gotIt();
        assertEquals("BusinessDetailFragment", host.topName());
    }

    @Test
    public void j79_likeCuratedList() throws Exception {
        host = start("http://www.store.example/list_2");
        host.step("tap @id/like_button");
        // List 2 starts liked: the first tap must show a count of 0 and IsLike 0 in the backend,
        // the second must bring both back to 1.
        assertTrue(host.textLine().contains("2 Businesses | 0"));
        assertEquals(0, listDetail(2).getAsJsonObject("curatedListDetails").get("IsLike").getAsInt());
        host.step("tap @id/like_button");
        assertTrue(host.textLine().contains("2 Businesses | 1"));
        assertEquals(1, listDetail(2).getAsJsonObject("curatedListDetails").get("IsLike").getAsInt());
    }

    JsonObject listDetail(int id) throws Exception {
        // Every call uses the same fixed query values and changes only the list id.
        return get(host, "api/ListingPage/ListDetailsPage?ListId=" + id + "&StateId=125&PageNo=1&RecordsPerPage=20&userId=1001")
                .getAsJsonObject("ListDetails");
    }

    @Test
    public void j80_createAndEditCuratedListWithCover() throws Exception {
        host = start(null);
        host.step("deny"); // the location asked for at home
        myLists();
        host.step("tap + Create a new list");
        // Without a name and a description nothing is sent.
        host.step("tap Save");
        // Still being on the create screen shows the empty Save sent nothing.
        assertEquals("CreateCuratedListFragment", host.topName());
        host.step("tap Add cover photo");
        host.step("allow");
        host.step("tap Choose from library");
        // The cover is picked before the name and description are typed, and must survive until
        // Save.
        host.step("pick " + BusinessTest.smallImage());
        host.step("type @id/et_name_CreateCuratedListFragment Lagos Bakeries");
        host.step("type @id/et_description_CreateCuratedListFragment Fresh bread every morning.");
        host.step("tap Save");
        host.awaitToast("List created");
        assertEquals("AddBusinessFragment", host.topName());
        JsonObject created = get(host, MINE).getAsJsonArray("curatedList").get(0).getAsJsonObject();
        assertEquals("Lagos Bakeries", created.get("ListName").getAsString());
        // The cover is found by the marker "lists/" plus the id and a dash, so list id 7 gives
        // lists/7-.
        String cover = "lists/" + created.get("ListId").getAsInt() + "-";
        // The cover upload is waited for: up to 100 settle rounds, each followed by a fresh
        // backend read, stopping as soon as the marker appears; the next assert fails if it never
        // does.
        for (int i = 0; i < 100 && !get(host, MINE).toString().contains(cover); i++) host.settle();
        assertTrue(get(host, MINE).toString().contains(cover));

        host.step("tap Edit list");
        // Edit list opens the create screen with the current name filled in.
        assertTrue(host.textLine().contains("Edit list | Lagos Bakeries"));
        host.step("type @id/et_name_CreateCuratedListFragment Lagos Bakeries and Cafes");
        host.step("tap Save");
        host.awaitToast("List updated");
        assertEquals("Lagos Bakeries and Cafes", get(host, MINE).getAsJsonArray("curatedList").get(0).getAsJsonObject()
                .get("ListName").getAsString());
    }

    @Test
    public void j81_deleteCuratedList() throws Exception {
        host = start(null);
        myLists();
        // The first Delete on Ada's lists screen targets My Shopping Shortlist.
        host.step("tap Delete");
        host.step("dialog positive");
        host.awaitToast("My Shopping Shortlist deleted");
        assertFalse(host.textLine().contains("My Shopping Shortlist"));
        assertFalse(get(host, MINE).toString().contains("My Shopping Shortlist"));
        // Delete in the menu of one's own list on Discover deletes it too.
        host.step("back");
        // On Discover, the overflow menu of Ada's own Best Suya list is opened.
        host.step("tap ⋮");
        host.step("tap Delete");
        host.step("dialog positive");
        host.awaitToast("Best Suya and Grills in Lagos deleted");
        assertFalse(host.textLine().contains("Best Suya"));
        assertFalse(get(host, MINE).toString().contains("Best Suya"));
    }

    @Test
    public void j82_addBusinessesToMyList() throws Exception {
        host = start(null);
        myLists();
        host.step("tap Edit");
        host.step("tap Add businesses");
        host.step("type @id/et_search B");
        // A single letter must not list Balogun Fashion House, while "Bal" must offer it to add.
        assertFalse(host.textLine().contains("Balogun Fashion House"));
        host.step("type @id/et_search Bal");
        host.step("tap Add");
        host.awaitToast("Balogun Fashion House added to My Shopping Shortlist");
        host.step("back");
        assertTrue(host.textLine().contains("Balogun Fashion House"));
        // List 6 is My Shopping Shortlist, the one just edited.
        assertTrue(listDetail(6).toString().contains("Balogun Fashion House"));
    }

    @Test
    public void j83_removeBusinessesFromMyList() throws Exception {
        host = start(null);
        myLists();
        host.step("tap Edit");
        assertTrue(host.textLine().contains("Lekki Home Store"));
        host.step("tap @id/image_delete");
        host.step("tap Delete");
        // The delete icon marks one business and the Delete button confirms it, so the toast
        // counts 1.
        host.awaitToast("1 business removed from My Shopping Shortlist");
        assertFalse(host.textLine().contains("Lekki Home Store"));
        assertFalse(listDetail(6).toString().contains("Lekki Home Store"));
        // A tap opens the business that the tapped card shows.
        host.step("tap Ikeja Grocery Mart");
        host.gotIt();
        assertTrue(host.textLine().contains("Ikeja Grocery Mart"));
        // Lekki Home Store's removal must not leave the tap opening the wrong card.
        assertFalse(host.textLine().contains("Lekki Home Store"));
    }

    @Test
    public void ownListsNeedLoginAndPrivateListsStayPrivate() throws Exception {
        host = Host.launchReturning(true, false);
        host.gotIt();
        myLists();
        // With no login, the user's own lists ask the user to log in.
        assertTrue(host.textLine().contains("please Login"));
        // Ada's private list is not shown to others: the request fails.
        host.step("open http://www.store.example/list_6");
        assertFalse(host.textLine().contains("My Shopping Shortlist"));
    }
}
