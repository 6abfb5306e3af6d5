package com.bralador.pqcore.state;

/** Where the program runs: the address of the server that project files are downloaded from. */
public class EnvironmentInfo {

	private final String m_strServerAddress;

	public EnvironmentInfo(String strServerAddress) {
		m_strServerAddress = strServerAddress;
	}

	public String getServerAddress() {
		return m_strServerAddress;
	}
}
