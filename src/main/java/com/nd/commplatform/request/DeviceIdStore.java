/*
 * Produces a device identifier for requests. For most devices it returns
 * DeviceInfo.getEncodedDeviceId. When the primary or secondary ID from DeviceInfo matches one of
 * two marker values, it instead uses a random UUID-based ID that it persists locally. That ID is
 * encrypted with DesCipher, encoded with CodecUtil, and stored in a file on external storage when
 * it is mounted or in an app-private file otherwise. SharedPreferences hold file modification
 * times that decide whether a stored file may still be read, and every string field goes through
 * DeviceInfo.decode before use.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class DeviceIdStore {
	private static String rootMarkerA = "CCCECFCDC9CFCFCFCFCFCFCFCFCFCF";
	private static String rootMarkerB = "CFCFCFCFCFCFCFCFCFCFCFCFCFCFCF";
	/**
	 * Used twice: as the DesCipher key, and, decoded, as the prefix of every plaintext ID, which
	 * reads check for to reject files that decrypt to something else.
	 */
	private String cipherKey = "9C9092D1919BD1";
	private String dataFileName = "919BA08C9A9C8C";
	/**
	 * The decoded prefix and suffix wrap the package name to form a file path whose modification
	 * time anchors the internal ID; that time is stored on creation and compared on each read.
	 */
	private String packageMarkerPrefix = "D09B9E8B9ED09B9E8B9ED0";
	private String packageMarkerSuffix = "D09996939A8CD0919BA08C9A9C8C";
	private String externalRootFallback = "D08C9B9C9E8D9B";
	private String subDirName = "919B9C9092928F939E8B99908D92";
	private String fileNameExt = "968B87";
	private String prefsName = "919BA0988A96";
	/**
	 * Preference key for the external file's modification time; -1, the default, means none has
	 * been recorded.
	 */
	private String timestampKey = "8C9B9C9E8D9BAB96929A";
	/**
	 * Preference key for the package file's modification time that guards the app-private ID file.
	 */
	private String timestampKeyExt = "9E8F8FAB96929A";
	private static final int MODE_DEFAULT = 0;

	public DeviceIdStore() {
	}

	private static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				"mounted");
	}

	/**
	 * Falls back to a decoded fixed root when the platform reports no external directory path.
	 */
	private String getDeviceFilePath() {
		String externalRoot;
		if ((externalRoot = Environment.getExternalStorageDirectory().getPath()) == null
				|| externalRoot.equals("")) {
			externalRoot = DeviceInfo.decode(externalRootFallback);
		}

		return externalRoot + File.separator + DeviceInfo.decode(subDirName)
				+ File.separator + DeviceInfo.decode(fileNameExt);
	}

	private boolean deviceFileExists() {
		return new File(getDeviceFilePath()).exists();
	}

	private void writeDeviceFile(String deviceId) {
		File deviceFile;
		if ((deviceFile = new File(getDeviceFilePath())).exists()) {
			deviceFile.delete();
		}
		try {
			deviceFile.getParentFile().mkdir();
			deviceFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(deviceFile);
			fos.write(deviceId.getBytes("utf-8"));
			fos.flush();
			fos.close();
		} catch (IOException e) {
		}
	}

	private void writeInternalFile(String deviceId, Context context) {
		try {
			FileOutputStream fos = context.openFileOutput(
					DeviceInfo.decode(dataFileName),
					MODE_DEFAULT);
			fos.write(deviceId.getBytes("utf-8"));
			fos.flush();
			fos.close();
		} catch (IOException e) {
		}
	}

	private String readDeviceFile() {
		String text = null;
		try {
			FileInputStream fis = new FileInputStream(getDeviceFilePath());
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(fis));
			text = reader.readLine();
			reader.close();
		} catch (IOException e) {
		}

		return text;
	}

	private SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(DeviceInfo.decode(prefsName),
				MODE_DEFAULT);
	}

	private SharedPreferences.Editor getPrefsEditor(Context context) {
		return getPrefs(context).edit();
	}

	/**
	 * Returns null when decryption fails or the result lacks the decoded key prefix, so callers
	 * treat a damaged or foreign file like a missing ID.
	 */
	private String readDeviceIdFromFile() {

		String deviceId = null;
		DesCipher des = null;
		byte[] deviceIdBytes = null;
		deviceIdBytes = CodecUtil.decode(readDeviceFile());

		des = new DesCipher(cipherKey);
		try {
			deviceId = des.decrypt(deviceIdBytes);
			int markerPos = deviceId
					.indexOf(DeviceInfo.decode(cipherKey));
			if (markerPos == -1) {
				deviceId = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			deviceId = null;
		}

		return deviceId;
	}

	private long getExternalTimestamp(Context context) {
		return getPrefs(context).getLong(
				DeviceInfo.decode(timestampKey), -1);
	}

	private long getInternalTimestamp(Context context) {
		return getPrefs(context).getLong(
				DeviceInfo.decode(timestampKeyExt), -1);
	}

	private boolean saveFileTimestamp(Context context, long timestamp) {
		try {
			SharedPreferences.Editor editor = getPrefsEditor(context);
			editor.putLong(DeviceInfo.decode(timestampKey),
					timestamp);
			editor.commit();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	private boolean saveInternalTimestamp(Context context, long timestamp) {
		try {
			SharedPreferences.Editor editor = getPrefsEditor(context);
			editor.putLong(DeviceInfo.decode(timestampKeyExt),
					timestamp);
			editor.commit();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	private boolean isExternalTimestampValid(Context context) {
		long timestamp = getExternalTimestamp(context);
		// -1 counts as invalid; otherwise the file must still have exactly the modification time
		// recorded when it was written or first adopted, so any change to that time makes the
		// stored ID unreadable here.
		return timestamp != -1 && timestamp == new File(getDeviceFilePath())
				.lastModified();
	}

	private void savePackageTimestamp(Context context) {

		String fileName = DeviceInfo.decode(packageMarkerPrefix)
				+ context.getPackageName()
				+ DeviceInfo.decode(packageMarkerSuffix);
		saveInternalTimestamp(context, new File(fileName).lastModified());
	}

	private long readPackageTimestamp(Context context) {

		long timestamp = -1;

		try {
			String fileName = DeviceInfo.decode(packageMarkerPrefix)
					+ context.getPackageName()
					+ DeviceInfo.decode(packageMarkerSuffix);
			// File.lastModified yields 0 rather than throwing for a missing file, so -1 survives
			// only if building the path or the call throws.
			timestamp = new File(fileName).lastModified();
		} catch (Exception e) {

		}

		return timestamp;
	}

	/**
	 * False when either time is unknown; otherwise true only if the package file still has the
	 * modification time saved when the internal ID was created.
	 */
	private boolean isTimestampMatching(Context context) {

		long internalTimestamp = getInternalTimestamp(context);
		if (internalTimestamp == -1) {
			return false;
		}

		long packageTimestamp = readPackageTimestamp(context);
		if (packageTimestamp == -1) {
			return false;
		}

		return internalTimestamp == packageTimestamp;
	}

	private String readInternalFile(Context context) {
		String text = null;
		try {
			FileInputStream fis = context.openFileInput(DeviceInfo
					.decode(dataFileName));
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(fis));
			text = reader.readLine();
			reader.close();
		} catch (IOException e) {
		}

		return text;
	}

	/**
	 * Opening for input is the existence test, since openFileInput throws FileNotFoundException,
	 * an IOException, when the file is absent.
	 */
	private boolean internalFileExists(Context context) {
		try {
			FileInputStream fis = context.openFileInput(DeviceInfo
					.decode(dataFileName));
			if (fis != null) {
				fis.close();
				return true;
			}
		} catch (IOException e) {

		}

		return false;
	}

	private String readInternalDeviceId(Context context) {

		String deviceId = null;
		DesCipher des = null;
		byte[] deviceIdBytes = null;
		deviceIdBytes = CodecUtil.decode(readInternalFile(context));

		des = new DesCipher(cipherKey);
		try {
			deviceId = des.decrypt(deviceIdBytes);
			int markerPos = deviceId
					.indexOf(DeviceInfo.decode(cipherKey));
			if (markerPos == -1) {
				deviceId = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			deviceId = null;
		}

		return deviceId;
	}

	private String createInternalDeviceId(Context context) {
		UUID uuid = UUID.randomUUID();
		String randomUuid = uuid.toString();

		// The plaintext ID is the decoded key followed by a random UUID; this prefix is what
		// readInternalDeviceId checks after decryption.
		String clearDevId = DeviceInfo
				.decode(cipherKey)
				+ randomUuid;

		DesCipher des = new DesCipher(cipherKey);
		String encodedDevId = null;
		byte[] encryptedDevId;

		try {
			encryptedDevId = des.encrypt(clearDevId);
			encodedDevId = CodecUtil.encode(encryptedDevId);

			try {
				FileOutputStream fos = context.openFileOutput(
						DeviceInfo.decode(dataFileName),
						MODE_DEFAULT);
				fos.write(encodedDevId.getBytes("utf-8"));
				fos.flush();
				fos.close();
			} catch (IOException e) {
				return null;
			}

			String pkgFileName = DeviceInfo.decode(packageMarkerPrefix)
					+ context.getPackageName()
					+ DeviceInfo.decode(packageMarkerSuffix);

			// Recording the package file's time here is what lets later reads pass
			// isTimestampMatching; if the write above failed, null is returned before this step.
			saveInternalTimestamp(context, new File(pkgFileName).lastModified());
			// Returns the plaintext ID, not the encrypted text that was written.
			return clearDevId;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private String createDeviceIdOnExternal(Context context) {
		UUID uuid = UUID.randomUUID();
		String randomUuid = uuid.toString();

		String clearDevId = DeviceInfo
				.decode(cipherKey)
				+ randomUuid;

		DesCipher des = new DesCipher(cipherKey);
		String encodedDevId = null;
		byte[] encryptedDevId;

		try {
			encryptedDevId = des.encrypt(clearDevId);
			encodedDevId = CodecUtil.encode(encryptedDevId);

			File deviceFile;
			if ((deviceFile = new File(getDeviceFilePath())).exists()) {
				deviceFile.delete();
			}
			try {
				deviceFile.getParentFile().mkdir();
				deviceFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(deviceFile);
				fos.write(encodedDevId.getBytes("utf-8"));
				fos.flush();
				fos.close();
			} catch (IOException e) {
				return null;
			}
			// Stored after the file is closed, so the recorded time equals the file's final
			// lastModified, which isExternalTimestampValid requires.
			saveFileTimestamp(context,
					new File(getDeviceFilePath()).lastModified());
			return clearDevId;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns null in several cases: a recorded timestamp that no longer matches, an unreadable
	 * file, or an app-private file that exists with no timestamp recorded. With external storage
	 * mounted, a file found without a recorded time is adopted and its time saved, and with no
	 * file a new ID is created. Without external storage, a new ID is created only when no
	 * internal timestamp is recorded and no private file exists.
	 */
	private String resolveDeviceId(Context context) {
		String resolvedDeviceId = null;

		if (isExternalStorageMounted()) {
			if (getExternalTimestamp(context) != -1) {
				if (isExternalTimestampValid(context)) {
					resolvedDeviceId = readDeviceIdFromFile();
				}
			} else {
				if (deviceFileExists()) {
					resolvedDeviceId = readDeviceIdFromFile();
					if (resolvedDeviceId != null) {
						saveFileTimestamp(context,
								new File(getDeviceFilePath()).lastModified());
					}

				} else {
					resolvedDeviceId = createDeviceIdOnExternal(context);
				}
			}
		} else {
			if (getInternalTimestamp(context) != -1) {
				if (isTimestampMatching(context)) {
					resolvedDeviceId = readInternalDeviceId(context);
				}

			} else {
				if (!internalFileExists(context)) {
					resolvedDeviceId = createInternalDeviceId(context);
				}

			}
		}
		return resolvedDeviceId;
	}

	/**
	 * Returns null for marked devices and the plain ID from DeviceInfo for all others; it never
	 * touches the locally stored ID.
	 */
	public static String getDeviceIdOrNull(Context context) {
		if (isBlockedDevice(context)) {
			return null;
		}
		return DeviceInfo.getPlainDeviceId(context);
	}

	/**
	 * The locally stored ID is used only when isBlockedDevice is true; every other device gets
	 * DeviceInfo's encoded ID unchanged.
	 */
	public final String getDeviceId(Context context) {
		String deviceId = null;
		if (isBlockedDevice(context)) {
			deviceId = resolveDeviceId(context);

			if (deviceId != null){
				// insert two filler characters after every second character
				StringBuffer transformId = new StringBuffer();
				// Fillers follow odd indexes 1, 3 and so on: 'abcd' grows to 8 characters ('ab',
				// two fillers, 'cd', two fillers), while a 5-character ID grows to 9 because its
				// last character has no pair.
				for (int i = 0; i < deviceId.length(); i ++){
					transformId.append(deviceId.charAt(i));
					if (i % 2 == 1){
						transformId.append((char)DeviceInfo.nextFillerChar());
						transformId.append((char)DeviceInfo.nextFillerChar());
					}
				}
				
				deviceId = transformId.toString();
			}
		} else {
			deviceId = DeviceInfo.getEncodedDeviceId(context);
		}
		
		return deviceId;
	}

	/**
	 * True when either DeviceInfo ID is non-null and equals its decoded marker; a null ID never
	 * matches.
	 */
	private static boolean isBlockedDevice(Context context) {
		String rootHash = DeviceInfo.getPrimaryId(context);
		String rootHashSt = DeviceInfo.getSecondaryId(context);

		return (rootHash != null && rootHash
				.equals(DeviceInfo.decode(rootMarkerA)))
				|| (rootHashSt != null && rootHashSt
						.equals(DeviceInfo.decode(rootMarkerB)));
	}
}
