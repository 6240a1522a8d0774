/*
 * Starts MenuActivty through the package's launch intent and checks the app context global and
 * that the list shows every MyContent title in order. It also checks that a tap starts
 * MediaActivity with the row's position and records it in SELECTED_POSITION, and that a later
 * resume re-marks whatever the static holds. Finally it follows the info control into InfoActivity
 * and checks its text. PlayerTest reuses launch() to reach the player the way a user does.
 */
package com.pelribex.mediamartik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (the README's start command runs it), the menu and the info screen's opening.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /** Opens the manifest's launcher activity as the launcher does. */
    static ActivityController<MenuActivty> launch() {
        // Takes the intent the package manager gives a launcher, so the activity starts with the
        // same action and categories.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelribex.mediamartik");
        // setup() takes the activity through create, start and resume, so onResume has already run
        // once.
        return Robolectric.buildActivity(MenuActivty.class, launch).setup();
    }

    @Test
    public void startCreatesAppContextAndListsEveryTitle() {
        // The application object must be in AppContext.GlobalContext once the app has started,
        // before any screen is used.
        assertSame(RuntimeEnvironment.getApplication(), AppContext.GlobalContext);
        ListView list = launch().get().list;
        assertEquals(MyContent.getModelList().size(), list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            // Compared row by row, so the adapter must keep MyContent's order.
            assertEquals(MyContent.getModelList().get(i).getText(), list.getItemAtPosition(i));
        }
    }

    @Test
    public void tapOpensThePlayerAndTheMenuMarksTheTrack() {
        ActivityController<MenuActivty> menu = launch();
        // Runs the item click listener for row 2 as a tap would.
        shadowOf(menu.get().list).performItemClick(2);
        Intent started = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("position", -1));
        assertEquals(2, MenuActivty.SELECTED_POSITION);

        // Writes the static as a track change in the player would. Pause, stop and resume then
        // make onResume re-read it, so the checked row moves from 2 to 0.
        MenuActivty.SELECTED_POSITION = 0;
        menu.pause().stop().resume();
        assertEquals(0, menu.get().list.getCheckedItemPosition());
    }

    @Test
    public void infoControlOpensTheInfoScreen() {
        MenuActivty menu = launch().get();
        menu.findViewById(R.id.info).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), started.getComponent().getClassName());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, started).setup().get();
        ViewGroup content = info.findViewById(android.R.id.content);
        // The content's first child is the info layout's root, and its first child must be the
        // TextView; a reordered layout breaks this cast.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(info.getString(R.string.info_text), text.getText().toString());
    }
}
