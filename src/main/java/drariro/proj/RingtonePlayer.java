/*
 * Drives one MediaPlayer for a tone named by setFiletoPlay and opened from the "muzika/" asset
 * folder of the MasterActivity it holds. play and play_org run the same steps: release any old
 * player, open and prepare the asset, record trajanje_ms, and start. pripremaresur prepares the
 * tone and returns its length without starting it. stop releases the player and forgets the file,
 * so a new setFiletoPlay must precede the next play. checkIfInAssets checks names against a
 * listing of that folder cached on first use.
 */
package drariro.proj;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Works like FavRPlayer but reads only from "muzika/".
 */
public class RingtonePlayer {
	private MediaPlayer mp;
	private String ringtoneFile;
	private int trajanje_ms;
	/**
	 * Filled on the first checkIfInAssets call and reused after that; the folder is not listed
	 * again.
	 */
	List<String>mapList = null;
	AssetManager am;
	private MasterActivity mainRef;
	public RingtonePlayer(MasterActivity ref){
		this.mainRef = ref;
	}

	public boolean checkIfInAssets(String fname) {
	    if(mapList==null){
	    	am = mainRef.getAssets();
			try {
				mapList=Arrays.asList(am.list("muzika/"));
			} catch (IOException e) {
			}
		}
	    // Matches the bare file name exactly, without the "muzika/" prefix.
	    return mapList.contains(fname);
	}
	/**
	 * Lists the path's parent folder, or the asset root when it has none, and compares each entry
	 * with the file name. For example, "muzika/b.ogg" lists "muzika" and looks for "b.ogg". An
	 * IOException counts as absent.
	 */
	private static boolean assetExists(AssetManager assets,String name)
    {
      try
      {
        File f = new File(name);
        String parentName = f.getParent();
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
	
	public void play_org() {
			try {
				if (ringtoneFile != null) {
					if (mp != null) mp.release();
					mp = new MediaPlayer();
					// Opened without an existence check, so a missing name throws and is caught
					// below, and nothing plays.
					AssetFileDescriptor descriptor = mainRef.getAssets().openFd(
										  "muzika/" + ringtoneFile);
					// The offset and length pick this asset's bytes out of a descriptor that can
					// span a larger file.
					mp.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					// prepare blocks until ready, and the duration read next is valid only after
					// it.
					mp.prepare();
					trajanje_ms = mp.getDuration();
					mp.start();
					}
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	public void play() {
			try {
				if (ringtoneFile != null) {
					if (mp != null) mp.release();
					mp = new MediaPlayer();
					AssetFileDescriptor descriptor = mainRef.getAssets().openFd(
										  "muzika/" + ringtoneFile);
					mp.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					mp.prepare();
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
			// Clearing the file makes play and pripremaresur do nothing until setFiletoPlay is
			// called again.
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
					if (mp != null) mp.pause();
			}

		    public void start() {
		    	 if (mp != null) mp.start();
		    }
		    public void release() {
		    	// Keeps ringtoneFile, unlike stop, so play can rebuild the player for the same
		    	// file later.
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
		 * Prepares the tone without starting it and returns its length in milliseconds, or 0 when
		 * no file is set or it cannot be opened.
		 */
		public int pripremaresur() {
			
			try {
				if (ringtoneFile != null) {
					if (mp != null) mp.release();
					mp = new MediaPlayer();
					AssetFileDescriptor descriptor = mainRef.getAssets().openFd(
							"muzika/" + ringtoneFile);
					mp.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					mp.prepare();
					// The length goes to the caller only; trajanje_ms still holds the value from
					// the last play.
					return mp.getDuration();
					}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return 0;

		}
			
}
