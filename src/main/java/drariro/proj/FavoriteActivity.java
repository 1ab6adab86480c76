/*
 * Shows the favorite-marked subset of the bundled sounds in a grid and lets the user install each
 * one as ringtone, notification or alarm, assign it to a contact, or clear its favorite mark.
 * onCreate builds drawable id arrays indexed by position in ringtoneList. prepareRingtone then
 * fills ringtoneList, either by scanning the "muzika" and "tonovi" asset folders or from the saved
 * "tttringtone.setting" file. filterList copies the favorites into mFilteredList, and
 * filterList_dugm builds matching per-favorite image arrays for the FavTastAdapt grid. Actions
 * arrive in doMenuAction with a position into mFilteredList; currentClickedIndex and
 * currentInstallRingtoneType carry that choice to the copy thread, copyFileHandler and
 * setDefaultRingtone. onPause writes favorites back by their saved positions and saves the whole
 * list.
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
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;
import com.brasazo.drariro.R;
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

/**
 * Screen for the favorites tab; the home, about and notification buttons leave it by starting
 * another activity and finishing this one.
 */
public class FavoriteActivity extends Activity {
	
	/**
	 * Request code passed to the contact picker in postContactR and matched again in
	 * onActivityResult.
	 */
	private static final int RINGTONE_CONTACT = 7;
	public static String IRON_SOURCE_INTERSTITIAL_15_CLICK = "15_click";
	public AppLovinInterstitialAdDialog appLovin15Clicks;
	
	
	/**
	 * Builds the interstitial dialog from the SDK instance tied to this activity; it is called
	 * from onCreate after super.onCreate.
	 */
	private void LoadAppLovin15Clicks(){
		appLovin15Clicks = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);
	}
	
	/**
	 * Registers a listener whose callbacks do nothing, then asks IronSource to start loading an
	 * interstitial; the listener is set before loadInterstitial so load events have a receiver.
	 */
	private void loadIronSource15ClickInterstitials(){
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
     * Every sound, with ringtones first (indices 0 to nmb_ringtonova-1) and notification tones
     * after them; built from assets or loaded from the setting file by prepareRingtone.
     */
    private ArrayList<MyRingtone> ringtoneList;
    private FavTastAdapt adapter;
    /**
     * Helper that registers copied files as system sounds and sets or clears the default ringtone,
     * notification or alarm.
     */
    private SmsPodrs ringtoneHelper;
    /**
     * Copies, deletes, saves and loads sound files and the saved list; it must exist before
     * prepareRingtone runs.
     */
    private FileHandler fileHandler;
    private GridView gridView;
    private MediaPlayer player;
    /**
     * Install progress dialog; dismissed by copyFileHandler when the copy thread finishes, or in
     * onDestroy if still showing.
     */
    private ProgressDialog progressD;
    /**
     * Index into mFilteredList, not into ringtoneList; every action method sets it from its knto
     * argument before use, and onActivityResult restores it from "kntFile".
     */
    private int currentClickedIndex = -1;
    
    Button homeBtn, moreappsBtn, aboutBtn, btn, notbut, favrbut;
    public Typeface tf;
    private int intrJdnpt79; 
    int pozNID, pozNAID;
    int infoIAID;
    int favNEAKTIAID;
    int favIAID;
    /**
     * Sound type being installed; doMenuAction sets it before installRingtone, and the copy thread
     * and setDefaultRingtone read it. The start value -111 matches no RingtoneManager type.
     */
    private int currentInstallRingtoneType = -111;
    /**
     * Favorites only, in their ringtoneList order; each element's AltRbr holds its index in
     * ringtoneList so filterList_zasave can put it back.
     */
    private ArrayList<MyRingtone> mFilteredList;
    /**
     * Total sound count, nmb_ringtonova plus nmb_notifikacija; every non-favorite image array has
     * this length.
     */
    private int nmb_melodija;
    /**
     * The non-_fav image arrays are indexed like ringtoneList; the _fav arrays are indexed like
     * mFilteredList.
     */
    private int[] bgSlikeActive;
    private int[] bgSlikeNormal;
    private int[] bgSlike;
    private int[] bgSlikeActive_fav;
    private int[] bgSlikeNormal_fav;
    private int[] bgSlike_fav;
    private int[] pozSlide;
    private int[] bgSlikeNormal_2_fav;
    private int[] bgSlikeNormal_7_fav;
    private int[] anmSlikeNormal;
    private int[] anmSlikeNormal_2;
    private int[] anmSlikeActive;
    private String[] ImnMelodija;
    Integer nmb_notifikacija;
    Integer nmb_ringtonova;
    private AdView adBne;
    
    
	static String MOBC_HASH;
    String nameAplk, idAplikacije, jb_author;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        // Ads are prepared first, then the window is set to no title and full screen before
        // setContentView, which is when those window features must be requested.
        super.onCreate(savedInstanceState);
        
        //AppLovin Interstitial
        LoadAppLovin15Clicks();
        
        loadIronSource15ClickInterstitials();
        
        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
     // Remove notification bar
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    		  WindowManager.LayoutParams.FLAG_FULLSCREEN);
      
      // Notification tone names from the string array resources.
      ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
      
      jb_author = getResources().getString(R.string.jb_author);
      
      setContentView(R.layout.master_ly);
     
     
    // postavljamo ove dole prefs samo na pocetku kada se app prvi put lounch-uje    
    SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
    // On the first launch only, "0" is written to three private files so later read calls on them
    // find a value; the flag is then stored as false.
    boolean firstrun = settings.getBoolean("firstrun", true);
      	if (firstrun) {
      	    // aplication is started for the first time
  			
  			write("0", "aclnFile");
  			write("0", "adcol_vred");
  			write("0", "kntFile");
  			
      		// commit writes the preference synchronously, so the flag is saved before onCreate
      		// goes on.
      		settings.edit().putBoolean("firstrun", false).commit();
      	}

      	nameAplk = getResources().getString(R.string.app_name);
      	idAplikacije = getResources().getString(R.string.app_id);
      	
        // punim nizove ka slikama sa png baze
 	   String brZv_r = getResources().getString(R.string.nmb_melodija);    	
 	   String brZv_n = getResources().getString(R.string.nmb_melodija_n);
 	   nmb_ringtonova = Integer.valueOf(brZv_r); // broj zvona
 	   nmb_notifikacija = Integer.valueOf(brZv_n); // broj nota
 	   nmb_melodija = nmb_ringtonova+nmb_notifikacija; // ukupan br

 	   // mi smo unapred definisali da prvih "n_brZv" su zvucni zvuci i da drugih 
 	   // "not_br_melodija" su notifikacioni 
 	   
        
        bgSlikeNormal = new int[nmb_melodija];
		// The bound nmb_melodija - nmb_notifikacija equals nmb_ringtonova, so each ringtone slot i
		// gets drawable "regular_(i+1)". getIdentifier returns 0 when no drawable has that name.
		for(int i=0; i< nmb_melodija - nmb_notifikacija; i++ ){
			String pozSlikeID = "regular_" + (i+1);
			
	        // decide which pick a image
			 int pozResID 
	 	        = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName()); 
			 // adding built in drawable to array
			 bgSlikeNormal[i] = pozResID;

				
		}
		
		// Pressed image for each ringtone slot, named "click_(i+1)".
		bgSlikeActive = new int[nmb_melodija];
		for(int i=0; i< nmb_melodija-nmb_notifikacija; i++ ){
			String pozSlikeID = "click_" + (i+1);
			
	        // decide which pick a image
			 int pozResID 
	 	        = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName()); 
			 // adding built in drawable to array
			 bgSlikeActive[i] = pozResID;
		}   

		
		// Button background for each ringtone slot, named "button_item_(i+1)".
		bgSlike = new int[nmb_melodija];
		for(int i=0; i< nmb_melodija-nmb_notifikacija; i++ ){
			String pozSlikeID = "button_item_" + (i+1);
			
	        // decide which pick a image
			 int pozResID 
	 	        = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName()); 
			 // adding built in drawable to array
			 bgSlike[i] = pozResID;
		}   


		// Every notification slot, from nmb_ringtonova up to the end, shares the single
		// "sms_regular" image.
		for(int i=nmb_ringtonova; i< nmb_melodija; i++ ){
			String pozSlikeID = "sms_regular";
			
	        // decide which pick a image
			 int pozResID 
	 	        = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName()); 
			 // adding built in drawable to array
			 bgSlikeNormal[i] = pozResID;

				
		}
		
			
		// Notification slots share "sms_click" as their pressed image.
		for(int i=nmb_ringtonova; i< nmb_melodija; i++ ){
			String pozSlikeID = "sms_click";
			
	        // decide which pick a image
			 int pozResID 
	 	        = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName()); 
			 // adding built in drawable to array
			 bgSlikeActive[i] = pozResID;
		}
		
		// Notification slots share "button_item" as their background.
		for(int i=nmb_ringtonova; i< nmb_melodija; i++ ){
			String pozSlikeID = "button_item";
			
	        // decide which pick a image
			 int pozResID 
	 	        = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName()); 
			 // adding built in drawable to array
			 bgSlike[i] = pozResID;
		}
		
		// Second copy of the normal images, filled the same way as bgSlikeNormal and filled again
		// in onPause.
		bgSlikeNormal_2_fav = new int[nmb_melodija];
		for(int i=0; i< nmb_melodija-nmb_notifikacija; i++ ){
			String pozSlikeID = "regular_" + (i+1);
			
	        // decide which pick a image
			 int pozResID 
	 	        = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName()); 
			 // adding built in drawable to array
			 bgSlikeNormal_2_fav[i] = pozResID;

				
		}
		
		
		for(int i=nmb_ringtonova; i< nmb_melodija; i++ ){
			String pozSlikeID = "sms_regular";
			
	        // decide which pick a image
			 int pozResID 
	 	        = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName()); 
			 // adding built in drawable to array
			 bgSlikeNormal_2_fav[i] = pozResID;

				
		}
		
		// Every slot starts with a transparent animation image in both arrays; onPause resets
		// anmSlikeNormal to transparent again.
		anmSlikeNormal = new int[nmb_melodija];
		anmSlikeNormal_2 = new int[nmb_melodija];
		for(int i=0; i< nmb_melodija; i++ ){
			
	        // decide which pick a image
			 int pozResID 
	 	        = android.R.color.transparent; 
			 // adding built in drawable to array
			 anmSlikeNormal[i] = pozResID;
			 anmSlikeNormal_2[i] = pozResID;

				
		}
		
		// Every slot gets "eq_animation" as its active animation image.
		anmSlikeActive = new int[nmb_melodija];
		for(int i=0; i< nmb_melodija; i++ ){
			String pozSlikeID = "eq_animation";
			
	        // decide which pick a image
			 int pozResID 
	 	        = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName()); 
			 // adding built in drawable to array
			 anmSlikeActive[i] = pozResID;

				
		}
		
		// Java already zero-fills a new int array; the loop sets every slide position to 0
		// explicitly.
		pozSlide = new int[nmb_melodija];
		for( int i=0; i< nmb_melodija; i++) {
			pozSlide[i] = 0;
		}
		 
		addAdMogoLayout();

        // The file handler must exist before prepareRingtone, which may load the saved list
        // through it.
        fileHandler = new FileHandler(this);
        ringtoneHelper = new SmsPodrs(this);
        
        // The order matters: prepareRingtone fills ringtoneList, filterList walks it to build
        // mFilteredList, and filterList_dugm sizes its arrays from mFilteredList.
        prepareRingtone();
        
        this.filterList();
        this.filterList_dugm();
        
        gridView = (GridView) findViewById(R.id.main_view);

        // The adapter receives both lists and every image array, and is created only when
        // prepareRingtone left a list.
        if (ringtoneList != null) {
        	adapter  = new FavTastAdapt(this,  ringtoneList,mFilteredList, bgSlikeActive , 
            		bgSlikeNormal, bgSlike, bgSlikeActive_fav,
            		bgSlikeNormal_fav, bgSlike_fav, bgSlikeNormal_2_fav, bgSlikeNormal_7_fav,
            		anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2, pozSlide);
            gridView.setAdapter(adapter);
        }
        
    	// Trebuchet font from assets, applied to each tab button and to the title in bold.
    	tf = Typeface.createFromAsset(getAssets(),"fonts/trebuc.ttf");
    	
        homeBtn = (Button) findViewById(R.id.homeButton);
    	homeBtn.setTypeface(tf);
    	homeBtn.setClickable(true);
    	
        moreappsBtn = (Button) findViewById(R.id.moreappsButton);
    	moreappsBtn.setTypeface(tf);
    	moreappsBtn.setClickable(true);
    	
        aboutBtn = (Button) findViewById(R.id.aboutButton);
    	aboutBtn.setTypeface(tf);
    	aboutBtn.setClickable(true);
    	
    	TextView txtGhost = (TextView)findViewById(R.id.main_title);
    	txtGhost.setTypeface(tf, Typeface.BOLD);
    	
        notbut = (Button) findViewById(R.id.notifbtn);
        notbut.setTypeface(tf);
        notbut.setClickable(true);
        
        // Resource ids for the tab images: a _2 name is the highlighted form and a _1 name the
        // plain form. Each click handler below highlights its own tab and clears the favorites tab
        // before leaving.
        String pozHomeActID = "ringtones_2";
		 int pozAID 
 	        = getResources().getIdentifier(pozHomeActID, "drawable", getPackageName()); 
		 
	    String pozNeaktNotActID = "sms_1";
		 getResources().getIdentifier(pozNeaktNotActID, "drawable", getPackageName()); 
		 
	    String favSActID = "favorite_2";
		 favIAID 
	 	        = getResources().getIdentifier(favSActID, "drawable", getPackageName()); 
		 
	    String favSNEAKTID = "favorite_1";
		 favNEAKTIAID 
	 	        = getResources().getIdentifier(favSNEAKTID, "drawable", getPackageName()); 
		 
		 
	    String pozNotActID = "sms_2";
		  pozNAID 
	 	        = getResources().getIdentifier(pozNotActID, "drawable", getPackageName()); 
		
	    String infoSActID = "about_2";
		 infoIAID 
	 	        = getResources().getIdentifier(infoSActID, "drawable", getPackageName()); 
		 
        favrbut = (Button) findViewById(R.id.favorbtn);
        favrbut.setTypeface(tf);
        favrbut.setClickable(true);
        // The favorites tab starts highlighted because this screen is that tab.
        favrbut.setBackgroundResource(favIAID);
        
    	
    	// Reads the stored "sms1pt" value into intrJdnpt79, then switches to the SMS screen.
    	notbut.setOnClickListener(new OnClickListener() {
    	  	public void onClick(View v) {
    	  		String sintrJdnpt79 = read("sms1pt");
    	  		intrJdnpt79 = Integer.valueOf(sintrJdnpt79);
    	  		StartSMSActivity();
    	}
    	});
    	 

    	// Clears the favorites highlight, highlights home, opens MasterActivity and finishes this
    	// screen so Back from there does not return here.
    	homeBtn.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		favrbut.setBackgroundResource(favNEAKTIAID);
        		homeBtn.setBackgroundResource(pozAID);
            	 Intent in = new Intent(getApplicationContext(),MasterActivity.class);
                 startActivity(in);
                 finish();
                 overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
        	}
        });
        // The favorites button has an empty handler because this screen is already the favorites
        // tab.
        favrbut.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {

        	}
        });
        
	
       // Same tab switch as AboutFApp: opens AboutActivity, swaps the tab highlights and finishes
       // this screen.
       aboutBtn.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		 Intent in = new Intent(getApplicationContext(),AboutActivity.class);
                 startActivity(in);
                 // set titlle in our row to active, and others Inactive
        		 favrbut.setBackgroundResource(favNEAKTIAID);
             	 aboutBtn.setBackgroundResource(infoIAID);
                 finish();
                 overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }
        });
        
        
        adBne = (AdView) findViewById(R.id.adView0);
        
        // check is the network (wifi/gsm) is connected
        if(isOnline()){
        	
        	// AdMob BANNER
        		AdRequest adRequest = new AdRequest.Builder()
                .build();
              
                // Start loading the ad in the background.
                adBne.loadAd(adRequest);
                
  		        // 8 is View.GONE and 0 is View.VISIBLE, so a hidden banner is shown once an ad is
  		        // requested.
  		        if(adBne.getVisibility() == 8) {
  		        	
  		        	adBne.setVisibility(0);
  		        }
        } else {
        	
        	
        	// Offline, a visible banner is set to GONE so it takes no layout space.
        	if(adBne.getVisibility() == 0) {
        		adBne.setVisibility(8);
                }
        	// Ne postoji internet
        	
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
     * Pauses the banner, stops playback and saves the list, then sets "tttsetting_exist" so the
     * next prepareRingtone loads the saved file instead of rescanning assets.
     */
    @Override
    public void onPause() {
    	adBne.pause();
        super.onPause(); 
        System.out.println("onPause!");
        adapter.getRingtonePlayer().stop();
        saveRingtoneSetting();
        
       SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
	   prefs2.edit().putBoolean("tttsetting_exist", true).commit();
       
	   // Restores the normal images and transparent animations so that no grid item is shown as
	   // playing or active when the screen comes back.
	   for( int i=0; i< nmb_melodija-nmb_notifikacija; i++ ){
			String pozSlikeID = "regular_" + (i+1);
			
	        // decide which pick a image
			 int pozResID 
	 	        = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName()); 
			 // adding built in drawable to array
			 bgSlikeNormal_2_fav[i] = pozResID;

				
		}
	   
	   for(int i=nmb_ringtonova; i< nmb_melodija; i++ ){
			String pozSlikeID = "sms_regular";
			
	        // decide which pick a image
			 int pozResID 
	 	        = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName()); 
			 // adding built in drawable to array
			 bgSlikeNormal_2_fav[i] = pozResID;

				
		}
	   
		for(int i=0; i< nmb_melodija; i++ ){
			
	        // decide which pick a image
			 int pozResID 
	 	        = android.R.color.transparent; 
			 // adding built in drawable to array
			 anmSlikeNormal[i] = pozResID;

				
		}
	 
		// Redraws the grid with the restored images.
		adapter.notifyDataSetChanged();
		
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // adBne is checked against null because it is only assigned late in onCreate.
        if (adBne != null) {
        	adBne.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy");
        // Dismissing a dialog that is still showing keeps it from outliving its activity window.
        if (progressD != null && progressD.isShowing()) {
            progressD.dismiss();
        }
    }

    /**
     * Marks the chosen favorite item. Clearing "ringtone" when it names this file matches the
     * other action methods, which reset that key to "tttccc".
     */
    private void setAsFavorite(int knto) {
    	
    	currentClickedIndex = knto;
    	
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
        // update shared preferences
        if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
            prefs.edit().putString("ringtone", "tttccc").commit();
        }
        // reset content of UI
        Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
        System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);
        // mFilteredList holds the same MyRingtone objects as ringtoneList, so the flag also
        // appears in ringtoneList and is saved by onPause.
        ringtone.setInstallFavorite(true);

		
	}
    
    
    /**
     * Clears the favorite flag, then restarts this activity. Android runs this instance's onPause,
     * which saves the flag, before the new instance loads the file, so filterList there leaves the
     * item out.
     */
    private void unsetAsFavorite(int knto) {
    	
    	currentClickedIndex = knto;

    	
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
        // update shared preferences
        if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
            prefs.edit().putString("ringtone", "tttccc").commit();
        }
        // reset content of UI
        Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
        System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);
        ringtone.setInstallFavorite(false);
        
        
           Intent in = new Intent(getApplicationContext(),FavoriteActivity.class);
           startActivity(in);
   		   finish();

		
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
	    	
	    }
	    return super.onKeyDown(keyCode, event);
	
	}
    
    /**
     * Chooses the source of ringtoneList: with no saved setting, it scans the two asset folders
     * and pairs file names with resource names; otherwise it loads the saved file.
     */
    private void prepareRingtone() {
		boolean setting_file_exist 
		= PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tttsetting_exist", false);
        //check whether a setting file exists or not
        //if the file exists, will load settings directly
        //else will search assets directory(recursive searching disabled) to loop ringtone file to make settings.
        if (!setting_file_exist) {
            System.out.println("file not exists!");
            
    	    String r_brZv = getResources().getString(R.string.nmb_melodija);    	
    	 	   Integer br_melodija = Integer.valueOf(r_brZv);
          
            
            String  n_brZv = getResources().getString(R.string.nmb_melodija_n);    	
      	 	   Integer not_br_melodija = Integer.valueOf(n_brZv);
      	 	   
      	 	   
      	 	// za Ringtone
      	    String dirFrom = "muzika";
            Resources res = getResources();
            AssetManager am = res.getAssets();
            ringtoneList = new ArrayList<MyRingtone>();


            ArrayList<String> tempList = new ArrayList<String>();
            ArrayList<String> tempList2 = new ArrayList<String>();
            try {
                String[] files = am.list(dirFrom);
                String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
                String[] names_not = 
                		getResources().getStringArray(R.array.ringtone_sys_name_list_not);
                
                // Display names for every slot: indices 0 to nmb_ringtonova-1 come from the
                // ringtone names, and the rest come from the notification names, offset by
                // nmb_ringtonova.
                String[] names = new String[nmb_melodija];
                for(int i = 0; i<nmb_ringtonova; i++) {
                	names[i] = names_ringt[i];
                }
                
              
                for(int i = nmb_ringtonova; i < nmb_melodija; i++) {
                	names[i]= names_not[i-nmb_ringtonova]; 
                }
                
                // only audio files are taken into account
                for (String file:files) {
                    // The split is on a literal dot, and the last piece is compared to mp3, wav
                    // and wma case-insensitively. A name with no dot yields one piece, the whole
                    // name, which then fails the test.
                    String temp[] = file.split("\\.");
                    if (temp[temp.length - 1].equalsIgnoreCase("mp3") || temp[temp.length - 1].equalsIgnoreCase("wav")
                            || temp[temp.length - 1].equalsIgnoreCase("wma")) {
                        tempList.add(file);
                    }
                }
                // names.length minus not_br_melodija equals nmb_ringtonova. The ringtone entries
                // are added only when the audio-file count matches exactly; for example, 20
                // configured names and 19 files add none. Files pair with names by position in the
                // listing order.
                if (tempList.size() == names.length-not_br_melodija) {
                    for (int i = 0; i < names.length-not_br_melodija; i++) {
                        MyRingtone ringtone = new MyRingtone(tempList.get(i), names[i]);
                        ringtoneList.add(ringtone);
                    }
                }
                
                // za TONOVE
                
		 	   String dirFrom_tonovi = "tonovi";
		    	String[] files_tonovi = am.list(dirFrom_tonovi);
		        String[] names_tonovi = getResources().getStringArray(R.array.ringtone_sys_name_list_not);    	      
    		
		         // only audio files are taken into account
		         for (String file:files_tonovi) {
		        	 String temp[] = file.split("\\.");
		              if (temp[temp.length - 1].equalsIgnoreCase("mp3") || temp[temp.length - 1].equalsIgnoreCase("wav")
		                		|| temp[temp.length - 1].equalsIgnoreCase("wma")) {
		            	tempList2.add(file);
		             }
		          }
		          
		              
		         // Notification tones are added only when the file count equals the name count. i
		         // runs from nmb_ringtonova+1 and is offset back by nmb_ringtonova+1, so with 20
		         // ringtones and 5 names the array indices run 0 to 4. The tones are appended
		         // after the ringtones.
		         if (tempList2.size() == names_tonovi.length) {
		                  for (int i = nmb_ringtonova+1; i < names_tonovi.length+nmb_ringtonova+1; i++) {
		                      MyRingtone ringtone = new MyRingtone(tempList2.get(i-nmb_ringtonova-1), names_tonovi[i-nmb_ringtonova-1]);
		                      ringtoneList.add(ringtone);
		                  }
		                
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
     * Loads the saved list, then renames each entry by position with the current resource names.
     * For example, entry 21 of 25 takes names_not[1] when nmb_ringtonova is 20.
     */
    private void loadRingtoneSetting() {
        ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
        String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
        String[] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
        String[] names_all = new String[nmb_melodija];
        
        // upisujemo u names_all sve nslove manje od nmb_ringtonova
        for(int i = 0; i<nmb_ringtonova; i++) {
        	names_all[i] = names_ringt[i];
        }
        
        
        // i upisujemo u names_all od nmb_ringtonova nadalje
        for(int i = nmb_ringtonova; i < nmb_melodija; i++) {
        	names_all[i]= names_not[i-nmb_ringtonova]; 
        }
        
        
        // Replaces saved display names with the current resource names, by position. A loaded
        // list shorter than nmb_melodija is renamed only as far as it goes.
        for (int i = 0; i < names_all.length && i < ringtoneList.size(); i++) {

            if (!ringtoneList.get(i).getCustomizedName().equals(names_all[i])) {
            	ringtoneList.get(i).setCustomizedName(names_all[i]);
            }

        }
    }
    
    /**
     * Writes the favorites back into ringtoneList at their AltRbr positions before saving the
     * whole list.
     */
    private void saveRingtoneSetting() {
    	
    	filterList_zasave();
        fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
    }
    
    /**
     * Writes the full list to "ringtone.setting"; the next method writes it to
     * "zzzringtone.setting".
     */
    private void save_rl_RingtoneSetting() {
    	
        fileHandler.saveDataListToFile(ringtoneList, "ringtone.setting");
    }
    
    private void save_nl_RingtoneSetting() {
    	
        fileHandler.saveDataListToFile(ringtoneList, "zzzringtone.setting");
    }
    
    /**
     * Marks the chosen kind as installed, then copies the file under the matching external folder
     * on a worker thread. dest must be exactly one of the three "/drariro/..." paths for a flag to
     * be set.
     */
    private void installRingtone(final String dest, int knto) {
    	
    	currentClickedIndex = knto;
        final MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
        // at first, set state of ringtone
        if (dest.equals("/drariro/ringtones/")) {
            ringtone.setInstallRingtone(true);
        } else if (dest.equals("/drariro/notifications/")) {
            ringtone.setInstallNotification(true);
        } else if (dest.equals("/drariro/alarms/")) {
            ringtone.setInstallAlarm(true);
        }
        
        // The copy is attempted only when external storage is mounted; the flag above is already
        // set either way.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

        if (sdCardExist) {
            // For example, the storage root plus "/drariro/ringtones/"; missing folders are
            // created with mkdirs.
            final String destPath = Environment.getExternalStorageDirectory().toString() + dest;
            File f = new File(destPath);

            if (!f.exists()) {
                f.mkdirs();
            }

            String title = getString(R.string.progress_dialog_title_wait);
            String message = getString(R.string.progress_dialog_message_installing);
            // The arguments after the message are indeterminate false and cancelable false, so the
            // user cannot dismiss the dialog; copyFileHandler closes it.
            progressD = ProgressDialog.show(FavoriteActivity.this, title, message, false, false);
            
            // The worker copies the file, registers it through ringtoneHelper and stores the
            // returned URI on the item. It then posts to copyFileHandler, because the dialog and
            // toasts must be touched on the main thread.
            new Thread(new Runnable() {
                public void run() {
                    fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);

                    MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
                    String sdcardDir = Environment.getExternalStorageDirectory().toString();
                    String uriStr = null;
                    // The initial value of -111 matches none of the cases, so no URI is set.
                    switch (currentInstallRingtoneType) {
                        case RingtoneManager.TYPE_RINGTONE:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(
                                    sdcardDir + "/drariro/ringtones/" + ringtone.getRingtoneFilename(),
                                    currentInstallRingtoneType,
                                    ringtone.getCustomizedName());
                            ringtone.setRingtoneUri(uriStr);
                            break;
                        case RingtoneManager.TYPE_NOTIFICATION:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(
                                    sdcardDir + "/drariro/notifications/" + ringtone.getRingtoneFilename(),
                                    currentInstallRingtoneType,
                                    ringtone.getCustomizedName());
                            ringtone.setNotificationUri(uriStr);
                            break;
                        case RingtoneManager.TYPE_ALARM:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(
                                    sdcardDir + "/drariro/alarms/" + ringtone.getRingtoneFilename(),
                                    currentInstallRingtoneType,
                                    ringtone.getCustomizedName());
                            ringtone.setAlarmUri(uriStr);
                            break;
                        default:
                            break;
                    }
                    // Message 0 carries no data; the handler only reacts to its arrival.
                    copyFileHandler.sendEmptyMessage(0);
                }
            }).start();
        }
    }

    /**
     * Clears one installed kind: it resets the matching preference key if that key names this
     * file, clears the flag and keeps the old URI, so the system default can be unset after the
     * file is deleted.
     */
    private void uninstallRingtone(String dest, int knto) {
    	
    	currentClickedIndex = knto;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
        String ringtoneUri = null;
        // at first, set state of ringtone
        if (dest.equals("/drariro/ringtones/")) {
            // update shared preferences
            if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("ringtone", "tttccc").commit();
            }
            ringtone.setInstallRingtone(false);
            ringtoneUri = ringtone.getRingtoneUri();
            ringtone.setRingtoneUri(null);
        } else if (dest.equals("/drariro/notifications/")) {
            if (prefs.getString("notification", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("notification", "tttccc").commit();
            }
            ringtone.setInstallNotification(false);
            ringtoneUri = ringtone.getNotificationUri();
            ringtone.setNotificationUri(null);
        } else if (dest.equals("/drariro/alarms/")) {
            if (prefs.getString("alarm", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("alarm", "tttccc").commit();
            }
            ringtone.setInstallAlarm(false);
            ringtoneUri = ringtone.getAlarmUri();
            ringtone.setAlarmUri(null);
        }

        boolean sdcardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

        if (sdcardExist) {
            String sdcardDir = Environment.getExternalStorageDirectory().toString() + dest;
            // The flag and URI were cleared above whatever the result; only the reset of the
            // system default depends on a successful delete.
            boolean deleteSuccessfully = fileHandler.removeFileFromDest(
                    sdcardDir,
                    ringtone.getRingtoneFilename());
            System.out.println("delete ringtone successfully? " + deleteSuccessfully);
            // even if delete target file failed, we also need to reset content of UI
            if (deleteSuccessfully) {
                ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
            } 
        }
    }
    
    
    /**
     * Built during activity construction on the main thread, so handleMessage runs on the main
     * thread even when the copy thread sends the message.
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
     * The switch has only a default branch, so setDefaultRingtone always runs with the current
     * install type.
     */
    private void showMessageDidInstall() {
    	
    	switch (currentInstallRingtoneType) {
        default:
            new AlertDialog.Builder(this);
            setDefaultRingtone(currentInstallRingtoneType);
            break;
    }
    }
    
    
	/**
	 * Makes the installed file the system default for its type, using the URI the copy thread
	 * stored, and records the file name under "ringtone", "notification" or "alarm". Any other
	 * type sets nothing and keeps the ringtone toast text.
	 */
	private void setDefaultRingtone(int ringtoneType) {
		
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int toastId = R.string.toast_set_default_ringtone;

        MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
        switch (ringtoneType) {

            case RingtoneManager.TYPE_RINGTONE:
                toastId = R.string.toast_set_default_ringtone;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getRingtoneUri());
                // update shared preferences
                prefs.edit().putString("ringtone", ringtone.getRingtoneFilename()).commit();
                
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                toastId = R.string.toast_set_default_notification;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getNotificationUri());
                // update shared preferences
                prefs.edit().putString("notification", ringtone.getRingtoneFilename()).commit();
                
                break;
            case RingtoneManager.TYPE_ALARM:
                toastId = R.string.toast_set_default_alarm;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getAlarmUri());
                // update shared preferences
                prefs.edit().putString("alarm", ringtone.getRingtoneFilename()).commit();
                break;
            default:
                break;
        }
        Toast.makeText(this, toastId, Toast.LENGTH_SHORT).show();
        
        
       
	
    }
    
    /**
     * Opens the given URL with whatever app handles ACTION_VIEW.
     */
    private void openHTTPLink(String urlPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPath));
        startActivity(intent);
        
    }
    
    

    private void addAdMogoLayout() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

    }


    /**
     * For each sound and each installed kind, it deletes the copied file, unsets that default and
     * clears the flag. It then resets all three preference keys to "tttccc", the value used
     * throughout to mean no file.
     */
    private void uninstallAllRingtones() {
        String sdcardDir = Environment.getExternalStorageDirectory().toString();
        for (MyRingtone ringtone : ringtoneList) {
            if (ringtone.isInstallAlarm()) {
                fileHandler.removeFileFromDest(
                        sdcardDir + "/drariro/alarms/",
                        ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
                ringtone.setInstallAlarm(false);
            }
            if (ringtone.isInstallNotification()) {
                fileHandler.removeFileFromDest(
                        sdcardDir + "/drariro/notifications/",
                        ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
                ringtone.setInstallNotification(false);
            }
            if (ringtone.isInstallRingtone()) {
                fileHandler.removeFileFromDest(
                        sdcardDir + "/drariro/ringtones/",
                        ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
                ringtone.setInstallRingtone(false);
            }
        }
        // update shared preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("alarm", "tttccc");
        prefsEditor.putString("notification", "tttccc");
        prefsEditor.putString("ringtone", "tttccc");
        prefsEditor.commit();
        
    }

    /**
     * Sends the share title and text through the system chooser, using the activity title as the
     * chooser heading.
     */
    private void shareViaUtils() {
        String title = getString(R.string.share_title);
        String text_prefix = getString(R.string.share_text_prefix);
        String text_content = getString(R.string.share_text_content);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text_prefix + text_content);
        startActivity(Intent.createChooser(intent, this.getTitle()));
    }
    
    /**
     * Takes a View, which fits the onClick callback signature, and opens the more-apps link string
     * in a browser.
     */
    public void moreApps(View v) {
    	Intent browserIntent = 
    			   new Intent(Intent.ACTION_VIEW, Uri.parse(
    					    getString(R.string.option_menu_more_link)));
        startActivity(browserIntent);
    }
    
    public void AboutFApp(View v) {
    	Intent i = new Intent(getApplicationContext(),AboutActivity.class);
        startActivity(i);
        // set titlle in our row to active, and others Inactive
		 favrbut.setBackgroundResource(favNEAKTIAID);
    	 aboutBtn.setBackgroundResource(infoIAID);
        finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
    
    
    /**
     * Reads a private file whole into one buffer sized by available(); returns an empty string if
     * the file is missing or reading fails.
     */
    public String read(String fileName) { //This will read data from a file
    	
        String content = "";
        try (FileInputStream fis = openFileInput(fileName)) {
            byte[] input = new byte[fis.available()];
            while (fis.read(input) > 0) {} //Read data into byte
            // Decodes with the platform default charset, which is the same one write uses in
            // getBytes.
            content += new String(input); //Type caste byte to string
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }
    
    /**
     * MODE_PRIVATE replaces any earlier contents, so each call leaves only the new value in the
     * file.
     */
    public void write(String content, String fileName) { //This will write data to a file
        try (FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE)) {
            // private app storage, not readable by other apps
            fos.write(content.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    
    @Override
    public void onBackPressed() // Overriding the Method
    { 
    	// s' ovim da se prebacimo na main activity uvek filujemo 1 u "sokfile"
    	
               
                Intent in = new Intent(getApplicationContext(),MasterActivity.class);

                // Stores "1" in "sokfile" before going to MasterActivity.
                String num = "1";
                write(num, "sokfile");

                startActivity(in);
                finish();
                overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
 
            	// The Back key always goes to MasterActivity and finishes this screen;
            	// super.onBackPressed runs after finish.
            	super.onBackPressed(); // Button Invoked
            	
    }
    
    /**
     * Saves the item index to "kntFile" before opening the contact picker, because the result
     * arrives later in onActivityResult, which reads the index back from that file.
     */
    public void postContactR(int knto) {
    	
    	
    	 
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI); 
      

         String sgwtemp = Integer.toString(knto);
 		
 		write(sgwtemp, "kntFile");
 		
       startActivityForResult(intent, RINGTONE_CONTACT);
    }
    
/**
 * Checks whether an asset exists by listing its parent folder and comparing names exactly. For
 * example, "muzika/a.mp3" lists "muzika" and looks for "a.mp3". It returns false on an
 * IOException, an empty or missing folder, or no match.
 */
private static boolean assetExists(AssetManager assets, String name) {
	
        try {
            // the path return from file is not from the assets
            File f = new File(name);

            String path = f.getParent();
            // A name with no folder part has a null parent, so the asset root "" is listed.
            if(path == null)
                path = "";
            
            String filename = f.getName();

            String[] asset_list = assets.list(path);

            if (asset_list != null && asset_list.length > 0)
            {
                for(String file_name: asset_list)
                {
                    if (filename.equals(file_name))
                        return true;
                }
                return false;
            }

        } catch (IOException e) {
            return false;
        }

        return false;
    }

  // ovde se filuje kontakt sa ringtone-om
@Override
public void onActivityResult(int reqCode, int resultCode, Intent data) {
	
	super.onActivityResult(reqCode, resultCode, data);
    // Only the contact-picker request with RESULT_OK is handled; a cancelled pick or any other
    // request code does nothing.
    switch (reqCode) {
    case (RINGTONE_CONTACT):
        if (resultCode == Activity.RESULT_OK) {
        	
      	String sgwtemp = 	read("kntFile");
 		
        // The item index comes back from the file written by postContactR.
        currentClickedIndex = Integer.valueOf(sgwtemp);
        
        
        
            Uri contactData = data.getData();
            // The last segment of the picked contact URI is its id, used below to select the row
            // to update.
            String contactId = contactData.getLastPathSegment();
            final Context mContext = getApplicationContext();

            ContentValues values = new ContentValues();
            boolean isRingTone = false;
            File dir;
            // The copy goes to "Ringtones" on external storage if it is mounted, otherwise to the
            // app cache folder.
            boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
            	if (sdCardExist){
            		  dir = new File(Environment.getExternalStorageDirectory(),"Ringtones");
              } else {
            	  dir = mContext.getCacheDir();
              }

              if (!dir.exists()) {
                  dir.mkdirs();
              }
              
              MyRingtone ringtone2 = mFilteredList.get(currentClickedIndex);
              
              File file = new File(dir, ringtone2.getRingtoneFilename());
            // An existing file with the same name is reused without copying.
            if (!file.exists()) {
            	
            	// The sound is taken from "muzika" if it exists there, otherwise from "tonovi",
            	// the same two folders prepareRingtone scans.
            	if( assetExists(getAssets(), "muzika/" + ringtone2.getRingtoneFilename()) ){
              try {
                 file.createNewFile();
              }
                catch(IOException e){
            	  e.printStackTrace();
              }
              try{
       
           
                AssetManager assManager = mContext.getAssets();
                InputStream is = assManager.open("muzika/" + ringtone2.getRingtoneFilename());
                 BufferedInputStream bufferedInputStream = new BufferedInputStream(is);                 
                 OutputStream outputStream = new FileOutputStream(file);         
                 // Copies in 1 KB chunks until read returns no more bytes.
                 byte[] buffer = new byte[1024];
                 int length;                
                 while ((length = bufferedInputStream.read(buffer))>0){
                  outputStream.write(buffer, 0, length);
                 }
                 
                 outputStream.flush();
                 outputStream.close();
                 bufferedInputStream.close();                   
                }catch (Exception e){
                    file.delete();
                    return;
                }
            	}else{
            		try {
                         file.createNewFile();
                      }
                        catch(IOException e){
                    	  e.printStackTrace();
                      }
                      try{
                 
                   
                        AssetManager assManager = mContext.getAssets();
                        InputStream is = assManager.open("tonovi/" + ringtone2.getRingtoneFilename());
                         BufferedInputStream bufferedInputStream = new BufferedInputStream(is);                 
                         OutputStream outputStream = new FileOutputStream(file);         
                         byte[] buffer = new byte[1024];
                         int length;                
                         while ((length = bufferedInputStream.read(buffer))>0){
                          outputStream.write(buffer, 0, length);
                         }
                         
                         outputStream.flush();
                         outputStream.close();
                         bufferedInputStream.close();                   
                        }catch (Exception e){
                            file.delete();
                            return;
                        }
                    	
            	}
            }

            String[] columns = new String[] { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.AudioColumns.IS_RINGTONE };
            // Looks up MediaStore rows whose DATA path equals the copied file.
            Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    columns, MediaStore.Audio.Media.DATA + " = ?", new String[] { file.getAbsolutePath() }, null);
            if (cursor != null) {
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int fileColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int ringtoneColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_RINGTONE);
                while (cursor.moveToNext()) {
                    String audioFilePath = cursor.getString(fileColumn);
                    // A row flagged IS_RINGTONE "1" gives the URI for the contact: its table URI
                    // plus the row id.
                    if (cursor.getString(ringtoneColumn) != null && cursor.getString(ringtoneColumn).equals("1")) {
                        Uri hasUri = MediaStore.Audio.Media.getContentUriForPath(audioFilePath);
                        Uri fullUri = Uri.withAppendedPath(hasUri, cursor.getString(idColumn));
                        isRingTone = true;
                        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, fullUri.toString());
                    }
                }
                cursor.close();
                // If no ringtone row exists, a scan is requested, any old row for the path is
                // deleted, and a new row flagged as a ringtone is inserted with MIME type
                // audio/mp3. The contact gets the URI of that new row.
                if (isRingTone == false) {
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    Uri oldUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                    ContentValues Newvalues = new ContentValues();
                    mContext.getContentResolver().delete(oldUri, MediaStore.MediaColumns.DATA + "=?",
                            new String[] { file.getAbsolutePath() });
                    Newvalues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                    Newvalues.put(MediaStore.MediaColumns.TITLE, ringtone2.getRingtoneFilename());
                    Newvalues.put(MediaStore.MediaColumns.SIZE, file.length());
                    Newvalues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                    Newvalues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    Uri mUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                    Uri newUri = mContext.getContentResolver().insert(mUri, Newvalues);
                    // A failed insert returns early, so the contact keeps its old ringtone.
                    if (newUri == null) return;
                    String uriString = newUri.toString();
                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriString);
                    Log.i("LOG", "uriString: " + uriString);
                }
            }
            // Writes CUSTOM_RINGTONE to the contact whose _ID matches the picked id.
            mContext.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                    ContactsContract.Contacts._ID + " = ?", new String[] { contactId });

            // The picked contact is queried again; when it returns a row, the confirmation toast
            // is shown.
            Cursor c = managedQuery(contactData, null, null, null, null);
            if (c.moveToFirst()) {
                // Get the contact's display name
                String displayName = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                Toast meseg = Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG );
                meseg.show();
            }

        }
        break;

    }
}

