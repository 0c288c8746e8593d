/*
 * Exposes file-system helpers on an applet, each returning a result a script caller can read. The
 * privileged methods run their file access inside AccessController.doPrivileged, under the
 * applet's own permissions. createFiles and createFolders join a base directory with a
 * caller-supplied name, reject any result that normalizes outside the base, and build a small JSON
 * string by hand.
 */
import java.applet.Applet;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class TestApplet extends Applet
{

	@Override
	public void init()
	{

	}

	public boolean fileExists(File file)
	{
		return file.exists() && file.isDirectory();
	}


	public Object isBaseValid(final String path)
	{
		// Returns a Boolean boxed as Object; pathExists compares it with true through autoboxing.
		return AccessController.doPrivileged(new PrivilegedAction<Object>()
		{

			@Override
			public Object run()
			{
				File base = new File(path);
				return base.exists();
			}
		});
	}

	public boolean pathExists(String path)
	{
		return isBaseValid(path).equals(true);
	}

	private static String escape(Object text)
	{
		// Backslashes are doubled before quotes are escaped, so added escapes aren't doubled
		// again: a"b becomes a\"b.
		return String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private boolean isInside(String base, File file)
	{
		// After normalizing, Path.startsWith compares whole name elements, so base/../x falls
		// outside and /base2 is not inside /base.
		return file.getAbsoluteFile().toPath().normalize().startsWith(new File(base).getAbsoluteFile().toPath().normalize());
	}

	public Object createFiles(final String dir, final String name, final String content)
	{
		Object rtn = (Object) AccessController.doPrivileged(new PrivilegedAction<Object>()
			{
				@Override
				public Object run()
				{

					String response = "{";
					try
					{
						File file = new File(dir + "/" + name);
						if (!isInside(dir, file))
						{
							throw new IOException("invalid name: " + name);
						}
						file.createNewFile();
						try (FileWriter fileWriter = new FileWriter(file); BufferedWriter bufferedWriter = new BufferedWriter(fileWriter))
						{
							// Copying line by line ends every line with the platform separator, so
							// a final newline is added; empty content gives an empty file.
							StringReader stringReader = new StringReader(content);
							BufferedReader bufferedReader = new BufferedReader(stringReader);
							String line = bufferedReader.readLine();
							while (line != null)
							{
								bufferedWriter.write(line);
								bufferedWriter.newLine();
								line = bufferedReader.readLine();
							}
							bufferedReader.close();
							bufferedWriter.close();
							response += "\"success\":true";
						}
						catch(IOException e)
						{
							response += ("\"error\": \"" + escape(e.getMessage()) + "\"");
							e.printStackTrace();
						}
					}
					catch (Exception e)
					{
						// Catches the invalid-name IOException, giving {"error": "..."} instead of
						// {"success":true}.
						response += ("\"error\": \"" + escape(e.getMessage()) + "\"");
					}
					response += "}";
					System.out.println(response);
					return response;

				}
			});
		return rtn;
	}

	public Object createFolders(final String basePath, final String[] folders)
	{
		Object rtn = (Object) AccessController.doPrivileged(new PrivilegedAction<Object>()
			{

				@Override
				public Object run()
				{
					String response = "{";
					if (isBaseValid(basePath).equals(true))
					{
						for (int x = 0; x < folders.length; x++)
						{
							String result = "false";
							try
							{
								String folder = folders[x];
								File theDir = new File(basePath + "/" + folder);

								// mkdir creates one level only, so a missing parent or an existing
								// folder gives false.
								result = isInside(basePath, theDir) && theDir.mkdir() ? "true" : "false";

							}
							catch (SecurityException se)
							{
								System.out.println(se);
							}
							// Keys are folder indexes, e.g. {"0":true,"1":false}; an empty array
							// yields {}.
							response += ("\"" + x + "\":" + result);
							if (x != folders.length - 1)
							{
								response += ",";
							}
						}
					}
					else
					{
						response += "\"error\": \"invalid path: " + escape(basePath) + "!\"";
					}
					response += "}";       
					return response;
				}
			});
		return rtn;
	}
}
