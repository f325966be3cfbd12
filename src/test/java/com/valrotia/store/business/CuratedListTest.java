package com.valrotia.store.business;

import com.google.gson.JsonObject;
import com.valrotia.store.Host;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valrotia.store.business.BusinessTest.awaitToast;
import static com.valrotia.store.business.BusinessTest.get;
import static com.valrotia.store.business.BusinessTest.gotIt;
import static com.valrotia.store.business.BusinessTest.start;
import static com.valrotia.store.business.BusinessTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs J77-J83: curated lists, run from the start against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CuratedListTest {
    static final String MINE = "api/ListingPage/GetFeaturedBusinessList?userId=1001&PageNo=1&RecordsPerPage=10";
    Host host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    /** Ada's own lists, from the drawer's Lexea row. */
    void myLists() throws Exception {
        host.step("drawer");
        host.step("tap Lexea");
        gotIt(host);
    }

    String top() {
        return host.topFragment().getClass().getSimpleName();
    }

    @Test
    public void j77_browseCuratedLists() throws Exception {
        host = start("http://www.store.example/list");
        assertTrue(texts(host).contains("Best Suya and Grills in Lagos"));
        host.step("back");
        myLists();
        assertEquals("CuratedListFragment", top());
        assertTrue(texts(host).contains("My Shopping Shortlist | Private | Ada Okafor | 2 items"));
    }

    @Test
    public void j78_viewCuratedList() throws Exception {
        host = start("http://www.store.example/list_2");
        String shown = texts(host);
        for (String s : new String[]{"Gadget Shops I Trust", "Chinedu Bello", "2 Businesses", "Honest phone and laptop shops",
                "Ikeja Gadget Hub", "Rumuokoro Phone Plaza", "Similar Business List"}) {
            assertTrue(s, shown.contains(s));
        }
        host.step("tap Best Suya And Grills In Lagos");
        assertTrue(texts(host).contains("Best Suya and Grills in Lagos | Edit"));
        host.step("tap Suya Spot VI");
        gotIt(host);
        assertEquals("BusinessDetailFragment", top());
    }

    @Test
    public void j79_likeCuratedList() throws Exception {
        host = start("http://www.store.example/list_2");
        host.step("tap @id/like_button");
        assertTrue(texts(host).contains("2 Businesses | 0"));
        assertEquals(0, listDetail(2).getAsJsonObject("curatedListDetails").get("IsLike").getAsInt());
        host.step("tap @id/like_button");
        assertTrue(texts(host).contains("2 Businesses | 1"));
        assertEquals(1, listDetail(2).getAsJsonObject("curatedListDetails").get("IsLike").getAsInt());
    }

    JsonObject listDetail(int id) throws Exception {
        return get(host, "api/ListingPage/ListDetailsPage?ListId=" + id + "&StateId=125&PageNo=1&RecordsPerPage=20&userId=1001")
                .getAsJsonObject("ListDetails");
    }

    @Test
    public void j80_createAndEditCuratedListWithCover() throws Exception {
        BusinessTest.grantStorage();
        host = start(null);
        myLists();
        host.step("tap + Create a new list");
        // Without a name and a description nothing is sent.
        host.step("tap Save");
        assertEquals("CreateCuratedListFragment", top());
        host.step("tap Add cover photo");
        host.step("tap Choose from library");
        BusinessTest.pickImage(host, BusinessTest.smallImage());
        host.step("type @id/et_name_CreateCuratedListFragment Lagos Bakeries");
        host.step("type @id/et_description_CreateCuratedListFragment Fresh bread every morning.");
        host.step("tap Save");
        awaitToast(host, "List created");
        assertEquals("AddBusinessFragment", top());
        JsonObject created = get(host, MINE).getAsJsonArray("curatedList").get(0).getAsJsonObject();
        assertEquals("Lagos Bakeries", created.get("ListName").getAsString());
        String cover = "lists/" + created.get("ListId").getAsInt() + "-";
        for (int i = 0; i < 100 && !get(host, MINE).toString().contains(cover); i++) host.settle();
        assertTrue(get(host, MINE).toString().contains(cover));

        host.step("tap Edit list");
        assertTrue(texts(host).contains("Edit list | Lagos Bakeries"));
        host.step("type @id/et_name_CreateCuratedListFragment Lagos Bakeries and Cafes");
        host.step("tap Save");
        awaitToast(host, "List updated");
        assertEquals("Lagos Bakeries and Cafes", get(host, MINE).getAsJsonArray("curatedList").get(0).getAsJsonObject()
                .get("ListName").getAsString());
    }

    @Test
    public void j81_deleteCuratedList() throws Exception {
        host = start(null);
        myLists();
        host.step("tap Delete");
        host.step("dialog positive");
        awaitToast(host, "My Shopping Shortlist deleted");
        assertFalse(texts(host).contains("My Shopping Shortlist"));
        assertFalse(get(host, MINE).toString().contains("My Shopping Shortlist"));
    }

    @Test
    public void j82_addBusinessesToMyList() throws Exception {
        host = start(null);
        myLists();
        host.step("tap Edit");
        host.step("tap Add businesses");
        host.step("type @id/et_search B");
        assertFalse(texts(host).contains("Balogun Fashion House"));
        host.step("type @id/et_search Bal");
        host.step("tap Add");
        awaitToast(host, "Balogun Fashion House added to My Shopping Shortlist");
        host.step("back");
        assertTrue(texts(host).contains("Balogun Fashion House"));
        assertTrue(listDetail(6).toString().contains("Balogun Fashion House"));
    }

    @Test
    public void j83_removeBusinessesFromMyList() throws Exception {
        host = start(null);
        myLists();
        host.step("tap Edit");
        assertTrue(texts(host).contains("Lekki Home Store"));
        host.step("tap @id/image_delete");
        host.step("tap Delete");
        awaitToast(host, "1 business removed from My Shopping Shortlist");
        assertFalse(texts(host).contains("Lekki Home Store"));
        assertFalse(listDetail(6).toString().contains("Lekki Home Store"));
    }

    @Test
    public void ownListsNeedLoginAndPrivateListsStayPrivate() throws Exception {
        PreferenceUtils.setJoyRideComplete(true);
        PreferenceUtils.setLoginSkipped(true);
        host = Host.launch();
        gotIt(host);
        myLists();
        assertTrue(texts(host).contains("please Login"));
        // Ada's private list is not shown to others: the request fails.
        host.step("open http://www.store.example/list_6");
        assertFalse(texts(host).contains("My Shopping Shortlist"));
    }
}
