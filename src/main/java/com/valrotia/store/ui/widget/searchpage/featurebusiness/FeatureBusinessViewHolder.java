/*
 * Shows one card in a horizontal featured row: a name split over two text views, an item count,
 * the author, the like state and an image. bindData stores the row model and picks the card's
 * value model from it by position, and every later handler reads those two fields. A tap on the
 * card goes to the widget click listener. The options button opens a popup whose delete entry asks
 * first, calls the server, removes the value from the shared row model and pushes that model back
 * into the parent RecyclerView's adapter.
 */
package com.valrotia.store.ui.widget.searchpage.featurebusiness;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.network.volley.model.discover.featurebusiness.FeatureSubComponentValueModel;
import com.valrotia.store.network.volley.model.discover.featurebusiness.FeaturedBusinessModel;
import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.viewholder.home.BaseViewHolder;
import com.valrotia.store.ui.widget.CustomLikeButton;
import com.valrotia.store.ui.widget.LikeButtonResponseListener;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.RequestJsonUtil;
import com.valrotia.store.util.ShareUtils;
import com.valrotia.store.util.StringUtils;

class FeatureBusinessViewHolder extends BaseViewHolder {
    private final TextView text_name1, text_name2;
    private final TextView text_item_count;
    private final TextView text_user_name;
    private FeaturedBusinessModel detailModel;
    BusinessWidgetClickListener widgetClickListener;
    private final CustomLikeButton likeButton;
    int imageWidth, imageHeight;
    private FeatureSubComponentValueModel valueModel;
    private final ImageView image_business;
    private PopupMenu popupMenu;
    /**
     * Keeps the bound value model in step with the like button, so a recycled and rebound card
     * shows the new state. For example, 4 likes then a like gives isLike 1 and 5 likes, and an
     * unlike brings it back to 4.
     */
    private LikeButtonResponseListener likeListener = new LikeButtonResponseListener() {
        @Override
        public void onLoginClick() {
            widgetClickListener.onLoginClick();
        }

        @Override
        public void onLikeResponse(int listId, boolean isLiked) {
            valueModel.isLike = isLiked ? 1 : 0;
            if (isLiked)
                valueModel.likes++;
            else
                valueModel.likes--;
        }
    };

