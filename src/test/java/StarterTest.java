import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs Starter as a user does and answers its dialogs.
 */
public class StarterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Runs Starter on java in dir with I3SSTRAIGHTEN_INSTALL set to install; answers a dialog if asked. */
	private int start(String java, String install, File dir, boolean dialog) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(java, "-cp", new File("target/classes").getAbsolutePath(), "Starter");
		builder.environment().put("I3SSTRAIGHTEN_INSTALL", install);
		Process starter = builder.directory(dir).start();
		if (dialog) {
			new ProcessBuilder("xdotool", "search", "--sync", "--name", "^Message$").start().waitFor();
			while (!starter.waitFor(1, TimeUnit.SECONDS)) new ProcessBuilder("xdotool", "key", "Return").start().waitFor();
		}
		return starter.waitFor();
	}

	/** A new install directory with the stand-in core. */
	private File install() throws Exception {
		File dir = folder.newFolder();
		Files.copy(Paths.get("stubs/CoreI3SStraighten.jar"), new File(dir, "CoreI3SStraighten.jar").toPath());
		return dir;
	}

	/** What the stand-in core recorded in dir, or null when nothing started within 5 s. */
	private String started(File dir) throws Exception {
		File record = new File(dir, "started.txt");
		for (int i = 0; i < 50 && record.length() == 0; i++) Thread.sleep(100);
		return record.exists() ? new String(Files.readAllBytes(record.toPath())) : null;
	}

	/** What the stand-in core records when the 32-bit JRE runs it with Starter's options. */
	private String core32() throws Exception {
		return Paths.get("/usr/local/bin/java32").toRealPath().getParent().getParent() + "\n[-Xms512M, -Xmx1024M]";
	}

	@Test(timeout = 60000)
	public void startsTheCoreInTheInstallDirectory() throws Exception {
		File dir = install();
		assertEquals(0, start("java32", dir.getPath(), folder.newFolder(), false));
		assertEquals(core32(), started(dir));
	}

	@Test(timeout = 60000)
	public void warnsAndStartsFromTheWorkingDirectoryWithoutInstall() throws Exception {
		File dir = install();
		assertEquals(0, start("java32", "", dir, true));
		assertEquals(core32(), started(dir));
	}

	@Test(timeout = 60000)
	public void refusesA64BitJre() throws Exception {
		File dir = install();
		assertEquals(0, start(System.getProperty("java.home") + "/bin/java", dir.getPath(), dir, true));
		assertNull(started(dir));
	}

	@Test(timeout = 60000)
	public void showsAnErrorWhenTheStartFails() throws Exception {
		File dir = install();
		assertEquals(0, start("java32", new File(dir, "missing").getPath(), dir, true));
		assertNull(started(dir));
	}
}
