/*
 * Shows the app's information screen in full-screen mode, styles its text and buttons with a
 * bundled font, and offers navigation buttons for the home, favorites and SMS screens. Each of
 * those buttons starts its target screen and finishes this one with a zoom transition. During
 * onCreate the activity reads the ringtone and notification counts from resources. It then builds
 * the ringtone list either from audio files in two asset folders or, when a preference flag says a
 * saved setting exists, from a saved file whose display names are refreshed from the current
 * resources. A banner ad is requested only when a Wi-Fi or mobile network is connected, and it is
 * paused and resumed with the activity.
 */
package drariro.proj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasazo.drariro.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AboutActivity extends Activity  {
	
	
	Button moreappsBtn, notbut, homeBtn, aboutBtn;
	Button favrbut; 
	/**
	 * Drawable resource ids looked up by name in onCreate; the click handlers use them to swap
	 * button backgrounds before leaving the screen.
	 */
	int pozNAID, infoIAID, infoINEAKTID, favIAID;
	Integer nmb_notifikacija;
	Integer nmb_ringtonova;
	
	private int intrJdnpt79; 
	/**
	 * Sum of the ringtone and notification counts; it sizes the combined name arrays in
	 * prepareRingtone and loadRingtoneSetting.
	 */
	private int nmb_melodija;
	
	private AdView adBne;
	
	private ProgressDialog progressD;
	public Typeface tf;
	
	/**
	 * Set once in prepareRingtone, either built from assets or loaded from the saved setting file;
	 * each built entry pairs an asset file name with a display name.
	 */
	private ArrayList<MyRingtone> ringtoneList;
	private GridView gridView;
	private FileHandler fileHandler;
	private InfPodrs ringtoneHelper;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	   super.onCreate(savedInstanceState);   
	   // requestFeature must come before setContentView, or the platform throws an
	   // AndroidRuntimeException.
	   getWindow().requestFeature(Window.FEATURE_NO_TITLE);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
       WindowManager.LayoutParams.FLAG_FULLSCREEN);   
	   setContentView(R.layout.ainfoxml);
	   
	   String brZv_r = getResources().getString(R.string.nmb_melodija);
	   String brZv_n = getResources().getString(R.string.nmb_melodija_n);
       nmb_ringtonova = Integer.valueOf(brZv_r);
	   nmb_notifikacija = Integer.valueOf(brZv_n);
	   // Both resources must be decimal integers, or valueOf throws NumberFormatException. These
	   // counts must be set before prepareRingtone runs, because it sizes its name arrays from
	   // them.
	   nmb_melodija = nmb_ringtonova+nmb_notifikacija;
	   
       addAdMogoLayout();
       
       // The handlers must exist before prepareRingtone, whose saved-setting branch loads
       // through fileHandler.
       fileHandler = new FileHandler(this);
	   ringtoneHelper = new InfPodrs(this);   
	        
	   prepareRingtone();
	   
	   gridView = (GridView) findViewById(R.id.main_view);
	   
	   // Loaded once from the assets and kept in a field, so the title, the text views and every
	   // button share the same typeface object.
	   tf = Typeface.createFromAsset(this.getAssets(),"fonts/trebuc.ttf");
	   TextView txtGhost = (TextView)findViewById(R.id.main_title);
	   txtGhost.setTypeface(tf, Typeface.BOLD);
	   
	   TextView tv1 = (TextView)findViewById(R.id.textView1);
	   TextView tv2 = (TextView)findViewById(R.id.textView2);
	   TextView tv3 = (TextView)findViewById(R.id.textView3);
	   TextView tv4 = (TextView)findViewById(R.id.textView4);
	   TextView tv5 = (TextView)findViewById(R.id.textView5);
	   TextView tv6 = (TextView)findViewById(R.id.textView6);
	   TextView tv7 = (TextView)findViewById(R.id.textView7);
	   TextView tv8 = (TextView)findViewById(R.id.textView8);
	   TextView tv9 = (TextView)findViewById(R.id.textView9);
	   TextView tv10 = (TextView)findViewById(R.id.textView10);
	   TextView tv11 = (TextView)findViewById(R.id.textView11);
	   TextView tv12 = (TextView)findViewById(R.id.textView12);
	   
	   TextView privacyTitle = (TextView)findViewById(R.id.privacyTitle);
	   TextView privacyText = (TextView)findViewById(R.id.privacyLink);
	   privacyText.setClickable(true);
	   // LinkMovementMethod makes the link spans in this text respond to taps; setClickable alone
	   // does not open them.
	   privacyText.setMovementMethod(LinkMovementMethod.getInstance());
	        
	   // Devices without a phone radio count as tablets here and get bold text; phones get the
	   // regular weight.
	   if(!isTabletDevice()) {
	    	
	    	privacyTitle.setTypeface(tf);	
	    	privacyText.setTypeface(tf);	    
	    	tv1.setTypeface(tf);
	    	tv2.setTypeface(tf);
	    	tv3.setTypeface(tf);
	    	tv4.setTypeface(tf);
	    	tv5.setTypeface(tf);
	    	tv6.setTypeface(tf);
	    	tv7.setTypeface(tf);
	    	tv8.setTypeface(tf);
	    	tv9.setTypeface(tf);
	    	tv10.setTypeface(tf);
	    	tv11.setTypeface(tf);
	    	tv12.setTypeface(tf);
	    	
	    }else {	    	
	    
	    	privacyTitle.setTypeface(tf, Typeface.BOLD);	
	    	privacyText.setTypeface(tf, Typeface.BOLD);
	    	tv1.setTypeface(tf, Typeface.BOLD);
	    	tv2.setTypeface(tf, Typeface.BOLD);
	    	tv3.setTypeface(tf, Typeface.BOLD);
	    	tv4.setTypeface(tf, Typeface.BOLD);
	    	tv5.setTypeface(tf, Typeface.BOLD);
	    	tv6.setTypeface(tf, Typeface.BOLD);
	    	tv7.setTypeface(tf, Typeface.BOLD);
	    	tv8.setTypeface(tf, Typeface.BOLD);
	    	tv9.setTypeface(tf, Typeface.BOLD);
	    	tv10.setTypeface(tf, Typeface.BOLD);
	    	tv11.setTypeface(tf, Typeface.BOLD);
	    	tv12.setTypeface(tf, Typeface.BOLD);
	    }
	    
	    aboutBtn = (Button) findViewById(R.id.aboutButton);
	    aboutBtn.setTypeface(tf);
	    aboutBtn.setClickable(true);	    
	    
	    homeBtn = (Button) findViewById(R.id.homeButton);
	    homeBtn.setTypeface(tf);
	    homeBtn.setClickable(true);	
	    
	    String pozHomeActID = "ringtones_2";
		// Kept local because only the home listener uses it. getIdentifier returns 0 when no
		// drawable has the name, and setBackgroundResource(0) then clears the background instead
		// of failing.
		int pozAID = getResources().getIdentifier(pozHomeActID, "drawable", getPackageName());	
		
		String pozHomeNormID = "ringtones_1";
		getResources().getIdentifier(pozHomeNormID, "drawable", getPackageName());
	    
		String pozNotActID = "sms_2";
		pozNAID = getResources().getIdentifier(pozNotActID, "drawable", getPackageName());
		
		String infoSActID = "about_2";
		infoIAID = getResources().getIdentifier(infoSActID, "drawable", getPackageName());
		aboutBtn.setBackgroundResource(infoIAID);
	    
		String favSActID = "favorite_2";	
		favIAID = getResources().getIdentifier(favSActID, "drawable", getPackageName());
		
	    String infoSNEAKTID = "about_1";
		infoINEAKTID = getResources().getIdentifier(infoSNEAKTID, "drawable", getPackageName());
	    
		moreappsBtn = (Button) findViewById(R.id.moreappsButton);
		moreappsBtn.setTypeface(tf);
		moreappsBtn.setClickable(true);	
		
		favrbut=(Button)findViewById(R.id.favorbtn);
		favrbut.setTypeface(tf);
		favrbut.setClickable(true);	
		
		notbut=(Button)findViewById(R.id.notifbtn);
		notbut.setTypeface(tf);
		notbut.setClickable(true);		
		
		String pozNeaktNotActID = "sms_1";
		getResources().getIdentifier(pozNeaktNotActID, "drawable", getPackageName());	
		
		notbut.setOnClickListener(new OnClickListener() 
		{		
	      public void onClick(View v) 
	      {	        
	    	  // read returns the file's text, or an empty string when the file is absent; the text
	    	  // must be a decimal integer for valueOf to succeed, and the value is stored before
	    	  // the screen switches.
	    	  String sintrJdnpt79 = read("sms1pt");
	    	  intrJdnpt79 = Integer.valueOf(sintrJdnpt79);
	    	  StartSMSActivity();
	      }
	    });		
		
	    
	    homeBtn.setOnClickListener(new OnClickListener() {
	        
		      public void onClick(View v)
		      {
		    	  	// Marks the about button inactive and the home button active before the screen
		    	  	// is left.
		    	  	aboutBtn.setBackgroundResource(infoINEAKTID);
		    	  	homeBtn.setBackgroundResource(pozAID);
			        
			        Intent in= new Intent(getApplicationContext(),MasterActivity.class);		        
			        startActivity(in);	
			        // overridePendingTransition must follow startActivity or finish directly for
			        // the zoom animation to apply to this switch.
			        finish();
			        overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
			     }
			});
	    
	    favrbut.setOnClickListener(new OnClickListener() {		        
		      public void onClick(View v) 
		      {
			        aboutBtn.setBackgroundResource(infoINEAKTID);
			        favrbut.setBackgroundResource(favIAID);
			        
			        Intent in= new Intent(getApplicationContext(), FavoriteActivity.class);		        
			        startActivity(in);	
			        finish();
			        overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
			     }
			});
	    
	    aboutBtn.setOnClickListener(new OnClickListener() {		        
		      public void onClick(View v) {
			     
		     }
		});
	    
		adBne = (AdView)this.findViewById(R.id.adView0); 
		
		// Ads are requested only with a live connection; otherwise the banner is set to GONE so it
		// takes no layout space.
		if(isOnline()==true) {						
			AdRequest adRequest = new AdRequest.Builder().build();
			adBne.loadAd(adRequest);		
			
			if(adBne.getVisibility()==View.GONE) { adBne.setVisibility(View.VISIBLE); }
		}
		else {
			if(adBne.getVisibility()==View.VISIBLE) { adBne.setVisibility(View.GONE); }
		}		

    }
	
	@Override
	protected void onPause() {
		// The ad view is paused before the activity itself; adBne is assigned at the end of
		// onCreate, so it is set by the time onPause runs.
		adBne.pause();
		super.onPause();
	}
	
	/**
	 * Reads a whole app-private file as text in the platform default charset. Missing files and
	 * read errors are printed and yield an empty string, so callers never see an exception from
	 * here.
	 */
	public String read(String fileName) {
	    String content = "";
	    try (FileInputStream fis = openFileInput(fileName)) {
	        // The buffer is sized from available(). The loop reads until no more bytes come, at
	        // once for an empty file, and its content is used whole.
	        byte[] input = new byte[fis.available()];
	        while (fis.read(input) > 0) {}
	        content+=new String(input);
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return content;
	}

	public void write(String content,String fileName) 
	{
		// MODE_PRIVATE replaces any previous content of the file rather than appending; the text
		// is encoded with the platform default charset and errors are only printed.
		try (FileOutputStream fos = openFileOutput(fileName,Context.MODE_PRIVATE)) {
			fos.write(content.getBytes());
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		}catch (IOException e) 
		{
			e.printStackTrace();
		}
	}	
	
	@Override
	public void onBackPressed()
	{				 	
		Intent in= new Intent(getApplicationContext(),MasterActivity.class);
		// Stores "1" in the private file before the switch to the home screen.
		write("1","sokfile");
			
		startActivity(in);
		finish();		        
		overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
		super.onBackPressed();
	}	
   
	@Override
	protected void onResume() 
	{
	    super.onResume();
	   
	    if (adBne != null) 
	    {
	        adBne.resume();
	    }
	}	
	
	/**
	 * Has the public signature with a View parameter that a layout onClick attribute needs; opens
	 * the link from the string resources in whatever app handles ACTION_VIEW.
	 */
	public void moreApps(View v){
		// Linked string data in strings.xml
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse(getString(R.string.option_menu_more_link)));
		startActivity(browserIntent);
	}
	
	private void openHTTPLink(String urlPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(urlPath));
		startActivity(intent);
	}
	
	private void addAdMogoLayout() {

		LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

	}
	
	private void uninstallAllRingtones() {
		
		String sdcardDir = Environment.getExternalStorageDirectory().toString();

		for (MyRingtone ringtone : ringtoneList) {

			if (ringtone.isInstallAlarm()) {
				fileHandler.removeFileFromDest(sdcardDir
						+ "/drariro/alarms/",
						ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
				ringtone.setInstallAlarm(false);
			}

			if (ringtone.isInstallNotification()) {
				fileHandler.removeFileFromDest(sdcardDir
						+ "/drariro/notifications/",
						ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
				ringtone.setInstallNotification(false);
			}

			if (ringtone.isInstallRingtone()) {
				fileHandler.removeFileFromDest(sdcardDir
						+ "/drariro/ringtones/",
						ringtone.getRingtoneFilename());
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
	
	private void shareViaUtils() {
		String title = getString(R.string.share_title);
		String text_prefix = getString(R.string.share_text_prefix);
		String text_content = getString(R.string.share_text_content);
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text_prefix + text_content);
		startActivity(Intent.createChooser(intent, getTitle()));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) { 			
		} 
		return super.onKeyDown(keyCode, event);          
	}
	
	private void prepareRingtone() {

		// The flag picks the source: false or absent builds the list from assets, true loads the
		// saved setting file.
		boolean setting_file_exist = android.preference.PreferenceManager
				.getDefaultSharedPreferences(this).getBoolean(
						"tttsetting_exist", false);
		if (setting_file_exist == false) {

			System.out.println("file not exists!");
			
			String r_brZv = getResources().getString(R.string.nmb_melodija);
			Integer.valueOf(r_brZv);	
			
			String n_brZv = getResources().getString(R.string.nmb_melodija_n);
			Integer not_br_melodija = Integer.valueOf(n_brZv);
			
	
			String dirFrom = "muzika";
			Resources res = this.getResources();
			AssetManager am = res.getAssets();

			ringtoneList = new ArrayList<MyRingtone>();
			ArrayList<String> tempList = new ArrayList<String>();
			ArrayList<String> tempList2 = new ArrayList<String>();
			
			try {
				String[] files = am.list(dirFrom);
				 String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
				 String[] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				 // names holds ringtone names first, then notification names. Example: with 3
				 // ringtones and 2 notifications, names[0..2] come from names_ringt[0..2] and
				 // names[3..4] from names_not[0..1]. Each source array needs at least that many
				 // entries, or the copy throws ArrayIndexOutOfBoundsException, which the
				 // IOException catch does not handle.
				 String[] names = new String[nmb_melodija];
				
				 int i;
				for( i=0;i<nmb_ringtonova;i++) {
					names[i]=names_ringt[i];
				}
				
				for( i=nmb_ringtonova;i<nmb_melodija;i++) {
					names[i]=names_not[i-nmb_ringtonova];
				}
				
				

				for (String file : files) {
					
					
					// The last dot-separated part is taken as the extension and compared without
					// case; a name with no dot is compared whole.
					String temp[] = file.split("\\.");

					if (temp[temp.length - 1].equalsIgnoreCase("mp3")
							|| temp[temp.length - 1].equalsIgnoreCase("wav")
							|| temp[temp.length - 1].equalsIgnoreCase("wma")) {
						tempList.add(file);
					}
				}
					
				// names.length minus the notification count equals nmb_ringtonova, so assets are
				// used only when the folder holds exactly that many audio files. They are paired
				// with names in the order am.list returns them. On any mismatch no entry from this
				// folder is added.
				if( tempList.size() == names.length-not_br_melodija){
						
						for (i = 0; i < (names.length-not_br_melodija); i++) {

							MyRingtone ringtone = new MyRingtone(tempList.get(i), names[i]);

							ringtoneList.add(ringtone);
						}
				}
				
				
				dirFrom = "tonovi";
				files = am.list(dirFrom);
				 String[] names_tonovi = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				
				for (String file : files) {
					String temp[] = file.split("\\.");

					if (temp[temp.length - 1].equalsIgnoreCase("mp3")
							|| temp[temp.length - 1].equalsIgnoreCase("wav")
							|| temp[temp.length - 1].equalsIgnoreCase("wma")) {
						tempList2.add(file);
					}
				}
					
				// Same exact-count rule, here against the full notification name array; these
				// entries follow the first group in ringtoneList.
				if( tempList2.size() == names_tonovi.length){
						
						// The index starts at 41 and each access subtracts 41, so list positions
						// and name positions both run from 0 to names_tonovi.length - 1.
						for (i = 41; i < (names_tonovi.length+41); i++) {

							MyRingtone ringtone = new MyRingtone(tempList2.get(i-41), names_tonovi[i-41]);

							ringtoneList.add(ringtone);
						}
				}
				

			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {

			System.out.println("file exists!");

			loadRingtoneSetting();
		}	

		// ringtoneList is created before the try, so after an IOException it is empty here rather
		// than null; in the saved-setting branch it is whatever loadDataListFromFile returned.
		System.out.println("ringtoneList size = " + ringtoneList.size());
	}
	
	private void loadRingtoneSetting() {
		
   	  // load the saved ringtone list and refresh its display names
   	  ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
   	  
   	  String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
   	  String[] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
   	  // Built the same way as in prepareRingtone, so index i names the same entry in both paths.
   	  String[] names_all = new String[nmb_melodija];
   	  
   	  int i;
   	  for( i=0;i<nmb_ringtonova;i++) {
   		  
   		names_all[i]=names_ringt[i];
   		
   	  }
   	  
   	  for( i=nmb_ringtonova;i<nmb_melodija;i++) {
   		  
   		names_all[i]=names_not[i-nmb_ringtonova];   		
   	  }
   	  
   	  
   	  // A saved list shorter than nmb_melodija is renamed only as far as it goes. Only names that
   	  // differ from the current resources are replaced, so a saved list follows renamed resources.
   	  for(i = 0; i < names_all.length && i < ringtoneList.size(); i++){   		  
   		  // Each saved entry must have a non-null customized name, because equals is called on it.
   		  if(!ringtoneList.get(i).getCustomizedName().equals(names_all[i])) {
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
	 * Walks every network entry; once a WIFI or MOBILE entry is both connected and available, the
	 * result stays true. Without a ConnectivityManager it returns false.
	 */
	public boolean isOnline() {
	    boolean connected = false;
	    ConnectivityManager cm =
	        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	        if (cm != null) {
	            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	            for (NetworkInfo ni : netInfo) {
	                if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE"))
	                        && ni.isConnected() && ni.isAvailable()) {
	                    connected = true;
	                }
	            }
	        }
	    return connected;
	}
	
	/**
	 * Returns true when the device reports no phone radio; onCreate uses this to choose bold text.
	 */
	public boolean isTabletDevice() {
		TelephonyManager telephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		int type = telephony.getPhoneType();		
		return(type==TelephonyManager.PHONE_TYPE_NONE);
		
	}
	
	/**
	 * Same exit sequence as the home and favorites handlers, reached from the SMS button after the
	 * stored value has been read.
	 */
	private void StartSMSActivity(){

		  aboutBtn.setBackgroundResource(infoINEAKTID);
		  notbut.setBackgroundResource(pozNAID);
  		 
  		  Intent in= new Intent(getApplicationContext(),SmsActivity.class);		        
  	      startActivity(in);	
  	      finish();
  	      overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
}
	
}