    /**
     * The image size comes from the adapter, so every card in the row gets the same image box
     * before any binding.
     */
    public FeatureBusinessViewHolder(View view, int imageWidth, int imageHeight, BusinessWidgetClickListener widgetClickListener) {
        super(view);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.widgetClickListener = widgetClickListener;
        text_name1 = (TextView) view.findViewById(R.id.text_name1);
        text_name2 = (TextView) view.findViewById(R.id.text_name2);
        text_item_count = (TextView) view.findViewById(R.id.text_item_count);
        text_user_name = (TextView) view.findViewById(R.id.text_user_name);
        likeButton = (CustomLikeButton) view.findViewById(R.id.like_curated_list);
        image_business = (ImageView) view.findViewById(R.id.image_business);
        image_business.getLayoutParams().height = imageHeight;
        image_business.getLayoutParams().width = imageWidth;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_root:
                // Passes the whole row model plus the adapter position, not the single value
                // model, so the listener must index into it itself.
                widgetClickListener.onItemClick(detailModel, getAdapterPosition());
                break;
            case R.id.ll_extra_options:
                displayExtraMenu(view, valueModel);
                break;
        }
    }

    /**
     * Dismissing the previous popup first means one holder never shows two menus at once.
     */
    private void displayExtraMenu(View view, final FeatureSubComponentValueModel val) {
        if (popupMenu != null)
            popupMenu.dismiss();
        popupMenu = new PopupMenu(itemView.getContext(), view);
        popupMenu.inflate(R.menu.curated_list_item_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any item other than delete is treated as share.
                if (item.getItemId() == R.id.item_delete)
                    deleteList(detailModel, val);
                else
                    ShareUtils.shareCuratedList(itemView.getContext(), valueModel.name, valueModel.shareUrl, null);
                return true;
            }
        });
        // Only a flag equal to 1 shows an entry, so any other value hides delete or share for this
        // list.
        popupMenu.getMenu().findItem(R.id.item_delete).setVisible(val.isEditable == 1);
        popupMenu.getMenu().findItem(R.id.item_share).setVisible(val.isSharable == 1);
        popupMenu.show();
    }

    /**
     * Asks first, as the curated list screen does. Once the server has deleted the list, its card
     * leaves the row.
     */
    private void deleteList(final FeaturedBusinessModel model, final FeatureSubComponentValueModel val) {
        // The cast requires the card's context to be a BaseActivity, or it throws
        // ClassCastException.
        final Context context = itemView.getContext();
        Alert.createYesNoAlert((BaseActivity) context, "", context.getString(R.string.curated_list_fragment_0105), new Alert.OnAlertClickListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                dialog.dismiss();
                RequestController.deleteCuratedList(new RequestCallback() {
                    @Override
                    public void success(Object data) {
                        BaseResponse response = (BaseResponse) data;
                        // Only code 200 changes the model, but the server message is toasted for
                        // any response.
                        if (response.getResponseCode() == 200) {
                            // Matches by reference, not by equals, and removes only the first
                            // match. If nothing matches, the adapter is still refreshed with the
                            // unchanged model.
                            for (int i = 0; i < model.subComponentData.size(); i++) {
                                if (model.subComponentData.get(i).value == val) {
                                    model.subComponentData.remove(i);
                                    break;
                                }
                            }
                            // The parent is the RecyclerView only while the card is attached. If
                            // it is detached, the model still loses the value but no refresh
                            // happens. updateResult recounts with the cap of MAX_VISIBLE_COUNT.
                            RecyclerView list = (RecyclerView) itemView.getParent();
                            if (list != null) {
                                ((FeaturedBusinessAdapter) list.getAdapter()).updateResult(model);
                                list.getAdapter().notifyDataSetChanged();
                            }
                        }
                        Toast.makeText(context, response.getResponseMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(NetworkError networkError) {
                        Toast.makeText(context, networkError.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, RequestJsonUtil.getDeleteCuratedListJson(val.id));
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * position indexes subComponentData directly, so it must be inside that list.
     */
    public void bindData(FeaturedBusinessModel detailModel, int position) {
        this.detailModel = detailModel;
        this.valueModel = this.detailModel.subComponentData.get(position).value;


        // Once laid out, split a name that wraps over two lines across the two text views
        text_name1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener is added before the full name is set below, so it reads the wrapped
                // layout of that text.
                TextView text_name =text_name1;
                Layout l = text_name.getLayout();
                if (l != null) {
                    try {
                        if (l.getLineCount() > 1) {
                            // For example, "summer sale picks" wrapping after "summer sale " gives
                            // offset 12, so "summer sale " goes to the first view and "picks" to
                            // the second.
                            int offset = l.getLineEnd(0);
                            String line1 = valueModel.name.substring(0, offset);
                            text_name.setText(StringUtils.toCamelCase(line1));
                            text_name2.setVisibility(View.VISIBLE);
                            text_name2.setText(StringUtils.toCamelCase(valueModel.name.substring(offset, valueModel.name.length())));

                        } else {
                            // INVISIBLE rather than GONE keeps the second line's space, so
                            // one-line and two-line cards keep the same height.
                            text_name2.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception ignored) {

                    }
                }
                // Removing the listener after one pass makes the split run once per bind, not on
                // every layout. The removal method was renamed at API 16, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    text_name.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    text_name.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        text_name1.setText(StringUtils.toCamelCase(valueModel.name));
        itemView.findViewById(R.id.view_root).setOnClickListener(this);
        itemView.findViewById(R.id.ll_extra_options).setOnClickListener(this);
        // A total of 12, for example, shows as "(12 items)".
        text_item_count.setText("(" + valueModel.total_item + " items)");
        text_user_name.setText("By " + StringUtils.toCamelCase(valueModel.UserName));
        likeButton.setLike(valueModel.isLike == 1);
        likeButton.setLikeCount(valueModel.likes, true);
        likeButton.setListId(valueModel.id);
        likeButton.setIndex(position);
        likeButton.setListener(likeListener);
        // The size is set again on each bind as well as in the constructor.
        image_business.getLayoutParams().width = imageWidth;
        image_business.getLayoutParams().height = imageHeight;
        ImageLoaderUtils.displayImage(image_business, valueModel.image, 2,imageWidth,imageHeight);

    }


}
