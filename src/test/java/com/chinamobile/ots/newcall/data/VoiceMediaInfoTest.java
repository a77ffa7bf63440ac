/*
 * Checks how VoiceMediaInfo names recordings: kind 0 goes under the temporary path and kind 1
 * under the media path.
 */
package com.chinamobile.ots.newcall.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class VoiceMediaInfoTest {
	private static VoiceMediaInfo info() {
		VoiceMediaInfo info = new VoiceMediaInfo();
		info.setVoiceTempPath("/tmp/rec");
		info.setVoiceMeiaPath("/media");
		info.setTimestamp("20261216");
		info.setRuntime("2");
		return info;
	}

	@Test
	public void namesTheTemporaryAndTheFinalRecording() {
		VoiceMediaInfo info = info();
		assertEquals("/tmp/rec/call.wav", info.getVoiceName(0));
		assertEquals("/media/20261216-2.wav", info.getVoiceName(1));
		// With three extra values, kind 0 ends with the last one, 99, while kind 1 uses the
		// timestamp in its place.
		assertEquals("/tmp/rec/00000000_7.3_0-99.record.wav", info.getVoiceName(0, "7", "3", "99"));
		assertEquals("/media/00000000_7.3_0-20261216.record.wav", info.getVoiceName(1, "7", "3", "99"));
	}

	@Test
	public void anotherKindKeepsTheLastNameAndClearForgetsIt() {
		VoiceMediaInfo info = info();
		info.getVoiceName(1);
		// Any other kind returns the name built most recently, and after clear that name is null.
		assertEquals("/media/20261216-2.wav", info.getVoiceName(5));
		assertEquals("/media/20261216-2.wav", info.getVoiceName(5, "7", "3", "99"));
		info.clear();
		assertNull(info.getVoiceName(5));
		assertNull(info.getVoiceMeiaPath());
	}
}
