/*
 * Runs the main screen of a ringtone app: a grid of sounds bundled as assets, where a cell can be
 * installed as ringtone, notification or alarm, set on a picked contact, or marked favorite.
 * onCreate builds per-cell drawable id arrays from counts held in string resources, loads the
 * MyRingtone list from the asset folders or from a saved setting file, hands both to
 * MainTastAdapter, and wires the tab buttons and the banner ad. doMenuAction dispatches a cell's
 * menu slot; installs copy the file on a worker thread and return to the UI thread through
 * copyFileHandler to set the system default. The fields currentClickedIndex and
 * currentInstallRingtoneType tie a menu choice to those later background and UI steps, and onPause
 * saves the list and marks the setting file as present for the next launch.
 */
package drariro.proj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;
import com.brasazo.drariro.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Activity owning the grid of bundled sounds, the tab buttons that switch to the favorite, SMS and
 * about screens, and the install, uninstall and contact-ringtone flows.
 */
public class MasterActivity extends Activity {

    /**
     * Request code passed to startActivityForResult by postContactR; onActivityResult acts only on
     * results carrying this code.
     */
    private static final int RINGTONE_CONTACT = 7;

    public static String IRON_SOURCE_INTERSTITIAL_15_CLICK = "15_click";


    /**
     * Built by LoadAppLovin15Clicks at the start of onCreate, from the SDK instance bound to this
     * activity.
     */
    public AppLovinInterstitialAdDialog appLovin15Clicks;

    /**
     * Creates the interstitial dialog from the SDK singleton for this context and stores it in
     * appLovin15Clicks.
     */
    private void LoadAppLovin15Clicks() {
        appLovin15Clicks = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this),this);
    }

    /**
     * Installs a process-wide interstitial listener on the IronSource SDK and then asks it to load
     * an interstitial; the listener is registered first so the ready or failed callback of this
     * load has somewhere to go.
     */
    private void loadIronSource15ClickInterstitials() {
        IronSource.setInterstitialListener(new InterstitialListener() {

            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
        IronSource.loadInterstitial();

    }

    /**
     * Index of the last grid cell tapped; the item click listener updates it and then calls
     * notifyDataSetChanged so the adapter redraws the visible cells.
     */
    public int positionSelected = 0;
    Button btn, notbut, favrbut;
    Button homeBtn, aboutBtn, moreappsBtn;
    String jb_author;
    long lastDown;
    long lastDuration;
    String nameAplk;
    String idAplikacije;
    /**
     * Counts of ringtone cells and notification cells, parsed from string resources in onCreate;
     * ringtone cells come first in the per-cell arrays and in ringtoneList, notification cells
     * after them.
     */
    Integer nmb_ringtonova, nmb_notifikacija;
    /**
     * Total cell count, the sum of the two counts above; each per-cell drawable array is allocated
     * with this length.
     */
    public int nmb_melodija;
    private GridView gridView;

    private String[] ImnMelodija;

    private FileHandler fileHandler;

    /**
     * Model list passed to the adapter; a cell's grid position is its index here, and
     * doMenuAction, slide_statusi and the install flows look entries up by that index. It is
     * written to the setting file in onPause.
     */
    private ArrayList<MyRingtone> ringtoneList;

    // Ringtone player
    private MediaPlayer player;

    // Copy ringtone file to sdcard
    private ProgressDialog progressD;
    /**
     * Index into ringtoneList of the cell being acted on; -1 until a menu action, favorite toggle
     * or contact pick sets it. The install thread and copyFileHandler read this field at the time
     * they run, not a copy taken when the cell was clicked.
     */
    private int currentClickedIndex = -1;

    /**
     * Holds RingtoneManager's TYPE_RINGTONE, TYPE_NOTIFICATION or TYPE_ALARM. -111 matches no
     * case, so nothing is registered.
     */
    private int currentInstallRingtoneType = -111;

    // Set ringtone helper
    private SmsPodrs ringtoneHelper;

    /**
     * Created in onCreate when ringtoneList is non-null; onPause uses it to stop playback and
     * redraw the cells.
     */
    private MainTastAdapter adapter;

    private int intrJdnpt79;

    /**
     * Loaded once in onCreate from fonts/trebuc.ttf in the assets and applied to the tab buttons
     * and the title text.
     */
    public Typeface tf;


    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler binds
     * to the main looper and handleMessage runs on the UI thread. The install worker threads send
     * an empty message here once the copy and media registration are done.
     */
    private Handler copyFileHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Dismiss the progress dialog
            if (progressD != null && progressD.isShowing()) {
                // The dialog was shown on the UI thread before the worker started, so it is
                // dismissed here on that same thread.
                progressD.dismiss();
            }

            // Setting the default comes after the dismiss, when the copied file and the URI field
            // on the MyRingtone entry are already in place.
            showMessageDidInstall();

        }
    };
    /**
     * Per-cell drawable ids indexed by grid position, filled in onCreate: the first nmb_ringtonova
     * entries come from numbered resources such as regular_1, and the remaining ones share one
     * drawable. All of these arrays are handed to the adapter.
     */
    private int[] bgSlikeActive;
    private int[] bgSlikeNormal;
    private int[] bgSlike;
    private int[] anmSlikeNormal;
    private int[] anmSlikeNormal_2;
    private int[] bgSlikeNormal_2;
    /**
     * Per-cell integers set to zero in onCreate and passed to the adapter.
     */
    private int[] pozSlide;
    private int[] anmSlikeActive;
    /**
     * Banner view from the layout; it is loaded in onCreate only when online, and paused and
     * resumed along with the activity.
     */
    private AdView adBne;
    private InterstitialAd adMobSMS;

    /**
     * Drawable ids looked up in onCreate and applied later: pozNID is the home tab's normal look,
     * and the other three are the active looks for the SMS, about and favorite tabs, set just
     * before switching to those screens.
     */
    int pozNID;
    int pozNAID;
    int infoIAID;
    int favIAID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoadAppLovin15Clicks();
        loadIronSource15ClickInterstitials();



        // requestFeature has to be called before setContentView or the framework throws; this
        // removes the title bar, and the flags below make the window fullscreen.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);



        // Display names for ringtone cells; prepareRingtone and loadRingtoneSetting read the same
        // string array again when they name the list entries.
        ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list);

        jb_author = getResources().getString(R.string.jb_author);

        setContentView(R.layout.master_ly);

        // This preferences file holds only the first-run flag; the other settings in this class go
        // to the default shared preferences.
        SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        // On the first launch the flag is absent, so the default true applies: four internal files
        // are seeded with start values before the flag is written as false, and later launches
        // skip this block.
        if (settings.getBoolean("firstrun", true)) {

            write("0", "aclnFile");
            write("0", "adcol_vred");
            write("0", "kntFile");
            write("1", "sokfile");
//------------------- Promeni prvo pokretanja u false
            settings.edit().putBoolean("firstrun", false).commit();
        }

