/*
 * Builds two parallel palettes of Android color ints from fixed hex strings: one fully opaque, and
 * one in which each entry has the same RGB at half alpha. Each getter allocates a new ArrayList,
 * stores it in its matching public static field and returns it, so after a call the field holds
 * that call's list; before the first call the field is null. Both getters add 67 colors in the
 * same order, so index i of one list pairs with index i of the other. Nothing here picks a value
 * at random: the order is fixed on every call.
 */
package com.example.vido_image_status.textaddmodule.utils;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * Holds no instance state; both palettes are reached only through static members.
 */
public class ColorRandom {
    /**
     * Holds the last list built by getRandomColor and stays null until that method has run once.
     * Each call replaces the reference rather than clearing the old list, so a list a caller
     * already holds keeps its 67 entries.
     */
    public static ArrayList<Integer> arrListrandomColor = null;

    /**
     * Color.parseColor reads six hex digits as #RRGGBB and sets alpha to 0xFF, so each entry is
     * opaque; for example "#EF5350" becomes 0xFFEF5350, which is a negative Java int. A malformed
     * string would throw IllegalArgumentException when this method runs, because nothing here
     * catches it.
     */
    public static ArrayList<Integer> getRandomColor() {
        // Because each call creates a fresh list, repeated calls never append duplicates to an
        // earlier result.
        arrListrandomColor = new ArrayList<>();
        // Entries are added in blocks of four. The blocks and their order must match
        // getRandomColorLight entry for entry, or index-based pairing between the two lists
        // breaks.
        arrListrandomColor.add(Color.parseColor("#EF5350"));
        arrListrandomColor.add(Color.parseColor("#E53935"));
        arrListrandomColor.add(Color.parseColor("#C62828"));
        arrListrandomColor.add(Color.parseColor("#B71C1C"));

        arrListrandomColor.add(Color.parseColor("#EC407A"));
        arrListrandomColor.add(Color.parseColor("#D81B60"));
        arrListrandomColor.add(Color.parseColor("#AD1457"));
        arrListrandomColor.add(Color.parseColor("#880E4F"));

        arrListrandomColor.add(Color.parseColor("#AB47BC"));
        arrListrandomColor.add(Color.parseColor("#8E24AA"));
        arrListrandomColor.add(Color.parseColor("#6A1B9A"));
        arrListrandomColor.add(Color.parseColor("#4A148C"));

        arrListrandomColor.add(Color.parseColor("#7E57C2"));
        arrListrandomColor.add(Color.parseColor("#5E35B1"));
        arrListrandomColor.add(Color.parseColor("#4527A0"));
        arrListrandomColor.add(Color.parseColor("#311B92"));

        arrListrandomColor.add(Color.parseColor("#5C6BC0"));
        arrListrandomColor.add(Color.parseColor("#3949AB"));
        arrListrandomColor.add(Color.parseColor("#283593"));
        arrListrandomColor.add(Color.parseColor("#1A237E"));

        arrListrandomColor.add(Color.parseColor("#42A5F5"));
        arrListrandomColor.add(Color.parseColor("#1E88E5"));
        arrListrandomColor.add(Color.parseColor("#1565C0"));
        arrListrandomColor.add(Color.parseColor("#0D47A1"));

        arrListrandomColor.add(Color.parseColor("#29B6F6"));
        arrListrandomColor.add(Color.parseColor("#039BE5"));
        arrListrandomColor.add(Color.parseColor("#0277BD"));
        arrListrandomColor.add(Color.parseColor("#01579B"));

        arrListrandomColor.add(Color.parseColor("#26C6DA"));
        arrListrandomColor.add(Color.parseColor("#00ACC1"));
        arrListrandomColor.add(Color.parseColor("#00838F"));
        arrListrandomColor.add(Color.parseColor("#006064"));

        arrListrandomColor.add(Color.parseColor("#26A69A"));
        arrListrandomColor.add(Color.parseColor("#00897B"));
        arrListrandomColor.add(Color.parseColor("#00695C"));
        arrListrandomColor.add(Color.parseColor("#004D40"));

        arrListrandomColor.add(Color.parseColor("#66BB6A"));
        arrListrandomColor.add(Color.parseColor("#43A047"));
        arrListrandomColor.add(Color.parseColor("#2E7D32"));
        arrListrandomColor.add(Color.parseColor("#1B5E20"));

        arrListrandomColor.add(Color.parseColor("#9CCC65"));
        arrListrandomColor.add(Color.parseColor("#7CB342"));
        arrListrandomColor.add(Color.parseColor("#558B2F"));
        arrListrandomColor.add(Color.parseColor("#33691E"));

        arrListrandomColor.add(Color.parseColor("#D4E157"));
        arrListrandomColor.add(Color.parseColor("#C0CA33"));
        arrListrandomColor.add(Color.parseColor("#9E9D24"));
        arrListrandomColor.add(Color.parseColor("#827717"));

        arrListrandomColor.add(Color.parseColor("#FFEE58"));
        arrListrandomColor.add(Color.parseColor("#FDD835"));
        arrListrandomColor.add(Color.parseColor("#F9A825"));
        arrListrandomColor.add(Color.parseColor("#F57F17"));

        arrListrandomColor.add(Color.parseColor("#FF7043"));
        arrListrandomColor.add(Color.parseColor("#F4511E"));
        arrListrandomColor.add(Color.parseColor("#D84315"));
        arrListrandomColor.add(Color.parseColor("#BF360C"));

        arrListrandomColor.add(Color.parseColor("#8D6E63"));
        arrListrandomColor.add(Color.parseColor("#6D4C41"));
        arrListrandomColor.add(Color.parseColor("#4E342E"));
        arrListrandomColor.add(Color.parseColor("#3E2723"));

        arrListrandomColor.add(Color.parseColor("#BDBDBD"));
        arrListrandomColor.add(Color.parseColor("#757575"));
        arrListrandomColor.add(Color.parseColor("#424242"));
        arrListrandomColor.add(Color.parseColor("#212121"));

        // This last block has three entries, so the total is 16 blocks of four plus three, or 67
        // colors. Callers that index the list must stay below size().
        arrListrandomColor.add(Color.parseColor("#78909C"));
        arrListrandomColor.add(Color.parseColor("#546E7A"));
        arrListrandomColor.add(Color.parseColor("#37474F"));
        // Returns the same object that is now stored in the static field, so a change a caller
        // makes to the list is visible through arrListrandomColor until the next call replaces it.
        return arrListrandomColor;
    }

