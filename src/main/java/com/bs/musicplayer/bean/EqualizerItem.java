/*
 * Named equalizer entry whose selected flag starts false.
 */
package com.bs.musicplayer.bean;

public class EqualizerItem {
    public String name;
    public boolean selected = false;

    public EqualizerItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
