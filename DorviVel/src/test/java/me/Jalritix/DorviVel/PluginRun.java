/*
 * Each test gets a new temp folder; write seeds files under plugins/DorviVel before run, and read
 * or data inspect them afterwards. run sends System.out into a buffer for the whole server run and
 * fails the test if the output contains "cannot do". The static helpers check printed text for
 * ordered fragments and occurrence counts.
 */
package me.Jalritix.DorviVel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs the plugin as the stand-in server loads it, from target/classes, in a fresh server folder for each test.
 */
abstract class PluginRun {
	/**
	 * Two script lines that set FIRE at 0 64 0 and STEP directly above it.
	 */
	static final String GRILL = "set 0 64 0 FIRE\nset 0 65 0 STEP";

	@TempDir
	File folder;

	/**
	 * Starts the plugin, takes the lines as the player's actions, stops it, and returns what was printed.
	 */
	String run(String... lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new StandInServer(folder).run(new File("target/classes"), new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			// Restored in finally so a failing run does not leave later output captured.
			System.setOut(console);
		}
		String out = printed.toString("UTF-8");
		assertFalse(out.contains("cannot do"), out);
		return out;
	}

	Path data(String name) {
		return folder.toPath().resolve("plugins/DorviVel/" + name);
	}

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(data(name)), StandardCharsets.UTF_8);
	}

	void write(String name, String text) throws Exception {
		Files.createDirectories(data(name).getParent());
		Files.write(data(name), text.getBytes(StandardCharsets.UTF_8));
	}

	static void assertInOrder(String out, String... parts) {
		int at = 0;
		for (String part : parts) {
			// Each search starts after the previous match, so the parts must appear in this order
			// and not overlap.
			at = out.indexOf(part, at);
			assertTrue(at >= 0, "not found in order: " + part + "\n" + out);
			at += part.length();
		}
	}

	static int count(String out, String part) {
		// Limit -1 keeps trailing empty pieces: "x,x" split on "x" gives three pieces, a count of
		// 2.
		return out.split(Pattern.quote(part), -1).length - 1;
	}
}
