package com.bralador.lib.library;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/** File paths of projects: a project's files live in its folder, the folder of its document. */
public class FileLib {

	private static final HashMap<String, String> s_mapProjectPath = new HashMap<>();

	/** Records the folder of a project; the document does this when it loads. */
	public static void setProjectPath(String strProjectName, String strPath) {
		s_mapProjectPath.put(strProjectName, strPath);
	}

	/** The project's folder; null for a project that has not loaded. */
	public static String getProjectPath(String strProjectName) {
		return s_mapProjectPath.get(strProjectName);
	}

	/** A path relative to the project's folder made whole; an absolute path stays as it is. */
	public static String getRealFilepath(String strPath, String strProjectName) {
		if (new File(strPath).isAbsolute()) {
			return strPath;
		}
		return new File(s_mapProjectPath.get(strProjectName), strPath).getPath();
	}

	/** The address that a file of the project is downloaded from: server address, "/", path. */
	public static String KissGetSmartServerDownloadPath(String strServerAddress, String strPath) {
		return strServerAddress.replaceAll("/+$", "") + "/" + strPath.replaceAll("^/+", "");
	}

	/** Writes the bytes as the whole file. */
	public static void writeFile(File file, byte[] data) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}
}
