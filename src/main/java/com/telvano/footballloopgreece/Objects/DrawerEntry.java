package com.telvano.footballloopgreece.Objects;

/**
 * One side-drawer row. type selects the row layout in DrawerAdapter: 0 icon and title, 1 title
 * only, 2 sponsor image.
 */
public class DrawerEntry {
    private int id;
    private String title;
    private int imageId;
    private int type;

    public DrawerEntry(int id, String title, int imageId, int type) {
        this.id = id;
        this.title = title;
        this.imageId = imageId;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }

    public int getType() {
        return type;
    }
}
