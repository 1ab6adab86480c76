/*
 * Binds each ringtone row of a list to a play button, a title button, an animated equalizer and a
 * slide-out menu of set-as actions, and drives one shared RingtonePlayer from those rows. Per-row
 * images live in parallel int arrays indexed by list position. Click handlers rewrite entries of
 * bgSlikeNormal and anmSlikeNormal and then call notifyDataSetChanged, so getView rebinds every
 * visible row from the updated arrays. Starting playback posts a delayed runnable on handler that
 * stops the player and restores the last row's rest images, and each new start cancels the
 * previous runnable first. The open slide menu is tracked in pozSlide and in each ViewHolder's
 * pozMenija, and its buttons call back into MasterActivity through doMenuAction and slide_statusi.
 */
package drariro.proj;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brasazo.drariro.R;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainTastAdapter extends BaseAdapter
{
	int[] bgSlikeActive_pom;
	
	private AlertDialog dialog;
	
	private Context mContext;
	/**
	 * Image shown on a row's play button while its ringtone plays; copied into bgSlikeNormal when
	 * a row becomes the playing one.
	 */
	private int[] bgSlikeActive;
	/**
	 * Image each row's play button gets in getView; click handlers overwrite entries here, so it
	 * holds the live per-row state rather than a fixed table.
	 */
	private int[] bgSlikeNormal;
	/**
	 * Image put on the clicked play button right after playback is stopped in the busy-player
	 * branch.
	 */
	private int[] bgSlike;
	private MasterActivity mainRef;
	private ArrayList<MyRingtone> ringtoneList;
	private RingtonePlayer player;
	AnimationDrawable AniFrame;
	boolean mStart;
	
	/**
	 * Number of leading pozSlide entries cleared when a slide menu is opened or closed.
	 */
	private int nmb_ringtonova;
	/**
	 * Count of trailing list entries that getCount leaves out of the list.
	 */
	private int nmb_notifikacija;
	/**
	 * Equalizer image bound in getView, rewritten by the click handlers in the same way as
	 * bgSlikeNormal.
	 */
	private int[] anmSlikeNormal;
	/**
	 * Equalizer images used while playing; each must be an AnimationDrawable, since the click
	 * handler casts the ImageView's drawable after setting one of these.
	 */
	private int[] anmSlikeActive;
	
	/**
	 * Row whose images the delayed stop runnable, the completion listener and the menu listeners
	 * restore; set on each play click.
	 */
	private int pomocnaPozicija;
	
	private int milanTPoz;
	
	TimerTask mTimerTask;
	
	
	/**
	 * Rest image per row, used to put a row back after its playback ends or is stopped.
	 */
	private int[] bgSlikeNormal_2;
	
	/**
	 * Rest image of the last clicked row, taken from bgSlikeNormal_2 at click time so later
	 * callbacks can restore it.
	 */
	private int pomocna;
	
	private int anm_pomocna;
	
	private int[] anmSlikeNormal_2;

	/**
	 * A value of 1 marks the row whose slide menu is open; getView reads it, and
	 * moreOptionsListener clears entries 0 to nmb_ringtonova-1 before marking one.
	 */
	private int[] pozSlide;
	
	/**
	 * Row that last started playback; -1 until the first play click.
	 */
	private int preClickPosition = -1;
	
	Timer  t = null; 
	int nCounter = 0;
	/**
	 * Replaced on every play start after its pending callbacks are removed, so only the newest
	 * stop runnable can fire.
	 */
	Handler handler = new Handler();
	Handler handler7 = new Handler();
	
	/**
	 * Toggled between 0 and 1 on each switch to another row while playing; reset to 0 on a fresh
	 * start or a same-row stop.
	 */
	private int promena = 0;
	
	int positionSelected;
	
	/**
	 * Value of preClickPosition before the current click; that row's images go back to rest when
	 * playback moves to another row.
	 */
	public int pamtimpkp;
	
	int trenutna;
	private int gPos = 0;
	
	private int pomocnaZaTimer;
	private int nmb_melodija;
	
	int trajanjesonga_u_ms;
	
	/**
	 * Keeps references to the caller's list and arrays, so writes made by the click handlers are
	 * seen by the caller too, and creates the one RingtonePlayer shared by all rows.
	 */
	public MainTastAdapter(MasterActivity mainRef,ArrayList<MyRingtone> listaRingtona,
			int[] bgSlikeActive,int[] bgSlikeNormal, int[] bgSlike, int[] bgSlikeNormal_2,int nmb_ringtonova,int nmb_notifikacija,int[] anmSlikeNormal, int[] anmSlikeActive, int[] anmSlikeNormal_2,int[] pozSlide){

		this.mainRef 	  = mainRef;
		this.ringtoneList = listaRingtona;
		this.player 	  = new RingtonePlayer(mainRef);

		this.bgSlikeActive = bgSlikeActive;
		this.bgSlikeNormal = bgSlikeNormal;
		this.bgSlike = bgSlike;
		this.bgSlikeNormal_2 = bgSlikeNormal_2;
		this.nmb_ringtonova = nmb_ringtonova;
		this.nmb_notifikacija = nmb_notifikacija;
		this.anmSlikeNormal = anmSlikeNormal;
		this.anmSlikeActive = anmSlikeActive;
		this.anmSlikeNormal_2= anmSlikeNormal_2;
		this.pozSlide = pozSlide;
				
	}
	
	@Override
	public int getCount()
	{
		// Example: 20 ringtones with nmb_notifikacija 5 gives 15 rows, positions 0 to 14, so every
		// per-row array needs at least getCount entries.
		return ringtoneList.size() - nmb_notifikacija;
	}

	@Override
	public Object getItem(int pozicija) {
		return ringtoneList.get(pozicija);
	}
	@Override
	public long getItemId(int i) {
		return i;
	}
	/**
	 * Views of one inflated row, stored as the row view's tag so a recycled row skips the
	 * findViewById lookups.
	 */
	public class ViewHolder 
	{
		 ImageView btn,moreOptions2,ekv;
		 Button btn2; 
		 Button bt_setring,bt_setalarm,bt_setnotif,bt_setcontact,bt_setfavorite;
		 RelativeLayout rly_slidemn;
		 // The position that the slide menu's buttons were last given listeners for.
		 int pozMenija = -1;
	 }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final int currentPosition = position;
		// Inflate and look up views only for a new row; a recycled convertView brings its holder
		// in its tag.
		if(convertView==null)
		{
			LayoutInflater inflater=(LayoutInflater)mainRef.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_ly, parent,false);
			holder = new ViewHolder();
			holder.btn=(ImageView)convertView.findViewById(R.id.ringtone_btn);
			holder.btn2=(Button)convertView.findViewById(R.id.ringtone_text_btn);
			holder.btn2.setTypeface(mainRef.tf);
			holder.moreOptions2=(ImageView)convertView.findViewById(R.id.rstrelica_btn);
			holder.ekv=(ImageView)convertView.findViewById(R.id.ekvilajzer);
			holder.bt_setring = (Button)convertView.findViewById(R.id.btsetring);
			holder.bt_setalarm = (Button)convertView.findViewById(R.id.btsetalarm);
			holder.bt_setnotif = (Button)convertView.findViewById(R.id.btsetnotif);
			holder.bt_setcontact = (Button)convertView.findViewById(R.id.btsetcontact);
			holder.bt_setfavorite = (Button)convertView.findViewById(R.id.btsetfav);
			holder.bt_setring.setTypeface(mainRef.tf);
			holder.bt_setalarm.setTypeface(mainRef.tf);
			holder.bt_setnotif.setTypeface(mainRef.tf);
			holder.bt_setcontact.setTypeface(mainRef.tf);
			holder.bt_setfavorite.setTypeface(mainRef.tf);
			holder.rly_slidemn = (RelativeLayout)convertView.findViewById(R.id.bottomBar777);
			holder.rly_slidemn.setVisibility(View.GONE);
			
			convertView.setTag(holder);
			
			mContext = mainRef;
		}
		else
		{
			holder=(ViewHolder)convertView.getTag();
		}
		// Every bind reloads images from the shared arrays, so a recycled row never keeps images
		// from the position it showed before.
		holder.btn.setImageResource(bgSlikeNormal[position]);
		holder.btn.setTag(position);
		
		holder.btn2.setText(ringtoneList.get(position).getCustomizedName());
		holder.btn2.setTag(position);
		
		// Together these two calls make the title button's background fully transparent.
		holder.btn2.getBackground().setAlpha(0);
		holder.btn2.setBackgroundColor(0x00000000);
		
		holder.ekv.setTag(position);
		

		holder.ekv.setImageResource(anmSlikeNormal[position]);
		
		// Only the last setTag stays, so this tag ends up holding the position.
		holder.moreOptions2.setTag(ringtoneList.get(position).getCustomizedName());
		holder.moreOptions2.setTag(" ");
		holder.moreOptions2.setTag(position);
		
		holder.rly_slidemn.setTag(position);
		// The slide layout's view id is set to the row position.
		holder.rly_slidemn.setId(position);
		
		// Show the slide menu (bottomBar777) only for the row marked in pozSlide, and only in a
		// view whose buttons were set up for that row
		if(pozSlide[position] == 1 && holder.pozMenija == position) 
			holder.rly_slidemn.setVisibility(View.VISIBLE);
		else
			holder.rly_slidemn.setVisibility(View.GONE);
		
		// Final copy so the listeners created below can reach this row's views.
		final ViewHolder holder1=holder;
		
		View.OnClickListener playListener = new View.OnClickListener() {
			public void onClick(View v) {
				
				// The stored counters must parse as integers, or Integer.valueOf throws
				// NumberFormatException before any playback is handled.
				String aclnValue = mainRef.read("aclnFile");
				int aclnValueInt =  Integer.valueOf(aclnValue);
				aclnValueInt++;
				aclnValue = Integer.toString(aclnValueInt);
				mainRef.write(aclnValue, "aclnFile");
				aclnValue = Integer.toString(aclnValueInt);
				
				String adcol_vred = mainRef.read("adcol_vred");
				int adcValueInt =  Integer.valueOf(adcol_vred);
				adcValueInt++;
				adcol_vred = Integer.toString(adcValueInt);
				mainRef.write(adcol_vred, "adcol_vred");
				
				String sintrJdnpt = mainRef.read("jednptda");
				int intrJdnpt =  Integer.valueOf(sintrJdnpt);


				// Show an interstitial once, on the 15th click
				if (adcValueInt == 15 && intrJdnpt == 0) 
				{
					// AppLovin is tried first and IronSource only when AppLovin has no ad ready;
					// the flag is written before showing so later clicks skip this block. If
					// neither is ready, the flag stays 0 but the counter reaches 16 on the next
					// click, so the equality test no longer matches.
					if (mainRef.appLovin15Clicks.isAdReadyToDisplay()) 
					{
						mainRef.write("1", "jednptda");
						mainRef.appLovin15Clicks.show();
					} 
					else 
					if (IronSource.isInterstitialReady())
					{
						mainRef.write("1", "jednptda");
						IronSource.showInterstitial(MasterActivity.IRON_SOURCE_INTERSTITIAL_15_CLICK);
					}
				}
				
				// Capture the previous row and the clicked row's rest images before any branch
				// changes preClickPosition.
				pamtimpkp = preClickPosition;
				
				 milanTPoz = position;
				
				 pomocna = bgSlikeNormal_2[milanTPoz]	;
				
				pomocnaPozicija = currentPosition;
				
				anm_pomocna = anmSlikeNormal_2[milanTPoz];
				
				
				// Idle player: start the clicked row from the beginning.
				if (player.isPlaying()==false) 
				{					
					player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
					trajanjesonga_u_ms = player.get_trajanje_ms();
					// The result of pripremaresur is used below as the delay in milliseconds
					// before the stop runnable fires.
					int stvarnotraj = player.pripremaresur();
					player.play();
					
			        holder1.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
			        
			        // This cast needs the anmSlikeActive entry to be an animation drawable.
			        AniFrame = (AnimationDrawable) holder1.ekv.getDrawable();
					AniFrame.start();
					
					
						
					// Cancel the stop runnable of any earlier play so it cannot stop this new
					// playback early.
					if (handler!=null) 
					{
						handler.removeCallbacksAndMessages(null);
					    handler = null;
					    
					}	
					handler = new Handler();
					final Runnable r2 = null;
					handler.post(r2);
					
					
					// Reads pomocnaPozicija, pomocna and anm_pomocna when it runs, so it restores
					// whichever row those fields name at that moment.
					final Runnable r = new Runnable() {
						public void run() {
			            	if (player.isPlaying()) 
			            		player.stop();
			            	
			            	System.out.println("Dbg_kontrola5555: "+pomocnaPozicija);
			            	
			            	bgSlikeNormal[pomocnaPozicija] = pomocna;
			            	
			            	//Promena ekvilajzera
			            	anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
			            	
			            	notifyDataSetChanged();
			            }
					};
					
					handler.postDelayed(r, stvarnotraj);
					
					// Only the button image is restored here; the equalizer entry is reset by the
					// delayed runnable.
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.reset();
							mp.release();
							System.out.println("Dbg_kontrola: "+pomocnaPozicija);
			            	
			            	bgSlikeNormal[pomocnaPozicija] = pomocna;
			            	
			            	notifyDataSetChanged();
						}
					});
					
					
					
					preClickPosition = currentPosition;
					
					holder1.btn.setImageResource(bgSlikeActive[position]);
					
					promena = 0;
				}
				else
				{
					// Busy player: stop it first, then either leave it stopped (same row) or
					// restart it on the newly clicked row.
					player.stop();
					
					holder1.btn.setImageResource(bgSlike[position]);
					
					holder1.ekv.setImageResource(anmSlikeNormal[position]);
					
					
					// A second click on the playing row acts as stop: its array entries go back to
					// the rest images, so rebinding keeps the row idle.
					if(preClickPosition == currentPosition)
					{
						promena = 0;
						
						bgSlikeNormal[position] = bgSlikeNormal_2[position];
						holder1.btn.setImageResource(bgSlikeNormal_2[position]);
						
						anmSlikeNormal[position] = anmSlikeNormal_2[position];
						
						holder1.ekv.setImageResource(anmSlikeNormal_2[position]);
												
						notifyDataSetChanged();
					}
					
					if(preClickPosition != currentPosition)
					{	
						// Skip -1 so the first switch does not index the list with an invalid
						// position.
						if(preClickPosition!=-1)
							ringtoneList.get(preClickPosition).setPrethpoz(preClickPosition);
						player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
						trajanjesonga_u_ms = player.get_trajanje_ms();
						player.play();	
						preClickPosition = currentPosition;
						
						holder1.btn.setImageResource(bgSlikeActive[position]);
						holder1.btn.setFocusable(true);
						holder1.btn.setClickable(true);
						holder1.btn.bringToFront();
						holder1.btn.requestFocus();
						holder1.btn.setPressed(true);
						
						
						holder1.ekv.setImageResource(anmSlikeActive[position]);
						holder1.ekv.setFocusable(true);
						holder1.ekv.setClickable(true);
						holder1.ekv.bringToFront();
						holder1.ekv.requestFocus();
						holder1.ekv.setPressed(true);
						// Trace: promena is 0 after a fresh start, so the first switch makes it 1
						// and runs the else block, and the next switch makes it 0 and runs this
						// block. Both blocks stop the playback just started and restart the new
						// row with pripremaresur, so the stop delay is known.
						promena = (promena+1)%2;
						if( promena == 0)
						{
							player.stop();
							player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
							trajanjesonga_u_ms = player.get_trajanje_ms();
							int stvarnotraj = player.pripremaresur();
							
							System.out.println("Trajanje songa3 u ms: "+trajanjesonga_u_ms);
							System.out.println("Trajanje pesme3 u ms: "+stvarnotraj);
							player.play();
							preClickPosition = currentPosition;
							
							// Store the active image for the new row and the rest image for the
							// previous row, so notifyDataSetChanged rebinds both correctly.
							bgSlikeNormal[position] = bgSlikeActive[position];
							bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];
							
							anmSlikeNormal[position] = anmSlikeActive[position];
							anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];
							
							holder1.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
	
					        
					        AniFrame = (AnimationDrawable) holder1.ekv.getDrawable();
					        
					        AniFrame.invalidateDrawable(AniFrame);
					        AniFrame.isVisible();
					        AniFrame.invalidateSelf();
					        
							AniFrame.setVisible(false, true);
							
							AniFrame.start();
							
							
							holder1.btn.clearFocus();
		
							notifyDataSetChanged();
							// Drops focus from whichever view holds it, after the clicked row's
							// views were focused and pressed above.
							if (mainRef.getCurrentFocus() != null) mainRef.getCurrentFocus().clearFocus();
							
							
							if (handler!=null) 
							{
								handler.removeCallbacksAndMessages(null);
							    handler = null;
							    
							}	
							handler = new Handler();
							final Runnable r2 = null;
							handler.post(r2);
							
							
							final Runnable r = new Runnable() {
								public void run() {
					            	if (player.isPlaying()) 
					            		player.stop();
					            	
					            	bgSlikeNormal[pomocnaPozicija] = pomocna;
					            	
					            	//Promena ekvilajzera
					            	anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
					            	
					            	notifyDataSetChanged();
					            }
							};
						    								
							handler.postDelayed(r, stvarnotraj );
							
						}
						else
						{
							player.stop();
							player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
							trajanjesonga_u_ms = player.get_trajanje_ms();
							int stvarnotraj = player.pripremaresur();
							player.play();	
							preClickPosition = currentPosition;
							
							bgSlikeNormal[position] = bgSlikeActive[position];
							bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];
							
							anmSlikeNormal[position] = anmSlikeActive[position];
							anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];
							
					        holder1.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
					        
					        AniFrame = (AnimationDrawable) holder1.ekv.getDrawable();
					        
					        AniFrame.invalidateDrawable(AniFrame);
					        AniFrame.isVisible();
					        AniFrame.invalidateSelf();
					        
							AniFrame.setVisible(false, true);
							
							AniFrame.start();
							
							
							holder1.btn.clearFocus();
							holder1.ekv.clearFocus();
							
							notifyDataSetChanged();
							if (mainRef.getCurrentFocus() != null) mainRef.getCurrentFocus().clearFocus();
							
							
							if (handler!=null) 
							{
								handler.removeCallbacksAndMessages(null);
							    handler = null;
							    
							}	
							handler = new Handler();
							final Runnable r2 = null;
							handler.post(r2);
							
							
							final Runnable r = new Runnable() {
								public void run() {
					            	if (player.isPlaying()) 
					            		player.stop();
					            	
					            	bgSlikeNormal[pomocnaPozicija] = pomocna;
					            	
					            	//Promena ekvilajzera
					            	anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
					            	
					            	notifyDataSetChanged();
					            }
							};
							
							handler.postDelayed(r, stvarnotraj);
							
						}

						
					}
					
				}
			
		    
			}
		};
		
		View.OnClickListener moreOptionsListener = new View.OnClickListener() {
			public void onClick(View v) {

				// Opening or closing a menu ends playback and restores the last played row's
				// images.
				bgSlikeNormal[pomocnaPozicija] = pomocna;
            	
            	anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
				if (player.isPlaying()) 
            		player.stop();
            	
				
				holder1.btn.clearFocus();
				
				// Clear every menu flag first so only this row can be marked open afterwards.
				for(int i=0;i<nmb_ringtonova;i++)
					 pozSlide[i] = 0;
				
				// The current visibility of this row's layout decides between opening and closing.
				if(holder1.rly_slidemn.getVisibility() != View.VISIBLE)
				{
					pozSlide[position] = 1;
					
					notifyDataSetChanged();
									
					// The status array is read at index 0 for ringtone, 3 for alarm, 2 for
					// notification and 4 for favorite. These match the codes passed to doMenuAction
					// below, where 1 is contact.
					int[] stavkem = mainRef.slide_statusi(currentPosition);
					holder1.bt_setring.setBackgroundResource(stavkem[0]);
					holder1.bt_setalarm.setBackgroundResource(stavkem[3]);
					holder1.bt_setnotif.setBackgroundResource(stavkem[2]);
					holder1.bt_setfavorite.setBackgroundResource(stavkem[4]);
					
					notifyDataSetChanged();
				}
				else
				{
					holder1.rly_slidemn.setVisibility(View.GONE);
					pozSlide[position] = 0;
					
					notifyDataSetChanged();
				}
				
				String stsint1p = mainRef.read("setas1pt");
				Integer.valueOf(stsint1p).intValue();
				
				// Each menu listener stops playback, runs doMenuAction with its own code for this
				// position, then refreshes its own button background from slide_statusi.
				View.OnClickListener setRingListener = new View.OnClickListener() {
					public void onClick(View v) {
			        	
						bgSlikeNormal[pomocnaPozicija] = pomocna;
		            	
		            	anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
						if (player.isPlaying()) 
		            		player.stop();
		            	
						
						mainRef.doMenuAction(0,position);
						
						int[] stavkem = mainRef.slide_statusi(currentPosition);
						holder1.bt_setring.setBackgroundResource(stavkem[0]);
						
						notifyDataSetChanged();
			        }
				};
				View.OnClickListener setAlarmListener = new View.OnClickListener() {
					public void onClick(View v) {
			        	
						bgSlikeNormal[pomocnaPozicija] = pomocna;
		            	
		            	anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
						if (player.isPlaying()) 
		            		player.stop();
						
						
						mainRef.doMenuAction(3,position);
						
						int[] stavkem = mainRef.slide_statusi(currentPosition);
						holder1.bt_setalarm.setBackgroundResource(stavkem[3]);
						
						notifyDataSetChanged();
						
			        }
				};
				View.OnClickListener setNotifListener = new View.OnClickListener() {
					public void onClick(View v) {
			        	
						bgSlikeNormal[pomocnaPozicija] = pomocna;
		            	
		            	anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
						if (player.isPlaying()) 
		            		player.stop();
						
						
						mainRef.doMenuAction(2,position);
						
						int[] stavkem = mainRef.slide_statusi(currentPosition);
						holder1.bt_setnotif.setBackgroundResource(stavkem[2]);
						
						notifyDataSetChanged();
						
			        }
				};
				View.OnClickListener setContactListener = new View.OnClickListener() {
					public void onClick(View v) {
			        	
						bgSlikeNormal[pomocnaPozicija] = pomocna;
		            	
		            	anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
						if (player.isPlaying()) 
		            		player.stop();
						
						
						// The contact action refreshes the list before calling doMenuAction, and it
						// has no status background to update.
						notifyDataSetChanged();
						
						mainRef.doMenuAction(1,position);
						
			        }
				};
				View.OnClickListener setFavoriteListener = new View.OnClickListener() {
					public void onClick(View v) {
			        	
						bgSlikeNormal[pomocnaPozicija] = pomocna;
		            	
		            	anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
						if (player.isPlaying()) 
		            		player.stop();
						
						
						mainRef.doMenuAction(4,position);
						
						int[] stavkem = mainRef.slide_statusi(currentPosition);
						holder1.bt_setfavorite.setBackgroundResource(stavkem[4]);
						
						notifyDataSetChanged();
						
			        }
				};
				{	
					// Records which row these listeners belong to; getView shows the menu only
					// when this matches the position being bound.
					holder1.pozMenija = position;
					holder1.bt_setring.setOnClickListener(setRingListener);
					holder1.bt_setalarm.setOnClickListener(setAlarmListener);
					holder1.bt_setnotif.setOnClickListener(setNotifListener);
					holder1.bt_setcontact.setOnClickListener(setContactListener);
					holder1.bt_setfavorite.setOnClickListener(setFavoriteListener);
				
				}
				
			}
		};
		
		
		// The image and the title both start or stop playback through the same listener.
		holder.btn.setOnClickListener(playListener);
		holder.btn2.setOnClickListener(playListener);
		holder.moreOptions2.setOnClickListener(moreOptionsListener);
		
		return convertView;
	}
	 

	/*
	 * getRingtonePlayer - returns a reference to the private RingtonePlayer thats in use by this
	 * specific instance of this class.  This allows access from outside this class.
	 * 
	 */
	public RingtonePlayer getRingtonePlayer(){
		return this.player;
	}
	/**
	 * Forwards the focus change to the activity.
	 */
	public void onWindowFocusChanged(boolean f){
		mainRef.onWindowFocusChanged(f);
	}
	 
    /**
     * A press restarts the equalizer animation last started by a play click and consumes the
     * event; other actions are passed to the activity.
     */
    public boolean onTouchEvent(MotionEvent evt) 
    {
            if(evt.getAction() == MotionEvent.ACTION_DOWN)
            {
            	        AniFrame.start();
                    return true;
            }

            return mainRef.onTouchEvent(evt);
    }
}
