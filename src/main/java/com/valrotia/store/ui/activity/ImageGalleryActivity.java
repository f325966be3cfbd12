/*
 * Full-screen product image gallery: it reads image URLs, SKU name and link, start index and CDN
 * type from the launching intent's extras, then drives a ViewPager of ViewPagerFragment pages and
 * a horizontal thumbnail RecyclerView from the same URL list. Tapping a thumbnail moves the pager
 * through IListItemClick, while paging scrolls the strip and, 100 ms later, posts an
 * ImageSelectEvent on the default EventBus. Tapping a page image toggles the strip's visibility,
 * and menu items share or save the current page's image. The extras must be read before either
 * view is set up, because both adapters capture items and cdnType when they are built.
 */
package com.valrotia.store.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.R;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valrotia.store.ui.fragment.ViewPagerFragment;
import com.valrotia.store.ui.model.EventBus.ImageSelectEvent;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.util.DiskLruImageCache;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageGalleryActivity extends BaseActivity {
    /**
     * Callback from a thumbnail holder to the activity, carrying the position of the tapped
     * thumbnail.
     */
    interface IListItemClick {
        void onClickItem(int position);
    }

    private ScreenSlidePagerAdapter pagerAdapter;
    private RecyclerView listView;
    private ViewPager viewPager;
    /**
     * Starts true and is changed only by showBottomList and hideBottomList, which
     * imageClickListener chooses between.
     */
    boolean isListShown = true;
    /**
     * The same list instance goes to both adapters, so one order defines page and thumbnail
     * positions alike.
     */
    List<String> items;
    /**
     * Handler created with the activity, used for the delayed help launch and the delayed
     * ImageSelectEvent posts.
     */
    Handler handler = new Handler();
    /**
     * Empty unless the SKU_NAME or SKU_URL extra is present; both are handed to the page
     * fragment's share action.
     */
    private String mSKU_name = "";
    private String mSKU_URL = "";
    /**
     * Page opened first, from the INDEX extra, 0 when absent.
     */
    private int selectedIndex = 0;
    /**
     * Given to every pager fragment, so a tap on the page image hides the strip when it is showing
     * and shows it otherwise.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(isListShown) {
                hideBottomList();
            } else {
                showBottomList();
            }
        }
    };

    private ViewPager.OnPageChangeListener viewPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Keeps the thumbnail strip in step while the pager is dragged; position is the
            // leftmost visible page, so the strip follows as each page passes.
            listView.scrollToPosition(position);
        }

        @Override
        public void onPageSelected(final int position) {
            // Each selection schedules its own post 100 ms later, so quick swipes across three
            // pages still produce three events, one per page selected.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ImageSelectEvent(position));
                }
            }, 100);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private IListItemClick listItemClick = new IListItemClick() {
        @Override
        public void onClickItem(int position) {
            // Does nothing before viewPager is assigned or for a position at or past the page
            // count.
            if (viewPager != null && pagerAdapter.getCount() > position)
                viewPager.setCurrentItem(position);
        }
    };
    /**
     * CDN type passed to the URL formatting helpers; 3 unless the cdn_type extra overrides it.
     */
    private int cdnType = 3;

    /**
     * Returns null on a cache miss; the bitmap is read only after containsKey reports an entry for
     * url.
     */
    public Bitmap getCacheBitmap(String url) {
        if (DiskLruImageCache.containsKey(getApplicationContext(), url)) {
            return DiskLruImageCache.getBitmap(getApplicationContext(), url);
        }
        return null;
    }

    public boolean containCacheImage(String url) {
        return DiskLruImageCache.containsKey(getApplicationContext(), url);
    }

    @Override
    public String getActivityName() {
        return ACTIVITIES.IMAGE_GALLERY_ACTIVITY.name();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131820550, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the strip with the fade-in animation and records the new state for the toggle
     * listener.
     */
    private void showBottomList() {

        listView.setVisibility(View.VISIBLE);
        listView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_fade_in));
        isListShown = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        case 2131690165:

                // Gets the fragment for the current page from the pager's adapter and asks it to
                // share its image with the SKU name and URL from the extras.
                ViewPagerFragment  fragment = (ViewPagerFragment) viewPager.getAdapter().instantiateItem(null, viewPager.getCurrentItem());
                fragment.shareImage(mSKU_name, mSKU_URL);
            break;
        case 2131690166:

            // Saving needs write access to external storage; when it is granted the current page's
            // fragment saves its image, otherwise read and write access are requested with code
            // 200 and nothing is saved on this tap.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) { fragment = (ViewPagerFragment) viewPager.getAdapter().instantiateItem(null, viewPager.getCurrentItem());
            fragment.saveImageOnSDCard();
        } else {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }
            break;
        }

        // Every item, handled here or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the navigation icon, logo and empty title on each resume; skipped when no toolbar
        // is available.
        Toolbar toolbar = getActionBarToolbar();

        if (toolbar != null) {
            toolbar.setNavigationIcon(2130837803);
            toolbar.setLogo(2130837737);
            toolbar.setTitle("");
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden strip takes no layout space; the fade-out
     * animation is attached as it goes.
     */
    private void hideBottomList() {

        listView.setVisibility(View.GONE);
        listView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_fade_out));
        isListShown = false;
    }

    /**
     * The click listener is made once per holder, but position is rewritten on each bind, so a
     * recycled holder reports the item it currently shows.
     */
    static class ListViewHolder extends RecyclerView.ViewHolder {
        private final View mRootView;
        private final ImageView imageView;
        int position;

        public ListViewHolder(View itemView, final IListItemClick listener) {
            super(itemView);
            mRootView = itemView;

            imageView = (ImageView) mRootView.findViewById(2131689705);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickItem(position);
                }
            });
        }

        void populateView(String url, int position, int cdnType) {
            // Clearing first stops a recycled holder from showing the previous item's image while
            // the new one is requested.
            imageView.setImageBitmap(null);
            // Thumbnails use the thumbnail configuration, while full pages use
            // productPageGalleryConfigModel.
            ComponentConfigModel componentConfigModel = PreferenceUtils.getImageConfiguration().
                                            productPageImageGalleryThumbnailConfigModel;
            ImageLoaderUtils.formatUrlDouble(imageView, url, componentConfigModel, false, cdnType);
            this.position = position;


        }
    }

    /**
     * Holds the item list and CDN type given at construction, so a later change to the activity's
     * cdnType field does not reach the thumbnails.
     */
    static class RecylerListAdapter extends RecyclerView.Adapter<ListViewHolder> {
        List<String> items;
        private IListItemClick listItemClick;
        private int cdnType;

        public RecylerListAdapter(List<String> items, IListItemClick listener, int cdn)
        {
            listItemClick = listener;
            this.items = items;
            cdnType = cdn;
        }

        @Override public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(2130968837, null);
            ListViewHolder viewHolder = new ListViewHolder(v, listItemClick);
            return viewHolder;
        }


        @Override public void onBindViewHolder(ListViewHolder holder, int position) {
            holder.populateView(items.get(position), position, cdnType);
        }

        /**
         * Returns the total number of items in the data set hold by the adapter.
         *
         * @return The total number of items in this adapter.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968717);
        initComponent();

        // The help check runs 70 ms after creation, and ImageDetailHelpActivity is started only
        // while its shouldShow still returns true.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ImageDetailHelpActivity.shouldShow()) {
                    Intent intent = new Intent(ImageGalleryActivity.this, ImageDetailHelpActivity.class);
                    startActivity(intent);
                }
            }
        }, 70);

    }

    /**
     * setupData must run before both setup calls, and the page-change listener is added before
     * setupViewPager sets the start page, so a non-zero start index reaches
     * viewPagerChangeListener.
     */
    private void initComponent() {
        setupData();
        listView = (RecyclerView) findViewById(2131689674);

        setupListView();
        viewPager = (ViewPager) findViewById(2131689704);
        viewPager.addOnPageChangeListener(viewPagerChangeListener);
        setupViewPager();
    }

    /**
     * Each extra is optional and missing ones keep the field defaults; with no extras, items stays
     * empty and both adapters report zero items.
     */
    private void setupData() {
        Bundle bnd = getIntent().getExtras();
        items = new ArrayList<>();
        if (bnd != null) {
            if (bnd.containsKey("cdn_type")) {
                cdnType = bnd.getInt("cdn_type");
            }
            if (bnd.containsKey("URLS")) {
                // URLS must hold a serialized list of strings; a value of any other type fails
                // this cast.
                items.addAll((ArrayList<String>) bnd.getSerializable("URLS"));
            }

            if (bnd.containsKey("SKU_NAME")) {
                mSKU_name = (String) bnd.get("SKU_NAME");
            }
            // A missing INDEX gives 0, the case setupViewPager announces by itself.
            selectedIndex = bnd.getInt("INDEX",0);
            if (bnd.containsKey("SKU_URL")) {
                mSKU_URL = (String) bnd.get("SKU_URL");
            }
        }
    }


    private void setupListView() {
        // Horizontal, non-reversed strip; fixed size tells RecyclerView its own size does not
        // depend on the adapter contents.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        RecylerListAdapter listAdapter = new RecylerListAdapter(items, listItemClick, cdnType);
        listView.setAdapter(listAdapter);
    }

    private void setupViewPager() {
        pagerAdapter = new ScreenSlidePagerAdapter(items,imageClickListener, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedIndex);
        // No page-change callback fires for the first page, so announce it explicitly
        if(selectedIndex == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ImageSelectEvent(0));
                }
            }, 100);
        }
    }

    /**
     * Creates a new ViewPagerFragment for each requested position; FragmentStatePagerAdapter keeps
     * only pages near the current one and saves the state of those it removes.
     */
    class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        List<String> items;
        private View.OnClickListener clickListener;

        public ScreenSlidePagerAdapter(List<String> items,
                                       View.OnClickListener clickListener,
                                       FragmentManager fm)
        {
            super(fm);
            this.clickListener = clickListener;
            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {
            ViewPagerFragment fragment = new ViewPagerFragment();
            fragment.setOnImageClickListener(clickListener);
            // The page URL is formatted with the full gallery configuration and cdnType, then
            // passed with the position as the URL and INDEX arguments.
            String url = ImageLoaderUtils.getFormatUrl(items.get(position),
                    PreferenceUtils.getImageConfiguration().productPageGalleryConfigModel,cdnType);
            Bundle bundle = new Bundle();
            bundle.putInt("INDEX",position);
            bundle.putString("URL", url);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {

            return items.size();
        }
    }
}
