/*
 * Shows the ringtones stored after a fixed offset as list rows. Tapping a row's icon or name plays
 * that ringtone, and tapping its arrow toggles an options panel for assigning it. getView fills
 * each row from shared arrays of image ids, indexed by absolute list index, and attaches a play
 * listener and a panel listener. The play listener swaps ids inside those arrays to mark the
 * playing row and schedules a Handler task that writes the idle ids back once the prepared
 * duration has passed. Adapter-wide state (preClickPosition, pomocnaPozicija, pomocna,
 * anm_pomocna, handler, promena) ties successive taps together.
 */
package drariro.proj;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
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

/**
 * Lists the entries of ringtoneList from index nmb_ringtonova onward. The int arrays hold drawable
 * resource ids indexed by absolute list index (position + nmb_ringtonova), and all rows share one
 * FavRPlayer.
 */
public class SmsTastAdapter extends BaseAdapter{		
		private Context mContext;
		private SmsActivity tonoviRef;
		private FavRPlayer player;
		/**
		 * Absolute index of the row most recently tapped for play. Restore tasks and every panel
		 * click write pomocna and anm_pomocna back into bgSlikeNormal and anmSlikeNormal at this
		 * index.
		 */
		private int pomocnaPozicija;
		/**
		 * anmSlikeNormal_2 id for pomocnaPozicija, captured at tap time and used as the idle
		 * animation image to restore.
		 */
		private int anm_pomocna;
	    private ArrayList<MyRingtone> ringtoneList;
	    /**
	     * bgSlikeNormal_2 id for pomocnaPozicija, captured at tap time and used as the idle
	     * background to restore.
	     */
	    private int pomocna;
	    /**
	     * bgSlikeNormal and anmSlikeNormal are rewritten while playing. The _2 arrays and bgSlike
	     * are only read, and the _2 arrays hold the idle ids copied back into them.
	     */
	    private int[] bgSlikeActive;
	    private int anmSlikeActive[];
	    private int[] bgSlikeNormal;
	    private int[] bgSlike;
	    private int[] bgSlikeNormal_2;
	    /**
	     * Offset into ringtoneList; row 0 shows entry nmb_ringtonova.
	     */
	    private int nmb_ringtonova;
	    private int nmb_notifikacija;
	    private int[] anmSlikeNormal;
	    private int[] anmSlikeNormal_2;
	    private int pomocnaZaTimer;
	    /**
	     * Per adapter position: 1 marks the row whose options panel is open, 0 marks a closed one.
	     */
	    private int[] pozSlide;
	    private AlertDialog dialog;
	    int[] bgSlikeActive_pom;
	 	/**
	 	 * Absolute index of the last row started playing, or -1 before any play.
	 	 */
	 	private int preClickPosition = -1;
	    /**
	     * Value of preClickPosition before the current tap, used to return the previous row to its
	     * idle images.
	     */
	    public int  pamtimpkp;
	    private int milanTPoz;
	    Timer t = null;
	    int nCounter = 0;
	    TimerTask mTimerTask;
	    int trenutna;
	    /**
	     * Replaced on every play start, so only the newest restore task stays pending.
	     */
	    Handler handler = new Handler();
	    AnimationDrawable AniFrame;
	    int trajanjesonga_u_ms;
	    /**
	     * Flips between 0 and 1 each time a different row is tapped while something is playing.
	     */
	    private int promena = 0;
	    private int gPos = 0;
/**
 * Keeps the arrays themselves rather than copies, so the caller sees the writes to bgSlikeNormal
 * and anmSlikeNormal. One FavRPlayer is made here and shared by all rows.
 */
public SmsTastAdapter(SmsActivity ref, ArrayList<MyRingtone> ringtones,int[] ibgSlikeActive,int[] ibgSlikeNormal,int[] ibgSlike,int[] ibgSlikeNormal_2,int inmb_ringtonova,int inmb_notifikacija,int[] ianmSlikeNormal, int[]ianmSlikeActive,int[] ianmSlikeNormal_2,int[] ipozSlide) {
		tonoviRef = ref; 
		ringtoneList = ringtones; 
		player = new FavRPlayer(ref);  
		bgSlikeActive = ibgSlikeActive;
		bgSlikeNormal = ibgSlikeNormal;
		bgSlike = ibgSlike;
		bgSlikeNormal_2 = ibgSlikeNormal_2;
		nmb_ringtonova = inmb_ringtonova;
		nmb_notifikacija = inmb_notifikacija;
		anmSlikeNormal = ianmSlikeNormal;
		anmSlikeActive = ianmSlikeActive;
		anmSlikeNormal_2 = ianmSlikeNormal_2;
		
		pozSlide = ipozSlide;
	}
   @Override
    public int getCount() {
        // Only entries from the offset on are shown. For example, 20 ringtones with an offset of 8
        // give 12 rows.
        return ringtoneList.size() - nmb_ringtonova;
  }
    
