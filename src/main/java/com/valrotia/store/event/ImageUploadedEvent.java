package com.valrotia.store.event;

/**
 * Posted on EventBus when a curated list's image upload finishes, with the list id and the new
 * image url, so the list screen can update that row.
 */
public class ImageUploadedEvent {

    private final boolean success;
    private int id;
    private String imageUrl;

    public ImageUploadedEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