/**
 * ContactsContract exists from API level 5; older devices use the Contacts.People table.
 */
public Uri getContactContentUri() {
    // Use the newer contacts URI on API level 5 and above.
    if (Build.VERSION.SDK_INT >= 5) {
        return ContactsContract.Contacts.CONTENT_URI;
    } else {
        return Contacts.People.CONTENT_URI;
    }
}

 
 /**
  * Rebuilds mFilteredList from the favorite flags and records each item's ringtoneList index. For
  * example, favorites at positions 1 and 4 give a list of two items with AltRbr 1 and 4.
  */
 public void filterList(){
	 
     mFilteredList = new ArrayList<MyRingtone>();
     int i =0;
     int k = 0;
     for(final MyRingtone item : ringtoneList) {
     if (item.isInstallFavorite()) {

         mFilteredList.add(ringtoneList.get(i));
         // Index k is the element just added, so AltRbr is set on that element.
         mFilteredList.get(k).setAltRbr(i);
         k++;
      }
      i++;
     }
     
     
 }
 
 /**
  * Puts each favorite back at its recorded ringtoneList position; it relies on filterList having
  * set AltRbr for every element.
  */
 public void filterList_zasave(){
	 
     for(int q=0; q<mFilteredList.size(); q++) {
    	 int pomk = mFilteredList.get(q).getAltRbr();
         ringtoneList.set(pomk, mFilteredList.get(q));
     }
     
    
     
 }
 

 
 
 /**
  * Walks ringtoneList the same way filterList does, so index k in each _fav array matches index k
  * in mFilteredList and takes the images of ringtoneList position i.
  */
 public void filterList_dugm(){
	 
	 bgSlikeNormal_fav = new int[mFilteredList.size()];
	 bgSlikeActive_fav = new int[mFilteredList.size()];
	 bgSlike_fav = new int[mFilteredList.size()];
	 // This array has length nmb_melodija; only its first mFilteredList.size() entries are filled
	 // and the rest stay 0.
	 bgSlikeNormal_7_fav =  new int[nmb_melodija];
	 
	 int i = 0;
	 int k =0;
		for( final MyRingtone item : ringtoneList) {
		  if (item.isInstallFavorite()) {

			  bgSlikeNormal_fav[k] = bgSlikeNormal[i];
			  bgSlikeActive_fav[k] = bgSlikeActive[i];
			  bgSlike_fav[k] = bgSlike[i];
			  bgSlikeNormal_7_fav[k] = bgSlikeNormal[i];
	        	k++;
			  
	        }
	        i++;
		}
	 
	 
 }

