/*
 * Builds the recipe list from YAML files in a "Recipes" folder under the plugin's data folder. A
 * static block creates that folder and fills a map from file name to built-in default recipe.
 * loadAllRecipes first writes a file for each default that is missing, then parses every ".yml"
 * file in the folder. It keeps only files marked activated whose type is among the requested
 * types, and builds a DorviVelRecipe from their stored keys. Errors are caught per file, so one
 * unreadable file is logged and skipped while the rest still load.
 */
package me.Jalritix.DorviVel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import me.Jalritix.DorviVel.DorviVelRecipe.DorviVelRecipeType;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class DorviVelConfiguration {

	/**
	 * Every member is static, so the class is never instantiated.
	 */
	private DorviVelConfiguration () {
		
	}
	/**
	 * Evaluated once, when the class is first used, so the plugin must already be available at
	 * that point.
	 */
	public static final File RECIPE_FOLDER = new File(DorviVel.getPlugin().getDataFolder(), "Recipes");
	/**
	 * Keys become the file names written into RECIPE_FOLDER, and values supply that file's default
	 * contents. Being a HashMap, it creates the files in no set order.
	 */
	public static final Map<String, DorviVelRecipe> DEFAULT_RECIPES = new HashMap<String, DorviVelRecipe>();
	
	static {
		// The folder must exist before default files are created in it or listed from it.
		RECIPE_FOLDER.mkdirs();
		
		DEFAULT_RECIPES.put("Cooked Pork.yml" , new DorviVelRecipe(new ItemStack(Material.PORK) ,
				new ItemStack(Material.GRILLED_PORK), 20 ,DorviVelRecipeType.COOK,
				"Your pork is beeing grilled now...", "Your pork should be fine now!"));
		
		DEFAULT_RECIPES.put("Cooked Beef.yml", new DorviVelRecipe(new ItemStack(Material.RAW_BEEF),
				new ItemStack(Material.COOKED_BEEF), 45 ,DorviVelRecipeType.COOK,
				"The beef will taste awesome after beeing cooked...", "The beef should be roasted by now!"));
		
		DEFAULT_RECIPES.put("Cooked Chicken.yml", new DorviVelRecipe(new ItemStack(Material.RAW_CHICKEN),
				new ItemStack(Material.COOKED_CHICKEN), 30 ,DorviVelRecipeType.COOK,
				"Chicken...this will be a great meal...", "The chicken smells awesome, it should be cooked now!"));
		
		DEFAULT_RECIPES.put("Cooked Fish.yml", new DorviVelRecipe(new ItemStack(Material.RAW_FISH),
				new ItemStack(Material.COOKED_FISH), 50 ,DorviVelRecipeType.COOK,
				"Fresh fish, spiced with a prize of sea-salt...", "The fish smells amazing! Try it!" ));
		
		DEFAULT_RECIPES.put("Baked Potato.yml", new DorviVelRecipe(new ItemStack(Material.POTATO_ITEM),
				new ItemStack(Material.BAKED_POTATO), 25 ,DorviVelRecipeType.COOK,
				"This big potato will give a nice meal...", "Cooked potato! What a great idea!"));
		
		DEFAULT_RECIPES.put("Bread.yml", new DorviVelRecipe(new ItemStack(Material.WHEAT),
				new ItemStack(Material.BREAD), 60 ,DorviVelRecipeType.COOK, "This might take some time, but it will" +
				" give a perfect side dish...", "Now this looks like bread should be like!"));
		
		// Educt and product both carry durability 1. The listener's lookup compares type and
		// durability, so this recipe does not clash with the plain raw fish recipe, which has
		// durability 0.
		DEFAULT_RECIPES.put("Cooked Salmon.yml", new DorviVelRecipe(new ItemStack(Material.RAW_FISH, 1, (short)1),
				new ItemStack(Material.COOKED_FISH, 1, (short)1), 50 ,DorviVelRecipeType.COOK,
				"Fresh fish, spiced with a prize of sea-salt...", "The fish smells amazing! Try it!" ));
		
		DEFAULT_RECIPES.put("Iron Ingot.yml", new DorviVelRecipe(new ItemStack(Material.IRON_ORE),
				new ItemStack(Material.IRON_INGOT), 60, DorviVelRecipeType.MELT, "This iron ore is " +
				"strong and clean! Best for swords", "Shiny iron has been melted!"));
		
		DEFAULT_RECIPES.put("Gold Ingot.yml", new DorviVelRecipe(new ItemStack(Material.GOLD_ORE),
				new ItemStack(Material.GOLD_INGOT), 50, DorviVelRecipeType.MELT, "A Luxurious gold ore. Keep an eye on other players"
				+ " while melting it...", "A perfect and smooth gold ingot has been melted"));
		
		DEFAULT_RECIPES.put("Clean Stone.yml", new DorviVelRecipe(new ItemStack(Material.COBBLESTONE),
				new ItemStack(Material.STONE), 30, DorviVelRecipeType.MELT, "A dirty piece of cobblestone...",
				"This smooth stone is a perfect material for houses!"));
		
		DEFAULT_RECIPES.put("Glass.yml",new DorviVelRecipe(new ItemStack(Material.SAND),
				new ItemStack(Material.GLASS), 30, DorviVelRecipeType.MELT, "This will give a transparent" +
				" block of glass!", "Your sand should be melted by now..."));
		
		DEFAULT_RECIPES.put("Clay Brick.yml", new DorviVelRecipe(new ItemStack(Material.CLAY_BALL),
				new ItemStack(Material.CLAY_BRICK), 15, DorviVelRecipeType.MELT, "Bricks can be very" +
				" usefull for creating roofs", "You melted some bricks"));
		
		DEFAULT_RECIPES.put("Nether Brick.yml", new DorviVelRecipe(new ItemStack(Material.NETHERRACK),
				new ItemStack(Material.NETHER_BRICK_ITEM), 30, DorviVelRecipeType.MELT, "Netherrack can be burned to netherbricks",
				"Here are some netherbricks!"));
		
		DEFAULT_RECIPES.put("Coal.yml", new DorviVelRecipe(new ItemStack(Material.LOG),
				new ItemStack(Material.COAL), 10, DorviVelRecipeType.MELT, "This piece of log will " +
				"be perfect for burning it to coal!", "The coal should be fine by now. Don't let it burn" +
				" for too long!"));
		
		DEFAULT_RECIPES.put("Hard Clay.yml", new DorviVelRecipe(new ItemStack(Material.CLAY),
				new ItemStack(Material.HARD_CLAY), 40, DorviVelRecipeType.MELT, "Let's harden this!",
				"Wow thats hard!"));
		
		DEFAULT_RECIPES.put("Cactus Green.yml", new DorviVelRecipe(new ItemStack(Material.CACTUS),
				new ItemStack(Material.INK_SACK, 1, (short)2), 20, DorviVelRecipeType.MELT, "Making some green color...",
				"Look at that beautiful green dye!"));
		
		
		
		
	}
	
	
	/**
	 * Types act as a filter. Calling this with no types leaves activeType false for every file, so
	 * the result is an empty list.
	 */
	public static List<DorviVelRecipe> loadAllRecipes(DorviVelRecipeType... types) {
		List<DorviVelRecipe> recipes = new ArrayList<DorviVelRecipe>();
		
		// Defaults are written before the scan, so on a first run the new files are read back in
		// the same call.
		createDefaultMissingYamlConfigurationsInFolder(RECIPE_FOLDER, DEFAULT_RECIPES);
		Map<String, FileConfiguration> rawFiles=getYamlConfigurationsInFolder(RECIPE_FOLDER);
		
		for(Entry<String, FileConfiguration> pair : rawFiles.entrySet()) {
			FileConfiguration file=pair.getValue();
			try {
			// A missing key reads as false, so a file without it is skipped.
			boolean activated=file.getBoolean("DorviVelRecipe.Activated");
			if(activated) {
				int rawType=file.getInt("DorviVelRecipe.Recipe Type");
				// A missing key reads as 0 and maps to COOK. Any id other than 1 also maps to
				// COOK, e.g. 7 gives COOK.
				DorviVelRecipeType type=DorviVelRecipeType.getType(rawType);

				//check if recipe type is included
				boolean activeType=false;
				for(DorviVelRecipeType parsedType : types) {
					if(parsedType==type) {
						activeType=true;
						break;
					}
				}
				if(activeType) {
					//load ItemStacks from the config file
					ItemStack eductItemStack=file.getItemStack("DorviVelRecipe.Educt Material");
					ItemStack productItemStack=file.getItemStack("DorviVelRecipe.Product Material");
					int cookingTime=file.getInt("DorviVelRecipe.Cooking Time");
					String eductMessage=file.getString("DorviVelRecipe.Educt Message");
					String productMessage=file.getString("DorviVelRecipe.Product Message");
				
				
				
					//create new RecipeObject
					DorviVelRecipe recipe=new DorviVelRecipe(eductItemStack,productItemStack, cookingTime, type, eductMessage, productMessage);
					recipes.add(recipe);
				}
			}
			} catch (Exception e) {
				// Reached for any exception while reading this one file, so the loop moves on to
				// the next file.
				System.out.println("[DorviVel] ERR - Could "
						+ "not load recipe "+pair.getKey());
				e.printStackTrace();
			}
			
		}
		System.out.println("[DorviVel] Done laoding recipes!");
		// Recipes appear in the order the folder listing returned the files.
		return recipes;
		
	}
	
	/**
	 * Only absent files are created. Existing files are never overwritten, even if edited or
	 * deactivated, while a deleted default file is recreated on the next load.
	 */
	public static void createDefaultMissingYamlConfigurationsInFolder(File folder, Map<String, DorviVelRecipe> defaultRecipes) {
		for(Entry<String, DorviVelRecipe> pair: defaultRecipes.entrySet()) {
			File file=new File(folder, pair.getKey());
			if(!file.exists()) {
				try {
					//create new file and configuration
					file.createNewFile();
					// Loading the freshly created, empty file gives an empty configuration. The
					// defaults added below reach the saved file only because copyDefaults(true)
					// copies them into it before save.
					FileConfiguration config=YamlConfiguration.loadConfiguration(file);
					//get default DorviVel recipe
					DorviVelRecipe recipe=pair.getValue();
					//add default values
					config.addDefault("DorviVelRecipe.Activated",true);
					config.addDefault("DorviVelRecipe.Educt Material", recipe.getEductItemStack());
					config.addDefault("DorviVelRecipe.Product Material", recipe.getProductItemStack());
					// The type is stored as its numeric id, which loadAllRecipes turns back with
					// DorviVelRecipeType.getType.
					config.addDefault("DorviVelRecipe.Recipe Type", recipe.getType().getId());
					config.addDefault("DorviVelRecipe.Cooking Time", recipe.getCookingTime());
					config.addDefault("DorviVelRecipe.Educt Message", recipe.getEductMessage());
					config.addDefault("DorviVelRecipe.Product Message", recipe.getProductMessage());
					
					//copy defaults and save them into the file
					config.options().copyDefaults(true);
					config.save(file);
					System.out.println("[DorviVel] Successfully created default recipe for " + recipe.getProductItemStack().getType().toString());
				} catch (Exception e) {
					// A failure here affects only this default, and the loop goes on with the
					// others.
					System.out.println("[DorviVel] ERR - Could not create default recipe for "+pair.getKey());
					e.printStackTrace();
				}
			}
		}
		
		System.out.println("[DorviVel] Done checking defaults!");
		
	}
	
	/**
	 * Returns file name mapped to parsed configuration. The LinkedHashMap keeps the listing order
	 * for loadAllRecipes.
	 */
	public static Map<String, FileConfiguration> getYamlConfigurationsInFolder(File folder) {
		Map<String, FileConfiguration> configurations=new LinkedHashMap<String, FileConfiguration>();
		
		File[] files =folder.listFiles(new FilenameFilter() {
			
			@Override
			public boolean accept(File file, String name) {
				// The match is on the exact suffix, so a name ending in ".YML" is left out.
				if(name.endsWith(".yml"))
					return true;
				else
					return false;
			}
		});
		
		for(File file : files) {
			FileConfiguration config=YamlConfiguration.loadConfiguration(file);
			configurations.put(file.getName(), config);
		}
		
		
		return configurations;
	}
}
