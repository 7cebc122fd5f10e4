/*
 * Keeps an editable palette in memory: a name, a random string id made at construction, a list of
 * ColorItem entries and a separate int databaseId.
 */
package com.draratro.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Palette {
    /**
     * Starts at -1 and changes only through setDatabaseId.
     */
    private int databaseId = -1; // Database primary key
    private String name;
    private String id;
    private List<ColorItem> colors;

    public Palette(String name) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.colors = new ArrayList<>();
    }

    public void addColor(ColorItem colorItem) {
        colors.add(colorItem);
    }

    public void removeColor(ColorItem colorItem) {
        // Removes the first entry equal to colorItem by its equals method; an absent item leaves
        // the list unchanged.
        colors.remove(colorItem);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getId() {
        return this.id;
    }

    public List<ColorItem> getColors() {
        return colors;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(int databaseId) {
        this.databaseId = databaseId;
    }
}
