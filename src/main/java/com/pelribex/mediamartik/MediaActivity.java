/*
 * Full-screen player for one track out of a list. It plays MP3 assets through a MediaPlayer, shows
 * the track title, drives a seek bar and a time label from a one-second ticker, and can share the
 * current track as a file. Titles come from MyContent.getModelList() and asset names come from
 * route.destinationSound, which is parsed from routs.xml. Both are indexed by the shared position
 * selected, and every track change copies that position to MenuActivty.SELECTED_POSITION. onCreate
 * must call initView before updateView and playMusic, because those use the views, the list and
 * the parsed routes. Banner visibility follows the same AdMob, pandora_banner and AppBrain
 * fallback as InfoActivity.
 */
package com.pelribex.mediamartik;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.appbrain.AdListAdapter;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MediaActivity extends AppCompatActivity {

    static final String TARGET_BASE_PATH = "/sdcard/appname/voices/";
    AdListAdapter adAdapter;
    LinearLayout backing,share;
    Handler tickHandler;
    ImageView next;
    ToggleButton playing;
    ImageView prev;
    SeekBar seek;
    TextView songName, tv;
    MediaPlayer mp;
    private AppBrainBanner appBrain;
    Typeface font;
    ad pandora_banner;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private InterstitialBuilder interstitialBuilder;
    /**
     * Model of the track currently shown, set by updateView.
     */
    Model dm;
    float size = 16.0f;
    ArrayList<Model> dummyModelList;
    private RoundCornerProgressBar progress;
    /**
     * Index into dummyModelList and route.destinationSound; -1 only after onStop's cleanup branch,
     * which makes onResume hand back to MenuActivty.
     */
    int selected = -1;
    MyXml route;
    /**
     * onStop cleans up only while this is 0; onCreate sets it to 0, and onResume and onBackPressed
     * set it to 1.
     */
    int chooser = 0;
    /**
     * Whole seconds counted by the ticker since the track started or since the last seek; compared
     * with the duration to detect the track's end.
     */
    int TimePlaying = 0;

    /**
     * Set by the play toggle and read by the ticker, which stops advancing time while it is true.
     */
    boolean paused = false;


    @Override
    protected void onResume() {

        // Restarts the player only when the toggle is unchecked, meaning the user had not paused
        // it; either way the toggle is then shown unchecked.
        if (mp != null && !mp.isPlaying()) {
            if (!playing.isChecked()) mp.start();
            playing.setChecked(false);
        }

        chooser = 1;
        // selected is -1 only after onStop released everything, so instead of resuming, this
        // screen opens the menu and closes.
        if (selected == -1) {
            Intent in = new Intent(getApplicationContext(), MenuActivty.class);
            startActivity(in);
            finish();
        }
        // Same provisional banner choice as in InfoActivity: the AdMob listeners set in onCreate
        // settle it once the load finishes.
        AdRequest adRequest = new AdRequest.Builder()
                .setMaxAdContentRating(getResources().getString(R.string.content_rating))
                .build();
        mAdView.loadAd(adRequest);
        if (Pandora.get().is_Banner_Code_Ready()) {

            if (mAdView.isLoading()) {
                mAdView.setVisibility(View.VISIBLE);
                pandora_banner.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
            } else {
                pandora_banner.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
            }

        } else {

            mAdView.setVisibility(View.VISIBLE);
            pandora_banner.setVisibility(View.GONE);
            appBrain.setVisibility(View.GONE);
        }

        super.onResume();
    }

    /**
     * Formats seconds as mm:ss and drops whole hours; for example, 3725 gives 3725 % 3600 = 125,
     * which is 2 minutes and 5 seconds, shown as "02:05".
     */
    private String getTime(int sec) {

        int remainder = sec % 3600;
        int minutes = remainder / 60;
        int seconds = remainder % 60;

        return String.format("%02d", minutes)
                + ":" + String.format("%02d", seconds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_media);


        tv = findViewById(R.id.tv);

        pandora_banner = findViewById(R.id.pandora_banner);
        appBrain = findViewById(R.id.appbrain);
        mAdView = findViewById(R.id.adView);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_banner));
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .setMaxAdContentRating(getResources().getString(R.string.content_rating))
                .build());
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {

                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .setMaxAdContentRating(getResources().getString(R.string.content_rating))
                        .build());
            }
        });

        this.mAdView.setAdListener(new AdListener() {

            public void onAdFailedToLoad(int errorCode) {

                if (Pandora.get().is_Banner_Code_Ready()) {
                    mAdView.setVisibility(View.GONE);
                    pandora_banner.setVisibility(View.VISIBLE);
                    appBrain.setVisibility(View.GONE);
                } else {
                    appBrain.setVisibility(View.VISIBLE);
                    pandora_banner.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);
                }
            }

            public void onAdLoaded() {

                appBrain.setVisibility(View.GONE);
                pandora_banner.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        this.appBrain.setBannerListener(new BannerListener() {

            public void onClick() {
            }

            public void onAdRequestDone(boolean success) {
                appBrain.setVisibility(View.VISIBLE);
            }
        });
        // Reset to 0 here; onResume, which follows onCreate, sets it to 1.
        chooser = 0;
        // Must run first: updateView and playMusic below need the bound views, the model list and
        // the parsed route.
        initView();


        // The position comes from the starting intent, with 1 as the default when the extra is
        // absent.
        selected = getIntent().getIntExtra("position", 1);
        updateView(selected);
        playMusic(selected);

        // Seek bar units are whole seconds, so a 185500 ms track gives a max of 185.
        seek.setMax(mp.getDuration() / 1000);


        tv.setText("0:00 / " + getTime(mp.getDuration() / 1000));


        // The listener keeps the latest value and seeks only when the finger lifts, so dragging
        // does not trigger a seek at every step.
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts seconds back to milliseconds (42 becomes 42000) and syncs TimePlaying,
                // so the ticker's end check counts from the new point.
                mp.seekTo(progress * 1000);
                TimePlaying = progress;


            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
            }
        });


        playing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checked means paused: the player pauses and the ticker stops advancing until a
                // later click clears paused and restarts playback.
                if (playing.isChecked()) {
                    mp.pause();
                    paused = true;
                } else {
                    paused = false;
                    mp.start();

                }

            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                paused = false;
                seek.setProgress(0);


                // Pending ticker runs are cleared before playMusic starts a new ticker, so only
                // one ticker moves the bar.
                tickHandler.removeCallbacksAndMessages(null);
                playing.setBackgroundResource(R.drawable.playpause);
                playing.setChecked(false);
                selected--;
                // Stepping back from the first track wraps to the last; with 10 tracks, 0 - 1 = -1
                // becomes 9.
                if (selected < 0) {
                    selected = dummyModelList.size() - 1;
                }
                // Keeps the menu's static position in step with the track shown here.
                MenuActivty.SELECTED_POSITION = selected;
                updateView(selected);
                playMusic(selected);


            }
        });






        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = false;
                tickHandler.removeCallbacksAndMessages(null);


                seek.setProgress(0);


                playing.setBackgroundResource(R.drawable.playpause);
                playing.setChecked(false);
                selected++;

                // Stepping past the last track wraps to the first; with 10 tracks, 10 becomes 0.
                if (selected == dummyModelList.size()) {
                    selected = 0;
                }
                MenuActivty.SELECTED_POSITION = selected;
                updateView(selected);
                playMusic(selected);


            }
        });



        backing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                // Writes the current track's asset to the external storage root under its route
                // name plus ".mp3", which is the same file built on the next line.
                copyAssets();
                File sharedFile = new File(Environment.getExternalStorageDirectory() +"/"+ route.destinationSound.get(selected)+".mp3");

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                sharingIntent.setType("audio/mp3");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sharedFile));
                startActivity(Intent.createChooser(sharingIntent, "به اشتراک گذاری..."));
                Handler handler = new Handler();
                // The shared copy is deleted after 100000 ms, which is 100 seconds; the Handler is
                // created on the main thread and posts there.
                handler.postDelayed(new Runnable() {
                    public void run() {


                        sharedFile.delete();

                    }
                }, 100000);
            }
        });
    }

    /**
     * Lists the asset root and copies only the asset named after the current route entry plus
     * ".mp3" to the external storage root; if the listing fails, files stays null and nothing is
     * copied.
     */
    private void copyAssets() {
        String[] files = null;
        AssetManager assetManager = getAssets();
        try {
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        if (files != null)
            for (String filename : files) {
                if (filename.equals(route.destinationSound.get(selected)+".mp3")) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = assetManager.open(filename);


                        File outFile= new File(Environment.getExternalStorageDirectory() +"/"+ route.destinationSound.get(selected)+".mp3");
                        // createNewFile has no effect if the file already exists; the
                        // FileOutputStream below then truncates the file and overwrites it.
                        outFile.createNewFile();

                        //copy

                        out = new FileOutputStream(outFile);
                        copyFile(in, out);


                    } catch (IOException e) {
                        Log.e("tag", "Failed to copy asset file: " + filename, e);
                    } finally {
                        // Each stream is closed in its own try, so a failure closing one still
                        // lets the other close.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                            }
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
    }
    /**
     * Copies the stream in 1024-byte chunks until read returns -1, writing only the bytes actually
     * read; both streams are left open for the caller to close.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        Log.e("SSSSSS","");
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


    /**
     * Binds the views, loads the asset font, creates the ticker handler and fills both
     * per-position tables that every track change reads.
     */
    public void initView() {


        font = Typeface.createFromAsset(getApplicationContext().getAssets(), "Font.ttf");

        next = findViewById(R.id.next);
        prev = findViewById(R.id.prev);
        songName = findViewById(R.id.musicname);
        backing = findViewById(R.id.backpress);
        share=findViewById(R.id.share);

        progress = findViewById(R.id.prog);
        seek = findViewById(R.id.seekBar1);
        playing = findViewById(R.id.playing);
        // Clearing the text and both on/off labels leaves the toggle showing only its background
        // drawable.
        playing.setText(null);
        playing.setTextOn(null);
        playing.setTextOff(null);
        songName.setTypeface(font);
        tickHandler = new Handler();
        dummyModelList = MyContent.getModelList();


        // The XML is parsed into route with namespace processing off; a parse or IO error is only
        // printed, leaving route with whatever it held.
        route = new MyXml(getApplicationContext());
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = factory.newPullParser();
            InputStream stream = getApplicationContext().getAssets().open("routs.xml");
            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            myparser.setInput(stream, null);
            route.MyParseXML(myparser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Clears the ticker before releasing the player, since a pending tick would otherwise call
     * into the player.
     */
    public void onBackPressed() {
        chooser = 1;
        tickHandler.removeCallbacksAndMessages(null);
        if (mp != null) {
            mp.pause();
            mp.stop();
            mp.release();
        }

        super.onBackPressed();
    }

    /**
     * Changes only the title; playback and the seek bar are handled by playMusic.
     */
    public void updateView(int position) {
        dm = dummyModelList.get(position);
        songName.setText(dm.getText());

    }

    /**
     * Releases any previous player, then opens the asset named route entry plus ".mp3" through a
     * file descriptor with offset and length, as an asset can sit at an offset inside a larger
     * file, and prepares it synchronously.
     */
    public void playMusic(int position) {
        String rawName = route.destinationSound.get(position);
        if (mp != null) {
            mp.release();
        }

        AssetFileDescriptor afd=null;
        try {
            afd=getApplicationContext().getAssets().openFd(rawName+".mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            mp = new MediaPlayer();
            mp.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
            mp.prepare();
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {

            e.printStackTrace();
        }

        // A freshly prepared player is not yet playing, so normally this branch starts playback,
        // resets the seek bar to the new duration, resets TimePlaying to 0 and starts the ticker.
        if (mp.isPlaying()) {
            mp.pause();
        } else {
            mp.start();
            seek.setMax(mp.getDuration() / 1000);
            seek.setProgress(0);
            TimePlaying = 0;
            startProgress();
        }

    }


    /**
     * The label uses the player's real position, so 65000 ms of 185000 ms gives "01:05 / 03:05",
     * while the bar moves exactly one step per call.
     */
    private void increaseProgressOne() {


        tv.setText(getTime(mp.getCurrentPosition() / 1000) + " / " + getTime(mp.getDuration() / 1000));
        seek.setProgress(seek.getProgress() + 1);
    }



    /**
     * One-second ticker on tickHandler that reposts itself; every track change must clear it first or
     * tickers pile up.
     */
    public void startProgress() {
        tickHandler.postDelayed(new Runnable() {
            public void run() {


                        // While paused, pending runs are cleared and the toggle is shown as
                        // paused, but this run still reposts itself below.
                        if (paused) {

                            tickHandler.removeCallbacksAndMessages(null);
                            playing.setBackgroundResource(R.drawable.playpause);
                            playing.setChecked(true);

                        } else {


                            // The track has ended once counted seconds reach the duration in whole
                            // seconds; with a 185 s track, the run after TimePlaying reaches 185
                            // moves to the next track.
                            if (mp.getDuration() / 1000 <= TimePlaying) {

                                playing.setBackgroundResource(R.drawable.play);
                                TimePlaying = 0;
                                paused = false;
                                seek.setProgress(0);


                                playing.setBackgroundResource(R.drawable.playpause);
                                playing.setChecked(false);
                                // Same wrap as the next button: advancing past the last track
                                // returns to position 0.
                                selected++;

                                if (selected == dummyModelList.size()) {
                                    selected = 0;
                                }
                                MenuActivty.SELECTED_POSITION = selected;
                                updateView(selected);
                                playMusic(selected);
                                return;

                            } else {


                                // One more second counted, matching the one-second post delay.
                                TimePlaying++;
                                increaseProgressOne();
                            }
                        }


                // Reposted on every run, paused ones included, to keep polling paused; a track's
                // end returns above instead, as playMusic has started the next track's ticker.
                tickHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * Reads asset a<selected + 1>.txt, so position 0 reads a1.txt, and returns its bytes decoded
     * with the default charset, or a fixed fallback text when the file is empty.
     */
    private String readTxt() {
        InputStream inputStream = null;
        AssetManager am = getApplicationContext().getAssets();
        String name = ("a" + (selected + 1)) + ".txt";
        try {
            inputStream = am.open(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            // Reads one byte per call until read returns -1.
            for (i = inputStream.read(); i != -1; i = inputStream.read()) {
                byteArrayOutputStream.write(i);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (byteArrayOutputStream.toString().equals("")) {
            return "موسیقی بی کلام";
        }
        return byteArrayOutputStream.toString();
    }

    /**
     * Cleanup runs only while chooser is 0: selected becomes -1 so the next onResume returns to
     * the menu, and the ticker is cleared.
     */
    protected void onStop() {
        super.onStop();
        if (chooser == 0) {
            selected = -1;
            tickHandler.removeCallbacksAndMessages(null);
            if (mp.isPlaying()) {
                mp.pause();

                mp.stop();
                mp.release();
                // a released player must not be queried again
                mp = null;
            }
        }



        // A player that is still playing is paused here; this check is skipped when mp was set to
        // null above.
        if (chooser == 0 && mp != null && mp.isPlaying()) {
            mp.pause();
        }
    }
}
