/*
 * Exercises TestApplet's path checks and writers against a fresh JUnit temporary folder for each
 * test, calling the applet directly without init or start. Each test builds paths under the
 * folder's root, then checks both the returned answer, a Boolean or JSON-like string, and what
 * exists on disk, including that names with ../ and missing base folders leave nothing written.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestAppletTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final TestApplet applet = new TestApplet();

	@Test
	public void existenceChecks() throws Exception
	{
		String dir = tmp.getRoot().getPath();
		String missing = dir + "/missing";
		assertTrue(applet.pathExists(dir));
		assertEquals(true, applet.isBaseValid(dir));
		assertFalse(applet.pathExists(missing));
		assertEquals(false, applet.isBaseValid(missing));
		assertTrue(applet.fileExists(tmp.getRoot()));
		// fileExists answers true for the folder root and false for a plain file.
		assertFalse(applet.fileExists(tmp.newFile("plain")));
	}

	@Test
	public void createFilesWritesLines() throws Exception
	{
		String dir = tmp.getRoot().getPath();
		assertEquals("{\"success\":true}", applet.createFiles(dir, "a.txt", "one\ntwo"));
		assertEquals(Arrays.asList("one", "two"), Files.readAllLines(new File(dir, "a.txt").toPath()));
		String answer = (String) applet.createFiles(dir + "/missing", "a.txt", "one");
		assertTrue(answer, answer.startsWith("{\"error\": \""));
		assertFalse(new File(dir, "missing/a.txt").exists());
		answer = (String) applet.createFiles(tmp.newFolder("sub").getPath(), "../b.txt", "one");
		assertTrue(answer, answer.startsWith("{\"error\": \"invalid name"));
		assertFalse(new File(dir, "b.txt").exists());
	}

	@Test
	public void createFoldersMakesEach() throws Exception
	{
		String dir = tmp.getRoot().getPath();
		// Key 1 succeeds because a was made first, so names are handled in array order.
		assertEquals("{\"0\":true,\"1\":true}", applet.createFolders(dir, new String[] {"a", "a/b"}));
		assertTrue(new File(dir, "a/b").isDirectory());
		// b now already exists and ../c leaves the base, so both report false.
		assertEquals("{\"0\":false,\"1\":false}", applet.createFolders(dir + "/a", new String[] {"b", "../c"}));
		assertFalse(new File(dir, "c").exists());
		String missing = dir + "/missing";
		assertEquals("{\"error\": \"invalid path: " + missing + "!\"}", applet.createFolders(missing, new String[] {"c"}));
		assertFalse(new File(missing).exists());
	}
}
