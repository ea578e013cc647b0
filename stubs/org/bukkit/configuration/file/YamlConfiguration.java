// Stand-in for the Bukkit API: a configuration file read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration
{
	private static final LoaderOptions OPTIONS = new LoaderOptions();

	static
	{
		// Items are the only class that a file may name.
		OPTIONS.setTagInspector(tag -> tag.getClassName().equals(ItemStack.class.getName()));
	}

	private Map<String, Object> values = new LinkedHashMap<String, Object>();

	/**
	 * A missing or empty file gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration configuration = new YamlConfiguration();
		if(file.exists())
		{
			try
			{
				Map<String, Object> values = new Yaml(OPTIONS).load(Files.readString(file.toPath()));
				if(values != null)
					configuration.values = values;
			}
			catch (IOException e)
			{
				System.err.println("Cannot read " + file + ": " + e);
			}
		}
		return configuration;
	}

	public void set(String path, Object value)
	{
		// Stores the whole path as one top-level key. Bukkit splits a dotted path into sections,
		// so a dotted path set here is not found by get.
		values.put(path, value);
	}

	public void save(File file) throws IOException
	{
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(OPTIONS).dump(values));
	}

	private Object get(String path)
	{
		Object value = values;
		for(String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public List<?> getList(String path)
	{
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public List<?> getList(String path, List<?> def)
	{
		List<?> list = getList(path);
		return list != null ? list : def;
	}

	public List<Float> getFloatList(String path)
	{
		List<Float> floats = new ArrayList<Float>();
		List<?> list = getList(path);
		if(list != null)
		{
			for(Object value : list)
				floats.add(((Number) value).floatValue());
		}
		return floats;
	}
}
