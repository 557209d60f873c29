// Stand-in for BottomBar (com.roughike:bottom-bar is not served here): a row of tabs built from a tabs XML resource
// (<tabs><tab id="@+id/..." icon="@drawable/..." title="..."/>...</tabs>), each an icon over its title. One tab is
// selected: it is drawn in the active colour, the others in the inactive colour and alpha. Selecting a tab, by a
// tap or by selectTabAtPosition, tells the select listener when the tab changes and the reselect listener when it
// is the tab already selected; a select listener, once set, is told the tab selected at that time.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {
    private final List<LinearLayout> tabs = new ArrayList<>();
    private int currentPosition = -1;
    private int activeTabColor = Color.BLACK;
    private int inActiveTabColor = Color.GRAY;
    private float inActiveTabAlpha = 1f;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    /**
     * The library's bb_ layout attributes, such as the tab XML resource, colours and alpha, are
     * not read here. Tabs come only from setItems, and the colours come only from the setters.
     */
    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the tabs with those of the XML resource and selects the first, telling no listener. */
    public void setItems(int xmlRes) {
        removeAllViews();
        tabs.clear();
        currentPosition = -1;
        try (XmlResourceParser parser = getResources().getXml(xmlRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    addTab(parser);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read the tabs of resource " + xmlRes, e);
        }
        if (!tabs.isEmpty()) {
            currentPosition = 0;
        }
        updateColors();
    }

    private void addTab(XmlResourceParser parser) {
        int id = NO_ID;
        int icon = 0;
        CharSequence title = null;
        // Only id, icon and title are read. The library also takes per-tab attributes such as
        // activeColor, inActiveColor and barColorWhenSelected, which are skipped here.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            if ("id".equals(name)) {
                id = parser.getAttributeResourceValue(i, NO_ID);
            } else if ("icon".equals(name)) {
                icon = parser.getAttributeResourceValue(i, 0);
            } else if ("title".equals(name)) {
                int res = parser.getAttributeResourceValue(i, 0);
                title = res != 0 ? getResources().getText(res) : parser.getAttributeValue(i);
            }
        }
        LinearLayout tab = new LinearLayout(getContext());
        tab.setId(id);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int padding = dp(6);
        tab.setPadding(padding, padding, padding, padding);
        ImageView iconView = new ImageView(getContext());
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        tab.addView(iconView, new LayoutParams(dp(24), dp(24)));
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        tab.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int position = tabs.size();
        tab.setOnClickListener(v -> select(position));
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * animate is ignored, and the change of tab is never animated here, unlike in the library,
     * which can animate it.
     */
    public void selectTabAtPosition(int position, boolean animate) {
        if (position < 0 || position >= tabs.size()) {
            throw new IndexOutOfBoundsException("No tab at position " + position + " of " + tabs.size());
        }
        select(position);
    }

    private void select(int position) {
        int previous = currentPosition;
        currentPosition = position;
        updateColors();
        int tabId = tabs.get(position).getId();
        if (previous == position) {
            if (onTabReselectListener != null) onTabReselectListener.onTabReSelected(tabId);
        } else if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabId);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && currentPosition >= 0) {
            listener.onTabSelected(tabs.get(currentPosition).getId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    public void setActiveTabColor(int color) {
        activeTabColor = color;
        updateColors();
    }

    public void setInActiveTabColor(int color) {
        inActiveTabColor = color;
        updateColors();
    }

    public void setInActiveTabAlpha(float alpha) {
        inActiveTabAlpha = alpha;
        updateColors();
    }

    private void updateColors() {
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = tabs.get(i);
            boolean active = i == currentPosition;
            int color = active ? activeTabColor : inActiveTabColor;
            ImageViewCompat.setImageTintList((ImageView) tab.getChildAt(0), ColorStateList.valueOf(color));
            ((TextView) tab.getChildAt(1)).setTextColor(color);
            tab.setAlpha(active ? 1f : inActiveTabAlpha);
            tab.setSelected(active);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
