package com.pelribex.mediamartik;

import java.util.ArrayList;

public class MyContent {

    /**
     * The track titles in track order; routs.xml names their assets in the same order.
     */
    public static ArrayList<Model> getModelList() {
        ArrayList<Model> list = new ArrayList<>();
        list.add(new Model("Low tone"));
        list.add(new Model("Middle tone"));
        list.add(new Model("High tone"));
        return list;
    }
}
