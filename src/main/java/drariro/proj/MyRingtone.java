package drariro.proj;

import java.io.Serializable;

/**
 * One tone of the list: its asset file, its shown name, where it is installed with the MediaStore
 * URI of each install, and whether it is a favorite. The list is saved whole to
 * "tttringtone.setting", so it must be serializable.
 */
public class MyRingtone implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ringtoneFilename;
	private String customizedName;
	private boolean installRingtone;
	private boolean installNotification;
	private boolean installAlarm;
	private boolean installFavorite;
	private String ringtoneUri;
	private String notificationUri;
	private String alarmUri;
	/** Index of this entry in the full ringtone list, set when the favorites are filtered. */
	private int altRbr;
	/** The row this entry played in before another row took over. */
	private int prethpoz;

	public MyRingtone(String ringtoneFilename, String customizedName) {
		this.ringtoneFilename = ringtoneFilename;
		this.customizedName = customizedName;
	}

	public String getRingtoneFilename() {
		return ringtoneFilename;
	}

	public String getCustomizedName() {
		return customizedName;
	}

	public void setCustomizedName(String customizedName) {
		this.customizedName = customizedName;
	}

	public boolean isInstallRingtone() {
		return installRingtone;
	}

	public void setInstallRingtone(boolean installRingtone) {
		this.installRingtone = installRingtone;
	}

	public boolean isInstallNotification() {
		return installNotification;
	}

	public void setInstallNotification(boolean installNotification) {
		this.installNotification = installNotification;
	}

	public boolean isInstallAlarm() {
		return installAlarm;
	}

	public void setInstallAlarm(boolean installAlarm) {
		this.installAlarm = installAlarm;
	}

	public boolean isInstallFavorite() {
		return installFavorite;
	}

	public void setInstallFavorite(boolean installFavorite) {
		this.installFavorite = installFavorite;
	}

	public String getRingtoneUri() {
		return ringtoneUri;
	}

	public void setRingtoneUri(String ringtoneUri) {
		this.ringtoneUri = ringtoneUri;
	}

	public String getNotificationUri() {
		return notificationUri;
	}

	public void setNotificationUri(String notificationUri) {
		this.notificationUri = notificationUri;
	}

	public String getAlarmUri() {
		return alarmUri;
	}

	public void setAlarmUri(String alarmUri) {
		this.alarmUri = alarmUri;
	}

	public int getAltRbr() {
		return altRbr;
	}

	public void setAltRbr(int altRbr) {
		this.altRbr = altRbr;
	}

	public void setPrethpoz(int prethpoz) {
		this.prethpoz = prethpoz;
	}
}
