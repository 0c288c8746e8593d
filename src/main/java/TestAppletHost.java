import java.io.File;
import java.util.Arrays;

/*
 * Stands in for the web page that loads the applet in the browser's Java plug-in:
 * it starts the applet as the plug-in does and makes one call as the page's JavaScript does.
 */
public class TestAppletHost
{

	public static void main(String[] args)
	{
		TestApplet applet = new TestApplet();
		// Start as the plug-in does, init before start, before any page call.
		applet.init();
		applet.start();
		Object answer;
		// With no arguments the empty string falls through to the usage text.
		switch (args.length > 0 ? args[0] : "")
		{
			case "fileExists":
				answer = applet.fileExists(new File(args[1]));
				break;
			case "isBaseValid":
				answer = applet.isBaseValid(args[1]);
				break;
			case "pathExists":
				answer = applet.pathExists(args[1]);
				break;
			case "createFiles":
				answer = applet.createFiles(args[1], args[2], args[3]);
				break;
			case "createFolders":
				// Every argument after the base is one folder name.
				answer = applet.createFolders(args[1], Arrays.copyOfRange(args, 2, args.length));
				break;
			default:
				answer = "usage: TestAppletHost fileExists|isBaseValid|pathExists PATH | createFiles DIR NAME CONTENT | createFolders BASE NAME...";
		}
		System.out.println(answer);
	}
}
