/*
 * Shows an entry screen while interstitial ads from four SDKs load. After about three seconds it
 * reveals its layout and a loading animation, and after about three more it shows a start button.
 * On each launch it resets a set of small private files to fixed string values with write, and a
 * background thread stores the advertising ID in Constants.USER_ID. Tapping start shows the first
 * loaded ad in a fixed order. Closing any of these ads, or having none ready, opens MasterActivity
 * and finishes this screen. Back is ignored, so the start button is the way forward.
 */
package drariro.proj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FirstScreenActivity extends Activity {
	/**
	 * Placement name passed to IronSource.showInterstitial when that network is the one shown.
	 */
	private static String IRON_SOURCE_INTERSTITIAL_ENTRANCE = "entrance";
	private AppLovinInterstitialAdDialog appLovinEntrance;
	private InterstitialAd facebookInterstitialIntro;
	private ImageView animImg;
	AdRequest adRequest1;
	com.google.android.gms.ads.InterstitialAd mInterstitialAdEntrance;

	private void LoadFacebookEntranceAd() {
		facebookInterstitialIntro = new InterstitialAd(this, getResources().getString(R.string.FacebookEntrance1));
		facebookInterstitialIntro.loadAd();
		facebookInterstitialIntro.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// finish removes this screen from the back stack, so going back from
				// MasterActivity does not return here.
				Intent openstartingpoint = new Intent(FirstScreenActivity.this, MasterActivity.class);
				startActivity(openstartingpoint);
				finish();
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// A failed load is only logged; isAdLoaded then stays false, and the start button
				// moves on to the next network.
				Log.d("facebookADS", adError.getErrorMessage() + " " + adError.getErrorCode());
			}

			@Override
			public void onAdLoaded(Ad ad) {
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
	}

	private void LoadAppLovinEntrance() {
		AppLovinSdk.initializeSdk(this);
		// Whether this dialog is shown is decided at tap time by isAdReadyToDisplay.
		appLovinEntrance = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
		appLovinEntrance.setAdDisplayListener(new AppLovinAdDisplayListener() {
			@Override
			public void adDisplayed(final AppLovinAd appLovinAd) {
			}

			@Override
			public void adHidden(final AppLovinAd appLovinAd) {
				Intent openstartingpoint = new Intent(FirstScreenActivity.this, MasterActivity.class);
				startActivity(openstartingpoint);
				finish();
			}
		});
	}

	private void loadIronSourceEntranceInterstitials() {
		IronSource.setInterstitialListener(new InterstitialListener() {
			@Override
			public void onInterstitialAdReady() {
			}

			@Override
			public void onInterstitialAdLoadFailed(IronSourceError error) {
			}

			@Override
			public void onInterstitialAdOpened() {
			}

			@Override
			public void onInterstitialAdClosed() {
				Intent openstartingpoint = new Intent(FirstScreenActivity.this, MasterActivity.class);
				startActivity(openstartingpoint);
				finish();
			}

			@Override
			public void onInterstitialAdShowSucceeded() {
			}

			@Override
			public void onInterstitialAdShowFailed(IronSourceError error) {
				// A failed show still leaves for MasterActivity, so the user is not stuck on this
				// screen.
				Intent openstartingpoint = new Intent(FirstScreenActivity.this, MasterActivity.class);
				startActivity(openstartingpoint);
				finish();
			}

			@Override
			public void onInterstitialAdClicked() {
			}
		});
		// Loading starts here; readiness is checked later, on the tap, with isInterstitialReady.
		IronSource.loadInterstitial();
	}

	private int flagFullscreen;

	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.init_ly);

		context=this;
		// Must run before loadIronSourceEntranceInterstitials below calls
		// IronSource.loadInterstitial.
		IronSource.init(this, getResources().getString(R.string.IronSource_app_key), IronSource.AD_UNIT.INTERSTITIAL);

		AppLovinSdk.initializeSdk(context);

		LoadAppLovinEntrance();

		LoadFacebookEntranceAd();

		loadIronSourceEntranceInterstitials();

		MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

		mInterstitialAdEntrance = new com.google.android.gms.ads.InterstitialAd(this);
		mInterstitialAdEntrance.setAdUnitId(getResources().getString(R.string.AdMobIntEntrance1));
		mInterstitialAdEntrance.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// adRequest1 is assigned a few lines below, before any ad can be shown and closed,
				// so it is set by the time this runs.
				mInterstitialAdEntrance.loadAd(adRequest1);

				Intent openstartingpoint = new Intent(FirstScreenActivity.this, MasterActivity.class);
				startActivity(openstartingpoint);
				finish();
				super.onAdClosed();
			}
		});

		adRequest1 = new AdRequest.Builder().build();
		// Loading starts here; the start button checks isLoaded when it is tapped.
		mInterstitialAdEntrance.loadAd(adRequest1);

		boolean firstrun;
		SharedPreferences wmbPreference = getSharedPreferences("PREFERENCE",
				MODE_PRIVATE);
		// The default of true makes this block run only until "firstrun" has been committed as
		// false.
		firstrun = wmbPreference.getBoolean("firstrun", true);
		if (firstrun) {
			write("0", "aclnFile");
			write("0", "adcol_vred");
			write("0", "kntFile");
			write("1", "sokfile");
			getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit()
					.putBoolean("firstrun", false).commit();
		}
		// These writes run on every launch. They repeat the four first-run values and add three
		// more files, so each launch starts with the same contents.
		write("0", "aclnFile");
		write("0", "adcol_vred");
		write("0", "jednptda");
		write("0", "kntFile");
		write("1", "sokfile");
		write("0", "setas1pt");
		write("0", "sms1pt");
		Thread loadUserIdThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// This call can block, which is why it runs on its own thread. Any failure
					// only prints the error and leaves Constants.USER_ID as it was.
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(FirstScreenActivity.this);
					Constants.USER_ID = adInfo.getId();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		loadUserIdThread.start();

		// Declared final so the timer thread below can post to it.
		final PercentRelativeLayout ll_wrapper = (PercentRelativeLayout) findViewById(R.id.relativePercent);

		animImg = (ImageView) findViewById(R.id.animImg);
		animImg.setVisibility(View.INVISIBLE);

		final ImageView startBtn = (ImageView) findViewById(R.id.startBtn);
		startBtn.setVisibility(View.INVISIBLE);
		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The checks run in a fixed order: facebookInterstitialIntro, then
				// mInterstitialAdEntrance, then appLovinEntrance, then IronSource. The first ready
				// ad is shown, and its close callback does the navigation; with none ready the app
				// navigates at once.
				if (facebookInterstitialIntro != null && facebookInterstitialIntro.isAdLoaded()) {
					facebookInterstitialIntro.show();
				} else if (mInterstitialAdEntrance.isLoaded()) {
					mInterstitialAdEntrance.show();
				} else if (appLovinEntrance.isAdReadyToDisplay()) {
					appLovinEntrance.show();
				} else if (IronSource.isInterstitialReady()) {
					IronSource.showInterstitial(IRON_SOURCE_INTERSTITIAL_ENTRANCE);
				} else {
					Intent openstartingpoint = new Intent(FirstScreenActivity.this, MasterActivity.class);
					startActivity(openstartingpoint);
					finish();
				}

			}
		});

		// Background thread; UI changes are posted to the main thread
		Thread myThread = new Thread() {
			@Override
			public void run() {
				try {
					// An interrupted sleep is ignored, so the reveal goes ahead early rather than
					// being skipped.
					sleep(3000);
				} catch (Exception e) {
				}
				// Views may only be changed on the main thread, so each change is posted to it.
				ll_wrapper.post(new Runnable() {
					public void run() {
						ll_wrapper.setVisibility(View.VISIBLE);
					}
				});

				animImg.post(new Runnable() {
					public void run() {
						animImg.setVisibility(View.VISIBLE);
						StartLoadAnim();
					}
				});

				try {
					sleep(3000);
				} catch (Exception e) {
				}
				animImg.post(new Runnable() {
					public void run() {
						animImg.setAnimation(null);
						animImg.setVisibility(View.GONE);
					}
				});

				// The button appears only after the second pause, giving the ads about six seconds
				// to load before a tap.
				startBtn.post(new Runnable() {
					public void run() {
						startBtn.setVisibility(View.VISIBLE);
					}
				});

			}
		};
		myThread.start();

	}

	/**
	 * Left empty so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// IronSource is given the activity's pause and resume so it can follow the lifecycle.
		IronSource.onPause(this);
	}

	// The method that is called when the activity is running again
	@Override
	protected void onResume() {

		super.onResume();
		IronSource.onResume(this);

	}
	
	@Override
	protected void onDestroy() {
		if (facebookInterstitialIntro != null) {
			// Frees the ad's resources when the screen goes away.
			facebookInterstitialIntro.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Returns the empty string when the file is missing or cannot be read. The buffer is sized by
	 * available(), and the bytes are decoded with the platform default charset.
	 */
	public String read(String fileName) {
		String content = "";

		try (FileInputStream inputStream = openFileInput(fileName)) {
			byte[] input = new byte[inputStream.available()];
			while (inputStream.read(input) > 0) {
			}
			content += new String(input);
		} catch (FileNotFoundException e) {
			// If there was an error finding the file in internal storage
			e.printStackTrace();
		} catch (IOException e) {
			// If there was an error reading the file
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Replaces the file's contents with the given content, in private storage. Errors are only
	 * logged.
	 */
	public void write(String content, String fileName) {


		try (FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE)) {
			// Encoded with the platform default charset, the same one read decodes with.
			fos.write(content.getBytes());
		} catch (FileNotFoundException e) {
			// If there was an error finding the file in internal storage
			e.printStackTrace();
		} catch (IOException e) {
			// If there was an error writing the file
			e.printStackTrace();
		}
	}

	public void StartLoadAnim() {
		// The background must be set first so that getBackground returns the AnimationDrawable;
		// the cast requires loadinganim to be an animation drawable.
		animImg.setBackgroundResource(R.drawable.loadinganim);
		AnimationDrawable anim = (AnimationDrawable) animImg.getBackground();
		anim.start();
	}
}
