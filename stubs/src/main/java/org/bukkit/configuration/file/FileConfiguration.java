/* Stand-in of Bukkit's FileConfiguration: a configuration kept in a text file. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.MemoryConfiguration;

/**
 * Lacks Bukkit's load methods; only loadFromString reads text.
 */
public abstract class FileConfiguration extends MemoryConfiguration {
	public abstract String saveToString();

	public abstract void loadFromString(String contents);

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
