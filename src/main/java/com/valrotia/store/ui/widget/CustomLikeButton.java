/*
 * Like toggle with a count, used for curated lists. A click from a logged-in user on a curated
 * list sends the opposite of the current like state to RequestController and disables the button
 * until the callback arrives; a logged-out click asks the listener to prompt for login. On a 200
 * response it flips the heart image, moves the count by one and reports the new state together
 * with its index.
 */
package com.valrotia.store.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.util.PreferenceUtils;

public class CustomLikeButton extends LinearLayout implements View.OnClickListener, RequestCallback {
    /**
     * isLike is the last server-confirmed state; curatedList decides whether a click sends a
     * request at all.
     */
    private boolean isLike, curatedList;
    private ImageView imageLike;
    private TextView textLikeCount;
    private int listId;
    /**
     * Position passed back unchanged in onLikeResponse so the listener can find the item.
     */
    private int index;
    private LikeButtonResponseListener listener;
    private int likeCount;


    public CustomLikeButton(Context context) {
        super(context);
    }

    public CustomLikeButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initComponent(context);
    }

    public CustomLikeButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initComponent(context);
    }

    private void initComponent(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_like_button_view, this, true);
        view.setOnClickListener(this);
        imageLike = (ImageView) findViewById(R.id.ic_like);
        textLikeCount = (TextView) findViewById(R.id.text_like);
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
        if (isLike) {
            imageLike.setImageResource(R.drawable.list_like);
            // The pop animation is attached only when switching to the liked image.
            Animation startAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.button_pop);
            imageLike.setAnimation(startAnimation);
        } else {
            imageLike.setImageResource(R.drawable.list_unlike);
        }
    }

    public void setLikeCount(int likeCount, boolean isCuratedList) {
        this.curatedList = isCuratedList;
        this.likeCount = likeCount;
        textLikeCount.setText(likeCount + "");
        // Colour 0 is fully transparent, so non-curated lists show no background.
        if (!isCuratedList)
            setBackgroundColor(0);
    }

    @Override
    public void onClick(View v) {

        if (PreferenceUtils.isLogin()) {
            // A logged-in click on a non-curated list does nothing.
            if (curatedList) {

                // Requests the opposite state but keeps isLike unchanged until success confirms
                // it.
                RequestController.likeCuratedList(this, listId, PreferenceUtils.getCurrentId(), !isLike);
                setEnabled(false);
            }
        } else {
            if (listener != null)
                listener.onLoginClick();
        }
    }

    @Override
    public void error(NetworkError networkError) {
        // On failure the button is enabled again with like state and count untouched.
        if (getContext() != null)
            setEnabled(true);
    }

    @Override
    public void success(Object object) {
        if (getContext() != null) {
            if (object instanceof BaseResponse) {
                BaseResponse bResponse = (BaseResponse) object;
                setEnabled(true);
                if (bResponse.getResponseCode() == 200) {
                    // Flips isLike first, so the count follows the new state: unliked with 4 likes
                    // becomes liked with 5.
                    setLike(isLike ? false : true);
                    if (isLike)
                        setLikeCount(++likeCount, curatedList);
                    else
                        setLikeCount(--likeCount, curatedList);

                    if (listener!=null)
                        listener.onLikeResponse(index,isLike);
                }
            }
        }
    }

    public void setListener(LikeButtonResponseListener listener) {
        this.listener = listener;
    }

    public void setListId(int id) {
        this.listId = id;
    }


    public void setIndex(int i) {
        this.index=i;
    }

    public void setTextColor(int color) {

        // color is a colour resource id resolved through ContextCompat, not an ARGB value.
        textLikeCount.setTextColor(ContextCompat.getColor(getContext(),color));

    }
}
