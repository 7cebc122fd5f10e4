package com.draratro.Models;

import java.util.Objects;

/**
 * One colour of a palette: its name and hex code (e.g. "#FF0000"). Two items with the same name
 * and hex code are equal, so a palette can remove a colour by value.
 */
public class ColorItem {
    private final String name;
    private final String hexCode;

    public ColorItem(String name, String hexCode) {
        this.name = name;
        this.hexCode = hexCode;
    }

    public String getName() {
        return name;
    }

    public String getHexCode() {
        return hexCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ColorItem)) return false;
        ColorItem item = (ColorItem) other;
        // Objects.equals allows either field to be null: two items with null names are equal when
        // their hex codes match.
        return Objects.equals(name, item.name) && Objects.equals(hexCode, item.hexCode);
    }

    @Override
    public int hashCode() {
        // This hashes the same two fields that equals compares, so equal items land in the same
        // bucket of a HashSet or HashMap.
        return Objects.hash(name, hexCode);
    }
}
