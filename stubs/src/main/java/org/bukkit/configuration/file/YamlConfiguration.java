// Stand-in for the Bukkit API: loads a configuration from a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	private YamlConfiguration(Map<String, Object> root) {
		super(root);
	}

	/**
	 * A missing or empty file gives an empty configuration; so does one that can't be read or parsed, with a
	 * printed line.
	 */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		Map<String, Object> root = null;
		if (file.exists()) {
			try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
				// a file whose top level is no map fails the cast
				root = (Map<String, Object>) new Yaml().load(reader);
			} catch (Exception e) {
				System.out.println("Cannot load " + file + ": " + e.getMessage());
			}
		}
		return new YamlConfiguration(root == null ? new LinkedHashMap<String, Object>() : root);
	}
}
