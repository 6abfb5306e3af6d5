package com.bralador.lib.library;

import java.util.HashMap;
import java.util.Map;

// Files of a project: the folder of each loaded project, by project name.
public class FileLib {

	private static final Map<String, String> s_mapProjectPath = new HashMap<>();

	// The folder of the document that named this project when it loaded.
	public static void setProjectPath(String strProjectName, String strPath) {
		s_mapProjectPath.put(strProjectName, strPath);
	}

	// The project's folder without a trailing "/"; null for a project that has not loaded.
	public static String getProjectPath(String strProjectName) {
		return s_mapProjectPath.get(strProjectName);
	}
}
