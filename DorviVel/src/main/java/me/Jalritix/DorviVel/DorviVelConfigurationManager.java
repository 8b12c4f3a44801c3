package me.Jalritix.DorviVel;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Configuration class. Stores the plugins config. Includes a few static methods to handle the config.
 * @hidden
 */
public class DorviVelConfigurationManager {
	// Raw Config File
	public static final File RAW_CONFIG = new File(DorviVel.getPlugin().getDataFolder(), "config.yml");
	
	// (Bukkit) Config File
	public static final FileConfiguration CONFIG = DorviVel.getPlugin().getConfig();
	
	/**
	 * Constructor. PRIVATE!
	 */
	private DorviVelConfigurationManager(){}
	
	/**
	 * Adds the default values to the config and saves it.
	 */
	public static void handleConfigDefaults(){
		boolean configEmpty = !CONFIG.contains("DorviVel"); // config is empty?
		
		// main settings
		CONFIG.addDefault("DorviVel.Main.Enable Food Cooking", true);
		CONFIG.addDefault("DorviVel.Main.Enable Ore Melting", false);
		CONFIG.addDefault("DorviVel.Main.Disable Furnaces [FOOD]", false);
		CONFIG.addDefault("DorviVel.Main.Disable Furnaces [ORES]", false);
		
		// multiple items
		CONFIG.addDefault("DorviVel.Main.Multiple Items.Factor 1", 10);
		CONFIG.addDefault("DorviVel.Main.Multiple Items.Factor 2", 30);
		CONFIG.addDefault("DorviVel.Main.Multiple Items.Factor 3", 90);
		
		// save
		saveDefaults(RAW_CONFIG, CONFIG);
	}
	
	
	//Methods
	public static boolean getEnableFoodCooking(){
		return CONFIG.getBoolean("DorviVel.Main.Enable Food Cooking");
	}
	
	public static boolean getEnableOreMelting(){
		return CONFIG.getBoolean("DorviVel.Main.Enable Ore Melting");
	}
	
	public static boolean getDisableFoodCookingInFurnaces(){
		return CONFIG.getBoolean("DorviVel.Main.Disable Furnaces [FOOD]");
	}
	
	public static boolean getDisableOreCookingInFurnaces(){
		return CONFIG.getBoolean("DorviVel.Main.Disable Furnaces [ORES]");
	}
	
	
	//Predefined Methods
	public static void forceCreate(File file){ // tries to create a new file
		// Does nothing if the file already exists.
		if(!file.exists()) try{ file.createNewFile(); } catch(IOException e){}
	}
	
	public static void saveDefaults(File file, FileConfiguration fileConfiguration){ // saves file defaults
		// copyDefaults makes save write the added defaults into the file as real values.
		fileConfiguration.options().copyDefaults(true);
		try {
			fileConfiguration.save(file);
		} catch (IOException e) {
			System.out.println("<BBQ> Could not save defaults of file " + file.getName());
			e.printStackTrace();
		}
	}
	
}