// Jezgro
        nameAplk = getResources().getString(R.string.app_name);
        idAplikacije = getResources().getString(R.string.app_id);



//----------------------- nmbr melodija
        String brZv_r = getResources().getString(R.string.nmb_melodija);
        String brZv_n = getResources().getString(R.string.nmb_melodija_n);
        // Both resource strings must hold plain decimal integers; Integer.valueOf throws
        // NumberFormatException otherwise and onCreate does not finish.
        nmb_ringtonova = Integer.valueOf(brZv_r);
        nmb_notifikacija = Integer.valueOf(brZv_n);
        // For example, 20 ringtones and 5 notifications give 25 cells: indexes 0 to 19 for
        // ringtones and 20 to 24 for notifications.
        nmb_melodija = nmb_ringtonova + nmb_notifikacija;

//---------------------- Polje id sa bg slika normal
        bgSlikeNormal = new int[nmb_melodija];
        // The bound nmb_melodija - nmb_notifikacija equals nmb_ringtonova. Resource names are
        // 1-based, so cell 0 gets regular_1; getIdentifier returns 0 for a name with no drawable,
        // and that 0 is stored as is.
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++) {
            String pozSlikeID = "regular_" + (i + 1);
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlikeNormal[i] = pozResID;
        }
//--------------- Polje id sa bg slika active
        bgSlikeActive = new int[nmb_melodija];
        // Same 1-based naming as above, with click_ drawables for the pressed look.
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++) {
            String pozSlikeID = "click_" + (i + 1);
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlikeActive[i] = pozResID;
        }
//----------------------- Polje id sa ikonicama
        bgSlike = new int[nmb_melodija];
        // Icon ids follow the same scheme with button_item_ names.
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++) {
            String pozSlikeID = "button_item_" + (i + 1);
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlike[i] = pozResID;
        }

        // Notification cells share one set of drawables; with 20 ringtones and 5 notifications,
        // indexes 20 to 24 get sms_regular here and sms_click and button_item in the next two
        // loops.
        for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
            String pozSlikeID = "sms_regular";
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlikeNormal[i] = pozResID;
        }
        for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
            String pozSlikeID = "sms_click";
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlikeActive[i] = pozResID;
        }
        for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
            String pozSlikeID = "button_item";
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlike[i] = pozResID;
        }

//-----------------------------Polje id sa bgkgnd slika 2
        bgSlikeNormal_2 = new int[nmb_melodija];
        // Second normal-state array, filled exactly like bgSlikeNormal: ringtone part first, then
        // notification part.
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++) {
            String pozSlikeID = "regular_" + (i + 1);
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlikeNormal_2[i] = pozResID;
        }

        for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
            String pozSlikeID = "sms_regular";
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlikeNormal_2[i] = pozResID;
        }

//------------------------------ Polje id sa animacijom
        anmSlikeNormal = new int[nmb_melodija];
        anmSlikeNormal_2 = new int[nmb_melodija];
        // Both idle animation arrays start transparent for every cell; onPause resets
        // anmSlikeNormal to this same value.
        for (int i = 0; i < nmb_melodija; i++) {
            int pozResID = android.R.color.transparent;
            anmSlikeNormal[i] = pozResID;
            anmSlikeNormal_2[i] = pozResID;
        }
        anmSlikeActive = new int[nmb_melodija];
        // Every cell gets the same eq_animation drawable for its active state.
        for (int i = 0; i < nmb_melodija; i++) {
            String pozSlikeID = "eq_animation";
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            anmSlikeActive[i] = pozResID;
        }
//------------------------------ Polje  id sa slide
        pozSlide = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija; i++) {
            pozSlide[i] = 0;
        }

        addAdMogoLayout();

        // Both helpers are created before prepareRingtone because its saved-setting branch reads
        // the list through fileHandler.
        fileHandler = new FileHandler(this);
        ringtoneHelper = new SmsPodrs(this);

        // Fills ringtoneList from the assets or the saved setting file; it has to run before the
        // adapter is built below.
        prepareRingtone();

//--------- Setup grid view
        gridView = (GridView) findViewById(R.id.main_view);

        //----------------- setup adapter
        if (ringtoneList != null) {
            // The adapter gets the model list, the per-cell arrays and the two counts; onPause
            // later rewrites bgSlikeNormal and anmSlikeNormal and calls notifyDataSetChanged on
            // this adapter.
            adapter = new MainTastAdapter(this, ringtoneList, bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeNormal_2, nmb_ringtonova, nmb_notifikacija, anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2, pozSlide);
            gridView.setAdapter(adapter);
        }

