/*
 * Feeds a RecyclerView of curated lists in which each entry of the backing list picks the row
 * kind: a null entry is the load-more spinner, a model whose itemType is 4 is a native ad, and
 * anything else is a list card. The isSimilar flag, fixed at construction, picks both the card
 * holder (FeatureBusinessViewHolder when true, CuratedListViewHolder when false) and where the
 * image size read once by calculateDimensions comes from. Both card holders report taps through
 * the shared OnCuratedListClickListener with a Click value, and like responses are written back
 * into the models so a rebind shows the new state. The placeholder index kept in position ties
 * showLoadMore, hideLoadMore and isLoadMore together.
 */
package com.valrotia.store.ui.adapters.curated;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.google.android.gms.ads.NativeExpressAdView;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.network.volley.model.curatedlist.CuratedListModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.viewholder.NativeAddViewHolder;
import com.valrotia.store.ui.viewholder.home.BaseViewHolder;
import com.valrotia.store.ui.widget.CustomLikeButton;
import com.valrotia.store.ui.widget.CustomShareButton;
import com.valrotia.store.ui.widget.LikeButtonResponseListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.NativeAddUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.ShareUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;

public class CuratedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int ITEM_TYPE_NORMAL = 0;
    private final static int ITEM_TYPE_LOAD_MORE = 2;
    private final static int ITEM_TYPE_ADD = 3;
    private final boolean isSimilar;
    private ArrayList<CuratedListModel> curatedList;
    private Context context;
    private OnCuratedListClickListener listener;
    /**
     * Index of the null load-more placeholder in curatedList, or -1 when none is shown;
     * showLoadMore sets it and hideLoadMore resets it.
     */
    private int position = -1;
    private int imageWidth;
    private int imageHeight;
    /**
     * Shared by every CuratedListViewHolder; the index it receives is the position set on the like
     * button in bindData, so the update lands on the model that row was bound to.
     */
    private LikeButtonResponseListener likeResponseListener = new LikeButtonResponseListener() {
        @Override
        public void onLoginClick() {

        }

        @Override
        public void onLikeResponse(int index, boolean isLike) {
            CuratedListModel cList = curatedList.get(index);
            // Stores the new state in the model so a later rebind shows it, e.g. totalLikes 3
            // becomes 4 on a like and 2 on an unlike.
            cList.setIsLike(isLike ? 1 : 0);
            if (isLike) {
                cList.setTotalLikes(cList.getTotalLikes() + 1);
            } else {
                cList.setTotalLikes(cList.getTotalLikes() - 1);
            }
        }
    };

    public CuratedListAdapter(Context context, ArrayList<CuratedListModel> curatedList, boolean isSimilar, OnCuratedListClickListener listener) {
        this.context = context;
        this.curatedList = curatedList;
        this.isSimilar = isSimilar;
        this.listener = listener;
        // Called last because calculateDimensions reads isSimilar and context, which must already
        // be set.
        calculateDimensions();
    }

    /**
     * Starts with an empty list that addAll and showLoadMore grow later.
     */
    public CuratedListAdapter(Context context, boolean isSimilar, OnCuratedListClickListener listener) {
        this(context, new ArrayList<CuratedListModel>(), isSimilar, listener);
    }

    /**
     * Runs once from the constructor, so every holder this adapter creates gets the same image
     * size.
     */
    private void calculateDimensions() {
        ImageConfigModel uiImageConfigModel = PreferenceUtils.getImageConfiguration();
        if (isSimilar) {
            ComponentConfigModel config = uiImageConfigModel.similarCuratedList;
            // For similar lists the width is one dimension resource minus another and the height
            // scales it by the fast-network height factor, e.g. 300 px minus 20 px gives 280 px,
            // and a factor of 0.75 then gives 210 px.
            int cellWidth = context.getResources().getDimensionPixelSize(2131296291);
            imageWidth = cellWidth - context.getResources().getDimensionPixelSize(2131296398);
            imageHeight = (int) (imageWidth * config.getFastNetwork().getHeight());
        } else {
            ComponentConfigModel config = uiImageConfigModel.curatedListBanner;
            // Otherwise both sides come straight from whichever ConfigValue the image loader picks
            // for the banner config.
            ConfigValue configValue = ImageLoaderUtils.getConfigValue(config);
            imageWidth = configValue.getWidth();
            imageHeight = configValue.getHeight();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type other than the three constants.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case ITEM_TYPE_NORMAL:
                if (isSimilar) {
                    // Inflated without a parent, unlike the load-more row below, which inflates
                    // against parent without attaching to it.
                    view = LayoutInflater.from(parent.getContext()).inflate(2130968683, null);
                    holder = new FeatureBusinessViewHolder(view, imageWidth, imageHeight, listener);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(2130968727, null);
                    holder = new CuratedListViewHolder(view, likeResponseListener, listener, imageWidth, imageHeight);
                }
                break;
            case ITEM_TYPE_LOAD_MORE:
                view = LayoutInflater.from(context).inflate(2130968808, parent, false);
                holder = new LoadingViewHolder(view);
                break;
            case ITEM_TYPE_ADD:
                NativeExpressAdView adView = NativeAddUtils.getAddView(parent.getContext());
                // The ad view is wrapped in a LinearLayout that becomes the row's item view, and
                // the holder also keeps the bare ad view.
                holder = new NativeAddViewHolder(NativeAddUtils.wrapWithLinearLayout(parent.getContext(), adView), adView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // For a load-more row this is null, but no branch below uses it, since LoadingViewHolder
        // matches none of the checks.
        CuratedListModel curatedListModelModel = curatedList.get(position);
        if (holder instanceof CuratedListViewHolder) {
            CuratedListViewHolder curatedListViewHolder = (CuratedListViewHolder) holder;
            curatedListViewHolder.bindData(curatedListModelModel, position);
        } else if (holder instanceof FeatureBusinessViewHolder) {
            FeatureBusinessViewHolder featureBusinessViewHolder = (FeatureBusinessViewHolder) holder;
            featureBusinessViewHolder.bindData(curatedListModelModel, position);
        } else if (holder instanceof NativeAddViewHolder) {
            ((NativeAddViewHolder) holder).refreshAdd();
        }
    }

    @Override
    public int getItemCount() {
        return (null != curatedList ? curatedList.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields the load-more type, a model with itemType 4 the ad type, and
        // anything else the normal card type.
        return curatedList.get(position) == null ? ITEM_TYPE_LOAD_MORE : curatedList.get(position).itemType == 4 ? ITEM_TYPE_ADD : ITEM_TYPE_NORMAL;
    }

    public void showLoadMore() {
        // Appends a null placeholder, e.g. with 10 items it lands at index 10 and position becomes
        // 10.
        curatedList.add(null);
        position = curatedList.size() - 1;
        notifyItemInserted(position);
    }

    public void hideLoadMore() {
        // Does nothing when no placeholder is shown, so repeated calls are harmless.
        if (position > -1) {
            // Removes by index (the int overload), so position must still point at the null entry.
            curatedList.remove(position);
            position = -1;
            // Refreshes every row rather than one, which also brings in items appended by addAll
            // while the spinner showed.
            notifyDataSetChanged();
        }
    }

    public boolean isLoadMore() {
        return position > -1;
    }

    /**
     * Appends after any placeholder already present and does not notify the RecyclerView; the
     * notify in hideLoadMore or one made by the caller makes the new rows appear.
     */
    public void addAll(ArrayList<CuratedListModel> curatedList) {
        this.curatedList.addAll(curatedList);
    }

    public CuratedListModel get(int pos) {
        return curatedList.get(pos);
    }

    /**
     * Removes by index without notifying, so the caller must notify the RecyclerView.
     */
    public void delete(int position) {
        curatedList.remove(position);
    }

    /**
     * Linear scan that skips the null placeholder and returns the first index whose model id
     * matches, or -1 when none does.
     */
    public int lookUp(int id) {
        int i;
        for (i = 0; i < curatedList.size(); i++) {
            if (curatedList.get(i) != null && id == curatedList.get(i).getId()) {
                return i;
            }
        }
        i = -1;
        return i;
    }

    public interface OnCuratedListClickListener {
        /**
         * position is the card's adapter position and click tells which control was tapped.
         */
        void onCuratedListClick(int position, Click click);
    }

    public enum Click {
        LIST, SHARE, EDIT, DELETE, LOGIN, DETAIL
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public View progressBar;

        public LoadingViewHolder(View loadView) {
            super(loadView);
            progressBar = loadView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Card for the similar-list mode: splits the list name over two text views, shows owner, item
     * count and likes, and offers a share-only popup menu.
     */
    private static class FeatureBusinessViewHolder extends BaseViewHolder {
        private final TextView text_name1;
        private final TextView text_name2;
        private final TextView text_item_count;
        private final TextView text_user_name;
        private final CustomLikeButton likeButton;
        private final ImageView image_business;
        OnCuratedListClickListener widgetClickListener;
        int imageWidth, imageHeight;
        private PopupMenu popupMenu;
        private CuratedListModel detailModel;
        private int position;
        /**
         * Writes like changes straight into the bound model; onLoginClick forwards a LOGIN click
         * with the bound position.
         */
        private LikeButtonResponseListener likeListener = new LikeButtonResponseListener() {
            @Override
            public void onLoginClick() {
                if (widgetClickListener != null) {
                    widgetClickListener.onCuratedListClick(position, Click.LOGIN);
                }
            }

            @Override
            public void onLikeResponse(int index, boolean isLike) {
                detailModel.isLike = isLike ? 1 : 0;
                if (isLike) {
                    detailModel.totalLikes++;
                } else {
                    detailModel.totalLikes--;
                }
            }
        };

        public FeatureBusinessViewHolder(View itemView, int imageWidth, int imageHeight, OnCuratedListClickListener widgetClickListener) {
            super(itemView);
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.widgetClickListener = widgetClickListener;
            text_name1 = (TextView) itemView.findViewById(R.id.text_name1);
            text_name2 = (TextView) itemView.findViewById(R.id.text_name2);
            text_item_count = (TextView) itemView.findViewById(R.id.text_item_count);
            text_user_name = (TextView) itemView.findViewById(R.id.text_user_name);
            likeButton = (CustomLikeButton) itemView.findViewById(R.id.likeButton);
            image_business = (ImageView) itemView.findViewById(R.id.image_business);
            // The image is sized here at creation and again on each bind.
            image_business.getLayoutParams().height = imageHeight;
            image_business.getLayoutParams().width = imageWidth;
        }

        @Override
        public void onClick(View view) {
            // Content taps report DETAIL with the position captured at bind time; the menu_more
            // button opens the popup for the bound model.
            switch (view.getId()) {
                case R.id.layout_content:
                    if (widgetClickListener != null) {
                        widgetClickListener.onCuratedListClick(position, Click.DETAIL);
                    }
                    break;
                case R.id.menu_more:
                    displayExtraMenu(view, detailModel);
                    break;
            }
        }

        private void displayExtraMenu(View anchor, CuratedListModel model) {
            // Closes a popup still open from an earlier tap so at most one shows per holder.
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
            popupMenu = new PopupMenu(itemView.getContext(), anchor);
            popupMenu.inflate(2131820549);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    shareFeaturedList();
                    return true;
                }
            });
            popupMenu.getMenu().findItem(R.id.menu_edit_list).setVisible(false);
            popupMenu.show();
        }

        void shareFeaturedList() {
            ShareUtils.shareCuratedList(itemView.getContext(), detailModel.name, detailModel.listUrl, null);
        }

        public void bindData(final CuratedListModel curatedListModel, final int position) {
            // Both must be set first, as the click, like and layout callbacks all read them later.
            this.detailModel = curatedListModel;
            this.position = position;
            // After layout, split the name across the two text views at the end of the first line
            text_name1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final TextView text_name = text_name1;
                    Layout layout = text_name.getLayout();
                    if (layout != null) {
                        // Offsets come from the laid-out, camel-cased text but are applied to the
                        // raw name; any exception from that, such as an offset past the name's
                        // length, is ignored and the unsplit text stays.
                        try {
                            // The name is split only when it wraps: getLineEnd(0) is the character
                            // offset just past the first line, e.g. a name wrapping after 12
                            // characters puts characters 0 to 11 in text_name1 and the rest in
                            // text_name2.
                            if (layout.getLineCount() > 1) {
                                int end = layout.getLineEnd(0);
                                String firstString = detailModel.name.substring(0, end);
                                text_name.setText(StringUtils.toCamelCase(firstString));
                                text_name2.setVisibility(View.VISIBLE);
                                text_name2.setText(StringUtils.toCamelCase(detailModel.name.substring(end, detailModel.name.length())));
                            } else {
                                text_name2.setVisibility(View.GONE);
                            }
                        } catch (Exception ignore) {
                        }
                    }
                    // The listener removes itself after its first run so the split happens once
                    // per bind; the removal method was renamed at API level 16.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        text_name.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        text_name.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
            // Sets the full name first; the layout pass this leads to is what runs the listener
            // above.
            text_name1.setText(StringUtils.toCamelCase(detailModel.name));
            // menu_more is hooked to this holder's onClick on each bind.
            itemView.findViewById(R.id.menu_more).setOnClickListener(this);
            text_item_count.setText("(" + detailModel.totalItems + " items)");
            text_user_name.setText("By " + StringUtils.toCamelCase(detailModel.userName));
            // The like button gets the list id, the row index and this holder's own like listener,
            // so its responses update detailModel.
            likeButton.setLike(detailModel.isLike == 1);
            likeButton.setLikeCount(detailModel.totalLikes, true);
            likeButton.setListId(detailModel.id);
            likeButton.setIndex(position);
            likeButton.setListener(likeListener);
            image_business.getLayoutParams().width = imageWidth;
            image_business.getLayoutParams().height = imageHeight;
            ImageLoaderUtils.displayImage(image_business, detailModel.image, 2, imageWidth, imageHeight, ImageLoaderUtils.DisplayOption.BUSINESS);
        }
    }

    /**
     * Card for the normal mode: a tap anywhere on the row reports LIST, while the edit and delete
     * labels, shown only to the list's owner, report EDIT and DELETE.
     */
    public static class CuratedListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView firstImageView;
        TextView nameTextView;
        TextView creatorTextView;
        private final View image_private;
        TextView countTextView;
        CustomLikeButton likesTextView;
        CustomShareButton shareButton;
        TextView editTextView;
        TextView deleteTextView;
        private LikeButtonResponseListener likeResponseListener;
        /**
         * Set anew on each bind to forward to curatedListClickListener; taps before the first bind
         * are dropped.
         */
        private ClickListener listener;
        private final OnCuratedListClickListener curatedListClickListener;

        private final int imageWidth;
        private final int imageHeight;

        /**
         * The row view and the edit and delete labels all route to onClick; the image is sized
         * once here to the adapter's dimensions.
         */
        public CuratedListViewHolder(View view, LikeButtonResponseListener likeResponseListener, OnCuratedListClickListener curatedListClickListener, int imageWidth, int imageHeight) {
            super(view);
            this.likeResponseListener = likeResponseListener;
            view.setOnClickListener(this);
            firstImageView = (ImageView) view.findViewById(R.id.image_business);
            nameTextView = (TextView) view.findViewById(R.id.text_name);
            creatorTextView = (TextView) view.findViewById(R.id.text_user_name);
            image_private = view.findViewById(R.id.image_private);
            countTextView = (TextView) view.findViewById(R.id.text_item_count);
            likesTextView = (CustomLikeButton) view.findViewById(R.id.likeButton);
            shareButton = (CustomShareButton) itemView.findViewById(R.id.shareButton);
            editTextView = (TextView) view.findViewById(R.id.text_edit_list);
            editTextView.setOnClickListener(this);
            deleteTextView = (TextView) view.findViewById(R.id.text_delete_list);
            deleteTextView.setOnClickListener(this);
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.curatedListClickListener = curatedListClickListener;
            firstImageView.getLayoutParams().width = imageWidth;
            firstImageView.getLayoutParams().height = imageHeight;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                switch (view.getId()) {
                    case R.id.text_edit_list:
                        // getAdapterPosition gives the current position, which can be
                        // RecyclerView.NO_POSITION while a layout update is pending.
                        listener.onClick(this.getAdapterPosition(), Click.EDIT);
                        break;
                    case R.id.text_delete_list:
                        listener.onClick(this.getAdapterPosition(), Click.DELETE);
                        break;
                    default:
                        listener.onClick(this.getAdapterPosition(), Click.LIST);
                }

            }
        }

        public void setOnClickListener(ClickListener listener) {
            this.listener = listener;
        }

        public void bindData(CuratedListModel curatedListModelModel, final int position) {
            nameTextView.setText(curatedListModelModel.getName());
            creatorTextView.setText(curatedListModelModel.getUserName());
            likesTextView.setLike(curatedListModelModel.getIsLike() == 1);

            shareButton.setShareText(ShareUtils.getShareBusinessText(curatedListModelModel.getName(), curatedListModelModel.getListUrl()));
            // An accessType of 2 hides the share button and shows image_private; any other value
            // does the reverse.
            shareButton.setVisibility(curatedListModelModel.getAccessType() == 2 ? View.GONE : View.VISIBLE);

            if (curatedListModelModel.getAccessType() == 2) {
                image_private.setVisibility(View.VISIBLE);
            } else {
                image_private.setVisibility(View.GONE);
            }

            // A zero total still shows 1 when the user has liked the list, e.g. totalLikes 0 with
            // isLike 1 shows 1, while totalLikes 5 shows 5.
            likesTextView.setLikeCount(curatedListModelModel.getTotalLikes() == 0 ? curatedListModelModel.getIsLike() == 1 ? 1 : 0 : curatedListModelModel.getTotalLikes(), true);
            likesTextView.setListId(curatedListModelModel.getId());
            likesTextView.setIndex(position);
            likesTextView.setListener(likeResponseListener);
            // An empty or null image URL falls back to a drawable resource instead of a load.
            if (!TextUtils.isEmpty(curatedListModelModel.getImage())) {
                ImageLoaderUtils.displayImage(firstImageView, curatedListModelModel.getImage(), 2, imageWidth, imageHeight, ImageLoaderUtils.DisplayOption.BUSINESS_BANNER);
            } else {
                firstImageView.setImageResource(2130837649);
            }
            countTextView.setText(curatedListModelModel.getTotalItems() + " items");
            setOnClickListener(new ClickListener() {
                @Override
                public void onClick(int position, Click click) {
                    if (curatedListClickListener != null) {
                        curatedListClickListener.onCuratedListClick(position, click);
                    }
                }
            });
            // Both labels start hidden so a reused holder never keeps them from an earlier row.
            editTextView.setVisibility(View.GONE);
            deleteTextView.setVisibility(View.GONE);
            if (PreferenceUtils.isLogin()) {
                // Shown only when the logged-in id, parsed as an int, equals the list's userId; a
                // current id that is not a number makes parseInt throw.
                editTextView.setVisibility(Integer.parseInt(PreferenceUtils.getCurrentId()) == curatedListModelModel.getUserId() ? View.VISIBLE : View.GONE);
                deleteTextView.setVisibility(Integer.parseInt(PreferenceUtils.getCurrentId()) == curatedListModelModel.getUserId() ? View.VISIBLE : View.GONE);
            }
        }

        public interface ClickListener {
            void onClick(int position, Click click);
        }

    }
}
