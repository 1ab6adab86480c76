package drariro.proj;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's file work: the ringtone list saved in private storage, and tone files copied out of
 * the assets into a folder and removed from it again.
 */
public class FileHandler {
	private Context context;

	public FileHandler(Context context) {
		this.context = context;
	}

	/**
	 * Returns the list saved under fileName, or null when it cannot be read.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<MyRingtone> loadDataListFromFile(String fileName) {
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName))) {
			return (ArrayList<MyRingtone>) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void saveDataListToFile(ArrayList<MyRingtone> list, String fileName) {
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
			out.writeObject(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the asset "muzika/fileName", or "tonovi/fileName" when muzika has no such file, to
	 * destDir/fileName.
	 */
	public void copyFileToDest(String fileName, String destDir) {
		try {
			String folder = Arrays.asList(context.getAssets().list("muzika")).contains(fileName) ? "muzika/" : "tonovi/";
			try (InputStream in = context.getAssets().open(folder + fileName);
					OutputStream out = new FileOutputStream(new File(destDir, fileName))) {
				byte[] buffer = new byte[1024];
				int length;
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns whether destDir/fileName was deleted.
	 */
	public boolean removeFileFromDest(String destDir, String fileName) {
		return new File(destDir, fileName).delete();
	}
}