/**
 * Returns true if any network of type WIFI or MOBILE is both connected and available; it also
 * returns false when the ConnectivityManager is null.
 */
public boolean isOnline() {
	boolean connected = false;
    ConnectivityManager cm = (ConnectivityManager) 
                               getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm != null){
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE")))
                if (ni.isConnected() && ni.isAvailable())
                    connected = true;
        }
    }

return connected;

}



/**
 * Handles a menu choice for the item at mesto_gw in mFilteredList. mesto_ad 0, 2 and 3 toggle
 * ringtone, notification and alarm install; 1 assigns the item to a contact; 4 toggles favorite.
 * Any other value does nothing.
 */
public void doMenuAction(int mesto_ad, int mesto_gw){
	
	final MyRingtone ringtone = mFilteredList.get(mesto_gw);


	Intent in = new Intent(getApplicationContext(),MasterActivity.class);
	
	switch (mesto_ad){
	case 0: 
		if (ringtone.isInstallRingtone()) {
            uninstallRingtone("/drariro/ringtones/", mesto_gw);
            Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
        } else {
            PreferenceManager.getDefaultSharedPreferences(this);
            // The type is set before installRingtone because the copy thread and
            // setDefaultRingtone read it.
            currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
            installRingtone("/drariro/ringtones/", mesto_gw);
        }
		break;
	case 1: 
		
		postContactR(mesto_gw);

        
		 break;
	case 2:
		
		if (ringtone.isInstallNotification()) {
            uninstallRingtone("/drariro/notifications/", mesto_gw);
            Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
        } else {
            PreferenceManager.getDefaultSharedPreferences(this);
            currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
            installRingtone("/drariro/notifications/", mesto_gw);
        }
		
		
		 break;
	case 3:
		
		if (ringtone.isInstallAlarm()) {
            uninstallRingtone("/drariro/alarms/", mesto_gw);
            Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
        } else {
            PreferenceManager.getDefaultSharedPreferences(this);
            currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
            installRingtone("/drariro/alarms/", mesto_gw);
        }
		
		 break;
	case 4:
		
		if (ringtone.isInstallFavorite()) {
			// unsetAsFavorite restarts this activity, so the toast is shown while the screen is
			// being replaced.
			unsetAsFavorite(mesto_gw);
			 Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
 } else {

   PreferenceManager.getDefaultSharedPreferences(this);
                	 
                     currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                    
					 setAsFavorite(mesto_gw);
					 Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();

		}
		
		 break;
	}

}


