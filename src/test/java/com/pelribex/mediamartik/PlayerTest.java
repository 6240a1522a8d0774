/*
 * Drives MediaActivity as the menu starts it: tap() launches the menu, clicks a row and passes the
 * resulting intent to open(). Every media source reports DURATION ms. seconds() advances the main
 * looper's clock, so the player's once-a-second updates run in test time. Each check of the
 * current track compares the player's selected field with the menu's static SELECTED_POSITION, so
 * the two must stay in step.
 */
package com.pelribex.mediamartik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The player screen, opened as the menu opens it; every track lasts DURATION ms.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * 95400 ms is 95 whole seconds plus 400 ms, and 95 s is 1 min 35 s, which gives the bar's max
     * of 95 and the "01:35" total.
     */
    static final int DURATION = 95400;
    /**
     * Index of the final track, 2 with three titles, used to test wrapping.
     */
    static final int LAST = MyContent.getModelList().size() - 1;

    /** Taps a track in the menu and gives the intent it starts. */
    static Intent tap(int position) {
        // Frames take no time, so the one-second ticks do not drift.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        // Every data source gets the same info, DURATION ms long with no preparation delay, so any
        // asset prepares with a known length.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        // Going through the menu builds the intent exactly as a real tap does and sets
        // SELECTED_POSITION as well.
        ActivityController<MenuActivty> menu = MenuTest.launch();
        shadowOf(menu.get().list).performItemClick(position);
        return shadowOf(menu.get()).getNextStartedActivity();
    }

    static MediaActivity open(int position) {
        // setup() takes the player through resume, so playback has begun.
        return Robolectric.buildActivity(MediaActivity.class, tap(position)).setup().get();
    }

    static void seconds(int s) {
        // idleFor moves the looper clock forward and runs every task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    static void assertTrack(MediaActivity player, int position) {
        assertEquals(position, player.selected);
        assertEquals(position, MenuActivty.SELECTED_POSITION);
        assertEquals(MyContent.getModelList().get(position).getText(), player.songName.getText().toString());
        assertTrue(player.mp.isPlaying());
    }

    @Test
    public void opensAndPlaysTheTappedTrack() {
        MediaActivity player = open(1);
        assertTrack(player, 1);
        // The bar counts whole seconds, so 95400 ms gives 95.
        assertEquals(95, player.seek.getMax());
        assertEquals("0:00 / 01:35", player.tv.getText().toString());
    }

    @Test
    public void toggleCheckedPausesAndUncheckedResumes() {
        MediaActivity player = open(0);
        player.playing.performClick();
        assertFalse(player.mp.isPlaying());
        // Three paused seconds leave progress at 0, so the ticker must not count while paused.
        seconds(3);
        assertEquals(0, player.seek.getProgress());
        player.playing.performClick();
        assertTrue(player.mp.isPlaying());
        seconds(1);
        // One second after resuming gives progress 1.
        assertEquals(1, player.seek.getProgress());
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() {
        MediaActivity player = open(LAST);
        // Next from LAST wraps to 0, then previous from 0 wraps back to LAST.
        player.next.performClick();
        assertTrack(player, 0);
        player.prev.performClick();
        assertTrack(player, LAST);
    }

    @Test
    public void dragSeeksWhenItEnds() {
        MediaActivity player = open(0);
        player.seek.setProgress(40);
        // Setting progress alone must not seek; only the end of the drag seeks, and the idle runs
        // any task it posts.
        shadowOf(player.seek).getOnSeekBarChangeListener().onStopTrackingTouch(player.seek);
        shadowOf(Looper.getMainLooper()).idle();
        // Bar units are seconds, so 40 becomes 40 × 1000 = 40000 ms, and the elapsed counter also
        // becomes 40.
        assertEquals(40000, player.mp.getCurrentPosition());
        assertEquals(40, player.TimePlaying);
    }

    @Test
    public void tickerStepsEachSecondAndMovesOnAtTheEnd() {
        MediaActivity player = open(LAST);
        seconds(2);
        assertEquals("00:02 / 01:35", player.tv.getText().toString());
        assertEquals(2, player.seek.getProgress());
        // 2 + 94 = 96 s passes the 95 s length, so the ticker moves from LAST on to track 0 and
        // resets progress to 0.
        seconds(94);
        assertTrack(player, 0);
        assertEquals(0, player.seek.getProgress());
        seconds(1);
        // One more second counts from the new track's start, not from the old one.
        assertEquals(1, player.seek.getProgress());
        assertEquals(1, player.TimePlaying);
    }

    @Test
    public void backReleasesThePlayerAndFinishes() {
        MediaActivity player = open(0);
        ShadowMediaPlayer media = shadowOf(player.mp);
        player.backing.performClick();
        // END is the state a released player reaches.
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
        assertTrue(player.isFinishing());
    }

    @Test
    public void leavingBeforeTheFirstResumeForgetsTheTrack() {
        ActivityController<MediaActivity> controller = Robolectric.buildActivity(MediaActivity.class, tap(1));
        // Stopped before its first resume, the player holds no track: selected reads -1.
        MediaActivity player = controller.create().start().stop().get();
        assertEquals(-1, player.selected);
        // On the later resume, with no track, it must start the menu and finish.
        controller.resume();
        Intent started = shadowOf(player).getNextStartedActivity();
        assertEquals(MenuActivty.class.getName(), started.getComponent().getClassName());
        assertTrue(player.isFinishing());
    }

    @Test
    public void shareSendsACopyAndDeletesItLater() throws Exception {
        MediaActivity player = open(1);
        player.share.performClick();
        // Sharing track 1 copies its asset, middle.mp3, to the root of external storage under the
        // same name.
        File copy = new File(Environment.getExternalStorageDirectory(), "middle.mp3");
        byte[] asset = player.getAssets().open("middle.mp3").readAllBytes();
        assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mp3", send.getType());
        // The chooser wraps a send of type audio/mp3 whose stream points at that copy.
        assertEquals(copy.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        player.next.performClick();
        // After a track change and 100 s the copy must be gone; the test fixes only that it is
        // deleted by then.
        seconds(100);
        assertFalse(copy.exists());
    }
}