//--------------------- onleri dugmici
        tf = Typeface.createFromAsset(getAssets(), "fonts/trebuc.ttf");

        homeBtn = (Button) findViewById(R.id.homeButton);
        homeBtn.setTypeface(tf);
        homeBtn.setClickable(true);

        // Only the home tab's active look is applied now, since this screen is the home tab; the
        // other ids are kept in fields for the tab switches below.
        String pozHomeActID = "ringtones_2";
        int pozAID = getResources().getIdentifier(pozHomeActID, "drawable", getPackageName());

        String pozHomeNormID = "ringtones_1";
        pozNID = getResources().getIdentifier(pozHomeNormID, "drawable", getPackageName());

        String pozNotActID = "sms_2";
        pozNAID = getResources().getIdentifier(pozNotActID, "drawable", getPackageName());

        String infoSActID = "about_2";
        infoIAID = getResources().getIdentifier(infoSActID, "drawable", getPackageName());

        String favSActID = "favorite_2";
        favIAID = getResources().getIdentifier(favSActID, "drawable", getPackageName());

        homeBtn.setBackgroundResource(pozAID);

        moreappsBtn = (Button) findViewById(R.id.moreappsButton);
        moreappsBtn.setTypeface(tf);
        moreappsBtn.setClickable(true);

        aboutBtn = (Button) findViewById(R.id.aboutButton);
        aboutBtn.setTypeface(tf);
        aboutBtn.setClickable(true);

        TextView txtGhost = (TextView) findViewById(R.id.main_title);
        txtGhost.setTypeface(tf, Typeface.BOLD);

        favrbut = (Button) findViewById(R.id.favorbtn);
        favrbut.setTypeface(tf);
        favrbut.setClickable(true);

        notbut = (Button) findViewById(R.id.notifbtn);
        notbut.setTypeface(tf);
        notbut.setClickable(true);
        // The SMS tab parses the sms1pt internal file as an integer before switching screens;
        // Integer.valueOf throws on text that is not a number, including the empty string read
        // returns for a missing file.
        notbut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String sintrJdnpt79 = read("sms1pt");
                intrJdnpt79 = Integer.valueOf(sintrJdnpt79);
                StartSMSActivity();

            }
        });

        // FLAG_ACTIVITY_SINGLE_TOP keeps a second copy of this activity from being created when it
        // is already on top; the intent goes to the existing instance instead.
        homeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent myIntent = new Intent(MasterActivity.this, MasterActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(myIntent);

            }
        });

        // The tab looks are swapped and this activity finishes; overridePendingTransition comes
        // after startActivity and finish so the zoom animations apply to this switch.
        favrbut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent in = new Intent(getApplicationContext(), FavoriteActivity.class);

                startActivity(in);
                homeBtn.setBackgroundResource(pozNID);
                favrbut.setBackgroundResource(favIAID);
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        // Same switch pattern as the favorite tab, with the about drawable marked active.
        aboutBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent in = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(in);
                homeBtn.setBackgroundResource(pozNID);
                aboutBtn.setBackgroundResource(infoIAID);
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        // Tapping a cell records its position, shows a short toast with that number, and asks the
        // adapter to redraw.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                positionSelected = position;
                Toast.makeText(MasterActivity.this, "SACEKUSA: " + positionSelected, Toast.LENGTH_SHORT).show();
                ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();

            }
        });


        //ako je online onda load
        adBne = (AdView) this.findViewById(R.id.adView0);
        // An ad request is sent only when isOnline finds a connected network; the banner is shown
        // in that case and set to GONE otherwise, so the empty slot takes no layout space while
        // offline.
        if(isOnline())
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            adBne.loadAd(adRequest);
            if(adBne.getVisibility() == View.GONE) adBne.setVisibility(View.VISIBLE);
        }
        else
        {
            if(adBne.getVisibility() == View.VISIBLE) adBne.setVisibility(View.GONE);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        System.out.println("onStart");
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tttfirst_run", true);
    }

    /**
     * Runs whenever the screen loses focus: the banner is paused, the adapter's player is stopped,
     * and the model list is written to the setting file before the cells are reset.
     */
    @Override
    public void onPause() {
        adBne.pause();
        super.onPause();
        System.out.println("onPause!");

        adapter.getRingtonePlayer().stop();
        saveRingtoneSetting();

        // Written after saveRingtoneSetting, this flag makes the next prepareRingtone call load
        // the saved file instead of rebuilding the list from the assets.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit().putBoolean("tttsetting_exist", true).commit();

        // Restores the 1-based regular_ drawables for ringtone cells and sets every idle animation
        // back to transparent, so the cells redraw in their resting state.
        for (int i = 0; i < nmb_ringtonova; i++) {
            String pozSlikeID = "regular_" + (i + 1);
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlikeNormal[i] = pozResID;
        }


        for (int i = 0; i < nmb_melodija; i++) {
            int pozResID = android.R.color.transparent;
            anmSlikeNormal[i] = pozResID;
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the banner paused in onPause; the null check covers a layout in which
        // findViewById found no banner.
        if(adBne != null) adBne.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy");

        // A progress dialog still showing when the activity is destroyed would leak its window, so
        // it is dismissed here.
        if (progressD != null && progressD.isShowing()) {
            progressD.dismiss();
        }
        finish();


    }

    /**
     * Marks the entry as favorite: if the stored default-ringtone file name matches this entry's
     * file name, ignoring case, the stored value is first reset to the fallback that getString
     * returns for a missing key. A toast is shown here, and doMenuAction case 4 shows the same
     * string again after this returns.
     */
    private void setAsFavorite(int knto) {
        currentClickedIndex = knto;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

        String ringPOSIP2 = prefs.getString("ringtone", "tttccc");

        if (ringPOSIP2.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
            prefs.edit().putString("ringtone", "tttccc").commit();
        }


        Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();

        System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);

        ringtone.setInstallFavorite(true);
    }

    /**
     * Mirror of setAsFavorite that clears the flag; the same stored default-ringtone check runs
     * first.
     */
    private void unsetAsFavorite(int knto) {
        currentClickedIndex = knto;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

        String ringPOSIP2 = prefs.getString("ringtone", "tttccc");

        if (ringPOSIP2.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
            prefs.edit().putString("ringtone", "tttccc").commit();
        }


        Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();

        System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);

        ringtone.setInstallFavorite(false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the ringtone list from the asset folders, or from the saved setting file if it exists.
     */
    private void prepareRingtone() {
        // tttsetting_exist is written true only in onPause, so a launch before any pause rebuilds
        // the list from the assets and later launches read the saved file.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean setting_file_exist = prefs.getBoolean("tttsetting_exist", false);
        if (!setting_file_exist) {
            System.out.println("file not exists!");

            String r_brZv = getResources().getString(R.string.nmb_melodija);
            Integer.valueOf(r_brZv);

            String n_brZv = getResources().getString(R.string.nmb_melodija_n);
            // The same notification count as nmb_notifikacija, parsed again from the resource.
            Integer not_br_melodija = Integer.valueOf(n_brZv);


//-------------- Ucitaj melodija
            String dirFrom = "muzika";

            Resources res = this.getResources();
            AssetManager am = res.getAssets();

            // A fresh list is created before the folders are read, so a failed asset read leaves
            // it empty or partly filled rather than null.
            ringtoneList = new ArrayList<MyRingtone>();

            ArrayList<String> tempList = new ArrayList<String>();
            ArrayList<String> tempList2 = new ArrayList<String>();

            try {
                // Asset file names are paired with display names by position, so the order in
                // which the folder listing returns files decides which name each file receives.
                String[] files = am.list(dirFrom);
                String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
                String[] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
                // Merged name array: ringtone names first, then notification names from index
                // nmb_ringtonova on; each string array must hold at least that many entries or the
                // copy throws ArrayIndexOutOfBoundsException, which the IOException catch does not
                // handle.
                String[] names = new String[nmb_melodija];
                for (int i = 0; i < nmb_ringtonova; i++) {
                    names[i] = names_ringt[i];
                }

                for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
                    names[i] = names_not[i - nmb_ringtonova];
                }

                String[] temp;
                for (String file : files) {
                    // split takes a regex, so the dot is escaped; the last piece is the extension,
                    // for example song.mp3 gives mp3, and a name with no dot yields the whole
                    // name, which matches none of the three extensions.
                    temp = file.split("\\.");
                    if (temp[temp.length - 1].equalsIgnoreCase("mp3")
                            || temp[temp.length - 1].equalsIgnoreCase("wav")
                            || temp[temp.length - 1].equalsIgnoreCase("wma")) {

                        tempList.add(file);
                    }

                }

                // All or nothing: ringtone entries are added only when the number of audio files
                // equals the ringtone name count; with 25 names and 5 notifications exactly 20
                // files are needed, and any other count adds none.
                if (tempList.size() == names.length - not_br_melodija) {
                    for (int i = 0; i < names.length - not_br_melodija; i++) {
                        MyRingtone ringtone = new MyRingtone(tempList.get(i), names[i]);
                        ringtoneList.add(ringtone);
                    }
                }



                //Za tonove
                dirFrom = "tonovi";
                // Notification sounds come from the tonovi folder and are named from the
                // notification array alone.
                files = am.list(dirFrom);
                String[] names_tonovi = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
                for (String file : files) {
                    temp = file.split("\\.");
                    if (temp[temp.length - 1].equalsIgnoreCase("mp3")
                            || temp[temp.length - 1].equalsIgnoreCase("wav")
                            || temp[temp.length - 1].equalsIgnoreCase("wma")) {

                        tempList2.add(file);
                    }

                }

                // Again added only when the audio file count equals the notification name count
                // exactly.
                if (tempList2.size() == names_tonovi.length) {
                    // The loop index starts at nmb_ringtonova + 1, and subtracting the same amount
                    // maps it back to 0-based positions: with 20 ringtones and 5 names, i runs
                    // from 21 to 25 and the lookups use 0 to 4.
                    for (int i = nmb_ringtonova + 1; i < names_tonovi.length + nmb_ringtonova + 1; i++) {
                        MyRingtone ringtone = new MyRingtone(tempList2.get(i - nmb_ringtonova - 1), names_tonovi[i - nmb_ringtonova - 1]);
                        ringtoneList.add(ringtone);
                    }
                }


            } catch (IOException e) {
                // An IOException from either listing ends the try block; entries already added
                // stay in the list.
                e.printStackTrace();
            }


        } else {
            System.out.println("file exists!");
            // The saved list replaces the asset scan, and its display names are refreshed from the
            // resources.
            loadRingtoneSetting();
        }

        System.out.println("ringtoneList size = " + ringtoneList.size());

    }

    private void loadRingtoneSetting() {
        // The list read back from the file written in onPause becomes the model as is, apart from
        // the names adjusted below.
        ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");

        String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
        String[] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
        String[] names_all = new String[nmb_melodija];
        for (int i = 0; i < nmb_ringtonova; i++) {
            names_all[i] = names_ringt[i];
        }
        for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
            names_all[i] = names_not[i - nmb_ringtonova];
        }

        // Both bounds are checked, so entries beyond nmb_melodija in a longer saved list keep
        // their saved names.
        for (int i = 0; i < names_all.length && i < ringtoneList.size(); i++) {
            // Display names always come from the current string arrays, so renamed resources
            // override names persisted in the setting file. A saved list shorter than
            // nmb_melodija is renamed only as far as it goes.
            if (!ringtoneList.get(i).getCustomizedName().equals(names_all[i])) {
                ringtoneList.get(i).setCustomizedName(names_all[i]);
            }
        }
    }

    private void saveRingtoneSetting() {
        // Writes the whole model list under the same file name that loadRingtoneSetting reads.
        fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
    }


    /**
     * Same install flow as installRingtone, except that it uses whatever currentClickedIndex
     * already holds, so that field has to point at the wanted entry before the call.
     */
    private void installRingtone_org(final String dest) {
        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

        // The destination folder string selects which install flag is set; the flag is set before
        // the storage check, so it is set even when no external storage is mounted.
        if (dest.equals("/drariro/ringtones/")) {
            ringtone.setInstallRingtone(true);
        } else if (dest.equals("/drariro/notifications/")) {
            ringtone.setInstallNotification(true);
        } else if (dest.equals("/drariro/alarms/")) {
            ringtone.setInstallAlarm(true);
        }

        boolean sdCardExist = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
        if (sdCardExist) {
            final String destPath = Environment.getExternalStorageDirectory().toString() + dest;
            File destFile = new File(destPath);

            if (!destFile.exists()) {
                destFile.mkdirs();
            }

            // Show Progress Dialog
            String title = getString(R.string.progress_dialog_title_wait);
            String message = getString(R.string.progress_dialog_message_installing);

            // Indeterminate is false and cancelable is false, so the user cannot dismiss the
            // dialog; copyFileHandler dismisses it after the worker finishes.
            progressD = ProgressDialog.show(this, title, message, false, false);

            // Copying and media registration run on a worker thread; the worker touches no views
            // and reports back only through copyFileHandler.
            new Thread(new Runnable() {

                public void run() {
                    // Copy file from assets to destPath
                    fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);

                    // Set default ringtone
                    MyRingtone installedRingtone = ringtoneList.get(currentClickedIndex);
                    // The entry is looked up again at currentClickedIndex when the thread runs;
                    // the switch on currentInstallRingtoneType picks the folder path to register
                    // and the URI field on the entry that receives the result.
                    String sdcardDir = Environment.getExternalStorageDirectory().toString();
                    String uriStr = null;
                    // Any other value, including the initial -111, registers nothing.
                    switch (currentInstallRingtoneType) {
                        case RingtoneManager.TYPE_RINGTONE:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir + "/drariro/ringtones/"
                                    + installedRingtone.getRingtoneFilename(), currentInstallRingtoneType, installedRingtone.getCustomizedName());
                            installedRingtone.setRingtoneUri(uriStr);
                            break;
                        case RingtoneManager.TYPE_NOTIFICATION:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir + "/drariro/notifications/"
                                    + installedRingtone.getRingtoneFilename(), currentInstallRingtoneType, installedRingtone.getCustomizedName());
                            installedRingtone.setNotificationUri(uriStr);
                            break;
                        case RingtoneManager.TYPE_ALARM:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir + "/drariro/alarms/"
                                    + installedRingtone.getRingtoneFilename(), currentInstallRingtoneType, installedRingtone.getCustomizedName());
                            installedRingtone.setAlarmUri(uriStr);
                            break;
                        default:
                            break;
                    }

                    // Sent after the switch, so the URI field is set before handleMessage calls
                    // setDefaultRingtone on the UI thread.
                    copyFileHandler.sendEmptyMessage(0);

                }
            }).start();
        }
    }


    /**
     * Undoes one install type for the entry at currentClickedIndex: the matching stored default is
     * reset if it names this file, the flag is cleared, and the URI is moved into a local before
     * the field is nulled.
     */
    private void uninstallRingtone_org(String dest) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        String ringtoneUri = null;
        if (dest.equals("/drariro/ringtones/")) {
            // If the ringtone is used set ringtone default
            String ringPOSIP2 = prefs.getString("ringtone", "tttccc");
            // File names are compared, ignoring case, against the name setDefaultRingtone stored
            // under this key.
            if (ringPOSIP2.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("ringtone", "tttccc").commit();
            }

            ringtone.setInstallRingtone(false);
            ringtoneUri = ringtone.getRingtoneUri();
            ringtone.setRingtoneUri(null);
        } else if (dest.equals("/drariro/notifications/")) {
            String notifPOSIP2 = prefs.getString("notification", "tttccc");
            if (notifPOSIP2.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("notification", "tttccc").commit();
            }

            ringtone.setInstallNotification(false);
            ringtoneUri = ringtone.getNotificationUri();
            ringtone.setNotificationUri(null);
        } else if (dest.equals("/drariro/alarms/")) {
            String alarmPOSIP2 = prefs.getString("alarm", "tttccc");
            if (alarmPOSIP2.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("alarm", "tttccc").commit();
            }

            ringtone.setInstallAlarm(false);
            ringtoneUri = ringtone.getAlarmUri();
            ringtone.setAlarmUri(null);
        }

        // The file is removed only when external storage is mounted; without it the model flags
        // are cleared but the copied file stays on disk.
        boolean sdcardExist = (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED));

        if (sdcardExist) {
            String sdcardDir = Environment.getExternalStorageDirectory().toString();
            boolean deleteSuccessfully = fileHandler.removeFileFromDest(sdcardDir + dest, ringtone.getRingtoneFilename());
            System.out.println("delete ringtone successfully? " + deleteSuccessfully);
            // The media entry is unset only after the delete reports success, using the URI
            // captured above because the entry's field is already null.
            if (deleteSuccessfully) {
                ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
            }
        }
    }

    /**
     * Install entry point used by doMenuAction; currentInstallRingtoneType must be set before the
     * call because the worker thread and the later setDefaultRingtone both switch on it.
     */
    private void installRingtone(final String dest, int knto) {
        // Unlike installRingtone_org, this method sets the index itself from the caller's
        // position.
        currentClickedIndex = knto;
        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

        if (dest.equals("/drariro/ringtones/")) {
            ringtone.setInstallRingtone(true);
        } else if (dest.equals("/drariro/notifications/")) {
            ringtone.setInstallNotification(true);
        } else if (dest.equals("/drariro/alarms/")) {
            ringtone.setInstallAlarm(true);
        }

        boolean sdCardExist = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
        if (sdCardExist) {
            // The destination is the external storage root followed by dest, for example the root
            // plus /drariro/ringtones/; missing folders are created with mkdirs.
            final String destPath = Environment.getExternalStorageDirectory().toString() + dest;
            File destFile = new File(destPath);

            if (!destFile.exists()) {
                destFile.mkdirs();
            }

            // Show Progress Dialog
            String title = getString(R.string.progress_dialog_title_wait);
            String message = getString(R.string.progress_dialog_message_installing);

            // The dialog is kept in the field so copyFileHandler and onDestroy can dismiss it.
            progressD = ProgressDialog.show(this, title, message, false, false);

            new Thread(new Runnable() {

                public void run() {
                    // Copy file from assets to destPath
                    fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);

                    // Set default ringtone
                    MyRingtone installedRingtone = ringtoneList.get(currentClickedIndex);
                    // Registration uses the folder tied to the install type rather than dest; the
                    // two agree because doMenuAction pairs each folder with its matching type.
                    String sdcardDir = Environment.getExternalStorageDirectory().toString();
                    String uriStr = null;
                    // Any other value, including the initial -111, registers nothing.
                    switch (currentInstallRingtoneType) {
                        case RingtoneManager.TYPE_RINGTONE:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir + "/drariro/ringtones/"
                                    + installedRingtone.getRingtoneFilename(), currentInstallRingtoneType, installedRingtone.getCustomizedName());
                            installedRingtone.setRingtoneUri(uriStr);
                            break;
                        case RingtoneManager.TYPE_NOTIFICATION:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir + "/drariro/notifications/"
                                    + installedRingtone.getRingtoneFilename(), currentInstallRingtoneType, installedRingtone.getCustomizedName());
                            installedRingtone.setNotificationUri(uriStr);
                            break;
                        case RingtoneManager.TYPE_ALARM:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir + "/drariro/alarms/"
                                    + installedRingtone.getRingtoneFilename(), currentInstallRingtoneType, installedRingtone.getCustomizedName());
                            installedRingtone.setAlarmUri(uriStr);
                            break;
                        default:
                            break;
                    }

                    // The empty message carries no data; the handler reads the shared fields
                    // instead.
                    copyFileHandler.sendEmptyMessage(0);

                }
            }).start();
        }
    }


    /**
     * Toggle-off path from doMenuAction: sets currentClickedIndex from the caller, then clears the
     * flag, the stored default and the URI for the single type chosen by dest.
     */
    private void uninstallRingtone(String dest, int knto) {
        currentClickedIndex = knto;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        String ringtoneUri = null;
        if (dest.equals("/drariro/ringtones/")) {
            // If the ringtone is used set ringtone default
            String ringPOSIP2 = prefs.getString("ringtone", "tttccc");
            // Only the preference key for this type is touched; the other two keys keep their
            // values.
            if (ringPOSIP2.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("ringtone", "tttccc").commit();
            }

            ringtone.setInstallRingtone(false);
            // The URI is read before the field is set to null, so the media entry can still be
            // unset after the file delete.
            ringtoneUri = ringtone.getRingtoneUri();
            ringtone.setRingtoneUri(null);
        } else if (dest.equals("/drariro/notifications/")) {
            String notifPOSIP2 = prefs.getString("notification", "tttccc");
            if (notifPOSIP2.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("notification", "tttccc").commit();
            }

            ringtone.setInstallNotification(false);
            ringtoneUri = ringtone.getNotificationUri();
            ringtone.setNotificationUri(null);
        } else if (dest.equals("/drariro/alarms/")) {
            String alarmPOSIP2 = prefs.getString("alarm", "tttccc");
            if (alarmPOSIP2.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("alarm", "tttccc").commit();
            }

            ringtone.setInstallAlarm(false);
            ringtoneUri = ringtone.getAlarmUri();
            ringtone.setAlarmUri(null);
        }

        boolean sdcardExist = (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED));

        if (sdcardExist) {
            String sdcardDir = Environment.getExternalStorageDirectory().toString();
            // The delete result decides whether the media entry is unset; when the delete fails,
            // the entry stays registered.
            boolean deleteSuccessfully = fileHandler.removeFileFromDest(sdcardDir + dest, ringtone.getRingtoneFilename());
            System.out.println("delete ringtone successfully? " + deleteSuccessfully);
            if (deleteSuccessfully) {
                ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
            }
        }
    }

    /**
     * Called after the ringtone file has been copied; sets it as default for the current type.
     */
    private void showMessageDidInstall() {
        new AlertDialog.Builder(this);
        // Uses the type recorded by the menu action that started the install.
        setDefaultRingtone(currentInstallRingtoneType);
    }

    /**
     * Applies the URI saved on the entry for the given type as the system default and stores the
     * entry's file name under the matching preference key, which the uninstall and favorite code
     * later compare against. Any other type changes nothing but still shows the ringtone toast
     * that toastId starts with.
     */
    private void setDefaultRingtone(int ringtoneType) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        int toastId = R.string.toast_set_default_ringtone;
        switch (ringtoneType) {
            case RingtoneManager.TYPE_RINGTONE:
                toastId = R.string.toast_set_default_ringtone;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getRingtoneUri());
                prefs.edit().putString("ringtone", ringtone.getRingtoneFilename()).commit();
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                toastId = R.string.toast_set_default_notification;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getNotificationUri());
                prefs.edit().putString("notification", ringtone.getRingtoneFilename()).commit();
                break;
            case RingtoneManager.TYPE_ALARM:
                toastId = R.string.toast_set_default_alarm;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getAlarmUri());
                prefs.edit().putString("alarm", ringtone.getRingtoneFilename()).commit();
                break;
            default:
                break;
        }
        Toast.makeText(this, toastId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the given URL with an ACTION_VIEW intent; startActivity throws
     * ActivityNotFoundException when nothing on the device can handle it.
     */
    private void openHTTPLink(String urlPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPath));
        startActivity(intent);
    }

    private void addAdMogoLayout() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);

        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Uninstall ringtones existing in all folders(ringtones/notifications/alarms)
     */
    private void uninstallAllRingtones() {
        // For each entry, removes the file of every installed type from its folder, unsets its
        // media entry and clears its flag; afterwards all three preference keys are reset in a
        // single commit.
        String sdcardDir = Environment.getExternalStorageDirectory().toString();

        for (MyRingtone ringtone : ringtoneList) {
            if (ringtone.isInstallAlarm()) {
                fileHandler.removeFileFromDest(sdcardDir + "/drariro/alarms/", ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
                ringtone.setInstallAlarm(false);
            }
            if (ringtone.isInstallNotification()) {
                fileHandler.removeFileFromDest(sdcardDir + "/drariro/notifications/", ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
                ringtone.setInstallNotification(false);
            }
            if (ringtone.isInstallRingtone()) {
                fileHandler.removeFileFromDest(sdcardDir + "/drariro/ringtones/", ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
                ringtone.setInstallRingtone(false);
            }
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("alarm", "tttccc");
        prefsEditor.putString("notification", "tttccc");
        prefsEditor.putString("ringtone", "tttccc");
        prefsEditor.commit();
    }


    /**
     * Builds a plain-text share intent with the share title as subject and prefix plus content as
     * body, and shows a chooser titled with the activity's title.
     */
    private void shareViaUtils() {
        String title = getString(R.string.share_title);
        String text_prefix = getString(R.string.share_text_prefix);
        String text_content = getString(R.string.share_text_content);

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text_prefix + text_content);
        startActivity(Intent.createChooser(intent, getTitle()));
    }


    /**
     * Public with a single View argument, the shape a layout's android:onClick attribute needs;
     * opens the more-apps link held in resources.
     */
    public void moreApps(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.option_menu_more_link)));
        startActivity(browserIntent);
    }

    /**
     * Same switch to the about screen as the about button's listener, in the android:onClick
     * shape.
     */
    public void AboutFApp(View v) {

        Intent i = new Intent(getApplicationContext(), AboutActivity.class);
        startActivity(i);

        homeBtn.setBackgroundResource(pozNID);
        aboutBtn.setBackgroundResource(infoIAID);
        finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);


    }

    /**
     * Reads a whole internal file as one string in the default charset. available() on a local
     * file gives its remaining length, so the buffer fits the file; on a missing file or a read
     * error the exception is printed and the empty string is returned.
     */
    public String read(String fileName) {
        String content = "";
        //open the file for reading
        try (FileInputStream fis = openFileInput(fileName)) {
            //prepare a byte array to read the data from file
            byte[] input = new byte[fis.available()];

            // The loop repeats until read returns -1 or 0; for an empty file the buffer has length
            // 0, read returns 0 at once and the result is the empty string.
            while (fis.read(input) > 0) {
            }
            content += new String(input);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content; //return the string contents of the file
    }

    /**
     * Writes content in the default charset; MODE_PRIVATE replaces whatever the file held before.
     * Failures are printed and otherwise ignored.
     */
    public void write(String content, String fileName) {

        try (FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE)) {
            fos.write(content.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {

        // Back resets three of the four files seeded on first run; kntFile keeps the last
        // contact-pick index.
        write("0", "aclnFile");
        write("0", "adcol_vred");
        write("1", "sokfile");


        super.onBackPressed();
    }

    /**
     * Starts the contact picker for the entry at index knto. The index is written to kntFile as
     * decimal text and read back from there in onActivityResult.
     */
    public void postContactR(int knto)
    {
        Intent intent =
                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        String sgwtemp = Integer.toString(knto);
        write(sgwtemp,  "kntFile");
        startActivityForResult(intent, RINGTONE_CONTACT);
    }


    /**
     * Checks an asset path by listing its parent folder and comparing names exactly; for example
     * muzika/a.mp3 lists muzika and looks for a.mp3. A path without a folder lists the asset root,
     * and an IOException counts as absent.
     */
    private static boolean assetExists(AssetManager assets, String name) {
        try {
            File f = new File(name);
            String parent = f.getParent();
            if (parent==null) {
                parent = "";
            }
            String fileName = f.getName();
            String[] assetList = assets.list(parent);
            if (assetList!= null && assetList.length> 0) {
                for (String item : assetList) {
                    if (fileName.equals(item)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {

            case (RINGTONE_CONTACT):
                // A cancelled pick, or any result code other than RESULT_OK, does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    String sgwtemp = read("kntFile") ;
                    // Index stored by postContactR; Integer.valueOf throws if the file does not
                    // hold a number.
                    currentClickedIndex = Integer.valueOf(sgwtemp);

                    Uri contactData = data.getData();
                    // The picked contact's URI ends with its row id, which targets the contact
                    // update below.
                    final String contactId = contactData.getLastPathSegment();
                    final Context mContext = getApplicationContext();
                    ContentValues values = new ContentValues();
                    boolean isRingTone = false;

                    File dir;
                    final File mediaSDCardDir;
                    // With external storage mounted the file goes to its Ringtones folder,
                    // otherwise to the app's cache directory.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        mediaSDCardDir = Environment.getExternalStorageDirectory();
                        dir = new File(mediaSDCardDir, "Ringtones");
                    } else {
                        dir = mContext.getCacheDir();
                    }

                    if (!dir.exists())
                        dir.mkdirs();
                    MyRingtone selectedRingtone = ringtoneList.get(currentClickedIndex);
                    final File file = new File(dir, selectedRingtone.getRingtoneFilename());
                    // An existing file of the same name is reused without being copied again.
                    if (!file.exists()) {
                        try {
                            file.createNewFile(); // if does not exists then it creates new file
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        try {
                            AssetManager assManager = mContext.getAssets();
                            // The sound is looked up in muzika first and taken from tonovi when
                            // absent there, matching the two folders prepareRingtone lists.
                            boolean inMuzika = assetExists(getAssets(), "muzika/" + selectedRingtone.getRingtoneFilename());
                            InputStream is;
                            if (inMuzika){
                                is = assManager.open("muzika/" + selectedRingtone.getRingtoneFilename());
                            } else {
                                is = assManager.open("tonovi/" + selectedRingtone.getRingtoneFilename());
                            }
                            BufferedInputStream inputStream = new BufferedInputStream(is);
                            OutputStream outputStream = new FileOutputStream(file);
                            // Copies in 1 KB chunks until read returns -1; both streams are closed
                            // after the loop.
                            byte[] buffer = new byte[1024];
                            int length = 0;
                            while ((length = inputStream.read(buffer)) > 0) {
                                outputStream.write(buffer, 0, length);
                            }

                            outputStream.flush();
                            outputStream.close();
                            inputStream.close();
                        } catch (Exception e) {
                            // Any copy failure removes the partial file and returns, leaving the
                            // contact unchanged.
                            file.delete();
                            return;
                        }

                    }


                    // Columns needed to find an existing media row for this exact path and to tell
                    // whether it is already flagged as a ringtone.
                    String[] MEDIA_DATA = new String[]{MediaStore.MediaColumns.DATA,
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.IS_RINGTONE};
                    Cursor query = mContext.getContentResolver().query(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            MEDIA_DATA,
                            MediaStore.Audio.Media.DATA + " = ?",
                            new String[]{file.getAbsolutePath()},
                            null);
                    if (query != null) {

                        int columnIndex = query.getColumnIndex(MediaStore.Audio.Media._ID);
                        final int columnIndexForURI = query.getColumnIndex(MediaStore.Audio.Media.DATA);
                        int columnIndexForIsRingTone = query.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
                        String musicFilePath;

                        // Each row flagged as a ringtone sets CUSTOM_RINGTONE to its content URI,
                        // built by appending the row's _ID to the base URI for the path; with
                        // several such rows the last one wins.
                        while (query.moveToNext()) {
                            musicFilePath = query.getString(columnIndexForURI);
                            if (query.getString(columnIndexForIsRingTone) != null) {
                                if (query.getString(columnIndexForIsRingTone).equals("1")) {
                                    Uri hasUri = MediaStore.Audio.Media.getContentUriForPath(musicFilePath);
                                    Uri fullUri = Uri.withAppendedPath(hasUri, query.getString(columnIndex));
                                    isRingTone = true;
                                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, fullUri.toString());
                                }
                            }
                        }
                        query.close();
                        // With no flagged row, the file is sent to the media scanner, old rows for
                        // the path are deleted, and a new row marked as a ringtone is inserted; a
                        // null insert result ends the method before the contact is touched.
                        if (!isRingTone) {
                            mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                            Uri oldUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                            ContentValues Newvalues = new ContentValues();
                            mContext.getContentResolver().delete(oldUri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
                            Newvalues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                            Newvalues.put(MediaStore.MediaColumns.TITLE, selectedRingtone.getRingtoneFilename());
                            Newvalues.put(MediaStore.MediaColumns.SIZE, file.length());
                            // Every file is registered as audio/mp3, whatever its extension.
                            Newvalues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                            Newvalues.put(MediaStore.Audio.Media.IS_RINGTONE, true);

                            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                            Uri newUri = mContext.getContentResolver().insert(uri, Newvalues);
                            if (newUri == null) return;
                            String uriString = newUri.toString();
                            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriString);
                            Log.i("LOG","uriString: "+uriString);
                        }
                    }
                    // Writes the chosen URI into the picked contact's row, matched by _id.
                    mContext.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id = ?", new String[]{contactId});
                    // managedQuery ties the cursor to the activity's lifecycle; the success toast
                    // shows only when the contact row is found.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                        Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }


    // People.CONTENT_URI was replaced by Contacts.CONTENT_URI in SDK 5 and on.
    public Uri getContactContentUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            return ContactsContract.Contacts.CONTENT_URI;
        } else {
            // Old People API
            return Contacts.People.CONTENT_URI;
        }
    }

    /**
     * Opens the SMS screen with the angle transition and keeps this activity, whereas the SMS tab
     * button finishes it.
     */
    public void notfk(View v) {

        Intent i = new Intent(getApplicationContext(), SmsActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.angle_enter, R.anim.angle_exit);


    }

    /**
     * True when the mobile or Wi-Fi network is connected or still connecting; either lookup may
     * return null, which counts as not connected.
     */
    public boolean isOnline2() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfoMob = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo netInfoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return (netInfoMob != null && netInfoMob.isConnectedOrConnecting())
                || (netInfoWifi != null && netInfoWifi.isConnectedOrConnecting());
    }

    /**
     * Stricter than isOnline2: counts only networks whose type name is WIFI or MOBILE and that are
     * both connected and available; a null ConnectivityManager gives false.
     */
    public boolean isOnline() {
        boolean connected = false;

        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE")) && ni.isConnected() && ni.isAvailable()) {
                    connected = true;
                }
            }
        }

        return connected;
    }

    /**
     * Dispatches menu slot mesto_ad for the entry at mesto_gw, in the slot order slide_statusi
     * returns. Slots 0, 2 and 3 toggle ringtone, notification and alarm install, slot 1 starts the
     * contact picker, slot 4 toggles favorite, and any other slot does nothing.
     */
    public void doMenuAction(int mesto_ad, int mesto_gw)
    {
        // ringtoneList.get throws IndexOutOfBoundsException when mesto_gw is outside the list.
        MyRingtone ringtone = ringtoneList.get(mesto_gw);
        Intent in = new Intent(getApplicationContext(), MasterActivity.class);
        switch (mesto_ad) {
            case 0: // - FRETAJN KVADRAT

                if (ringtone.isInstallRingtone()) {
                   uninstallRingtone("/drariro/ringtones/", mesto_gw);


                    // Uninstall changes state synchronously, so its toast follows at once; an
                    // install reports later through copyFileHandler and setDefaultRingtone.
                    Toast.makeText(MasterActivity.this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();

                } else {
                    SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
                    // The type is set before installRingtone, since the worker thread and the
                    // later default-setting step both switch on it.
                    currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                    installRingtone("/drariro/ringtones/", mesto_gw);
                }

                break;

            case 1:
              postContactR(mesto_gw);

                break;

            case 2:  // - NOTIFIKACIJA
                if (ringtone.isInstallNotification()) {
                   uninstallRingtone("/drariro/notifications/", mesto_gw);
                    Toast.makeText(MasterActivity.this,R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();

                } else {
                    SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
                    currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
                    installRingtone("/drariro/notifications/", mesto_gw);
                }
                break;
            case 3:  // - ALARM

                if (ringtone.isInstallAlarm()) {
                    uninstallRingtone("/drariro/alarms/", mesto_gw);
                   Toast.makeText(MasterActivity.this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();

                } else {
                    SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
                    currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
                    installRingtone("/drariro/alarms/", mesto_gw);
                }
                break;
            case 4:   //- stavi izvoredna
                // Favorite is toggled by its own flag like the install slots, but no file is
                // copied.
                if (ringtone.isInstallFavorite()) {
                    unsetAsFavorite(mesto_gw);
                    Toast.makeText(MasterActivity.this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
                    currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                    setAsFavorite(mesto_gw);
                    Toast.makeText(MasterActivity.this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }



    /**
     * Returns six drawable ids, one per menu slot, in the order doMenuAction dispatches on. The
     * "_2" variant marks an installed or favorite state, and "_1" the unset state.
     */
    public int[] slide_statusi(int mesto_gw)
    {
        Resources res = getResources();
        int stavka_r, stavka_a, stavka_n, stavka_f;
        int[] ImnMeni = new int[6];
        MyRingtone ringtone = ringtoneList.get(mesto_gw);

        //---------- Menja ikonicu za svaki ringtones na cell
        if (ringtone.isInstallRingtone()){ stavka_r = (R.drawable.set_ring_2) ;}
        else {stavka_r = (R.drawable.set_ring_1) ;}
        if (ringtone.isInstallNotification()){ stavka_n = (R.drawable.set_sms_2) ;}
        else {stavka_n = (R.drawable.set_sms_1) ;}
        if (ringtone.isInstallAlarm()){ stavka_a = (R.drawable.set_alarm_2) ;}
        else { stavka_a = (R.drawable.set_alarm_1) ;}
        if (ringtone.isInstallFavorite()){ stavka_f = (R.drawable.set_fav_2) ;}
        else { stavka_f = (R.drawable.set_fav_1) ;}

        // Slots 1 and 5 have no on or off state and always show set_contact_1.
        ImnMeni[0] = stavka_r;
        ImnMeni[1] = R.drawable.set_contact_1;
        ImnMeni[2] = stavka_n;
        ImnMeni[3] = stavka_a;
        ImnMeni[4] = stavka_f;
        ImnMeni[5] = R.drawable.set_contact_1;

        return ImnMeni;
    }





    /**
     * Marks the SMS tab active, opens the SMS screen and finishes this one, with the zoom
     * transition applied after both calls.
     */
    private void StartSMSActivity() {

        homeBtn.setBackgroundResource(pozNID);
        notbut.setBackgroundResource(pozNAID);

        Intent in = new Intent(getApplicationContext(), SmsActivity.class);

        startActivity(in);
        finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

    }

}
