/*
 * Shows a scrolling list of fonts, the system default first and then each font from FontManager,
 * and marks one selected row. A tapped font that is locked and has no unlock state from
 * PurchaseHelpr opens an unlock dialog through EventBus2 and leaves the selection as it was;
 * otherwise the row is marked and the FontSelectListener receives the font. setFontSelected marks
 * a font from code by matching file names, without calling the listener. The outer view and the
 * inner FontListAdapter share one fonts list, so list positions index both alike.
 */
package com.zaltevan.activity.commonview.fontview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.EventBus2;
import unnamed.FilterItem;
import unnamed.FontManager;
import unnamed.LanguageUtil;
import unnamed.LockType;
import unnamed.TextStyle;

import galdevio.camera.com.commonlib.PurchaseHelpr;

public class FontTFontView extends ListView {

    public TextStyle lastSelectedFont;

    /**
     * fonts holds the default entry at index 0, so list positions map straight to it; fontNames
     * holds only the custom fonts' file names, so its index i matches fonts index i+1.
     */
    public ArrayList<TextStyle> fonts = new ArrayList<TextStyle>();
    public ArrayList<String> fontNames = new ArrayList<String>();

    public FontSelectListener callback;

    public FontListAdapter adapter;

    public FontTFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFonts();
    }

    private void initFonts() {
        ArrayList<FilterItem> customFonts = FontManager.getInstance(getContext()).getFonts();

        TextStyle defaultFont = new TextStyle();
        defaultFont.name = LanguageUtil.isChinese() ? "默认字体" : "System";
        defaultFont.fileName = "default";
        fonts.add(defaultFont);
        for (int i = 0; i < customFonts.size(); i++) {
            // Each entry from FontManager is cast to TextStyle, so the manager's list must hold
            // TextStyle objects.
            TextStyle font = (TextStyle) customFonts.get(i);
            fonts.add(font);
            fontNames.add(font.fileName);
        }

        adapter = new FontListAdapter();
        setAdapter(adapter);
        // The adapter keeps a reference to this same fonts list, so its rows match
        // fonts.get(position) in the click handler below.
        adapter.setFonts(fontNames, fonts);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                TextStyle select = fonts.get(position);
                // 未解锁的字体先走解锁流程
                if (select.lockType != LockType.USE &&
                        !PurchaseHelpr.getUnlockStateHasExptime(getContext(), select.getUnlockKey())) {
                    EventBus2.getInstance().showUnlockDialog((Activity) getContext(), select);
                } else {
                    adapter.setSelectedIndex(position);
                    if (callback != null) {
                        callback.onFontSelected(select);
                    }
                }
            }
        });

    }

    public void setLastSelectedFont(TextStyle font) {
        lastSelectedFont = font;
    }

    public void refresh() {
        adapter.refresh();
    }

    public void setFontSelected(TextStyle font) {
        // Falls back to position 0, the default font, when font is null or no file name matches;
        // the match ignores case, so "a.ttf" and "A.TTF" are equal.
        int position = 0;
        for (int i = 0; i < fonts.size(); i++) {
            TextStyle item = fonts.get(i);
            if (font != null && font.fileName.equalsIgnoreCase(item.fileName)) {
                position = i;
                break;
            }
        }
        adapter.setSelectedIndex(position);
        setSelection(position);
    }

    public void setCallback(FontSelectListener listener) {
        callback = listener;
    }

    public class FontListAdapter extends BaseAdapter {

        public ArrayList<TextStyle> fonts = new ArrayList<TextStyle>();
        /**
         * Row drawn as selected; starts on the default font at 0.
         */
        public int selectedIndex = 0;

        public void refresh() {
            notifyDataSetChanged();
        }

        public void setFonts(ArrayList<String> fontNames, ArrayList<TextStyle> newFonts) {
            fonts = newFonts;
            notifyDataSetChanged();
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }

        public int getCount() {
            return this.fonts.size();
        }

        public Object getItem(int position) {
            if (this.fonts.size() == 0) return null;
            return this.fonts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextStyle item = fonts.get(position);
            // A recycled view is reused and restyled; a new FontItemView is built only when none
            // is passed in.
            FontItemView itemView = (FontItemView) convertView;
            if (convertView == null) {
                itemView = new FontItemView(getContext(), null);
            }
            itemView.setTextWithFont(item);
            if (selectedIndex == position) {
                itemView.setIsselected(true);
                Log.e("FontListView", "selected fontName:" + item.fileName);
            } else {
                itemView.setIsselected(false);
            }
            return itemView;
        }
    }

    public interface FontSelectListener {
        public void onFontSelected(TextStyle font);
    }
}
