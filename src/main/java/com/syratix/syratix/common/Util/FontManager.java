/*
 * Loads eight typefaces from the app's assets into a lazily created singleton and applies one of
 * them, picked by a case-insensitive name, to every text widget in a view tree. overrideFonts
 * walks ViewGroups depth-first and sets the chosen typeface on EditText, TextView and Button
 * leaves. A name that matches none of the branches leaves the view unchanged, and any exception is
 * swallowed per view.
 */
package com.syratix.syratix.common.Util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class FontManager {

    /**
     * These public typefaces stay null until init has run; getInstance runs it once, on creation.
     */
    public Typeface BRANDON_BLACK;
    public Typeface BRANDON_REGULAR;
    public Typeface BITTER_BOLD;
    public Typeface BITTER_REGULAR;
    public Typeface BITTER_BOLD_ITALIC;
    public Typeface BITTER_ITALIC;
    public Typeface KBAN_AVOXLOST;
    public Typeface TIMES_NEW_ROMAN;
    /**
     * Written by getInstance and again by overrideFonts, which stores the same object after the
     * first creation.
     */
    private static FontManager instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private FontManager() {

    }

    /**
     * Only the first call's context is used to load assets; later calls return the cached instance
     * and ignore their argument.
     */
    public static FontManager getInstance(Context context) {
        if (instance == null) {
            instance = new FontManager();
            instance.init(context);
        }
        return instance;
    }

    /**
     * Each call reloads all eight typefaces from the given context's assets;
     * Typeface.createFromAsset throws a RuntimeException when an asset file is missing.
     */
    public void init(Context context) {
        BRANDON_BLACK = Typeface.createFromAsset(context.getAssets(), "Brandon_blk.otf");
        BRANDON_REGULAR = Typeface.createFromAsset(context.getAssets(), "Brandon_reg.otf");
        BITTER_BOLD = Typeface.createFromAsset(context.getAssets(), "Bitter-Bold.otf");
        BITTER_REGULAR = Typeface.createFromAsset(context.getAssets(), "Bitter-Regular.otf");
        BITTER_BOLD_ITALIC = Typeface.createFromAsset(context.getAssets(), "Bitter-BoldItalic.otf");
        BITTER_ITALIC = Typeface.createFromAsset(context.getAssets(), "Bitter-Italic.otf");
        KBAN_AVOXLOST = Typeface.createFromAsset(context.getAssets(), "KBanAvoxlost.ttf");
        TIMES_NEW_ROMAN = Typeface.createFromAsset(context.getAssets(), "Times_New_Roman_Normal.ttf");

    }

    /**
     * Every call, recursive ones included, has its own try/catch. An exception in one child stops
     * only that child's subtree, and its siblings are still visited.
     */
    public static void overrideFonts(final Context context, final View v, String fontName) {
        try {
            instance = getInstance(context);
            // Containers are never styled themselves; only their descendants are.
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                // Children are visited in index order, each with the same font name, so recursion
                // goes as deep as the view tree.
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child, fontName);
                }
            } else if (v instanceof EditText) {
                // The first case-insensitive match wins. The key for KBAN_AVOXLOST is
                // KBANAVOXLOST, with no underscore, and Times New Roman is matched against the
                // SyratixConstants value rather than a literal.
                if (fontName.equalsIgnoreCase("BRANDON_BLACK")) {
                    ((EditText) v).setTypeface(instance.BRANDON_BLACK);
                } else if (fontName.equalsIgnoreCase("BRANDON_REGULAR")) {
                    ((EditText) v).setTypeface(instance.BRANDON_REGULAR);
                } else if (fontName.equalsIgnoreCase("BITTER_BOLD")) {
                    ((EditText) v).setTypeface(instance.BITTER_BOLD);
                } else if (fontName.equalsIgnoreCase("BITTER_REGULAR")) {
                    ((EditText) v).setTypeface(instance.BITTER_REGULAR);
                } else if (fontName.equalsIgnoreCase("BITTER_BOLD_ITALIC")) {
                    ((EditText) v).setTypeface(instance.BITTER_BOLD_ITALIC);
                } else if (fontName.equalsIgnoreCase("BITTER_ITALIC")) {
                    ((EditText) v).setTypeface(instance.BITTER_ITALIC);
                } else if (fontName.equalsIgnoreCase("KBANAVOXLOST")) {
                    ((EditText) v).setTypeface(instance.KBAN_AVOXLOST);
                } else if (fontName.equalsIgnoreCase(SyratixConstants.TIMES_NEW_ROMAN)) {
                    ((EditText) v).setTypeface(instance.TIMES_NEW_ROMAN);
                }
            } else if (v instanceof TextView) {
                // EditText is tested first, so this branch handles the remaining TextView
                // subclasses with the same name mapping.
                if (fontName.equalsIgnoreCase("BRANDON_BLACK")) {
                    ((TextView) v).setTypeface(instance.BRANDON_BLACK);
                } else if (fontName.equalsIgnoreCase("BRANDON_REGULAR")) {
                    ((TextView) v).setTypeface(instance.BRANDON_REGULAR);
                } else if (fontName.equalsIgnoreCase("BITTER_BOLD")) {
                    ((TextView) v).setTypeface(instance.BITTER_BOLD);
                } else if (fontName.equalsIgnoreCase("BITTER_REGULAR")) {
                    ((TextView) v).setTypeface(instance.BITTER_REGULAR);
                } else if (fontName.equalsIgnoreCase("BITTER_BOLD_ITALIC")) {
                    ((TextView) v).setTypeface(instance.BITTER_BOLD_ITALIC);
                } else if (fontName.equalsIgnoreCase("BITTER_ITALIC")) {
                    ((TextView) v).setTypeface(instance.BITTER_ITALIC);
                } else if (fontName.equalsIgnoreCase("KBANAVOXLOST")) {
                    ((TextView) v).setTypeface(instance.KBAN_AVOXLOST);
                } else if (fontName.equalsIgnoreCase(SyratixConstants.TIMES_NEW_ROMAN)) {
                    ((TextView) v).setTypeface(instance.TIMES_NEW_ROMAN);
                }
            } else if (v instanceof Button) {
                if (fontName.equalsIgnoreCase("BRANDON_BLACK")) {
                    ((Button) v).setTypeface(instance.BRANDON_BLACK);
                } else if (fontName.equalsIgnoreCase("BRANDON_REGULAR")) {
                    ((Button) v).setTypeface(instance.BRANDON_REGULAR);
                } else if (fontName.equalsIgnoreCase("BITTER_BOLD")) {
                    ((Button) v).setTypeface(instance.BITTER_BOLD);
                } else if (fontName.equalsIgnoreCase("BITTER_REGULAR")) {
                    ((Button) v).setTypeface(instance.BITTER_REGULAR);
                } else if (fontName.equalsIgnoreCase("BITTER_BOLD_ITALIC")) {
                    ((Button) v).setTypeface(instance.BITTER_BOLD_ITALIC);
                } else if (fontName.equalsIgnoreCase("BITTER_ITALIC")) {
                    ((Button) v).setTypeface(instance.BITTER_ITALIC);
                } else if (fontName.equalsIgnoreCase("KBANAVOXLOST")) {
                    ((Button) v).setTypeface(instance.KBAN_AVOXLOST);
                } else if (fontName.equalsIgnoreCase(SyratixConstants.TIMES_NEW_ROMAN)) {
                    ((Button) v).setTypeface(instance.TIMES_NEW_ROMAN);
                }
            }
        } catch (Exception e) {
        }
    }


}
