/*
 * Builds the launcher menu, listing every title from MyContent in order and tying each row's
 * position to one track. A tap stores the position in the static SELECTED_POSITION and starts
 * MediaActivity with it as the "position" extra. The info control starts InfoActivity. onResume
 * re-reads the static, so a track the player moved to is marked when the menu shows again.
 */
package com.pelribex.mediamartik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The launcher: the track titles, and a control that opens the info screen.
 */
public class MenuActivty extends Activity {

    /**
     * The track the menu marks; a tap here and the player's track changes write it.
     */
    public static int SELECTED_POSITION = -1;
    /**
     * Kept as a field so onResume can re-check a row and MenuTest can reach the list.
     */
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // Titles are added in list order, so adapter position i is model i and the position the
        // player receives.
        ArrayList<String> titles = new ArrayList<>();
        for (Model model : MyContent.getModelList()) {
            titles.add(model.getText());
        }
        list = findViewById(R.id.list);
        // This row layout draws the checked row in its activated state, which is how onResume's
        // mark shows.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SELECTED_POSITION = position;
                startActivity(new Intent(MenuActivty.this, MediaActivity.class).putExtra("position", position));
            }
        });

        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuActivty.this, InfoActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the menu. For example, a tap on row 2 followed by the player
        // moving to track 0 leaves row 0 marked.
        list.setItemChecked(SELECTED_POSITION, true);
    }
}