/**
 * Returns six drawable ids whose slots 0 to 4 match the mesto_ad actions in doMenuAction. A _2
 * image means the option is set and a _1 image means it is not. Slots 1 and 5 always hold
 * set_contact_1.
 * getIdentifier returns 0 for a name it cannot find.
 */
public int[] slide_statusi(int mesto_gw){
	
	Resources res =  getResources();
	// Six slots, filled in the order of the mesto_ad actions in doMenuAction.
	final int[] ImnMeni = new int[6]; // napraviti niz za sliku
	
	// mesto_gw indexes mFilteredList, as in doMenuAction.
	final MyRingtone ringtone = mFilteredList.get(mesto_gw);
	
	String pozSlikeID ;
	int img;
	
	
	if (ringtone.isInstallRingtone()) {
		pozSlikeID = "set_ring_2"; // checked
		 } else {
		pozSlikeID = "set_ring_1"; // unchecked
		  }
		
		  img = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
	
	
		ImnMeni[0] = img;
	  	 
		
		pozSlikeID = "set_contact_1"; // unchecked
		
		  img = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
		
		  ImnMeni[1] = img;
	  	 
		
		  if (ringtone.isInstallNotification()) {
				pozSlikeID = "set_sms_2"; // checked
				 } else {
				pozSlikeID = "set_sms_1"; // unchecked
				  }
				
				  img = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			
				  ImnMeni[2] = img;
			  	 
				  
				  if (ringtone.isInstallAlarm()) {
						pozSlikeID = "set_alarm_2"; // checked
						 } else {
						pozSlikeID = "set_alarm_1"; // unchecked
						  }
						
						  img = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
					
						 
						  ImnMeni[3] = img;
					  	 
						  
						  if (ringtone.isInstallFavorite()) {
								pozSlikeID = "set_fav_2"; // checked
								 } else {
								pozSlikeID = "set_fav_1"; // unchecked
								  }
								
								  img = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
							
								  ImnMeni[4] = img;
							  	 
								  pozSlikeID = "set_contact_1"; // unchecked
									
									  img = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
							
									  ImnMeni[5] = img;
								  	 
									 

	return ImnMeni;
}

					/**
					 * Clears the favorites highlight, highlights the notification tab, opens
					 * SmsActivity and finishes this screen.
					 */
					private void StartSMSActivity() {
						favrbut.setBackgroundResource(favNEAKTIAID);
				    	notbut.setBackgroundResource(pozNAID);
						Intent in = new Intent(getApplicationContext(),SmsActivity.class);
				            startActivity(in);
				            finish();
				            overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
					}


}
