/*
 * Backs the favourites list of a FavoriteActivity. filterList_ copies the entries whose
 * isInstallFavorite is true from ringtoneList into mFilteredList, and getCount, getItem and
 * getView all read from that filtered list. Each row's button image and equalizer drawable are
 * looked up by position in parallel arrays of resource ids; clicks write into bgSlikeNormal_fav
 * and anmSlikeNormal, and notifyDataSetChanged redraws rows from them. One FavRPlayer is shared by
 * every row, and one Handler holds a delayed runnable that stops playback and restores the saved
 * row images. Menu state lives in pozSlide, while click counters and the ad flag go through the
 * activity's read/write string store.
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

public class FavTastAdapt extends BaseAdapter {
    /**
     * ringtoneList is the full list and mFilteredList the rows shown; adapter positions always
     * index mFilteredList, never ringtoneList.
     */
    private ArrayList<MyRingtone> ringtoneList, mFilteredList;

    private int gPos = 0;

    /**
     * pomocna keeps the idle button id of the last clicked row, taken from bgSlikeNormal_7_fav, so
     * it can be written back into bgSlikeNormal_fav; promena is a 0/1 toggle flipped on each
     * switch to another row.
     */
    private int pomocna, promena = 0;

    /**
     * Idle equalizer id of the last clicked row, from anmSlikeNormal_2, written back into
     * anmSlikeNormal alongside pomocna.
     */
    private int anm_pomocna;

    /**
     * Each array holds drawable resource ids indexed by filtered position. getView draws
     * bgSlikeNormal_fav and anmSlikeNormal, so writing into them changes what a row shows after
     * the next redraw; the _7_fav and _2 arrays supply the idle ids copied back, and pozSlide
     * holds 1 for a row whose menu is marked open.
     */
    private int[] bgSlike, bgSlikeNormal, bgSlikeActive, bgSlike_fav, bgSlikeNormal_fav, bgSlikeActive_fav, bgSlikeNormal_fav_2, anmSlikeNormal, pozSlide, anmSlikeActive, anmSlikeNormal_2;
    int[] bgSlikeActive_pom;

    private Context mContext;

    private FavRPlayer player;
    private FavoriteActivity favRef;
    private AlertDialog dialog;

    private int nmb_ringtonova;
    private int nmb_melodija;
    private int nmb_notifikacija;
    /**
     * Row whose images the delayed stop runnable, the completion listener and the menu listeners
     * restore.
     */
    private int pomocnaPozicija;
    private int pomocnaZaTimer;
    /**
     * Position of the latest play click, used to pick the saved idle ids.
     */
    private int milanTPoz;
    TimerTask mTimerTask;
    private int[] bgSlikeNormal_7_fav;

    /**
     * trajanjesonga_u_ms takes get_trajanje_ms, but the auto-stop delay is the value returned by
     * pripremaresur.
     */
    int trenutna, trajanjesonga_u_ms;
    /**
     * Copy of preClickPosition made at the start of each play click, so after switching rows the
     * previous row's images can be set back to idle.
     */
    public int pamtimpkp;

    /**
     * Equalizer animation most recently started; onTouchEvent calls start on it, so a play click
     * must have assigned it first.
     */
    AnimationDrawable AniFrame;
    /**
     * -1 until the first play, then the filtered position of the row last started.
     */
    private int preClickPosition = -1;
    Timer t = null;
    int nCounter = 0;
    /**
     * Replaced on each start after its pending callbacks are removed, so only the newest auto-stop
     * runnable can run.
     */
    Handler handler = new Handler();

    /**
     * Rebuilds mFilteredList as a new list, so a list handed to the constructor stops being
     * shared. Example: favourites at indexes 1 and 4 of ringtoneList give mFilteredList [r1, r4]
     * with altRbr 1 and 4, so each shown item remembers its index in the full list.
     */
    public void filterList_() {
        mFilteredList = new ArrayList<>();
        int i = 0;
        int q = 0;
        for (MyRingtone s : ringtoneList) {
            if (s.isInstallFavorite()) {
                // i counts iterations, so ringtoneList.get(i) is the same element as s; q is that
                // element's index in the filtered list.
                mFilteredList.add(ringtoneList.get(i));
                mFilteredList.get(q).setAltRbr(i);
                q++;
            }
            i++;
        }
        notifyDataSetChanged();

    }

    /**
     * Keeps the given array references and the given filtered list as they are; until filterList_
     * runs, the rows are whatever mFilteredList_ holds. The single FavRPlayer for all rows is
     * created here.
     */
    public FavTastAdapt(final FavoriteActivity c, ArrayList<MyRingtone> ringtones, ArrayList<MyRingtone> mFilteredList_, int[] bgSlikeActive, int[] bgSlikeNormal, int[] bgSlike, int[] bgSlikeActive_fav, int[] bgSlikeNormal_fav, int[] bgSlike_fav, int[] bgSlikeNormal_fav_2, int[] bgSlikeNormal_7_fav, int[] anmSlikeNormal, int[] anmSlikeActive, int[] anmSlikeNormal_2, int[] pozSlide_) {
        favRef = c;
        ringtoneList = ringtones;
        player = new FavRPlayer(c);

        this.bgSlikeActive = bgSlikeActive;
        this.bgSlikeNormal = bgSlikeNormal;
        this.bgSlike = bgSlike;

        mFilteredList = mFilteredList_;
        this.bgSlikeActive_fav = bgSlikeActive_fav;
        this.bgSlikeNormal_fav = bgSlikeNormal_fav;
        this.bgSlike_fav = bgSlike_fav;
        this.bgSlikeNormal_fav_2 = bgSlikeNormal_fav_2;
        this.bgSlikeNormal_7_fav = bgSlikeNormal_7_fav;
        this.anmSlikeNormal = anmSlikeNormal;
        this.anmSlikeActive = anmSlikeActive;
        this.anmSlikeNormal_2 = anmSlikeNormal_2;
        pozSlide = pozSlide_;
    }

    @Override
    public int getCount() {
        // The resource arrays must be at least this long, since getView and the listeners index
        // them by the same position.
        return mFilteredList.size();
    }

    @Override
    public Object getItem(int pos) {
        return mFilteredList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are positions, so they change whenever filterList_ reorders or drops rows.
        return pos;
    }


    // builds one row: play button, name, equalizer animation and the slide-out menu
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int currentPosition = position;
        final ViewHolder holder;
        // Views are looked up once per inflated row and cached in a ViewHolder stored as the
        // view's tag; recycled views reuse that holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) favRef.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_ly, parent, false);
            holder = new ViewHolder();
            holder.btn = (ImageView) convertView.findViewById(R.id.ringtone_btn);
            holder.btn2 = (Button) convertView.findViewById(R.id.ringtone_text_btn);
            holder.btn2.setTypeface(favRef.tf);
            holder.moreOptions2 = (ImageView) convertView.findViewById(R.id.rstrelica_btn);
            holder.granicnik = (RelativeLayout) convertView.findViewById(R.id.divider);
            holder.ekv = (ImageView) convertView.findViewById(R.id.ekvilajzer);
            holder.bt_setring = (Button) convertView.findViewById(R.id.btsetring);
            holder.bt_setalarm = (Button) convertView.findViewById(R.id.btsetalarm);
            holder.bt_setnotif = (Button) convertView.findViewById(R.id.btsetnotif);
            holder.bt_setcontact = (Button) convertView.findViewById(R.id.btsetcontact);

            holder.bt_setfavorite = (Button) convertView.findViewById(R.id.btsetfav);

            holder.bt_setring.setTypeface(favRef.tf);
            holder.bt_setalarm.setTypeface(favRef.tf);
            holder.bt_setnotif.setTypeface(favRef.tf);
            holder.bt_setcontact.setTypeface(favRef.tf);
            holder.bt_setfavorite.setTypeface(favRef.tf);

            holder.rly_slidemn = (RelativeLayout) convertView.findViewById(R.id.bottomBar777);
            // A new row starts with its menu hidden; the check further down decides visibility on
            // every bind.
            holder.rly_slidemn.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reading bgSlikeNormal_fav here instead of a fixed idle image lets the active look set by
        // the play listener survive redraws and recycling.
        holder.btn.setImageResource(bgSlikeNormal_fav[position]);
        holder.btn.setTag(position);
        holder.btn2.setText(mFilteredList.get(position).getCustomizedName());
        holder.btn2.setTag(position);
        holder.btn2.getBackground().setAlpha(0);
        // Together with the alpha above, this leaves the name button with a transparent background
        // so the row layout shows through.
        holder.btn2.setBackgroundColor(0);

        holder.ekv.setTag(position);
        holder.ekv.setImageResource(anmSlikeNormal[position]);

        // View.setTag keeps a single object, so after these three calls the tag is the position.
        holder.moreOptions2.setTag(mFilteredList.get(position).getCustomizedName());
        holder.moreOptions2.setTag(" ");
        holder.moreOptions2.setTag(position);

        final RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout1);
        holder.rly_slidemn.setTag(position);
        // The menu layout's view id is set to the row position on each bind.
        holder.rly_slidemn.setId(position);
        // Rows are recycled, so menu visibility is set from pozSlide on every bind instead of
        // being kept in the view. The menu shows only in a view whose buttons belong to this row.
        if (pozSlide[position] == 1 && holder.pozMenija == position) {
            holder.rly_slidemn.setVisibility(View.VISIBLE);
        } else {
            holder.rly_slidemn.setVisibility(View.GONE);
        }

        // play / stop the ringtone of this row
        final View.OnClickListener playListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Increments a stored click counter; the stored text must parse as an integer or
                // Integer.valueOf throws.
                String aclnFile = favRef.read("aclnFile");
                int nBrc = Integer.valueOf(aclnFile);
                nBrc++;
                aclnFile = Integer.toString(nBrc);
                favRef.write(aclnFile, "aclnFile");
                String BrojOtv = Integer.toString(nBrc);

                // adcol_vred counts plays for the ad check below, and jednptda marks whether that
                // ad has been shown.
                String adcol_vred = favRef.read("adcol_vred");
                int AdKontola = Integer.valueOf(adcol_vred);
                AdKontola++;
                adcol_vred = Integer.toString(AdKontola);
                favRef.write(adcol_vred, "adcol_vred");
                String sintrJdnpt = favRef.read("jednptda");
                int intrJdnpt = Integer.valueOf(sintrJdnpt);

                    // show one interstitial after the 15th click
                    if (AdKontola == 15 && intrJdnpt == 0) {
                        // AppLovin is tried before IronSource, and jednptda is written only when
                        // one of them shows. The check matches only when the count is exactly 15,
                        // so if neither ad is ready then, later clicks at 16 and up do not match.
                        if ((favRef.appLovin15Clicks.isAdReadyToDisplay())) {
                            favRef.write("1", "jednptda");
                            favRef.appLovin15Clicks.show();
                        } else if (IronSource.isInterstitialReady()) {
                            favRef.write("1", "jednptda");
                            IronSource.showInterstitial(FavoriteActivity.IRON_SOURCE_INTERSTITIAL_15_CLICK);
                        }
                    }


                // Saves the previous row and this row's idle ids before either branch changes
                // preClickPosition. Example: row 0 playing, tap row 2: pamtimpkp = 0, milanTPoz =
                // 2, pomocna = bgSlikeNormal_7_fav[2].
                pamtimpkp = preClickPosition;
                milanTPoz = position;
                pomocna = bgSlikeNormal_7_fav[milanTPoz];
                pomocnaPozicija = currentPosition;
                anm_pomocna = anmSlikeNormal_2[milanTPoz];


                // Idle player: the chosen clip starts. pripremaresur returns the length in
                // milliseconds used as the auto-stop delay.
                if (!player.isPlaying()) {
                    player.setFiletoPlay(mFilteredList.get(currentPosition).getRingtoneFilename());
                    trajanjesonga_u_ms = player.get_trajanje_ms();
                    int stvarnotraj = player.pripremaresur();
                    player.play();

                    holder.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
                    // The cast requires anmSlikeActive entries to be animation-list drawables;
                    // otherwise a ClassCastException is thrown here.
                    AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
                    AniFrame.start();

                    // Cancels the auto-stop left by an earlier click so it cannot stop this new
                    // clip early.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                    handler = new Handler();
                    handler.post(null);

                    // Reads pomocnaPozicija, pomocna and anm_pomocna when it runs, not when it is
                    // posted, then redraws so the row goes back to its idle images.
                    final Runnable r = new Runnable() {
                        public void run() {
                            if (player.isPlaying()) {
                                player.stop();
                            }
                            bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
                            anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                            notifyDataSetChanged();

                        }
                    };
                    handler.postDelayed(r, stvarnotraj);

                    // On natural completion the MediaPlayer is reset and released and only the
                    // button image is restored; the equalizer id is restored by the timed
                    // runnable.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            mp.reset();
                            mp.release();
                            System.out.println("Milan_kontrola: " + pomocnaPozicija);


                            bgSlikeNormal_fav[pomocnaPozicija] = pomocna;


                            notifyDataSetChanged();
                        }
                    });

                    // Recorded so the next click can tell whether the same row or another row was
                    // tapped.
                    preClickPosition = currentPosition;
                    holder.btn.setImageResource(bgSlikeActive_fav[position]);

                    promena = 0;

                } else {
                    // Something is playing: playback stops first, and the row is redrawn with its
                    // idle images.
                    player.stop();
                    holder.btn.setImageResource(bgSlike_fav[position]);
                    holder.ekv.setImageResource(anmSlikeNormal[position]);

                    // Tapping the playing row stops it: the assignments inside setImageResource
                    // store the idle ids and show them in one step. Example: row 3 playing, tap
                    // row 3: both arrays get their idle ids at 3 and nothing new starts.
                    if (preClickPosition == currentPosition) {
                        promena = 0;
                        holder.btn.setImageResource(bgSlikeNormal_fav[currentPosition] = bgSlikeNormal_7_fav[currentPosition]);
                        holder.ekv.setImageResource(anmSlikeNormal[currentPosition] = anmSlikeNormal_2[currentPosition]);
                        notifyDataSetChanged();
                    }

                    // Tapping a different row switches playback to it.
                    if (preClickPosition != currentPosition) {
                        if (preClickPosition != -1) {
                            // The previous row's item is given its own filtered position through
                            // setPrethpoz.
                            mFilteredList.get(preClickPosition).setPrethpoz(preClickPosition);
                        }
                        player.setFiletoPlay(mFilteredList.get(currentPosition).getRingtoneFilename());
                        trajanjesonga_u_ms = player.get_trajanje_ms();
                        // Both branches below stop this clip and start it again after
                        // pripremaresur, so the auto-stop delay comes from a prepared player.
                        player.play();

                        preClickPosition = currentPosition;
                        holder.btn.setImageResource(bgSlikeActive_fav[position]);


                        // Focus and pressed state give the tapped button its pressed look until
                        // clearFocus below.
                        holder.btn.setFocusable(true);
                        holder.btn.setClickable(true);
                        holder.btn.bringToFront();
                        holder.btn.requestFocus();
                        holder.btn.setPressed(true);

                        holder.ekv.setImageResource(anmSlikeActive[position]);
                        holder.ekv.setFocusable(true);
                        holder.ekv.setClickable(true);
                        holder.ekv.bringToFront();
                        holder.ekv.requestFocus();
                        holder.ekv.setPressed(true);

                        // promena alternates 0 and 1 on each switch; the two branches differ only
                        // in logging and in whether ekv also loses focus.
                        promena = (promena + 1) % 2;
                        if (promena == 0) {
                            player.stop();
                            player.setFiletoPlay(mFilteredList.get(currentPosition).getRingtoneFilename());
                            trajanjesonga_u_ms = player.get_trajanje_ms();
                            int stvarnotraj = player.pripremaresur();
                            System.out.println("Trajanje songa3 u ms: " + trajanjesonga_u_ms);
                            System.out.println("Trajanje pesme3 u ms: " + stvarnotraj);
                            player.play();

                            preClickPosition = currentPosition;
                            // The new row's shown id becomes active and the previous row's goes
                            // back to idle. Example: switching from row 0 to row 2 sets
                            // bgSlikeNormal_fav[2] to bgSlikeActive_fav[2] and
                            // bgSlikeNormal_fav[0] to bgSlikeNormal_7_fav[0], and one redraw
                            // updates both rows.
                            bgSlikeNormal_fav[position] = bgSlikeActive_fav[position];
                            bgSlikeNormal_fav[pamtimpkp] = bgSlikeNormal_7_fav[pamtimpkp];

                            anmSlikeNormal[position] = anmSlikeActive[position];
                            anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];
                            // pomocnaPozicija equals position here, so this is the tapped row's
                            // active animation.
                            holder.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);

                            AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
                            AniFrame.invalidateDrawable(AniFrame);
                            AniFrame.isVisible();
                            AniFrame.invalidateSelf();
                            AniFrame.setVisible(false, true);
                            AniFrame.start();

                            holder.btn.clearFocus();
                            notifyDataSetChanged();

                            // Clears whatever view in the activity holds focus, so no row stays
                            // highlighted.
                            if (favRef.getCurrentFocus() != null) favRef.getCurrentFocus().clearFocus();

                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                handler = null;
                            }

                            handler = new Handler();
                            handler.post(null);

                            final Runnable r = new Runnable() {
                                public void run() {
                                    if (player.isPlaying()) {
                                        player.stop();
                                    }
                                    bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
                                    anmSlikeNormal[pomocnaPozicija] = anm_pomocna;

                                    notifyDataSetChanged();
                                }
                            };
                            // Schedules the stop and image restore for when the prepared clip
                            // length has passed.
                            handler.postDelayed(r, stvarnotraj);


                        } else {
                            player.stop();
                            player.setFiletoPlay(mFilteredList.get(currentPosition).getRingtoneFilename());
                            trajanjesonga_u_ms = player.get_trajanje_ms();
                            int stvarnotraj = player.pripremaresur();
                            player.play();

                            preClickPosition = currentPosition;
                            bgSlikeNormal_fav[position] = bgSlikeActive_fav[position];
                            bgSlikeNormal_fav[pamtimpkp] = bgSlikeNormal_7_fav[pamtimpkp];

                            anmSlikeNormal[position] = anmSlikeActive[position];
                            anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];
                            holder.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);

                            AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
                            AniFrame.invalidateDrawable(AniFrame);
                            AniFrame.isVisible();
                            AniFrame.invalidateSelf();
                            AniFrame.setVisible(false, true);
                            AniFrame.start();

                            holder.btn.clearFocus();
                            holder.ekv.clearFocus();
                            notifyDataSetChanged();

                            if (favRef.getCurrentFocus() != null) favRef.getCurrentFocus().clearFocus();

                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                handler = null;
                            }

                            handler = new Handler();
                            handler.post(null);

                            final Runnable r = new Runnable() {
                                public void run() {
                                    if (player.isPlaying()) {
                                        player.stop();
                                    }
                                    bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
                                    anmSlikeNormal[pomocnaPozicija] = anm_pomocna;

                                    notifyDataSetChanged();
                                }
                            };
                            // Same auto-stop scheduling as the other branch.
                            handler.postDelayed(r, stvarnotraj);
                        }
                    }
                }
            }
        };


        // toggle the slide-out menu of this row
        final View.OnClickListener moreOptionsListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opening or closing a menu first restores the last clicked row's idle ids and
                // stops any playing clip.
                bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
                anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                if (player.isPlaying()) {
                    player.stop();
                }
                holder.btn.clearFocus();

                // Clears every menu flag so at most one row is marked open; the loop covers the
                // filtered list's size.
                for (int i = 0; i < mFilteredList.size(); i++) {
                    pozSlide[i] = 0;
                }

                // Visible menu: this tap closes it; hidden menu: this tap marks it open.
                if (holder.rly_slidemn.getVisibility() == View.VISIBLE) {
                    holder.rly_slidemn.setVisibility(View.GONE);
                    pozSlide[position] = 0;
                    notifyDataSetChanged();
                } else {
                    // Only the flag is set; getView shows the menu on the next bind, where it also
                    // checks pozMenija.
                    pozSlide[position] = 1;
                    notifyDataSetChanged();

                    // slide_statusi returns background resources by index: 0 for bt_setring, 2 for
                    // bt_setnotif, 3 for bt_setalarm and 4 for bt_setfavorite. bt_setcontact,
                    // whose doMenuAction code is 1, gets no background from it.
                    int[] stavkem = favRef.slide_statusi(currentPosition);
                    holder.bt_setring.setBackgroundResource(stavkem[0]);
                    holder.bt_setalarm.setBackgroundResource(stavkem[3]);
                    holder.bt_setnotif.setBackgroundResource(stavkem[2]);
                    holder.bt_setfavorite.setBackgroundResource(stavkem[4]);
                    notifyDataSetChanged();
                }

                // The stored setas1pt value must parse as an integer or Integer.valueOf throws.
                String stsint1p = favRef.read("setas1pt");
                int Setint = Integer.valueOf(stsint1p);

                // These listeners are rebuilt on each tap of the arrow and bound to this holder's
                // buttons below. Each one restores the saved ids, stops playback, calls
                // doMenuAction with its code and refreshes its own button background.
                final View.OnClickListener setRingListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                        if (player.isPlaying()) {
                            player.stop();
                        }
                        // The codes passed to doMenuAction match the slide_statusi indexes used for
                        // each button. After the call, the button's background is refreshed from
                        // slide_statusi to show the new state.
                        favRef.doMenuAction(0, position);
                        // position and currentPosition are the same filtered index; the activity
                        // receives that index, not the altRbr index into ringtoneList.
                        int[] stavkem = favRef.slide_statusi(currentPosition);
                        holder.bt_setring.setBackgroundResource(stavkem[0]);
                        notifyDataSetChanged();
                    }
                };

                final View.OnClickListener setAlarmListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                        if (player.isPlaying()) {
                            player.stop();
                        }
                        favRef.doMenuAction(3, position);
                        int[] stavkem = favRef.slide_statusi(currentPosition);
                        holder.bt_setalarm.setBackgroundResource(stavkem[3]);
                        notifyDataSetChanged();
                    }
                };

                final View.OnClickListener setNotifListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                        if (player.isPlaying()) {
                            player.stop();
                        }

                        favRef.doMenuAction(2, position);
                        int[] stavkem = favRef.slide_statusi(currentPosition);
                        holder.bt_setnotif.setBackgroundResource(stavkem[2]);
                        notifyDataSetChanged();

                    }
                };

                // Unlike the others, this listener redraws before calling doMenuAction and
                // refreshes no background.
                final View.OnClickListener setContactListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                        if (player.isPlaying()) {
                            player.stop();
                        }
                        notifyDataSetChanged();
                        favRef.doMenuAction(1, position);
                    }
                };

                final View.OnClickListener setFavoriteListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                        if (player.isPlaying()) {
                            player.stop();
                        }
                        favRef.doMenuAction(4, position);
                        int[] stavkem = favRef.slide_statusi(currentPosition);
                        holder.bt_setfavorite.setBackgroundResource(stavkem[4]);
                        notifyDataSetChanged();
                    }
                };

                // notifyDataSetChanged rebinds rows on a later layout pass, and by then pozMenija
                // is set, so the getView check for this row passes and the menu shows.
                holder.pozMenija = position;
                holder.bt_setring.setOnClickListener(setRingListener);
                holder.bt_setalarm.setOnClickListener(setAlarmListener);
                holder.bt_setnotif.setOnClickListener(setNotifListener);
                holder.bt_setcontact.setOnClickListener(setContactListener);
                holder.bt_setfavorite.setOnClickListener(setFavoriteListener);

            }
        };




        // The play image and the name text share one listener, so tapping either starts or stops
        // the row.
        holder.btn.setOnClickListener(playListener);
        holder.btn2.setOnClickListener(playListener);
        holder.moreOptions2.setOnClickListener(moreOptionsListener);

        return convertView;
    }




        /**
         * Returns the single FavRPlayer made in the constructor, the same player every row uses.
         */
        public FavRPlayer getRingtonePlayer() {
        return player;
    }

    /**
     * Caches one inflated row's views so getView looks them up only when a row is first created.
     */
    static class ViewHolder {
        ImageView btn;
        ImageView moreOptions2, ekv;
        Button btn2;
        RelativeLayout granicnik;
        RelativeLayout rly_slidemn;
        Button bt_setring, bt_setalarm, bt_setnotif, bt_setcontact, bt_setfavorite;
        // The position that the menu's buttons were last given listeners for.
        int pozMenija = -1;
    }


    /**
     * Forwards window focus changes to the owning activity.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        favRef.onWindowFocusChanged(hasFocus);
    }


    /**
     * ACTION_DOWN restarts the current equalizer animation and counts as handled; every other
     * action goes to the activity's onTouchEvent.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        int eventAction = event.getAction();
        if (eventAction == MotionEvent.ACTION_DOWN) {

            AniFrame.start();

            handled = true;
        } else {
            handled = favRef.onTouchEvent(event);
        }
        return handled;
    }
}
