/*
 * Draws a four-step order progress bar: four step icons joined by three connector lines.
 * setOrderState first resets every icon to gray and every line to gray_dark. It then colours steps
 * from a numeric state code: green for reached steps, orange lines between them, and orange on one
 * step for certain codes. Codes 12 and 13 are drawn by calling setOrderState again with another
 * code and then turning one step orange.
 */
package com.valrotia.store.ui.widget.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrotia.store.R;

public class OrderStatusWidget extends LinearLayout {

    private ImageView state_1;
    private ImageView line_2;
    private ImageView state_2;
    private ImageView line_3;
    private ImageView state_3;
    private ImageView line_4;
    private ImageView state_4;
    private View view;

    public OrderStatusWidget(Context context) {
        super(context);
        initView();
    }

    public OrderStatusWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderStatusWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.order_status_step, this, true);
        state_1 = (ImageView) view.findViewById(R.id.state_1);
        line_2 = (ImageView) view.findViewById(R.id.line_2);
        state_2 = (ImageView) view.findViewById(R.id.state_2);
        line_3 = (ImageView) view.findViewById(R.id.line_3);
        state_3 = (ImageView) view.findViewById(R.id.state_3);
        line_4 = (ImageView) view.findViewById(R.id.line_4);
        state_4 = (ImageView) view.findViewById(R.id.state_4);
    }

    /**
     * Must run before any colouring, because the switch only paints steps that apply and never
     * paints a step back to gray.
     */
    void resetState() {
        state_1.setImageResource(R.drawable.ic_order_state_gray);
        line_2.setImageResource(R.color.gray_dark);
        state_2.setImageResource(R.drawable.ic_order_state_gray);
        line_3.setImageResource(R.color.gray_dark);
        state_3.setImageResource(R.drawable.ic_order_state_gray);
        line_4.setImageResource(R.color.gray_dark);
        state_4.setImageResource(R.drawable.ic_order_state_gray);
    }

    public void setOrderState(int state, int prevState) {
        resetState();
        // Later states fall through to also mark every earlier step as done
        switch (state) {
            // Example: state 8 enters at case 8 and falls through. It sets line_4 orange, state_3
            // green, line_3 orange, state_2 green, line_2 orange and state_1 green. state_4 stays
            // gray. Codes not listed here, such as 0, 2, 4 or 14, leave everything gray.
            case 10:
            case 11:
                state_4.setImageResource(R.drawable.ic_order_state_green);
            case 8:
            case 9:
                line_4.setImageResource(R.color.orange);
                state_3.setImageResource(R.drawable.ic_order_state_green);
                line_3.setImageResource(R.color.orange);
            case 5:
            case 6:
            case 7:
                state_2.setImageResource(R.drawable.ic_order_state_green);
                line_2.setImageResource(R.color.orange);
            case 1:
                state_1.setImageResource(R.drawable.ic_order_state_green);
                break;
            case 3:
                state_1.setImageResource(R.drawable.ic_order_state_orange);
                break;
            case 12:
                // prevState 0 or below draws nothing past the reset. The call below passes -1, so
                // a prevState of 12 cannot recurse again.
                if (prevState > 0) {
                    setOrderState(prevState, -1);
                    // Example: prevState 6 first draws steps 1 and 2 green, then turns step 2
                    // orange. prevState 9 draws steps 1 to 3 green, then turns step 4 orange.
                    if (prevState >= 5 && prevState <= 7) {
                        state_2.setImageResource(R.drawable.ic_order_state_orange);
                    } else if (prevState >= 8 && prevState <= 10) {
                        state_4.setImageResource(R.drawable.ic_order_state_orange);
                    }
                }
                break;
            case 13:
                // Redraws the full green bar first, then marks the last step orange.
                setOrderState(10, -1);
                state_4.setImageResource(R.drawable.ic_order_state_orange);
                break;
        }
    }

}
