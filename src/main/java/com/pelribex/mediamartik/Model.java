package com.pelribex.mediamartik;

/**
 * One track of the menu.
 */
public class Model {

    private final String text;

    public Model(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
