package com.bralador.pqcore.topapp;

import com.bralador.pqcore.exception.PQSerializeException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The document archive, loading only: UTF-8 text, one value a line. It opens with the class
 * versions: a count N, then N pairs of lines (class name, version).
 */
public class CArchiveX {

	private final List<String> m_listLines = new ArrayList<>();
	private final Map<String, Integer> m_mapVersion = new HashMap<>();
	private int m_nPos = 0;
	private File m_fileBaseDir;

	public CArchiveX(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String strLine;
		while ((strLine = reader.readLine()) != null) {
			if (m_listLines.isEmpty() && strLine.startsWith("\uFEFF")) {
				strLine = strLine.substring(1);
			}
			m_listLines.add(strLine);
		}
		try {
			int nCount = toInt();
			for (int i = 0; i < nCount; i++) {
				String strName = toStringX();
				m_mapVersion.put(strName, toInt());
			}
		} catch (PQSerializeException e) {
			throw new IOException("bad class version header: " + e.getMessage(), e);
		}
	}

	public boolean isStored() {
		return false;
	}

	public int getVersion(String strName) {
		Integer nVersion = m_mapVersion.get(strName);
		return (nVersion == null) ? 0 : nVersion;
	}

	public File getBaseDir() {
		return m_fileBaseDir;
	}

	public void setBaseDir(File fileBaseDir) {
		m_fileBaseDir = fileBaseDir;
	}

	private String nextLine() throws PQSerializeException {
		if (m_nPos >= m_listLines.size()) {
			throw new PQSerializeException("end of data at line " + (m_nPos + 1));
		}
		return m_listLines.get(m_nPos++);
	}

	// A whole number; values above the int range wrap (unsigned ARGB colours).
	public int toInt() throws PQSerializeException {
		String strLine = nextLine().trim();
		try {
			return (int)Long.parseLong(strLine);
		} catch (NumberFormatException e) {
			throw new PQSerializeException("bad int \"" + strLine + "\" at line " + m_nPos);
		}
	}

	// "1" or "true" (any case) is true, anything else false.
	public boolean toBoolean() throws PQSerializeException {
		String strLine = nextLine().trim();
		return strLine.equals("1") || strLine.equalsIgnoreCase("true");
	}

	public double toDouble() throws PQSerializeException {
		String strLine = nextLine().trim();
		try {
			return Double.parseDouble(strLine);
		} catch (NumberFormatException e) {
			throw new PQSerializeException("bad number \"" + strLine + "\" at line " + m_nPos);
		}
	}

	// The line as is; the two characters backslash and n stand for a newline.
	public String toStringX() throws PQSerializeException {
		return nextLine().replace("\\n", "\n");
	}
}
