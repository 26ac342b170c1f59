// Stand-in for the core program, a whole host program that this project does not hold: it only
// records in started.txt, in its working directory, the JRE that runs it and its JVM options.
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CoreI3SStraighten {
	public static void main(String[] args) throws Exception {
		String run = System.getProperty("java.home") + "\n" + ManagementFactory.getRuntimeMXBean().getInputArguments();
		Files.write(Paths.get("started.txt"), run.getBytes());
	}
}
