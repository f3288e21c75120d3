/*
 * Stand-in for QMUI's top bar, whose library needs AndroidX resources this build can't link:
 * a bar that shows a title and takes image buttons, with the two members this app calls.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUITopBarLayout extends LinearLayout {

    private final TextView title;

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** Shows the title. */
    public void setTitle(String text) {
        title.setText(text);
    }

    /** Adds an image button with this icon and id before the title. */
    public ImageButton addLeftImageButton(int iconRes, int id) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(iconRes);
        button.setId(id);
        addView(button, 0);
        return button;
    }
}
