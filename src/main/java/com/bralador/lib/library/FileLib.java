package com.bralador.lib.library;

import com.bralador.pqandroid.application.ContextApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Project files: each project has a folder, named after it, in the app's files folder. */
public class FileLib {

	/** The path inside the project's folder. */
	public static String getRealFilepath(String strPath, String strProjectName) {
		File dirProject = new File(ContextApplication.getInstance().getFilesDir(), strProjectName);
		return new File(dirProject, strPath).getPath();
	}

	/** Writes the bytes as the whole file. */
	public static void writeFile(File file, byte[] data) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}
}
