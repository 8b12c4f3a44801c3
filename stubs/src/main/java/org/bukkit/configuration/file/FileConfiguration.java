// Stand-in for the Bukkit API: a configuration read from a YAML file, with defaults, reached by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
	private final Map<String, Object> root;
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	protected FileConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	/**
	 * Stores an ItemStack default in serialized map form, where Bukkit keeps the stack object
	 * itself; getItemStack turns the map back into a stack.
	 */
	public void addDefault(String path, Object value) {
		defaults.put(path, value instanceof ItemStack ? ((ItemStack) value).serialize() : value);
	}

	/**
	 * Returns this configuration, where Bukkit returns a separate options object, so copyDefaults
	 * is called on the configuration itself.
	 */
	public FileConfiguration options() {
		return this;
	}

	/**
	 * With copyDefaults on, save writes the defaults that are not set as well.
	 */
	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public ItemStack getItemStack(String path) {
		Object value = get(path);
		if (value instanceof Map && ItemStack.class.getName().equals(((Map<?, ?>) value).get("==")))
			return ItemStack.deserialize((Map<?, ?>) value);
		return null;
	}

	public void save(File file) throws IOException {
		if (copyDefaults)
			for (Map.Entry<String, Object> entry : defaults.entrySet())
				if (find(root, entry.getKey()) == null)
					put(entry.getKey(), entry.getValue());
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			new Yaml(options).dump(root, writer);
		}
	}

	/**
	 * The value set at the path, else its default, else null.
	 */
	private Object get(String path) {
		Object value = find(root, path);
		return value != null ? value : defaults.get(path);
	}

	private static Object find(Map<String, Object> section, String path) {
		Object value = section;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	@SuppressWarnings("unchecked")
	private void put(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}
}
