/*
 * Shows a grid of bundled tones and lets the user install the entry at a list position as
 * ringtone, notification or alarm, assign it to a contact, or mark it as favorite. It also routes
 * the home, favorites and back actions through whichever interstitial ad is ready. onCreate reads
 * the ringtone and notification counts from resources and builds per-position drawable id arrays.
 * It then fills ringtoneList through prepareRingtone and hands the list and arrays to
 * SmsTastAdapter. The public methods doMenuAction, Uradi_ne and slide_statusi take a list position
 * and read or change ringtoneList. An install sets currentClickedIndex and
 * currentInstallRingtoneType, copies on a worker thread, and finishes on the main thread through
 * copyFileHandler, showMessageDidInstall and setDefaultRingtone. onPause writes the list back to
 * "tttringtone.setting", which the next onCreate loads instead of rescanning assets.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.brasazo.drariro.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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

public class SmsActivity extends Activity {

    private GridView gridView;
    /**
     * One entry per grid cell, in grid order. When built from assets, the first nmb_ringtonova
     * entries come from "muzika" and the rest from "tonovi". Every list-position parameter in this
     * class (knto, mesto_gw) indexes this list.
     */
    private ArrayList<MyRingtone> ringtoneList;
    private FileHandler fileHandler;
    private SmsPodrs ringtoneHelper;
    private MediaPlayer player;
    private ProgressDialog progressD;
	/**
	 * Set by every per-position action before it reads the list. The install worker thread and
	 * setDefaultRingtone read it again after installRingtone has returned, so it must not change
	 * until copyFileHandler has run.
	 */
	private int currentClickedIndex = -1;
	/**
	 * Starts at -111, which matches none of the RingtoneManager type constants used in the
	 * switches below. Until a menu action sets a real type, the install worker stores no URI and
	 * setDefaultRingtone falls into its default branch.
	 */
	private int currentInstallRingtoneType = -111;
	public Typeface tf;
	Button btn;
  private AdView adBne;
	Button homeBtn;
	Button moreappsBtn;
    Button aboutBtn;
    /**
     * Each drawable-id array below has nmb_melodija slots indexed by list position and is passed
     * to SmsTastAdapter.
     */
    private int[] bgSlike;
    private int[] bgSlikeActive;
    private int[] bgSlikeNormal;
    private int[] bgSlikeNormal_2;
	private int[] anmSlikeActive;
	private int[] anmSlikeNormal;
	private int[] anmSlikeNormal_2;
	private int[] pozSlide;
	/**
	 * Total grid size: nmb_ringtonova plus nmb_notifikacija. For example, 20 and 10 give 30.
	 * prepareRingtone and loadRingtoneSetting size their name arrays from it, so it must be set
	 * before either runs.
	 */
	private int nmb_melodija;
	private String[] ImnMelodija;
    Button favrbut;
    static String MOBC_HASH;
    /**
     * Static, so it is shared by all instances of this activity. smsToClick writes the chosen
     * destination here before showing an ad, and smsToAdsEnd reads it once the ad is closed or
     * skipped.
     */
    public static String INTERSTITIAL_CURRENT ="ringtones";
    private static String INTERSTITIAL_TO_FAVORITE ="favorite";
    private static String INTERSTITIAL_TO_RINGTONES ="ringtones";
    public com.google.android.gms.ads.InterstitialAd ppadm2;
	private InterstitialAd facebookInterstitialSMSto;
	public AppLovinInterstitialAdDialog appLovin15Clicks;
	private SmsTastAdapter adapter;
    Button notbut;
    int favIAID;
    int pozNAID;
    int pozNID;
    int infoIAID;
    int pozNEAKTNAID;
	/**
	 * Request code passed to startActivityForResult in postContactR and matched in
	 * onActivityResult.
	 */
	private static final int RINGTONE_CONTACT = 7;
	Integer nmb_ringtonova;
	Integer nmb_notifikacija;
	com.google.android.gms.ads.InterstitialAd mInterstitialAdSMSto;
	public static String IRON_SOURCE_INTERSTITIAL_15_CLICK ="15_click";
	/**
	 * Built once in onCreate and reused for each reload of the AdMob interstitial after it closes.
	 */
	AdRequest adRequest1;
	int pozVrecAID;
	private AppLovinInterstitialAdDialog appLovinSMSto;
	String nameAplk;
	String idAplikacije;
	String jb_author;
	int intrJdnpt79;

	/**
	 * Created when the activity is constructed, so its messages are handled on the main thread.
	 * The install worker sends message 0 after copying, and handling it closes the progress dialog
	 * before showMessageDidInstall touches the UI.
	 */
	private Handler copyFileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressD != null && progressD.isShowing()) {
				progressD.dismiss();
			}
			showMessageDidInstall();
		}
	};

	/**
	 * Creates the Facebook interstitial from the placement id in resources and starts loading it.
	 * Its listener sends only dismissal onward to smsToAdsEnd, so navigation waits until the user
	 * closes the ad. Load errors are only logged, and smsToClick then falls through to the next
	 * network.
	 */
	private void LoadFacebookSMStoAd() {
		// Instantiate an InterstitialAd object.
		facebookInterstitialSMSto = new InterstitialAd(this, getResources().getString(R.string.FacebookSMSto2));

		// Load a new interstitial.
		facebookInterstitialSMSto.loadAd();
		// The listener is attached after loadAd is called; it still receives the later dismissal
		// callback used for navigation.
		facebookInterstitialSMSto.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				smsToAdsEnd();
			}

			@Override
			public void onError(Ad ad, AdError error) {
				// Ad error callback
				Log.d("facebookADS", error.getErrorMessage() + " " + error.getErrorCode());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
			}
		});
	}

	/**
	 * Initialises the AppLovin SDK before creating the dialog from the SDK instance. Hiding the ad
	 * continues the pending navigation through smsToAdsEnd.
	 */
	private void LoadAppLovinSMSto() {
		AppLovinSdk.initializeSdk(this);
		appLovinSMSto = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
		appLovinSMSto.setAdDisplayListener(new AppLovinAdDisplayListener() {
			@Override
			public void adDisplayed(final AppLovinAd ad) {
				// Ad displayed
			}

			@Override
			public void adHidden(final AppLovinAd ad) {
				smsToAdsEnd();
			}
		});
	}

	/**
	 * Creates a second AppLovin interstitial dialog on the same SDK instance, with no display
	 * listener attached.
	 */
	private void LoadAppLovin15Clicks() {
		appLovin15Clicks = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
	}

	/**
	 * Registers a process-wide IronSource interstitial listener and starts a load. Both a closed
	 * ad and a failed show continue through smsToAdsEnd, so a show failure does not strand the
	 * user on this screen.
	 */
	private void loadIronSource15ClickInterstitials() {
		//Add Interstitial Listener
		IronSource.setInterstitialListener(new InterstitialListener() {
			/**
			 * Invoked when Interstitial Ad is ready to be shown after load function was called.
			 */
			@Override
			public void onInterstitialAdReady() { }

			/**
			 * invoked when there is no Interstitial Ad available after calling load function.
			 */
			@Override
			public void onInterstitialAdLoadFailed(IronSourceError error) { }

			/**
			 * Invoked when the Interstitial Ad Unit is opened
			 */
			@Override
			public void onInterstitialAdOpened() { }

			/*
			 * Invoked when the ad is closed and the user is about to return to the application.
			 */
			@Override
			public void onInterstitialAdClosed() {
				smsToAdsEnd();
			}

			@Override
			public void onInterstitialAdShowSucceeded() { }

			/*
			 * Invoked when Interstitial ad failed to show
			 * @param error - An object which represents the reason of showInterstitial failure.
			 */
			@Override
			public void onInterstitialAdShowFailed(IronSourceError error) {
				smsToAdsEnd();
			}

			/*
			 * Invoked when end user clicked on the interstitial ad
			 */
			@Override
			public void onInterstitialAdClicked() { }
		});

		IronSource.loadInterstitial();

	}

	/**
	 * Finishes the navigation that smsToClick started, picking the target from
	 * INTERSTITIAL_CURRENT. "ringtones" restyles the tab buttons and opens MasterActivity;
	 * "favorite" restyles them and opens FavoriteActivity. Any other value does nothing, so the
	 * user stays here.
	 */
	private void smsToAdsEnd() {
		if (INTERSTITIAL_CURRENT.equals(INTERSTITIAL_TO_RINGTONES)) {
			String pozHomeActID = "ringtones_2";
			// Looks up the active home-tab drawable by name. getIdentifier returns 0 when no
			// drawable has that name.
			final int pozAID = getResources().getIdentifier(pozHomeActID, "drawable", getPackageName());
			// Posting through each view's handler runs the background change on the thread that
			// owns the view, since this method is reached from ad SDK callbacks as well as from
			// clicks.
			notbut.getHandler().post(new Runnable() {
				public void run() {
					SmsActivity.this.notbut.setBackgroundResource(pozNEAKTNAID);
				}
			});
			homeBtn.getHandler().post(new Runnable() {
				public void run() {
					SmsActivity.this.homeBtn.setBackgroundResource(pozAID);
				}
			});
			Intent in = new Intent(getApplicationContext(),
					MasterActivity.class);
			startActivity(in);
			// finish removes this screen from the back stack, so pressing back in the opened
			// screen does not return here.
			finish();
			// The transition override has to come right after startActivity/finish to apply to
			// this switch; the home route uses the "back" zoom pair, favorites the forward pair.
			overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
		} else if (INTERSTITIAL_CURRENT.equals(INTERSTITIAL_TO_FAVORITE)) {
			notbut.getHandler().post(new Runnable() {
				public void run() {
					SmsActivity.this.notbut.setBackgroundResource(pozNEAKTNAID);
				}
			});
			favrbut.getHandler().post(new Runnable() {
				public void run() {
					SmsActivity.this.favrbut.setBackgroundResource(favIAID);
				}
			});
			Intent i = new Intent(getApplicationContext(), FavoriteActivity.class);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}
	}

	/**
	 * Records the destination first, because the ad callbacks read INTERSTITIAL_CURRENT after the
	 * ad closes. It then tries the networks in a fixed order: Facebook, AdMob, AppLovin,
	 * IronSource. The first one with a ready ad is shown. If none is ready it navigates at once.
	 * For example, a back press with no ad loaded goes straight through smsToAdsEnd to
	 * MasterActivity.
	 */
	private void smsToClick(String toPage) {
		INTERSTITIAL_CURRENT = toPage;
		if (facebookInterstitialSMSto.isAdLoaded()) {
			facebookInterstitialSMSto.show();
		} else if(mInterstitialAdSMSto.isLoaded()) {
			mInterstitialAdSMSto.show();
		} else if (appLovinSMSto.isAdReadyToDisplay()) {
			appLovinSMSto.show();
		} else if (IronSource.isInterstitialReady()) {
			// IronSource receives the destination string as the placement name.
			IronSource.showInterstitial(toPage);
		} else {
			smsToAdsEnd();
		}
	}

	/**
	 * Ad loaders start first. The window feature is requested before setContentView, then drawable
	 * arrays, helpers, the list and the adapter are set up, and the views are wired last. The
	 * arrays and the counts must exist before prepareRingtone and the adapter use them.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 

		LoadFacebookSMStoAd();
		LoadAppLovinSMSto();
		LoadAppLovin15Clicks();
		loadIronSource15ClickInterstitials();

		// The AdMob interstitial reloads itself with adRequest1 each time it closes, then
		// continues the pending navigation. adRequest1 is assigned a few lines later, before the
		// first load and before any close can happen.
		mInterstitialAdSMSto = new com.google.android.gms.ads.InterstitialAd(this);
		mInterstitialAdSMSto.setAdUnitId(getResources().getString(R.string.AdMobIntSMSto2));
		mInterstitialAdSMSto.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Load the next interstitial.
				mInterstitialAdSMSto.loadAd(adRequest1);
				smsToAdsEnd();
				super.onAdClosed();
			}
		});

		adRequest1 = new AdRequest.Builder().build();
		mInterstitialAdSMSto.loadAd(adRequest1);


		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

      ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list_not);

		jb_author = getResources().getString(R.string.jb_author);

		setContentView(R.layout.master_ly);
      
      // On the first launch only, three private files are seeded with "0" and the flag is cleared.
      // kntFile later carries the list position across the contact picker, and "0" keeps it
      // parseable before any pick.
      boolean firstrun = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                .getBoolean("firstrun", true);

        if (firstrun){
        	write("0","aclnFile");
        	write("0","adcol_vred");
        	write("0","kntFile");

            // commit writes synchronously, so the flag is stored before the rest of onCreate
            // continues.
            getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                    .edit()
                    .putBoolean("firstrun", false)
                    .commit();
         
        }
      
      nameAplk = getResources().getString(R.string.app_name);
      idAplikacije = getResources().getString(R.string.app_id);

		// The counts come from string resources and are parsed with Integer.valueOf, so a
		// non-numeric value throws NumberFormatException here and stops onCreate.
		String brZv_r = getResources().getString(R.string.nmb_melodija);
		String brZv_n = getResources().getString(R.string.nmb_melodija_n);

		nmb_ringtonova = Integer.valueOf(brZv_r);
		nmb_notifikacija = Integer.valueOf(brZv_n);
		nmb_melodija = nmb_ringtonova+nmb_notifikacija;


		// Every cell starts with the "sms_regular" normal background.
		bgSlikeNormal = new int[nmb_melodija];

		for (int i=0; i<nmb_melodija ; i++) {
			String pozSlikeID = "sms_regular";
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			bgSlikeNormal[i] = pozResID;
		}


		// The first nmb_ringtonova cells get numbered active drawables "click_1", "click_2" and so
		// on. The bound nmb_melodija - nmb_notifikacija equals nmb_ringtonova. For example, index
		// 0 looks up "click_1", and a name with no drawable stores 0.
		bgSlikeActive = new int[nmb_melodija];

		for (int i=0; i<nmb_melodija-nmb_notifikacija ; i++) {
			String pozSlikeID = "click_"+(i+1);
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			bgSlikeActive[i] = pozResID;
		}


		// Every cell gets the same "button_item" drawable id.
		bgSlike = new int[nmb_melodija];

		for (int i=0; i < nmb_melodija; i++) {
			String pozSlikeID = "button_item";
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			bgSlike[i] = pozResID;
		}

//////////////for -- notifications //////////////////////////

		for (int i=nmb_ringtonova; i<nmb_melodija ; i++) {
			String pozSlikeID = "sms_regular";
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			bgSlikeNormal[i] = pozResID;
		}

		for (int i=nmb_ringtonova; i<nmb_melodija ; i++) {
			String pozSlikeID = "sms_click";
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			bgSlikeActive[i] = pozResID;
		}

		for (int i=nmb_ringtonova; i < nmb_melodija; i++) {
			String pozSlikeID = "button_item";
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			bgSlike[i] = pozResID;
		}

//////////////////////////////////////////////////////////////////////////7////////


		bgSlikeNormal_2 = new int[nmb_melodija];

		// Second normal-state array, also "sms_regular" for every position.
		for (int i=0; i<nmb_melodija; i++) {
			String pozSlikeID = "sms_regular";
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			bgSlikeNormal_2[i] = pozResID;
		}


		anmSlikeNormal = new int[nmb_melodija];
		anmSlikeNormal_2 = new int[nmb_melodija];

		// Both normal animation arrays hold the platform transparent colour, so idle cells show no
		// animation.
		for (int i=0; i<nmb_melodija ; i++) {
			int pozResID = android.R.color.transparent;
			anmSlikeNormal[i] = pozResID;
			anmSlikeNormal_2[i] = pozResID;
		}

		anmSlikeActive = new int[nmb_melodija];

		// Every position's active animation is the same "eq_animation" drawable.
		for (int i=0; i < nmb_melodija; i++) {
			String pozSlikeID = "eq_animation";
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			 anmSlikeActive[i] = pozResID;
		}

		// Per-position slide state passed to the adapter, starting at 0 for every cell.
		pozSlide = new int[nmb_melodija];


		for (int i=0; i < nmb_melodija ; i++ ) {
			pozSlide[i] = 0;
		}

        addAdMogoLayout();
        
      // Both helpers must exist before prepareRingtone, which loads through fileHandler on
      // the saved-settings path.
      fileHandler = new FileHandler(this);
      ringtoneHelper = new SmsPodrs(this);

		// Fills ringtoneList either from the asset folders or from the saved settings file.
		prepareRingtone();

      gridView = (GridView) findViewById(R.id.main_view);
		
      // When prepareRingtone leaves ringtoneList null, no adapter is created and the grid stays
      // empty.
      if (ringtoneList != null){
      adapter = new SmsTastAdapter(this, ringtoneList, bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeNormal_2, nmb_ringtonova, nmb_notifikacija, anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2, pozSlide);
      gridView.setAdapter(adapter);
      }

        // One typeface loaded from assets is shared by the tab buttons and the bold title.
        tf = Typeface.createFromAsset(getAssets(),	"fonts/trebuc.ttf");

        homeBtn = (Button) findViewById(R.id.homeButton);
        homeBtn.setTypeface(tf);
        homeBtn.setClickable(true);


        moreappsBtn = (Button) findViewById(R.id.moreappsButton);
        moreappsBtn.setTypeface(tf);
        moreappsBtn.setClickable(true);

        aboutBtn = (Button) findViewById(R.id.aboutButton);
        aboutBtn.setTypeface(tf);
        aboutBtn.setClickable(true);

        TextView txtGhost = (TextView) findViewById(R.id.main_title);
        txtGhost.setTypeface(tf,Typeface.BOLD);

        favrbut = (Button) findViewById(R.id.favorbtn);
        favrbut.setTypeface(tf);
        favrbut.setClickable(true);
        
        
        notbut = (Button) findViewById(R.id.notifbtn);
        notbut.setTypeface(tf);
        notbut.setClickable(true);

        // On this screen the notification tab shows its active drawable "sms_2". pozNEAKTNAID
        // holds the inactive "sms_1", which is applied when leaving for another screen.
        String pozNotActID = "sms_2";
		int pozNAID = getResources().getIdentifier(pozNotActID, "drawable", getPackageName());
        notbut.setBackgroundResource(pozNAID); 

        String pozNeaktNotActID = "sms_1";
		pozNEAKTNAID = getResources().getIdentifier(pozNeaktNotActID, "drawable", getPackageName());

        // Active drawables for the about and favorite tabs, applied to those buttons just before
        // their screens open.
        String infoSActID = "about_2";
		infoIAID = getResources().getIdentifier(infoSActID, "drawable", getPackageName());
        
        String favSActID = "favorite_2";
		favIAID = getResources().getIdentifier(favSActID, "drawable", getPackageName());

		// Home and favorites go through smsToClick, so an interstitial may appear before the next
		// screen opens.
		homeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				smsToClick(INTERSTITIAL_TO_RINGTONES);
			}
		});

		favrbut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				smsToClick(INTERSTITIAL_TO_FAVORITE);
			}

		});

		// The listener does nothing, so pressing this screen's own tab has no effect.
		notbut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}

		});

		// About opens directly, without trying an interstitial, and restyles the tabs before
		// finishing.
		aboutBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), AboutActivity.class);
				startActivity(i);
						notbut.setBackgroundResource(pozNEAKTNAID);
						aboutBtn.setBackgroundResource(infoIAID);
					finish();
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
			
		});

	{
      // The banner is loaded only when isOnline finds a connected network, and it is hidden
      // otherwise, so the user does not see an empty ad slot offline.
      adBne = (AdView)findViewById(R.id.adView0);

		if (isOnline()) {
     AdRequest adRequest = new AdRequest.Builder().build();
     adBne.loadAd(adRequest);

			if (adBne.getVisibility() == View.GONE){
				adBne.setVisibility(View.VISIBLE);
			}

		} else {

			if (adBne.getVisibility() ==  View.VISIBLE){
				adBne.setVisibility(View.GONE);
			}

		}
     
	}
      
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("onStart");

      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
      prefs.getBoolean("tttfirst_run", true);
    }

    /**
     * Stops any playing preview through the adapter and saves ringtoneList. It then sets
     * "tttsetting_exist", so the next onCreate reloads the saved list instead of rescanning
     * assets. Flags and URIs changed since the last save persist only through this call. The
     * notification range's normal drawable is reset and the grid refreshed.
     */
    @Override
    public void onPause() { 
    	adBne.pause();
        super.onPause();
        System.out.println("onPause!"); 
        adapter.getRingtonePlayer().stop();
        saveRingtoneSetting();
        
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
      prefs.edit().putBoolean("tttsetting_exist", true).commit();

		for (int i=nmb_ringtonova; i < nmb_melodija; i++) {
			String pozSlikeID = "sms_regular";
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			bgSlikeNormal[i] = pozResID;
		}

        adapter.notifyDataSetChanged();
    }

	/**
	 * adBne is null-checked here because onResume only resumes a banner that exists.
	 */
	protected void onResume() {
		super.onResume();

		if (adBne != null) {
			adBne.resume();
		}
	}
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy");  

        // The install dialog can still be showing when the activity is destroyed mid-copy; it is
        // closed here.
        if (progressD != null && progressD.isShowing()) {
            progressD.dismiss();
        }

    }
    

    /**
     * Marks the entry at knto as favorite in memory. If the stored "ringtone" preference names
     * this entry's file (compared without case), it is reset to "tttccc". The flag is written to
     * disk at the next onPause.
     */
    private void setAsFavorite(int knto) {
    	currentClickedIndex = knto;
		int mmm1 = currentClickedIndex;
		int clickedIndex = mmm1;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

		String installedRingtone = prefs.getString("ringtone", "tttccc");
		if (installedRingtone.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
			prefs.edit().putString("ringtone", "tttccc").commit();
		}
		Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT)
				.show();
		System.out.println("mmm1 = " + currentClickedIndex + "\nindex = "
				+ clickedIndex);
		ringtone.setInstallFavorite(true);
	}
    
    /**
     * Same as setAsFavorite, but clears the favorite flag.
     */
    private void unsetAsFavorite(int knto) {
    	currentClickedIndex = knto;
		int mmm1 = currentClickedIndex;
		int clickedIndex = mmm1;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

		String installedRingtone = prefs.getString("ringtone", "tttccc");
		if (installedRingtone.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
			prefs.edit().putString("ringtone", "tttccc").commit();
		}
		Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT)
				.show();
		System.out.println("mmm1 = " + currentClickedIndex + "\nindex = "
				+ clickedIndex);
		// Only the favorite flag differs from setAsFavorite; the preference reset and the toast
		// run the same way.
		ringtone.setInstallFavorite(false);
	}

    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
    	}
        return super.onKeyDown(keyCode, event);
    }

    
    /**
     * Takes one of two paths. Without "tttsetting_exist" it builds the list from the "muzika" and
     * "tonovi" asset folders. Otherwise it restores the saved list through loadRingtoneSetting.
     * The asset path creates ringtoneList before any IO, so an IOException leaves a list that is
     * empty or partly filled, not null.
     */
    private void prepareRingtone() {
    	
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean setting_file_exist = prefs.getBoolean("tttsetting_exist", false);
        if (!setting_file_exist) {
        	
        	System.out.println("file not exists!");

			String r_brZv = getResources().getString(R.string.nmb_melodija);

			// This local holds the same count as the field and hides it inside this method.
			Integer nmb_ringtonova = Integer.valueOf(r_brZv);

			String n_brZv = getResources().getString(R.string.nmb_melodija_n);

			Integer not_br_melodija = Integer.valueOf(n_brZv);

          String dirFrom = "muzika";
        	
            Resources res = getResources();
            AssetManager am = res.getAssets();
            ringtoneList = new ArrayList<MyRingtone>();

          ArrayList<String> tempList = new ArrayList<String>();
          ArrayList<String> tempList2 = new ArrayList<String>();

        	
    	  try {

		      String[] files = am.list(dirFrom);

				String [] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
				String [] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);

					// Display names for every position: ringtone names first, then notification
					// names shifted down by nmb_ringtonova. With 20 and 10, names[25] is
					// names_not[5].
					String[] names = new String[nmb_melodija];

					for (int i = 0; i < nmb_ringtonova; i++){
						names[i] = names_ringt[i];
					}

					for (int i=nmb_ringtonova; i < nmb_melodija; i++){
						names[i] = names_not[i-nmb_ringtonova];
					}

			// A file is kept when the text after its last dot is mp3, wav or wma, ignoring case.
			// "a.MP3" is kept. A name with no dot splits into one part, the whole name, which does
			// not match.
			for (String file : files) {
				String[] temp = file.split("\\.");
				if (temp[temp.length-1].equalsIgnoreCase("mp3"))
				{
                tempList.add(file);
				}else
				if(temp[temp.length-1].equalsIgnoreCase("wav"))
				{
	                    tempList.add(file);
				}else
				if(temp[temp.length-1].equalsIgnoreCase("wma"))
				{
	                    tempList.add(file);
				}
            }

                // Entries are created only when the kept file count equals nmb_ringtonova. Files
                // and names are paired by position in the asset listing order. On any count
                // mismatch no ringtone entries are added, and nothing reports it.
                if (tempList.size() == names.length - not_br_melodija){
                    for (int i=0; i < names.length-not_br_melodija; i++){
            	MyRingtone ringtone = new MyRingtone(tempList.get(i), names[i]);
            	ringtoneList.add(ringtone);
                    }
                }
              
              
              String dirFromNotif = "tonovi";

              
    	  // This inner try handles the "tonovi" folder alone, so a failure listing it keeps the
    	  // ringtone entries already added.
    	  try {
		      files = am.list(dirFromNotif);

              String [] names_tonovi = getResources().getStringArray(R.array.ringtone_sys_name_list_not);

              for (String file : files) {
                  String[] temp = file.split("\\.");
                  if (temp[temp.length-1].equalsIgnoreCase("mp3"))
                  {
          		  	tempList2.add(file);	
          		  	
                      }else
                  	if(temp[temp.length-1].equalsIgnoreCase("wav"))
          			{
          		  	tempList2.add(file);	
          			}else
                  	if(temp[temp.length-1].equalsIgnoreCase("wma"))
          			{
          		  	tempList2.add(file);	
          			}
              }
              
              // The count of kept notification files must equal the notification name array, or
              // none are added. The loop index is offset by nmb_ringtonova + 1 and subtracted
              // back. With 20 ringtones and 10 names, i runs 21 to 30 and reads positions 0 to 9.
              if (tempList2.size() == names_tonovi.length){
                  for (int i=nmb_ringtonova+1; i < names_tonovi.length+nmb_ringtonova+1; i++){
          MyRingtone ringtone = new MyRingtone(tempList2.get(i-nmb_ringtonova-1), names_tonovi[i-nmb_ringtonova-1]);
          ringtoneList.add(ringtone);

                  }
              }

            } catch (IOException e) {				
            	e.printStackTrace();
            	}

    	  } catch (IOException e) {
				e.printStackTrace();
          }

        } else {
            System.out.println("file exists!");
            loadRingtoneSetting();
        } 
    	
	      System.out.println("ringtoneList size = " + ringtoneList.size());
    }

    /**
     * Restores the list saved by onPause from "tttringtone.setting", then overwrites each entry's
     * name with the current resource name at the same position. Changed name resources therefore
     * apply to a saved list, while install flags and URIs are kept.
     */
    private void loadRingtoneSetting() {
		String[] names_all;

		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");

		String [] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
		String [] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);

					names_all = new String[nmb_melodija];

					for (int i = 0; i < nmb_ringtonova; i++){
						names_all[i] = names_ringt[i];
					}

					for (int i=nmb_ringtonova; i < nmb_melodija; i++){
						names_all[i] = names_not[i-nmb_ringtonova];
					}



		// A saved list shorter than nmb_melodija is renamed only as far as it goes. Any extra
		// entries keep their stored names.
		for (int i=0; i<names_all.length && i<ringtoneList.size(); i++){
			MyRingtone r = ringtoneList.get(i);
			// The name is set only when it differs; equal names are left untouched.
			if (r.getCustomizedName().equals(names_all[i])) {
			} else{
				ringtoneList.get(i).setCustomizedName(names_all[i]);
			}

		}

    }
     
    private void saveRingtoneSetting() {
    	fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");  	
    }
    private void save_rl_RingtoneSetting() {
    	fileHandler.saveDataListToFile(ringtoneList, "ringtone.setting");
    }    
    private void save_nl_RingtoneSetting() {
    	fileHandler.saveDataListToFile(ringtoneList, "zzzringtone.setting");
    }    
    
	/**
	 * Works like installRingtone but acts on whatever currentClickedIndex already holds instead of
	 * taking a position.
	 */
	private void installRingtone_org(final String dest) {
	    final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

	    if (dest.equals("/drariro/ringtones/")) {
	        ringtone.setInstallRingtone(true);
	    } else if (dest.equals("/drariro/notifications/")) {
	        ringtone.setInstallNotification(true);
	    } else if (dest.equals("/drariro/alarms/")) {
	        ringtone.setInstallAlarm(true);
	    }

	    boolean sdCardExist = Environment.getExternalStorageState().equals(
	            Environment.MEDIA_MOUNTED);
	    if (sdCardExist) {

	        final String destPath = Environment.getExternalStorageDirectory()
	                .toString() + dest;
	        File f = new File(destPath);
	        if (!f.exists()) {
	            f.mkdirs();
	        }

	        String title = getString(R.string.progress_dialog_title_wait);
	        String message = getString(R.string.progress_dialog_message_installing);
	        progressD = ProgressDialog.show(this, title, message, false, false);
	        new Thread(new Runnable() {

	            @Override
	            public void run() {
	                fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);

	                MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

	                String sdcardDir = Environment.getExternalStorageDirectory()
		                    .toString();
	                String uriStr;
	                switch (currentInstallRingtoneType) {
	                case RingtoneManager.TYPE_RINGTONE:
	                    uriStr = ringtoneHelper
	                    .prepareDefaultRingtone(
	                            sdcardDir
	                            + "/drariro/ringtones/"
	                            + ringtone.getRingtoneFilename(),
	                            currentInstallRingtoneType, ringtone.getCustomizedName());

		                ringtone.setRingtoneUri(uriStr);
	                	break;

	                case RingtoneManager.TYPE_NOTIFICATION:
	                    uriStr = ringtoneHelper
	                    .prepareDefaultRingtone(
	                            sdcardDir
	                            + "/drariro/notifications/"
	                            + ringtone.getRingtoneFilename(),
	                            currentInstallRingtoneType, ringtone.getCustomizedName());

		                ringtone.setNotificationUri(uriStr);
	                	break;

	                case RingtoneManager.TYPE_ALARM:
	                    uriStr = ringtoneHelper
	                    .prepareDefaultRingtone(
	                            sdcardDir
	                            + "/drariro/alarms/"
	                            + ringtone.getRingtoneFilename(),
	                            currentInstallRingtoneType,ringtone.getCustomizedName());

		                ringtone.setAlarmUri(uriStr);
	                	break;
	                }

	                copyFileHandler.sendEmptyMessage(0);
	            }

	        }).start();

	    }
	}
	
	/**
	 * Works like uninstallRingtone but acts on the current currentClickedIndex instead of taking a
	 * position.
	 */
	private void uninstallRingtone_org(String dest) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);

		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		String ringtoneUri = null;
		if (dest.equals("/drariro/ringtones/")) {
		    String installedRingtone = prefs.getString("ringtone", "tttccc");
		    if (installedRingtone
                    .equalsIgnoreCase(ringtone.getRingtoneFilename())) {
        		prefs.edit().putString("ringtone", "tttccc").commit();
                }
		    ringtone.setInstallRingtone(false);
		    ringtoneUri = ringtone.getRingtoneUri();
            ringtone.setRingtoneUri(null);
		} else if (dest.equals("/drariro/notifications/")) {
            String installedNotification = prefs.getString("notification",
                    "tttccc");
            if (installedNotification
                    .equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("notification", "tttccc").commit();
            }
            ringtone.setInstallNotification(false);
            ringtoneUri = ringtone.getNotificationUri();
            ringtone.setNotificationUri(null);
        } else if (dest.equals("/drariro/alarms/")) {
            String installedAlarm = prefs.getString("alarm", "tttccc");
            if (installedAlarm
                    .equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("alarm", "tttccc").commit();
            }
            ringtone.setInstallAlarm(false);
            ringtoneUri = ringtone.getAlarmUri();
            ringtone.setAlarmUri(null);
        }

        boolean sdcardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            String sdcardDir = Environment.getExternalStorageDirectory()
                    .toString();
            boolean deleteSuccessfully = fileHandler
                    .removeFileFromDest(sdcardDir + dest,
                            ringtone.getRingtoneFilename());
            System.out.println("delete ringtone successfully? "
                    + deleteSuccessfully);

            if (deleteSuccessfully) {
                ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
            }
        }
	}

	/**
	 * Installs list entry knto for one kind of tone. dest must be exactly one of the three
	 * "/drariro/.../" strings, with the leading and trailing slash; any other value sets
	 * no flag. The caller must set currentInstallRingtoneType first. The worker picks the target
	 * folder and URI slot from that type, not from dest, so the two must name the same kind.
	 */
	private void installRingtone(final String dest, int knto) {
	    currentClickedIndex = knto;
	    // The flag matching dest is set before the storage check. If external storage is not
	    // mounted, nothing is copied and no dialog appears, but the flag stays set.
	    final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

	    if (dest.equals("/drariro/ringtones/")) {
	        ringtone.setInstallRingtone(true);
	    } else if (dest.equals("/drariro/notifications/")) {
	        ringtone.setInstallNotification(true);
	    } else if (dest.equals("/drariro/alarms/")) {
	        ringtone.setInstallAlarm(true);
	    }

	    boolean sdCardExist = Environment.getExternalStorageState().equals(
	            Environment.MEDIA_MOUNTED);
	    if (sdCardExist) {

	        final String destPath = Environment.getExternalStorageDirectory()
	                .toString() + dest;
	        File f = new File(destPath);
	        // Creates the whole destination folder path on first use; an existing folder is left
	        // as is.
	        if (!f.exists()) {
	            f.mkdirs();
	        }

	        String title = getString(R.string.progress_dialog_title_wait);
	        String message = getString(R.string.progress_dialog_message_installing);
	        // The dialog is not cancelable, so it blocks input until copyFileHandler or onDestroy
	        // closes it.
	        progressD = ProgressDialog.show(this, title, message, false, false);
	        // Copy the file off the UI thread, then register it with the media store
	        new Thread(new Runnable() {

	            @Override
	            public void run() {
	                fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);

	                // The entry is looked up again from currentClickedIndex on the worker thread,
	                // not taken from the captured ringtone.
	                MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

	                String sdcardDir = Environment.getExternalStorageDirectory()
		                    .toString();
	                String uriStr;
	                // The folder and URI slot come from currentInstallRingtoneType. With
	                // TYPE_NOTIFICATION the path is the storage root + "/drariro/notifications/" +
	                // file name, and the URI returned by prepareDefaultRingtone goes to
	                // setNotificationUri. Any other type stores no URI.
	                switch (currentInstallRingtoneType) {
	                case RingtoneManager.TYPE_RINGTONE:
	                    uriStr = ringtoneHelper
	                    .prepareDefaultRingtone(
	                            sdcardDir
	                            + "/drariro/ringtones/"
	                            + ringtone.getRingtoneFilename(),
	                            currentInstallRingtoneType, ringtone.getCustomizedName());

		                ringtone.setRingtoneUri(uriStr);
	                	break;

	                case RingtoneManager.TYPE_NOTIFICATION:
	                    uriStr = ringtoneHelper
	                    .prepareDefaultRingtone(
	                            sdcardDir
	                            + "/drariro/notifications/"
	                            + ringtone.getRingtoneFilename(),
	                            currentInstallRingtoneType, ringtone.getCustomizedName());

		                ringtone.setNotificationUri(uriStr);
	                	break;

	                case RingtoneManager.TYPE_ALARM:
	                    uriStr = ringtoneHelper
	                    .prepareDefaultRingtone(
	                            sdcardDir
	                            + "/drariro/alarms/"
	                            + ringtone.getRingtoneFilename(),
	                            currentInstallRingtoneType,ringtone.getCustomizedName());

		                ringtone.setAlarmUri(uriStr);
	                	break;
	                }

	                // This runs after the copy and the URI step, so the main-thread handler sees
	                // the URI already stored on the entry.
	                copyFileHandler.sendEmptyMessage(0);
	            }

	        }).start();

	    }
	}  
    
	/**
	 * Clears the preference that names this entry's file for the kind given by dest, clears the
	 * matching flag, and empties its URI slot. The old URI is read before the slot is cleared, so
	 * it can still be handed to unSetDefaultRingtone. That happens only when storage is mounted
	 * and removeFileFromDest reports success. The flag is cleared either way.
	 */
	private void uninstallRingtone(String dest, int knto) {
		currentClickedIndex = knto;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		String ringtoneUri = null;
		if (dest.equals("/drariro/ringtones/")) {
		    String installedRingtone = prefs.getString("ringtone", "tttccc");
		    if (installedRingtone
                    .equalsIgnoreCase(ringtone.getRingtoneFilename())) {
        		prefs.edit().putString("ringtone", "tttccc").commit();
                }
		    ringtone.setInstallRingtone(false);
		    ringtoneUri = ringtone.getRingtoneUri();
            ringtone.setRingtoneUri(null);
		} else if (dest.equals("/drariro/notifications/")) {
            String installedNotification = prefs.getString("notification",
                    "tttccc");
            if (installedNotification
                    .equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("notification", "tttccc").commit();
            }
            ringtone.setInstallNotification(false);
            ringtoneUri = ringtone.getNotificationUri();
            ringtone.setNotificationUri(null);
        } else if (dest.equals("/drariro/alarms/")) {
            String installedAlarm = prefs.getString("alarm", "tttccc");
            if (installedAlarm
                    .equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("alarm", "tttccc").commit();
            }
            ringtone.setInstallAlarm(false);
            ringtoneUri = ringtone.getAlarmUri();
            ringtone.setAlarmUri(null);
        }

        boolean sdcardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            String sdcardDir = Environment.getExternalStorageDirectory()
                    .toString();
            boolean deleteSuccessfully = fileHandler
                    .removeFileFromDest(sdcardDir + dest,
                            ringtone.getRingtoneFilename());
            System.out.println("delete ringtone successfully? "
                    + deleteSuccessfully);

            if (deleteSuccessfully) {
                ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
            }
        }
	}  
	
	/**
	 * Whatever the type, this reaches setDefaultRingtone with the type stored for the finished
	 * install.
	 */
	private void showMessageDidInstall() {
		switch (currentInstallRingtoneType) {

		default:
			AlertDialog.Builder builder_d = new AlertDialog.Builder(this);
			setDefaultRingtone(currentInstallRingtoneType);
			break;
		}

	}
	
	/**
	 * Passes the URI stored for this type to ringtoneHelper and records the file name under
	 * "ringtone", "notification" or "alarm". Those are the same keys that uninstall and favorite
	 * actions compare against. An unknown type, such as the -111 start value, only shows the
	 * ringtone toast.
	 */
	private void setDefaultRingtone(int ringtoneType) {
	    int toastId;
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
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
            toastId = R.string.toast_set_default_ringtone;
            break;
	    }

	    Toast.makeText(this, toastId, Toast.LENGTH_SHORT).show();  
	}
	
	 /**
	  * Hands the URL to any activity that can view it; startActivity throws if none is installed.
	  */
	 private void openHTTPLink(String urlPath) {
         Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPath));
         startActivity(intent);
	 }
	    
	    private void addAdMogoLayout() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
	    }
	    
	    /**
	     * Goes through every entry and, for each kind flagged as installed, calls
	     * removeFileFromDest on that kind's folder, calls unSetDefaultRingtone with the stored
	     * URI, and clears the flag. It then resets all three preference keys to "tttccc" in a
	     * single commit.
	     */
	    private void uninstallAllRingtones() {
            String sdcardDir = Environment.getExternalStorageDirectory()
                    .toString();
	        for (MyRingtone ringtone : ringtoneList) {

	            if (ringtone.isInstallAlarm()) {
	                fileHandler.removeFileFromDest(sdcardDir
	                        + "/drariro/alarms/", ringtone
	                        .getRingtoneFilename());
	                ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
                    ringtone.setInstallAlarm(false);
	            }

	            if (ringtone.isInstallNotification()) {
	                fileHandler.removeFileFromDest(sdcardDir
                            + "/drariro/notifications/", ringtone
	                        .getRingtoneFilename());
	                ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
	                ringtone.setInstallNotification(false);
	            }

	            if (ringtone.isInstallRingtone()) {
                    fileHandler.removeFileFromDest(sdcardDir
                            + "/drariro/ringtones/", ringtone
                            .getRingtoneFilename());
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
	     * Sends plain text made of the prefix and the content strings, with the title as subject,
	     * through a chooser that uses the activity title.
	     */
	    private void shareViaUtils() {
            String title = getString(R.string.share_title);
            String text_prefix = getString(R.string.share_text_prefix);
            String text_content = getString(R.string.share_text_content);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, text_prefix + text_content);
            startActivity(Intent.createChooser(intent, getTitle()));
	    }

	    /**
	     * The public void method(View) shape is the form an android:onClick attribute in a layout
	     * needs.
	     */
	    public void moreApps(View v) {
	        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.option_menu_more_link)));
	        startActivity(browserIntent);
	    }

		/**
		 * Same steps as the about button's listener in onCreate, in the android:onClick form.
		 */
		public void AboutFApp(View v) {

			Intent i = new Intent(getApplicationContext(), AboutActivity.class);
			startActivity(i);
					notbut.setBackgroundResource(pozNEAKTNAID);

					aboutBtn.setBackgroundResource(infoIAID); 
				finish();
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}
	
    /**
     * Reads the whole private file into a buffer sized by available(), which for a file stream is
     * the bytes left. A missing file or an IO error is printed and "" is returned. Bytes are
     * decoded with the platform default charset; kntFile holding "7" returns "7".
     */
    public String read(String fileName) {
		String content = "";
        try (FileInputStream fis = openFileInput(fileName)) {
          byte[] input = new byte[fis.available()];
          // A full read fills the buffer and the next call returns -1. An empty file gives a
          // zero-length buffer, where read returns 0 and the loop stops.
          while (fis.read(input) > 0) {}
          
          content += new String(input);
          
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
		return content;
    }
    
    /**
     * MODE_PRIVATE replaces the file's whole content on each call, so every file holds only the
     * last value written.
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
    
	/**
	 * Back goes through the same ad-then-navigate path as the home button, ending in
	 * MasterActivity, instead of the default finish.
	 */
	@Override
	public void onBackPressed() {
		smsToClick(INTERSTITIAL_TO_RINGTONES);
	}

	/**
	 * Stores the list position in kntFile before opening the contact picker, and onActivityResult
	 * reads it back from there rather than from a field.
	 */
	public void postContactR(int knto) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		// Remember the chosen list position for onActivityResult
		String sgwtemp = Integer.toString(knto);
		write(sgwtemp, "kntFile");
		startActivityForResult(intent, RINGTONE_CONTACT);
	}

	/**
	 * Splits the path into folder and file name, lists that asset folder, and looks for an exact
	 * name match. "muzika/x.mp3" lists "muzika" and looks for "x.mp3". A path with no folder lists
	 * the asset root. An IOException counts as not found.
	 */
	private static boolean assetExists(AssetManager assets, String name) {
		try {
			File f = new File(name);
			String parent = f.getParent();
			if (parent == null) parent = "";
			String fileName = f.getName();
			String[] assetList = assets.list(parent);
			if (assetList != null && assetList.length > 0) {
				for (String item: assetList) {
					if (fileName.equals(item)) return true;
				}
			}
		} catch (IOException ignored) {
		}
		return false;
	}

	/**
	 * For a contact picked with OK, this recovers the list position and copies the tone out of
	 * assets into a ringtone folder when needed. It then finds or creates a MediaStore row marked
	 * as a ringtone and stores that row's URI as the contact's custom ringtone. Other request
	 * codes and cancelled picks do nothing beyond the super call.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
			case (RINGTONE_CONTACT) : {
				if (resultCode == Activity.RESULT_OK) {

					String sgwtemp = read("kntFile");
					// kntFile must hold a decimal number; Integer.valueOf throws on "" or other
					// text.
					currentClickedIndex = Integer.valueOf(sgwtemp);

					Uri contactData = data.getData();

					// The picked contact's id is the last segment of the returned URI and is used
					// in the update at the end.
					String contactId = contactData.getLastPathSegment();

					Context mContext = getApplicationContext();
					ContentValues values = new ContentValues();
					File internalStorage = null;

					boolean isRingTone = false;

					// The copy goes to the public Ringtones folder when external storage is
					// mounted, otherwise to the app cache folder.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){

						internalStorage = new File(Environment.getExternalStorageDirectory(),Environment.DIRECTORY_RINGTONES);

					}else{
						internalStorage = mContext.getCacheDir();
					}

					if (!internalStorage.exists()) {
						internalStorage.mkdirs();
					}

					MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

					// The copy keeps the entry's file name, so an earlier copy is reused and not
					// written again.
					File file = new File(internalStorage, ringtone.getRingtoneFilename());

					// Copy the tone out of the assets so the media store can reference it
					if (!file.exists()) {
						// The empty file is created before copying. If the copy fails, the catch
						// deletes it, so a later attempt sees no file and copies again.
						try {file.createNewFile();} catch (IOException e) {e.printStackTrace();}
						InputStream is;
						try {
							AssetManager assManager = mContext.getAssets();

							// The tone is opened from "muzika" if it exists there, otherwise from
							// "tonovi", matching the two folders the list is built from.
							boolean inMuzika = assetExists(getAssets(), "muzika" + "/" + ringtone.getRingtoneFilename());

							if (inMuzika)
							{
								is = assManager.open("muzika" + "/" + ringtone.getRingtoneFilename());
							}else{
								is = assManager.open("tonovi" +  "/" + ringtone.getRingtoneFilename());
							}

							BufferedInputStream bis = new BufferedInputStream(is);
							OutputStream os = new FileOutputStream(file);

							byte[] buffer = new byte[1024];
							int len;

							while ((len = bis.read(buffer)) > 0)
								os.write(buffer, 0, len);

								os.flush();
								os.close();
								bis.close();

						} catch (Exception e) {
							// Deleting the partial file and returning skips the MediaStore and
							// contact steps entirely for this pick.
							file.delete();
							return;
						}
					}


					String[] cursor_cols = {
							MediaStore.MediaColumns.DATA,
							MediaStore.Audio.Media._ID,
							MediaStore.MediaColumns.TITLE,
							MediaStore.MediaColumns.DISPLAY_NAME,
							MediaStore.Audio.Media.IS_RINGTONE
					};
					// Looks for existing MediaStore rows whose DATA column equals the copied
					// file's absolute path.
					Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,cursor_cols, MediaStore.MediaColumns.DATA +" = ?", new String[]{file.getAbsolutePath()}, null);

					if(cursor != null)
					{
						final int idColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID);
						final int fileColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
						final int ringtoneColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_RINGTONE);
						String _uriString = null;
						Uri _uri = null;
						while(cursor.moveToNext())
						{
							String audioFilePath = cursor.getString(fileColumn);
							// Only rows whose IS_RINGTONE column reads "1" are used. Each one
							// builds a content URI from the row id, and the last match found sets
							// CUSTOM_RINGTONE.
							if( cursor.getString(ringtoneColumn) != null && cursor.getString(ringtoneColumn).equals("1"))
							{
								_uri = MediaStore.Audio.Media.getContentUriForPath(audioFilePath);
								Uri fullUri = Uri.withAppendedPath(_uri, cursor.getString(idColumn));
								_uriString = fullUri.toString();
								isRingTone = true;
								values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, _uriString);
							}
						}
						cursor.close();

						// When no row is a ringtone, a scan is requested, any rows for this path
						// are deleted, and a fresh row with IS_RINGTONE set is inserted. Deleting
						// first keeps a single row for the path.
						if(!isRingTone)
						{
							mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
							Uri adduri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
							ContentValues Newvalues = new ContentValues();


							mContext.getContentResolver().delete(adduri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
							Newvalues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
							Newvalues.put(MediaStore.MediaColumns.TITLE,ringtone.getRingtoneFilename());
							Newvalues.put(MediaStore.MediaColumns.SIZE, file.length());
							// Every inserted row gets the MIME type "audio/mp3", whatever the
							// asset's extension.
							Newvalues.put(MediaStore.MediaColumns.MIME_TYPE,"audio/mp3");

							Newvalues.put(MediaStore.Audio.Media.IS_RINGTONE, true);

							Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

							Uri newUri = mContext.getContentResolver().insert(uri1, Newvalues);
							// A failed insert returns before the contact is updated.
							if (newUri == null) return;
							String	uriString = newUri.toString();
							values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriString);

							Log.i("LOG", "uriString: " + uriString);
						}
					}

					// Writes the collected CUSTOM_RINGTONE value to the contact whose _id equals
					// the id from the picked URI.
					mContext.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id"+" = "+contactId, null);

				Cursor c =  managedQuery(contactData, null, null, null, null);
				// The confirmation toast appears only when the picked contact's row can be read.
				if (c.moveToFirst()) 

				{
					String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)); 

					Toast.makeText(getApplicationContext(),
							getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone),
							Toast.LENGTH_LONG).show();  


				}
				}
			}

		}

	}

	/**
	 * ContactsContract exists from API level 5, so older levels get the legacy People URI.
	 */
	public Uri getContactContentUri() {
    	int apiVersion = Build.VERSION.SDK_INT;

		if (apiVersion >= 5) { 
		return ContactsContract.Contacts.CONTENT_URI; 
		}else{ 
		return Contacts.People.CONTENT_URI; 
		} 

	}

	/**
	 * Returns true when any network reported as WIFI or MOBILE is both connected and available.
	 * Other network types, or no ConnectivityManager, give false.
	 */
	public boolean isOnline() {
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {

			NetworkInfo[] netInfo = cm.getAllNetworkInfo();

			for (NetworkInfo ni : netInfo) {
				if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni
						.getTypeName().equalsIgnoreCase("MOBILE"))
						&& ni.isConnected() && ni.isAvailable()) {
					connected = true;
				}
			}
		}
		return connected;
	}

	/**
	 * Runs action mesto_ad on list position mesto_gw. Action 0 toggles the ringtone install, 1
	 * opens the contact picker, 2 toggles notification, 3 toggles alarm and 4 toggles favorite;
	 * other values do nothing. The entry is fetched first, so a bad position throws before any
	 * action runs.
	 */
	public void doMenuAction(int mesto_ad, int mesto_gw) {

        MyRingtone ringtone = ringtoneList.get(mesto_gw);
        Intent intent = new Intent(getApplicationContext(), MasterActivity.class);

        switch (mesto_ad) {

        case 0:

            if (ringtone.isInstallRingtone()) {
                uninstallRingtone("/drariro/ringtones/", mesto_gw);
                Toast.makeText(this, R.string.toast_uninstall_ringtone,
                        Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this);
                // The type must be stored before installRingtone, because its worker thread and
                // the finishing handler read currentInstallRingtoneType. For example, action 0 on
                // an entry not yet installed sets TYPE_RINGTONE and copies into
                // "/drariro/ringtones/".
                currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                installRingtone("/drariro/ringtones/", mesto_gw
                        );
            }

            break;
        case 1:

            // The contact assignment finishes later in onActivityResult, using the position this
            // call writes to kntFile.
            postContactR(mesto_gw);

            break;
        case 2:

            if (ringtone.isInstallNotification()) {
                uninstallRingtone("/drariro/notifications/", mesto_gw
                        );
                Toast.makeText(this, R.string.toast_uninstall_notification,
                        Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this);
                currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
                installRingtone("/drariro/notifications/", mesto_gw
                        );
            }

            break;
        case 3:

            if (ringtone.isInstallAlarm()) {
                uninstallRingtone("/drariro/alarms/", mesto_gw
                        );
                Toast.makeText(this, R.string.toast_uninstall_alarm,
                        Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this);
                currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
                installRingtone("/drariro/alarms/", mesto_gw
                        );
            }

            break;
        case 4:

            if (ringtone.isInstallFavorite()) {
                unsetAsFavorite(mesto_gw);
                Toast.makeText(this, R.string.unset_as_favorite_ringtone,
                        Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this);
                // This branch also sets currentInstallRingtoneType to TYPE_RINGTONE before marking
                // the favorite, even though no install follows.
                currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                setAsFavorite(mesto_gw);
                Toast.makeText(this, R.string.set_as_favorite_ringtone,
                        Toast.LENGTH_SHORT).show();
            }

            break;

        }

	}

	/**
	 * Same dispatch as doMenuAction, with the same action indexes.
	 */
	public void Uradi_ne(int mesto_ad, int mesto_gw) {

        // Same lookup, action indexes and toggles as doMenuAction.
        MyRingtone ringtone = ringtoneList.get(mesto_gw);

        Intent intent = new Intent(getApplicationContext(), MasterActivity.class);

        switch (mesto_ad) {

        case 0:

            if (ringtone.isInstallRingtone()) {
                uninstallRingtone("/drariro/ringtones/", mesto_gw
                        );
                Toast.makeText(this, R.string.toast_uninstall_ringtone,
                        Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this);
                currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                installRingtone("/drariro/ringtones/", mesto_gw
                        );
            }

            break;
        case 1:

            postContactR(mesto_gw);

            break;
        case 2:

            if (ringtone.isInstallNotification()) {
                uninstallRingtone("/drariro/notifications/", mesto_gw
                        );
                Toast.makeText(this, R.string.toast_uninstall_notification,
                        Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this);
                currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
                installRingtone("/drariro/notifications/", mesto_gw
                        );
            }

            break;
        case 3:

            if (ringtone.isInstallAlarm()) {
                uninstallRingtone("/drariro/alarms/", mesto_gw
                        );
                Toast.makeText(this, R.string.toast_uninstall_alarm,
                        Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this);
                currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
                installRingtone("/drariro/alarms/", mesto_gw
                        );
            }

            break;
        case 4:

            if (ringtone.isInstallFavorite()) {
                unsetAsFavorite(mesto_gw);
                Toast.makeText(this, R.string.unset_as_favorite_ringtone,
                        Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this);
                currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                setAsFavorite(mesto_gw);
                Toast.makeText(this, R.string.set_as_favorite_ringtone,
                        Toast.LENGTH_SHORT).show();
            }

            break;

        }

	}
	
	/**
	 * Returns six drawable ids aligned with the action indexes of doMenuAction (0 ringtone,
	 * 1 contact, 2 notification, 3 alarm, 4 favorite, 5 contact). The "_2" variant marks a slot
	 * that is already set. Slots 1 and 5 are always "set_contact_1".
	 */
	public int[] slide_statusi(int mesto_gw) {

	    Resources res = getResources();
	    // This starting array is fully overwritten below; only its length of six matters.
	    int[] ImnMeni = new int[]{R.drawable.set_ring_1, R.drawable.set_contact_1, R.drawable.set_sms_1, 
	    		R.drawable.set_alarm_1, R.drawable.set_fav_1,R.drawable.set_contact_1,};

        MyRingtone ringtone = ringtoneList.get(mesto_gw);

		int stavka_r = 0;
		if (ringtone.isInstallRingtone()) {
			stavka_r = R.drawable.set_ring_2;
		}else {
			stavka_r = R.drawable.set_ring_1;
		}

		int stavka_n = 0;
		if (ringtone.isInstallNotification()) {
			stavka_n = R.drawable.set_sms_2;
		}else {
			stavka_n = R.drawable.set_sms_1;
		}

		int stavka_a = 0;
		if (ringtone.isInstallAlarm()) {
			stavka_a = R.drawable.set_alarm_2;
		}else {
			stavka_a = R.drawable.set_alarm_1;
		}

		int stavka_f = 0;
		if (ringtone.isInstallFavorite()) {
			stavka_f = R.drawable.set_fav_2;
		}else {
			stavka_f = R.drawable.set_fav_1;
		}

		// An entry installed only as alarm gives set_ring_1, set_contact_1, set_sms_1,
		// set_alarm_2, set_fav_1, set_contact_1.
		ImnMeni[0] = stavka_r;
		ImnMeni[1] = R.drawable.set_contact_1;
		ImnMeni[2] = stavka_n;
		ImnMeni[3] = stavka_a;
		ImnMeni[4] = stavka_f;
		ImnMeni[5] = R.drawable.set_contact_1;


		return ImnMeni;

	}
}
