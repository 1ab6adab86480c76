/*
 * Plays one audio tone bundled in the app's assets through a single MediaPlayer owned by this
 * object. A caller names the file with setFiletoPlay, then play starts it or pripremaresur only
 * prepares it. Both look the name up under "muzika/" and otherwise open it under "tonovi/". stop
 * tears the player down and forgets the file, so another setFiletoPlay must come before the next
 * play. checkIfInAssets checks names against a listing of "muzika/" that is taken on its first
 * call and then cached.
 */
package drariro.proj;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class FavRPlayer {
	private MediaPlayer mp;
	private String ringtoneFile;
	private int trajanje_ms;
	/**
	 * Filled on the first checkIfInAssets call and reused after that, so the folder is listed at
	 * most once per object.
	 */
	List<String>mapList = null;
	AssetManager am;
	private Activity favRef;
	public FavRPlayer(Activity ref){
		this.favRef = ref;
	}

	public boolean checkIfInAssets(String fname) {
	    if(mapList==null){
	    	am = favRef.getAssets();
			try {
				mapList=Arrays.asList(am.list("muzika/"));
			} catch (IOException e) {
			}
		}
	    // Matches the bare file name exactly, with no folder prefix: "a.mp3" rather than
	    // "muzika/a.mp3".
	    return mapList.contains(fname);
	}
	/**
	 * Splits the path into folder and name, lists that folder, and compares each entry with
	 * equals. For example, "muzika/a.mp3" lists "muzika" and looks for "a.mp3". Any IOException
	 * counts as absent.
	 */
	private static boolean assetExists(AssetManager assets,String name)
    {
      try
      {
        File f = new File(name);
        String parentName = f.getParent();
        // getParent returns null for a name with no folder, and the empty string lists the root of
        // the assets.
        if (parentName == null) parentName = "";
        String fileName = f.getName();
        String[] pathNames = assets.list(parentName);
        if (pathNames != null && pathNames.length > 0)
        {
          for (String p : pathNames)
          {
            if (fileName.equals(p))
            {
              return true;
            }
          }
        }
      }
      catch (IOException ignored){ }
      return false;
    }

	/**
	 * Does nothing when no file is set. Each call releases the previous MediaPlayer and creates a
	 * new one.
	 */
	public void play() {
		try {
			if(ringtoneFile != null){
				if (mp != null) mp.release();
				mp = new MediaPlayer();
				// Look in "muzika/" first, fall back to "tonovi/"
				AssetFileDescriptor descriptor;
				// A name found in neither folder makes openFd throw, which lands in the catch
				// below, so nothing starts.
				if (assetExists(favRef.getAssets(), "muzika/" + ringtoneFile))
					 descriptor = favRef.getAssets().openFd("muzika/" + ringtoneFile);
				else
					descriptor = favRef.getAssets().openFd("tonovi/" + ringtoneFile);
				// The descriptor can cover a region inside a larger file, so the offset and length
				// select just this asset's bytes.
				mp.setDataSource(descriptor.getFileDescriptor(),descriptor.getStartOffset(), descriptor.getLength());
				descriptor.close();
				// prepare blocks until the player is ready, and getDuration gives a valid length
				// only after it.
				mp.prepare();
				// Kept for get_trajanje_ms; it holds its last value when a later call fails.
				trajanje_ms = mp.getDuration();
				mp.start();				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void stop() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
			// Because the file is cleared, play and pripremaresur do nothing until setFiletoPlay
			// is called again.
			ringtoneFile = null;
		}
	}
	
	
	public boolean isPlaying() {
		return mp != null ? mp.isPlaying() : false;
	}
	
	public void setFiletoPlay(String file) {
		this.ringtoneFile = file;
	}
					   
		        public void pause() {
					// After stop or release the player is null, so pause and start do nothing.
					if (mp != null) mp.pause();
			}

		    public void start() {
		    	 if (mp != null) mp.start();
		    }
		    /**
		     * Unlike stop, this keeps ringtoneFile, so a later play can rebuild the player for the
		     * same file.
		     */
		    public void release() {
		    	if (mp != null) mp.release();
		    	mp = null;
		    }

		public void setOnCompletionListener(
				MediaPlayer.OnCompletionListener onCompletionListener) {

		}

		public int get_trajanje_ms() {
			return trajanje_ms;
		}
		/**
		 * Prepares the tone the same way as play but does not start it. Returns the length in
		 * milliseconds, or 0 when no file is set or it cannot be opened.
		 */
		public int pripremaresur() {
			
			try {
				if (ringtoneFile != null) {
					if (mp != null) mp.release();
					mp = new MediaPlayer();
				AssetFileDescriptor descriptor;
				if(assetExists(favRef.getAssets(), "muzika/" + ringtoneFile))
					descriptor = favRef.getAssets().openFd("muzika/" + ringtoneFile);
				else
					descriptor = favRef.getAssets().openFd("tonovi/" + ringtoneFile);
				mp.setDataSource(descriptor.getFileDescriptor(),
						descriptor.getStartOffset(), descriptor.getLength());
				descriptor.close();
				mp.prepare();
				// The length goes only to the caller; trajanje_ms is not updated here.
				return mp.getDuration();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return 0;

		}
			
}
