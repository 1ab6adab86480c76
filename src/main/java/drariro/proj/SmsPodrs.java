package drariro.proj;

import android.app.Activity;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.brasazo.drariro.R;

import java.io.File;

/**
 * Adds an audio file to MediaStore and sets it as a system default tone, working through the
 * activity it was given.
 */
public class SmsPodrs {
	/**
	 * The activity that this helper works through, held per helper.
	 */
	private Activity tonoviRef = null;
    private static SmsPodrs instance = null;

    public SmsPodrs(Activity ref) {
        this.tonoviRef = ref;
    }


    /**
     * The title is "<app_name>: <fullPath>". Only the IS_* flag for the given type is set, and any
     * other type sets none. Returns the inserted row's URI as a string, or null when the insert
     * fails.
     */
    public String prepareDefaultRingtone(String ringtonePath,
										 int ringtoneType,String fullPath) {

        String ringtone_prefix = tonoviRef.getString(R.string.app_name);
        File f = new File(ringtonePath);
        System.out.println("f path=" + f.getAbsolutePath());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, ringtone_prefix
                + ": " + fullPath);

        values.put(MediaStore.MediaColumns.SIZE, f.length());

        switch (ringtoneType) {
            case RingtoneManager.TYPE_RINGTONE:
                values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
                break;

            case RingtoneManager.TYPE_NOTIFICATION:
                values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
                break;

            case RingtoneManager.TYPE_ALARM:
                values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
                break;
            default:
                break;
        }

        // The path decides whether the internal or the external audio table is used.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(f
                .getAbsolutePath());

        System.out.println("Dev0_uri=" + uri);
        Uri newUri = tonoviRef.getContentResolver().insert(uri, values);
        System.out.println("Dev1_uri=" + newUri);
        return newUri != null ? newUri.toString() : null;
    }

	public void setDefaultRingtone(int ringtoneType, String ringtoneUriStr) {
        if (ringtoneUriStr == null) return;
        Uri uri = Uri.parse(ringtoneUriStr);
        RingtoneManager.setActualDefaultRingtoneUri(tonoviRef, ringtoneType, uri);
    }

    /**
     * Does nothing for a null URI. The count of deleted rows only goes to the log.
     */
    public void unSetDefaultRingtone(String ringtoneUri){
    	System.out.println("delete: uri="+ringtoneUri);
    	if(ringtoneUri != null){
    		int rowid = tonoviRef.getContentResolver().delete(Uri.parse(ringtoneUri), null, null);
    		System.out.println("Delete row: "+rowid);
    	}
    }
}