    /**
     * Holds the last list built by getRandomColorLight. It is null until the first call, and each
     * call replaces the list rather than clearing it.
     */
    public static ArrayList<Integer> arrListrandomColorLight = null;

    /**
     * Uses the eight-digit #AARRGGBB form of Color.parseColor. The leading 80 sets alpha to 0x80,
     * which is 128 of 255 or about half opacity, while the last six digits repeat the opaque
     * palette exactly. For example, index 0 here is 0x80EF5350 and index 0 of getRandomColor is
     * 0xFFEF5350.
     */
    public static ArrayList<Integer> getRandomColorLight() {
        // Because each call creates a new list, earlier results are never mutated or extended by
        // later calls.
        arrListrandomColorLight = new ArrayList<>();
        // When adding or removing a color, change both methods at the same position so the two
        // lists keep equal length and matching indices.
        arrListrandomColorLight.add(Color.parseColor("#80EF5350"));
        arrListrandomColorLight.add(Color.parseColor("#80E53935"));
        arrListrandomColorLight.add(Color.parseColor("#80C62828"));
        arrListrandomColorLight.add(Color.parseColor("#80B71C1C"));

        arrListrandomColorLight.add(Color.parseColor("#80EC407A"));
        arrListrandomColorLight.add(Color.parseColor("#80D81B60"));
        arrListrandomColorLight.add(Color.parseColor("#80AD1457"));
        arrListrandomColorLight.add(Color.parseColor("#80880E4F"));

        arrListrandomColorLight.add(Color.parseColor("#80AB47BC"));
        arrListrandomColorLight.add(Color.parseColor("#808E24AA"));
        arrListrandomColorLight.add(Color.parseColor("#806A1B9A"));
        arrListrandomColorLight.add(Color.parseColor("#804A148C"));

        arrListrandomColorLight.add(Color.parseColor("#807E57C2"));
        arrListrandomColorLight.add(Color.parseColor("#805E35B1"));
        arrListrandomColorLight.add(Color.parseColor("#804527A0"));
        arrListrandomColorLight.add(Color.parseColor("#80311B92"));

        arrListrandomColorLight.add(Color.parseColor("#805C6BC0"));
        arrListrandomColorLight.add(Color.parseColor("#803949AB"));
        arrListrandomColorLight.add(Color.parseColor("#80283593"));
        arrListrandomColorLight.add(Color.parseColor("#801A237E"));

        arrListrandomColorLight.add(Color.parseColor("#8042A5F5"));
        arrListrandomColorLight.add(Color.parseColor("#801E88E5"));
        arrListrandomColorLight.add(Color.parseColor("#801565C0"));
        arrListrandomColorLight.add(Color.parseColor("#800D47A1"));

        arrListrandomColorLight.add(Color.parseColor("#8029B6F6"));
        arrListrandomColorLight.add(Color.parseColor("#80039BE5"));
        arrListrandomColorLight.add(Color.parseColor("#800277BD"));
        arrListrandomColorLight.add(Color.parseColor("#8001579B"));

        arrListrandomColorLight.add(Color.parseColor("#8026C6DA"));
        arrListrandomColorLight.add(Color.parseColor("#8000ACC1"));
        arrListrandomColorLight.add(Color.parseColor("#8000838F"));
        arrListrandomColorLight.add(Color.parseColor("#80006064"));

        arrListrandomColorLight.add(Color.parseColor("#8026A69A"));
        arrListrandomColorLight.add(Color.parseColor("#8000897B"));
        arrListrandomColorLight.add(Color.parseColor("#8000695C"));
        arrListrandomColorLight.add(Color.parseColor("#80004D40"));

        arrListrandomColorLight.add(Color.parseColor("#8066BB6A"));
        arrListrandomColorLight.add(Color.parseColor("#8043A047"));
        arrListrandomColorLight.add(Color.parseColor("#802E7D32"));
        arrListrandomColorLight.add(Color.parseColor("#801B5E20"));

        arrListrandomColorLight.add(Color.parseColor("#809CCC65"));
        arrListrandomColorLight.add(Color.parseColor("#807CB342"));
        arrListrandomColorLight.add(Color.parseColor("#80558B2F"));
        arrListrandomColorLight.add(Color.parseColor("#8033691E"));

        arrListrandomColorLight.add(Color.parseColor("#80D4E157"));
        arrListrandomColorLight.add(Color.parseColor("#80C0CA33"));
        arrListrandomColorLight.add(Color.parseColor("#809E9D24"));
        arrListrandomColorLight.add(Color.parseColor("#80827717"));

        arrListrandomColorLight.add(Color.parseColor("#80FFEE58"));
        arrListrandomColorLight.add(Color.parseColor("#80FDD835"));
        arrListrandomColorLight.add(Color.parseColor("#80F9A825"));
        arrListrandomColorLight.add(Color.parseColor("#80F57F17"));

        arrListrandomColorLight.add(Color.parseColor("#80FF7043"));
        arrListrandomColorLight.add(Color.parseColor("#80F4511E"));
        arrListrandomColorLight.add(Color.parseColor("#80D84315"));
        arrListrandomColorLight.add(Color.parseColor("#80BF360C"));

        arrListrandomColorLight.add(Color.parseColor("#808D6E63"));
        arrListrandomColorLight.add(Color.parseColor("#806D4C41"));
        arrListrandomColorLight.add(Color.parseColor("#804E342E"));
        arrListrandomColorLight.add(Color.parseColor("#803E2723"));

        arrListrandomColorLight.add(Color.parseColor("#80BDBDBD"));
        arrListrandomColorLight.add(Color.parseColor("#80757575"));
        arrListrandomColorLight.add(Color.parseColor("#80424242"));
        arrListrandomColorLight.add(Color.parseColor("#80212121"));

        // This block also has three entries, mirroring the opaque list and giving 67 in total.
        arrListrandomColorLight.add(Color.parseColor("#8078909C"));
        arrListrandomColorLight.add(Color.parseColor("#80546E7A"));
        arrListrandomColorLight.add(Color.parseColor("#8037474F"));
        // Returns the list that is also held in arrListrandomColorLight, so the caller and the
        // field share one object.
        return arrListrandomColorLight;
    }
}