    @Override
    public Object getItem(int arg0) {        
        // Maps adapter position to list index: position 2 with offset 8 returns entry 10.
        return ringtoneList.get(nmb_ringtonova+arg0);
  }
    @Override
    public long getItemId(int position) {
    	// The id is the absolute list index, which matches the index used into the image arrays.
    	return nmb_ringtonova+position;
  }
    
    
    /**
     * Caches a row's child views so findViewById runs only when a row is inflated.
     */
    static class ViewHolder {
        ImageView btn;
        Button btn2;
        ImageView ekv;
        ImageView moreOptions2;
        Button bt_setring;
        Button bt_setalarm;
        Button bt_setnotif;
        Button bt_setcontact;
        Button bt_setfavorite;
        RelativeLayout rly_slidemn;
        // The position that the panel's buttons were last given listeners for.
        int pozMenija = -1;
    }
   
     
    /**
     * Reuses or inflates a row, fills it for the entry at position plus the offset (position 3
     * with offset 8 reads index 11), and attaches fresh listeners on every call. The listeners
     * capture this position, so a recycled view always acts for its current row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final int currentPosition = position+nmb_ringtonova;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) tonoviRef.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView =  inflater.inflate(R.layout.item_ly, parent, false);
            convertView.setTag(position+nmb_ringtonova);
            holder = new ViewHolder();
            holder.btn = (ImageView) convertView.findViewById(R.id.ringtone_btn);
            holder.btn2 = (Button) convertView.findViewById(R.id.ringtone_text_btn);
	    	holder.btn2.setTypeface(tonoviRef.tf);
	    	holder.moreOptions2 = (ImageView) convertView.findViewById(R.id.rstrelica_btn);
            holder.ekv = (ImageView) convertView.findViewById(R.id.ekvilajzer);
            holder.bt_setring = (Button)convertView.findViewById(R.id.btsetring);
            holder.bt_setalarm = (Button)convertView.findViewById(R.id.btsetalarm);
            holder.bt_setnotif = (Button)convertView.findViewById(R.id.btsetnotif);
            holder.bt_setcontact = (Button)convertView.findViewById(R.id.btsetcontact);
            holder.bt_setfavorite = (Button)convertView.findViewById(R.id.btsetfav);
	    	holder.bt_setring.setTypeface(tonoviRef.tf);
	    	holder.bt_setalarm.setTypeface(tonoviRef.tf);
	    	holder.bt_setnotif.setTypeface(tonoviRef.tf);
	    	holder.bt_setcontact.setTypeface(tonoviRef.tf);
	    	holder.bt_setfavorite.setTypeface(tonoviRef.tf);
	    	holder.rly_slidemn= (RelativeLayout) convertView.findViewById(R.id.bottomBar777);
	    	// A freshly inflated row starts with its options panel hidden.
	    	holder.rly_slidemn.setVisibility(View.GONE);
            convertView.setTag(holder);	
            mContext=tonoviRef;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
                
        // Reads bgSlikeNormal rather than a fixed id: the play listener stores the active id there
        // for the playing row, so the highlight survives the redraws that notifyDataSetChanged
        // causes.
        holder.btn.setImageResource(bgSlikeNormal[position+nmb_ringtonova]);
        holder.btn.setTag(position+nmb_ringtonova);
        RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout1);
        holder.btn2.setText(ringtoneList.get(position+nmb_ringtonova).getCustomizedName());
        holder.btn2.setTag(position+nmb_ringtonova);
        // Makes the name button's background invisible so only its text shows over the row.
        holder.btn2.getBackground().setAlpha(0);
        holder.btn2.setBackgroundColor(0);
        holder.moreOptions2.setTag(ringtoneList.get(position+nmb_ringtonova).getCustomizedName());
        holder.moreOptions2.setTag(" ");
        holder.moreOptions2.setTag(position+nmb_ringtonova);
        holder.ekv.setTag(position+nmb_ringtonova);
        holder.ekv.setImageResource(anmSlikeNormal[position+nmb_ringtonova]);
        
        holder.rly_slidemn.setTag(position+nmb_ringtonova);
        holder.rly_slidemn.setId(position+nmb_ringtonova);
        // pozSlide is indexed by adapter position, not absolute index. A 1 means this row's option
        // panel is open; it shows only in a view whose buttons were set up for this row.
        if(pozSlide[position]==1 && holder.pozMenija==position){
	    	  holder.rly_slidemn.setVisibility(RelativeLayout.VISIBLE);
	    	}else{
	    		holder.rly_slidemn.setVisibility(RelativeLayout.GONE);
	    	}
        // Final alias of the holder that the listeners below capture.
        final ViewHolder h1 = holder;
        View.OnClickListener playListener = new View.OnClickListener(){
        	
        	 public void onClick(View v) {
        	 // Counters are stored as strings through the activity's read and write and increased
        	 // on every tap. Integer.valueOf throws NumberFormatException if the stored text is
        	 // not a whole number.
        	 String aclnsint = tonoviRef.read("aclnFile");
        	 int aclnint = Integer.valueOf(aclnsint);
        		aclnint++;
        		aclnsint = Integer.toString(aclnint);   
        		tonoviRef.write(aclnsint,"aclnFile");
        		
        		String aclintcounts = Integer.toString(aclnint);
        		
        		
        		String adcolsvred = tonoviRef.read("adcol_vred");
        		int adcolvintred = Integer.valueOf(adcolsvred);
        		adcolvintred++;
        		adcolsvred = Integer.toString(adcolvintred);   
        		tonoviRef.write(adcolsvred,"adcol_vred");
        		
        		
        		// A value of 0 means the one-time interstitial has not been shown yet.
        		String sintrJdnpt = tonoviRef.read("jednptda");
        		int intrJdnpt = Integer.valueOf(sintrJdnpt);
        		
        		// On the 15th tap, show an interstitial once
        		if(adcolvintred==15 && intrJdnpt==0 )
        		{
        			// AppLovin is tried first and IronSource second. The flag is written only when
        			// one of them actually shows an ad. The check is for exactly 15, and this code
        			// only increases the counter, so if neither is ready on that tap, later taps
        			// do not meet it.
        			if(tonoviRef.appLovin15Clicks.isAdReadyToDisplay()){
        				tonoviRef.write("1","jednptda");
        				tonoviRef.appLovin15Clicks.show();
        			} else {
        				
        			    if(IronSource.isInterstitialReady()){
        					tonoviRef.write("1","jednptda");
                    		tonoviRef.INTERSTITIAL_CURRENT = tonoviRef.IRON_SOURCE_INTERSTITIAL_15_CLICK;
                    		IronSource.showInterstitial(tonoviRef.IRON_SOURCE_INTERSTITIAL_15_CLICK);
        				}
        				
        			}
        			
        		}
        		
        		
        		// Snapshot taken before preClickPosition is overwritten below.
        		pamtimpkp  = preClickPosition;
        		milanTPoz = position+nmb_ringtonova;
        		// Captures this row's idle ids so a later restore can write them back even after
        		// other rows have been tapped.
        		pomocna=bgSlikeNormal_2[milanTPoz];
        		pomocnaPozicija = currentPosition;        		
        		anm_pomocna = anmSlikeNormal_2[milanTPoz];
        		
        		
        		// Nothing is playing, so start this row straight away.
        		if(!(player.isPlaying())){
	        			player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
	        			trajanjesonga_u_ms = player.get_trajanje_ms();
	        			// The value returned by pripremaresur becomes the delay of the restore
	        			// task below.
	        			int stvarnotraj = player.pripremaresur();
	        			player.play();
	        			// The cast needs the anmSlikeActive resource to be an animation drawable;
	        			// any other drawable throws ClassCastException.
	        			h1.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
		        		AniFrame= (AnimationDrawable)h1.ekv.getDrawable();
		        		AniFrame.start();
		        		
		        		// Drops any pending restore task from an earlier play, so an old timer
		        		// cannot reset the images of the new one.
		        		if(handler!=null){
		        			handler.removeCallbacksAndMessages(null);
		        			handler=null;
	        			}
		        		handler=new Handler();
		        		handler.post(null);
		        		
		        		// After the delay, this stops playback if it is still running, returns the
		        		// tapped row to its idle ids and redraws the list.
		        		Runnable mTimerTask = new Runnable() {
		        			
							@Override
							public void run() {
								if(player.isPlaying()){
	        						player.stop();
	        					}
								bgSlikeNormal[pomocnaPozicija] = pomocna;
	        					anmSlikeNormal[pomocnaPozicija]= anm_pomocna;
	        					notifyDataSetChanged();
								
							}
		        			
		        		};		        		
		        		handler.postDelayed(mTimerTask, stvarnotraj);
		        		
		        		// On natural completion, the player passed in is reset and released, and
		        		// only the background id is restored; the animation id is left to the
		        		// delayed task.
		        		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()   {
	   						 @Override
	   						 public void onCompletion(MediaPlayer mp) {
	   							 mp.reset();
	   							 mp.release();
	   							 
	   							 bgSlikeNormal[pomocnaPozicija] = pomocna;
	   							 notifyDataSetChanged(); 
	   						 }
		        		});	       
		        		preClickPosition = currentPosition;
		        		holder.btn.setImageResource(bgSlikeActive[position+nmb_ringtonova]);		
		        		promena=0;
        		}else{
        			player.stop();
        			holder.btn.setImageResource(bgSlike[position+nmb_ringtonova]);		
        			holder.ekv.setImageResource(anmSlikeNormal[position+nmb_ringtonova]);
        			// Same row tapped again acts as stop. The idle ids are written back into the
        			// shared arrays, and the next check is false, so nothing restarts.
        			if(preClickPosition==currentPosition){
        			promena=0;
        			holder.btn.setImageResource(bgSlikeNormal[currentPosition]=bgSlikeNormal_2[currentPosition]);
        			holder.ekv.setImageResource(anmSlikeNormal[currentPosition]=anmSlikeNormal_2[currentPosition]);
        			notifyDataSetChanged();
        			}
        			// Different row: switch playback to it and move the highlight.
        			if(preClickPosition!=currentPosition){
        				if(preClickPosition!=-1){
        					ringtoneList.get(preClickPosition).setPrethpoz(preClickPosition);
        				}
	        			player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
	        			trajanjesonga_u_ms = player.get_trajanje_ms();
	        			player.play();
	        			preClickPosition = currentPosition;
	        			holder.btn.setImageResource(bgSlikeActive[position+nmb_ringtonova]);	        			
	        			
	        			holder.btn.setFocusable(true);
	        			holder.btn.setClickable(true);
	        			holder.btn.bringToFront();
	        			holder.btn.requestFocus();
	        			holder.btn.setPressed(true);
	        			
	        			holder.ekv.setImageResource(anmSlikeActive[position+nmb_ringtonova]);
	        			
	        			holder.ekv.setFocusable(true);
	        			holder.ekv.setClickable(true);
	        			holder.ekv.bringToFront();
	        			holder.ekv.requestFocus();
	        			holder.ekv.setPressed(true);
		        		// Both outcomes of the toggle stop and restart the file, so pripremaresur
		        		// supplies a duration for the restore task. They differ in which views
		        		// lose focus.
		        		promena = (promena+1)%2;
		        		if(promena==0){
		        			
		        			 player.stop();
		        			 player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
		        			 trajanjesonga_u_ms = player.get_trajanje_ms();
		        			 int stvarnotraj = player.pripremaresur();
		        			 System.out.println("Trajanje songa3 u ms: "+trajanjesonga_u_ms);
		        			 System.out.println("Trajanje pesme3 u ms: "+stvarnotraj);
		        			 player.play();  
		        			 preClickPosition = currentPosition;			        			
		        			
		        			 // Marks the new row active and the previous one idle in the shared
		        			 // arrays. For example, going from index 9 to 11 sets
		        			 // bgSlikeNormal[11] to bgSlikeActive[11] and bgSlikeNormal[9] to
		        			 // bgSlikeNormal_2[9].
		        			 bgSlikeNormal[position+nmb_ringtonova]=bgSlikeActive[position+nmb_ringtonova];
		        			 bgSlikeNormal[pamtimpkp]=bgSlikeNormal_2[pamtimpkp];
		        			 
			        		 anmSlikeNormal[position+nmb_ringtonova]=anmSlikeActive[position+nmb_ringtonova];
			        		 anmSlikeNormal[pamtimpkp]=anmSlikeNormal_2[pamtimpkp];
			        		 
			        		h1.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
			        		 AniFrame= (AnimationDrawable)h1.ekv.getDrawable();
			        		 AniFrame.invalidateDrawable(AniFrame);
			        		 AniFrame.isVisible();
			        		 AniFrame.invalidateSelf();
			        		 AniFrame.setVisible(false, true);
			        		 AniFrame.start();
			        		 h1.btn.clearFocus();
			        		 notifyDataSetChanged();
			        		 if (tonoviRef.getCurrentFocus() != null) tonoviRef.getCurrentFocus().clearFocus();
			        		 
			        		// The old handler is cleared first, so only this row's restore stays
			        		// scheduled.
			        		if(handler!=null){
			        			handler.removeCallbacksAndMessages(null);
			        			handler=null;
		        			}
			        		handler=new Handler();
			        		handler.post(null);
			        		Runnable mTimerTask = new Runnable() {
			        			
								@Override
								public void run() {
									if(player.isPlaying()){
		        						player.stop();
		        					}
									System.out.println("Milan_kontrola5555: "+pomocnaPozicija);
									bgSlikeNormal[pomocnaPozicija] = pomocna;
		        					anmSlikeNormal[pomocnaPozicija]= anm_pomocna;
		        					notifyDataSetChanged();
									
								}
			        			
			        		};
			        		
			        		// Restores the row captured in pomocnaPozicija once stvarnotraj
			        		// milliseconds have passed.
			        		handler.postDelayed(mTimerTask, stvarnotraj);		        		 
			        		
		        		}else{
		        			 player.stop();
		        			 player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
		        			 trajanjesonga_u_ms = player.get_trajanje_ms();
		        			 int stvarnotraj = player.pripremaresur();
		        			 player.play();  
		        			 preClickPosition = currentPosition;			        			
		        			 // Same active and idle swap as the other branch, using the previous
		        			 // row from pamtimpkp.
		        			 bgSlikeNormal[position+nmb_ringtonova]=bgSlikeActive[position+nmb_ringtonova];
		        			 bgSlikeNormal[pamtimpkp]=bgSlikeNormal_2[pamtimpkp];
		        			 anmSlikeNormal[position+nmb_ringtonova]=anmSlikeActive[position+nmb_ringtonova];
			        		 anmSlikeNormal[pamtimpkp]=anmSlikeNormal_2[pamtimpkp];
			        		 h1.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
			        		 AniFrame= (AnimationDrawable)h1.ekv.getDrawable();
			        		 AniFrame.invalidateDrawable(AniFrame);
			        		 AniFrame.isVisible();
			        		 AniFrame.invalidateSelf();
			        		 AniFrame.setVisible(false, true);
			        		 AniFrame.start();
			        		 h1.btn.clearFocus();
			        		 h1.ekv.clearFocus();
			        		 notifyDataSetChanged();
			        		  if (tonoviRef.getCurrentFocus() != null) tonoviRef.getCurrentFocus().clearFocus();
			        		if(handler!=null){
			        			handler.removeCallbacksAndMessages(null);
			        			handler=null;
		        			}
			        		 handler=new Handler();
		        		handler.post(null);
		        		Runnable mTimerTask = new Runnable() {
		        			
							@Override
							public void run() {
								if(player.isPlaying()){
        							player.stop();
        						}										
								bgSlikeNormal[pomocnaPozicija] = pomocna;
	        					anmSlikeNormal[pomocnaPozicija]= anm_pomocna;
	        					notifyDataSetChanged();
								
							}
		        			
		        		};
		        		handler.postDelayed(mTimerTask, stvarnotraj);
		        		}

		        		
        			}
        			
        		}
        	}
        };
        // Stops playback, restores the last played row's idle images, clears every panel flag, and
        // then opens or closes this row's panel.
        View.OnClickListener moreOptionsListener = new View.OnClickListener(){
        	public void onClick(View v) {        		
        		bgSlikeNormal[pomocnaPozicija] = pomocna;
        		anmSlikeNormal[pomocnaPozicija]= anm_pomocna;
        		if(player.isPlaying()){
					player.stop();
				}
        		h1.btn.clearFocus();
        		// Clears flags for nmb_ringtonova plus nmb_notifikacija entries, so pozSlide must
        		// be at least that long.
        		for (int i =0; i<nmb_ringtonova+nmb_notifikacija;i++){
        			pozSlide[i]=0;
        		}
        			
        		if(h1.rly_slidemn.getVisibility() == RelativeLayout.VISIBLE){
        			h1.rly_slidemn.setVisibility(RelativeLayout.GONE);
        			pozSlide[position]=0;
        			notifyDataSetChanged();
	    		  	}else{ 		  
	    		        // getView shows the panel only when holder.pozMenija equals this position.
	    		        // The redraw requested here happens after this handler returns, by which
	    		        // time pozMenija has been set below.
	    		        pozSlide[position]=1;
	    		        notifyDataSetChanged();
	    		        int[] stavkem;
	    		        // slide_statusi indices line up with the first argument of doMenuAction:
	    		        // 0 ring, 1 contact, 2 notification, 3 alarm, 4 favorite.
	    		        stavkem = tonoviRef.slide_statusi(currentPosition);
	    		        
	    		        // Backgrounds show the current assignment state returned by slide_statusi.
	    		        // The contact button is not refreshed.
	    		        h1.bt_setring.setBackgroundResource(stavkem[0]);
	    		        
	    		        h1.bt_setalarm.setBackgroundResource(stavkem[3]);
	    		        
	    		        h1.bt_setnotif.setBackgroundResource(stavkem[2]);
	    		        
	    		        h1.bt_setfavorite.setBackgroundResource(stavkem[4]);
	    		        
	    		        notifyDataSetChanged();
	    		

	    		  	}
        		
        		
        		// Stored value must parse as a whole number, or Integer.valueOf throws.
        		String stsint1p = tonoviRef.read("setas1pt");
        		int intsint1p = Integer.valueOf(stsint1p);
        		// Each action listener restores idle images and stops playback, then calls
        		// doMenuAction with its code and the absolute index. It then reloads its own
        		// button's background from slide_statusi, so the change shows at once.
        		final View.OnClickListener setRingListener = new View.OnClickListener(){
                	public void onClick(View v) {
                		bgSlikeNormal[pomocnaPozicija] = pomocna;
                		anmSlikeNormal[pomocnaPozicija]= anm_pomocna;
                		if(player.isPlaying()){
        					player.stop();
        				}
                		tonoviRef.doMenuAction(0,position+nmb_ringtonova);
                		int[] stavkem;
                		stavkem = tonoviRef.slide_statusi(currentPosition);
                		h1.bt_setring.setBackgroundResource(stavkem[0]);		        
        		        notifyDataSetChanged();
                		}
                };
                final View.OnClickListener setAlarmListener = new View.OnClickListener(){
                	public void onClick(View v) {
                		bgSlikeNormal[pomocnaPozicija] = pomocna;
                		anmSlikeNormal[pomocnaPozicija]= anm_pomocna;
                		if(player.isPlaying()){
        					player.stop();
        				}
                		tonoviRef.doMenuAction(3,position+nmb_ringtonova);
                		int[] stavkem;
                		stavkem = tonoviRef.slide_statusi(currentPosition);
                		h1.bt_setalarm.setBackgroundResource(stavkem[3]);                		
        		        notifyDataSetChanged();
                		}
                };
                final View.OnClickListener setNotifListener = new View.OnClickListener(){
                	public void onClick(View v) {
                		bgSlikeNormal[pomocnaPozicija] = pomocna;
                		anmSlikeNormal[pomocnaPozicija]= anm_pomocna;
                		if(player.isPlaying()){
        					player.stop();
        				}
                		tonoviRef.doMenuAction(2,position+nmb_ringtonova);
                		int[] stavkem;
                		stavkem = tonoviRef.slide_statusi(currentPosition);
                		h1.bt_setnotif.setBackgroundResource(stavkem[2]);                		
        		        notifyDataSetChanged();
                		}
                };
                final View.OnClickListener setContactListener = new View.OnClickListener(){
                	public void onClick(View v) {
                		bgSlikeNormal[pomocnaPozicija] = pomocna;
                		anmSlikeNormal[pomocnaPozicija]= anm_pomocna;
                		if(player.isPlaying()){
        					player.stop();
        				}
                		// The contact action redraws before running and refreshes no background.
                		notifyDataSetChanged();
                		tonoviRef.doMenuAction(1,position+nmb_ringtonova);
                		}
                };
                final View.OnClickListener setFavoriteListener = new View.OnClickListener(){
                	public void onClick(View v) {
                		bgSlikeNormal[pomocnaPozicija] = pomocna;
                		anmSlikeNormal[pomocnaPozicija]= anm_pomocna;
                		if(player.isPlaying()){
        					player.stop();
        				}
                		tonoviRef.doMenuAction(4,position+nmb_ringtonova);
                		int[] stavkem;
                		stavkem = tonoviRef.slide_statusi(currentPosition);
                		h1.bt_setfavorite.setBackgroundResource(stavkem[4]);
        		        notifyDataSetChanged();
                		}
                };             
                // Recorded together with the new listeners, so getView only opens the panel in a
                // view whose buttons act for this row.
                h1.pozMenija = position;
                h1.bt_setring.setOnClickListener(setRingListener);
                h1.bt_setalarm.setOnClickListener(setAlarmListener);
                h1.bt_setnotif.setOnClickListener(setNotifListener);
                h1.bt_setcontact.setOnClickListener(setContactListener);
                h1.bt_setfavorite.setOnClickListener(setFavoriteListener);
        	}
        };
        
        // Icon and name share the same play behaviour.
        holder.btn.setOnClickListener(playListener);
        holder.btn2.setOnClickListener(playListener);
        holder.moreOptions2.setOnClickListener(moreOptionsListener);
        return convertView;
  }
    /**
     * Returns the single FavRPlayer made in the constructor and shared by every row.
     */
    public FavRPlayer getRingtonePlayer()
  {
      return player;
  }
    
}
