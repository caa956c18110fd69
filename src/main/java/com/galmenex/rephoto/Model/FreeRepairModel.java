/*
 * Pairs two int values named for an old and a new image, both given to the only constructor, so no
 * instance exists without them.
 */
package com.galmenex.rephoto.Model;

public class FreeRepairModel {
    private int imageold;
    private int imagenew;

    public FreeRepairModel(int imageold, int imagenew) {
        this.imageold = imageold;
        this.imagenew = imagenew;
    }

    public int getImagenew() {
        return imagenew;
    }

    public int getImageold() {
        return imageold;
    }

    public void setImagenew(int imagenew) {
        this.imagenew = imagenew;
    }

    public void setImageold(int imageold) {
        this.imageold = imageold;
    }
}
