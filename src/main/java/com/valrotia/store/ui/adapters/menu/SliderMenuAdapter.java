/*
 * Builds the fixed entries of the slide-out navigation menu and shows each one as a row. The
 * constructor calls initExtraMenuCategory, which fills allData from string and icon resources and
 * adds a logout entry only while the user is logged in. Each row is bound by handing the whole
 * list and its position to MenuViewHolder. Every holder shares the one SubCategoryClickListener.
 */
package com.valrotia.store.ui.adapters.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.ValrotiaApplication;
import com.valrotia.store.network.volley.model.sliderdata.Category;
import com.valrotia.store.ui.callback.SubCategoryClickListener;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.menu.CategoryType;
import com.valrotia.store.ui.model.menu.SliderMenuComponent;
import com.valrotia.store.ui.viewholder.menu.MenuViewHolder;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SliderMenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {
    ArrayList<SliderMenuComponent> menuData = new ArrayList();
    /**
     * allData is the list behind both the item count and the binding; initExtraMenuCategory
     * rebuilds it.
     */
    ArrayList<SliderMenuComponent> allData = new ArrayList();
    private final SubCategoryClickListener listener;

    public SliderMenuAdapter(List<Category> data, SubCategoryClickListener listener) {
        this.listener = listener;
        initExtraMenuCategory(data);
    }

    /**
     * Creates a Menu-type entry carrying a label, an icon resource, the fragment to navigate to
     * (NONE for entries with no fragment) and a divider flag.
     */
    SliderMenuComponent getMenuCategory(String menuName, int iconId, FRAGMENTS navigationFragment, boolean showDivider) {
        SliderMenuComponent menuComponent = new SliderMenuComponent();
        menuComponent.menuName = menuName;
        menuComponent.categoryType = CategoryType.Menu;
        menuComponent.leftIcon = iconId;
        menuComponent.navigationFragment = navigationFragment;
        menuComponent.showDivider = showDivider;
        return menuComponent;
    }

    public void initExtraMenuCategory(List<Category> data) {
        // Clearing first means a repeat call rebuilds the list instead of appending duplicates.
        // This method does not notify the adapter, so a caller refreshing the menu must do that
        // itself.
        allData.clear();

        // Without the application context no labels can be loaded, so the menu stays empty and the
        // count is 0.
        if (ValrotiaApplication.mAppContext != null) {
            SliderMenuComponent notifictaionMenu = getMenuCategory(ValrotiaApplication.mAppContext.getString(R.string.notification), R.drawable.menu_ic_icon_notification, FRAGMENTS.NONE, false);
            allData.add(notifictaionMenu);
            SliderMenuComponent lexea = getMenuCategory(ValrotiaApplication.mAppContext.getString(R.string.lexea), R.drawable.menu_ic_icon_lexea, FRAGMENTS.CURATED_LIST, false);
            allData.add(lexea);
            SliderMenuComponent myBusiness = getMenuCategory(ValrotiaApplication.mAppContext.getString(R.string.myBusiness), R.drawable.menu_ic_icon_my_business, FRAGMENTS.MY_SAVED_BUSINESS, false);
            allData.add(myBusiness);
            // This is the only entry created with showDivider set to true.
            SliderMenuComponent moreApps = getMenuCategory(ValrotiaApplication.mAppContext.getString(R.string.more_apps), R.drawable.menu_ic_icon_more, FRAGMENTS.NONE, true);
            allData.add(moreApps);
            SliderMenuComponent notifictaionSettings = getMenuCategory(ValrotiaApplication.mAppContext.getString(R.string.notification_settings), R.drawable.menu_ic_icon_settings, FRAGMENTS.NONE, false);
            allData.add(notifictaionSettings);

            SliderMenuComponent beta_feedback = getMenuCategory(ValrotiaApplication.mAppContext.getString(R.string.beta_feedback), R.drawable.menu_ic_icon_feedback, FRAGMENTS.BETA_FEEDBACK, false);
            allData.add(beta_feedback);

            SliderMenuComponent help = getMenuCategory(ValrotiaApplication.mAppContext.getString(R.string.help), R.drawable.menu_ic_icon_help, FRAGMENTS.HELP, false);
            allData.add(help);
            // Logout is appended last, so the menu has 7 entries when logged out and 8 when logged
            // in.
            if (PreferenceUtils.isLogin()) {
                SliderMenuComponent logout = getMenuCategory(ValrotiaApplication.mAppContext.getString(R.string.logout), R.drawable.menu_ic_icon_logout, FRAGMENTS.NONE, false);
                allData.add(logout);
            }
        }

    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root layout_ attributes of
        // row_basic_menu_item are not applied.
        return new MenuViewHolder(View.inflate(parent.getContext(), R.layout.row_basic_menu_item, null), listener);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // The holder receives the full list plus the position and picks its own entry from them.
        holder.displayMenuCategory(allData, position);
    }

    @Override
    public int getItemCount() {
        return allData.size();
    }
}
