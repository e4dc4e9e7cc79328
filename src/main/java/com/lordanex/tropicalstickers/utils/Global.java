/*
 * Process-wide holder that the screens reach through the Application object. It carries the home
 * screen reference, picture paths, a gallery position and five flags, set by one screen and read
 * by another. Nothing here is saved, so every value is back to null, 0 or false when the process
 * starts again.
 */
package com.lordanex.tropicalstickers.utils;

import android.app.Application;

import com.lordanex.tropicalstickers.activities.Main;

/**
 * Application object that carries the state the screens hand to each other.
 */
public class Global extends Application {
    // The home screen publishes itself here; the favorites are read through it.
    public Main main;

    /**
     * Plain fields behind getters and setters with no checks; a getter called before its setter
     * returns null.
     */
    private String selectedPicturePath;
    private String galleryPicturePath;
    private int galleryPicturePathPosition;
    private String finishedPicturePath;
    private boolean selectedFirst, selectedSecond, selectedTheerd, selectedFour, selectedFifth;

    public String getSelectedPicturePath() {
        return selectedPicturePath;
    }

    public void setSelectedPicturePath(String selectedPicturePath) {
        this.selectedPicturePath = selectedPicturePath;
    }

    public String getGalleryPicturePath() {
        return galleryPicturePath;
    }

    public void setGalleryPicturePath(String galleryPicturePath) {
        this.galleryPicturePath = galleryPicturePath;
    }

    public void setGalleryPicturePathPosition(int galleryPicturePathPosition) {
        this.galleryPicturePathPosition = galleryPicturePathPosition;
    }

    public String getFinishedPicturePath() {
        return finishedPicturePath;
    }

    public void setSelectedFirst(boolean selectedFirst) {
        this.selectedFirst = selectedFirst;
    }

    public void setSelectedSecond(boolean selectedSecond) {
        this.selectedSecond = selectedSecond;
    }

    public void setSelectedTheerd(boolean selectedTheerd) {
        this.selectedTheerd = selectedTheerd;
    }

    public void setSelectedFour(boolean selectedFour) {
        this.selectedFour = selectedFour;
    }

    public void setSelectedFifth(boolean selectedFifth) {
        this.selectedFifth = selectedFifth;
    }
}
