import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * I3S Straighten starter. Not a GUI. Only here to start up i3s straighten and guide the user a bit.
 */
public class Starter {
	/**
	 * Starts up the Straighten GUI. Shows a message and exits if executed on a 64-bit JRE as I3S Straighten requires
	 * a 32-bit JRE to function.
	 */
	public static void main(String[] args) {
		
		// first, try to set the look and feel
		try {
			// On failure the default look and feel stays and the dialogs still work.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {/* do nothing */}
		
		// check whether the user is on a 64-bit JRE
		if(System.getProperty("sun.arch.data.model").compareTo("32") != 0) {
			JOptionPane.showMessageDialog(null, "You are using the 64-bits Java Runtime Engine (JRE). Unfortunately, I3S only works with the 32-bits JRE.\nPlease install and/or use this version.");
			// Exits with status 0 even when refusing to start.
			System.exit(0);
		}
		
		// start the i3s straighten core jar file
		try {
				
			// load the install directory from the environment
			String installPath = System.getenv("I3SSTRAIGHTEN_INSTALL");
			
			// try to deal with the value - may be undefined - still, we'll give it a shot
			if(installPath == null || installPath.isEmpty()) {
				// Start is still attempted. The fallback "./" means the launcher's own working
				// directory.
				JOptionPane.showMessageDialog(null, "Could not find the I3SSTRAIGHTEN_INSTALL environment variable. " +
						"Possibly I3S Straighten cannot be started.\nIf you just installed I3S Straighten a restart may be " +
						"required first.");
				// fall back to the current working directory
				installPath = new String("." + File.separator);
			}
			
			@SuppressWarnings("unused")
			File license = new File(installPath);
			
			// build command to execute the jar
			String[] command = new String[5];
			// Using java.home starts the child on the same JRE that just passed the 32-bit check.
			// Backslashes and javaw.exe tie this to a Windows layout.
			command[0] = new String(System.getProperty("java.home") + "\\bin\\javaw.exe");
			command[1] = new String("-Xms512M");
			command[2] = new String("-Xmx1024M");
			command[3] = new String("-jar");
			// The relative jar name is resolved against the working directory given to exec, that
			// is, installPath.
			command[4] = new String("CoreI3SStraighten.jar");
			
			// execute jar from within the install directory
			Runtime.getRuntime().exec(command, null, new File(installPath));
			
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Error while starting I3S Straighten: " + e.getMessage());
		}
	}
	
}
