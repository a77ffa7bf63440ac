/*
 * Starts one external process per call through ProcessBuilder in the given directory and collects
 * everything it prints into memory, returning only once its output stream reaches end of stream.
 */
package com.chinamobile.ots.newcall.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a command line and gives back all that it prints.
 */
public class CMDExecute {

	/**
	 * Runs command in directory and returns its output, error output included. An IOException from
	 * starting or reading the command reaches the caller.
	 */
	public String run(String[] command, String directory) throws IOException {
		ProcessBuilder builder = new ProcessBuilder(command);
		builder.directory(new File(directory));
		// With stderr merged into stdout, the single read loop drains both streams, so an unread
		// error pipe cannot fill up and stall the process.
		builder.redirectErrorStream(true);
		Process process = builder.start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = process.getInputStream();
		try {
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
		}
		// The bytes are decoded with the platform default charset.
		return out.toString();
	}
}
