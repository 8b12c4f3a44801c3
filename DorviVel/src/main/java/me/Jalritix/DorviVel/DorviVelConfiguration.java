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

/**
 * Contains config and recipe files. "Loads" recipes.
 * @hidden
 */
public class DorviVelConfiguration {
	// The recipes folder that contains all recipes
	public static final File RECIPE_FOLDER;
	
	// A HashMap containing all default recipes
	public static final Map<String, DorviVelRecipe> DEFAULT_RECIPES;
	
	// Quick static initialization
	static {
		// The folder sits inside the plugin's data folder. mkdirs also creates missing parents and
		// does nothing if the folder already exists.
		RECIPE_FOLDER = new File(DorviVel.getPlugin().getDataFolder(), "Recipes");
		RECIPE_FOLDER.mkdirs();
		
		// Keys are file names inside RECIPE_FOLDER. A file that already exists is never rewritten,
		// so changing a default here only affects recipe files created afterwards.
		DEFAULT_RECIPES = new HashMap<String, DorviVelRecipe>();
		
		// Argument order is educt, product, cooking time in seconds, type, educt message, product
		// message, educt name, product name, recipe name, description.
		DEFAULT_RECIPES.put("Cooked Pork.yml",new DorviVelRecipe(new ItemStack(Material.PORK),new ItemStack(Material.GRILLED_PORK),20,DorviVelRecipeType.COOK,"Your pork is beeing grilled now...","Your pork should be fine now!","Raw pork","Cooked pork","Classic cooked pork","Ideal for burgers!"));
		DEFAULT_RECIPES.put("Cooked Beef.yml",new DorviVelRecipe(new ItemStack(Material.RAW_BEEF),new ItemStack(Material.COOKED_BEEF),45,DorviVelRecipeType.COOK,"The beef will taste awesome after beeing cooked...","The beef should be roasted by now!","Raw beef","Grilled beef","Roasted beef","The popular bbq-steak"));
		DEFAULT_RECIPES.put("Cooked Chicken.yml",new DorviVelRecipe(new ItemStack(Material.RAW_CHICKEN),new ItemStack(Material.COOKED_CHICKEN),30,DorviVelRecipeType.COOK,"Chicken...this will be a great meal...","The chicken smells awesome, it should be cooked now!","Raw chicken","Cooked chicken","Chicken Curry","Asian flair with Indish spices"));
		DEFAULT_RECIPES.put("Cooked Fish.yml",new DorviVelRecipe(new ItemStack(Material.RAW_FISH),new ItemStack(Material.COOKED_FISH),50,DorviVelRecipeType.COOK,"Fresh fish, spiced with a prize of sea-salt...","The fish smells amazing! Try it!","Raw fish","Cooked fish","Salted fish","Mediterranean flair with sea-salt"));
		DEFAULT_RECIPES.put("Baked Potato.yml",new DorviVelRecipe(new ItemStack(Material.POTATO_ITEM),new ItemStack(Material.BAKED_POTATO),25,DorviVelRecipeType.COOK,"This big potato will give a nice meal...","Cooked potato! What a great idea!","Raw potato","Baked potato","Fried potato","A perfect side-dish"));
		DEFAULT_RECIPES.put("Bread.yml",new DorviVelRecipe(new ItemStack(Material.WHEAT),new ItemStack(Material.BREAD),60,DorviVelRecipeType.COOK,"This might take some time, but it will give a perfect side dish...","Now this looks like bread should be like!","Wheat","Bread","Olive bread","For smaller meals"));
		// The third ItemStack argument is the data value. It keeps salmon apart from the plain
		// fish recipe, which uses the same materials with data value 0.
		DEFAULT_RECIPES.put("Cooked Salmon.yml",new DorviVelRecipe(new ItemStack(Material.RAW_FISH,1,(short)1),new ItemStack(Material.COOKED_FISH,1,(short)1),50,DorviVelRecipeType.COOK,"A rose-coulored fresh salmon","Your salmon is ready...", "Raw salmon", "Cooked salmon", "Salmon with chili crust", "A Mexican taste!"));
		DEFAULT_RECIPES.put("Cooked Mutton.yml",new DorviVelRecipe(new ItemStack(Material.MUTTON),new ItemStack(Material.COOKED_MUTTON),35,DorviVelRecipeType.COOK,"The mutton will taste awesome","Can you smell the sheep?", "Raw mutton", "Cooked mutton", "Mutton steak","With an extra portion of wool"));
		DEFAULT_RECIPES.put("Cooked Rabbit.yml",new DorviVelRecipe(new ItemStack(Material.RABBIT),new ItemStack(Material.COOKED_RABBIT),35,DorviVelRecipeType.COOK,"Rabbits are very delicious","Cooked rabbit! Something exclusive!", "Raw rabbit", "Cooked rabbit", "Christmas rabbit","Try it with cinnamon"));
		DEFAULT_RECIPES.put("Iron Ingot.yml",new DorviVelRecipe(new ItemStack(Material.IRON_ORE),new ItemStack(Material.IRON_INGOT),60,DorviVelRecipeType.MELT,"This iron ore is strong and clean! Best for swords","Shiny iron has been melted!","Iron ore","Iron ingot","Iron ingot","Shiny and strong"));
		DEFAULT_RECIPES.put("Gold Ingot.yml",new DorviVelRecipe(new ItemStack(Material.GOLD_ORE),new ItemStack(Material.GOLD_INGOT),50,DorviVelRecipeType.MELT,"A Luxurious gold ore. Keep an eye on other players while melting it...","A perfect and smooth gold ingot has been melted","Gold ore","Gold ingot","Gold ingot","A precious resource for clocks"));
		DEFAULT_RECIPES.put("Clean Stone.yml",new DorviVelRecipe(new ItemStack(Material.COBBLESTONE),new ItemStack(Material.STONE),30,DorviVelRecipeType.MELT,"A dirty piece of cobblestone...","This smooth stone is a perfect material for houses!","Cobblestone","Cleanstone","Cleanstone","The classics in building streets"));
		DEFAULT_RECIPES.put("Glass.yml",new DorviVelRecipe(new ItemStack(Material.SAND),new ItemStack(Material.GLASS),30,DorviVelRecipeType.MELT,"This will give a transparent block of glass!","Your sand should be melted by now...","Sand","Glass","Glass","Transparent, clean & modern"));
		DEFAULT_RECIPES.put("Clay Brick.yml",new DorviVelRecipe(new ItemStack(Material.CLAY_BALL),new ItemStack(Material.CLAY_BRICK),15,DorviVelRecipeType.MELT,"Bricks can be very usefull for creating roofs","You melted some bricks","Clay","Brick","Bricks","Use these for perfect roofs!"));
		DEFAULT_RECIPES.put("Nether Brick.yml",new DorviVelRecipe(new ItemStack(Material.NETHERRACK),new ItemStack(Material.NETHER_BRICK_ITEM),30,DorviVelRecipeType.MELT,"Netherrack can be burned to netherbricks","Here are some netherbricks!","Netherrack","Netherbrick","Netherbricks","Very important for building BBQ Places :)"));
		// Data value 1 on COAL gives the charcoal variant, as the names of this recipe state.
		DEFAULT_RECIPES.put("Coal.yml",new DorviVelRecipe(new ItemStack(Material.LOG),new ItemStack(Material.COAL,1,(short)1),10,DorviVelRecipeType.MELT,"This piece of log will be perfect for burning it to coal!","The coal should be fine by now. Don't let it burn for too long!","Log","Charcoal","Charcoal","Usefull for torches!"));
		DEFAULT_RECIPES.put("Hard Clay.yml",new DorviVelRecipe(new ItemStack(Material.CLAY),new ItemStack(Material.HARD_CLAY),40,DorviVelRecipeType.MELT,"Let's harden this!","Wow thats hard!","Clay block","Stained clay block","Stained clay","In many different colours"));
		DEFAULT_RECIPES.put("Cactus Green.yml",new DorviVelRecipe(new ItemStack(Material.CACTUS),new ItemStack(Material.INK_SACK,1,(short)2),20,DorviVelRecipeType.MELT,"Making some green color...","Look at that beautiful green dye!","Cactus","Cactus green","Dark green dye","Have you ever seen a green sheep?"));
		// Educt and product share one material and differ only by data value: 2 for the cracked
		// brick, 0 for the clean one.
		DEFAULT_RECIPES.put("Stone Bricks.yml",new DorviVelRecipe(new ItemStack(Material.SMOOTH_BRICK,1,(short)2),new ItemStack(Material.SMOOTH_BRICK,1,(short)0),30,DorviVelRecipeType.MELT,"This looks cracked...","Your bricks are clean again","Cracked stone brick","Stone brick","Stone brick","Nice building material"));
		DEFAULT_RECIPES.put("Dry Sponge.yml",new DorviVelRecipe(new ItemStack(Material.SPONGE,1,(short)1),new ItemStack(Material.SPONGE,1,(short)0),10,DorviVelRecipeType.MELT,"Your sponge loses water!","Dry and clean again!","Wet sponge","Dry sponge","Dry sponge","Helpful underwater"));
	}
	
	/**
	 * Constructor. PRIVATE!
	 */
	private DorviVelConfiguration() {
	}
	
	/**
	 * Loads all recipes. You can specifiy which recipes should be loaded by adding the corresponding {@link DorviVelRecipeType}s to the args.
	 * @param types Loads only recipes of these types
	 * @return A list of all loaded recipes
	 */
	public static List<DorviVelRecipe> loadAllRecipes(DorviVelRecipeType... types){
		// Defaults are written first, so a fresh folder yields the default recipes in this same
		// call. If no types are passed, no recipe matches and the list is empty.
		List<DorviVelRecipe> recipes = new ArrayList<DorviVelRecipe>(); // our exported recipes list
		
		// creates default yaml files
		DorviVelConfiguration.createDefaultMissingYamlConfigurationsInFolder(RECIPE_FOLDER, DEFAULT_RECIPES);
		
		// loads all yaml configurations in the recipe folder
		Map<String, FileConfiguration> rawFiles = DorviVelConfiguration.getYamlConfigurationsInFolder(RECIPE_FOLDER);
		for(Entry<String, FileConfiguration> pair : rawFiles.entrySet()){ // read through the found configuration files
			FileConfiguration file = pair.getValue();
			try{
				// recipe activated?
				boolean activated = file.getBoolean("DorviVelRecipe.Activated");
				if(activated){
					// recipe type
					int rawType = file.getInt("DorviVelRecipe.Recipe Type");
					DorviVelRecipeType type = DorviVelRecipeType.getType(rawType);
					boolean activeType = false; // is the type activated?
					for(DorviVelRecipeType parsedType : types){
						if(parsedType == type){
							activeType = true;
							break;
						}
					}
					
					// Disabled types are filtered per file here, so their files stay on disk and
					// are simply not returned.
					if(!activeType) continue; // type is not activated: ignore recipe
					
					// parse required recipe parameters
					ItemStack eductItemStack = file.getItemStack("DorviVelRecipe.Educt Material");
					ItemStack productItemStack = file.getItemStack("DorviVelRecipe.Product Material");
					if(eductItemStack == null || productItemStack == null) throw new IllegalArgumentException("Educt or Product Material is missing");
					int cookingTime = file.getInt("DorviVelRecipe.Cooking Time");
					
					// parse messages
					String eductMessage = file.getString("DorviVelRecipe.Educt Message");
					String productMessage = file.getString("DorviVelRecipe.Product Message");
					
					// parse optional recipe book options
					String eductName = file.getString("DorviVelRecipe.Recipe Book.Educt Name");
					String productName = file.getString("DorviVelRecipe.Recipe Book.Product Name");
					String recipeName = file.getString("DorviVelRecipe.Recipe Book.Recipe Name");
					String recipeDescription = file.getString("DorviVelRecipe.Recipe Book.Description");
					
					// create the actual recipe
					DorviVelRecipe recipe = new DorviVelRecipe(eductItemStack, productItemStack, cookingTime, type, eductMessage, productMessage, eductName, productName, recipeName, recipeDescription);
					recipes.add(recipe);
				}
			} catch(Exception e){ // couldn't load recipe
				System.out.println("[DorviVel] ERR - Could not load recipe " + pair.getKey());
				e.printStackTrace();
			}
		}
		
		System.out.println("[DorviVel] Done laoding recipes!");
		return recipes;
	}
	
	/**
	 * Creates default recipes in the specified folder. Searches for files with the specified names. If a file does not exist
	 * the file will be created and filled with default values from the recipe map.
	 * @param folder The folder to search in
	 * @param defaultRecipes The default recipes mapped by their file names
	 */
	public static void createDefaultMissingYamlConfigurationsInFolder(File folder, Map<String, DorviVelRecipe> defaultRecipes){
		// Only files that are absent are created. An existing file is left as it is, even if it
		// lacks keys.
		for(Entry<String, DorviVelRecipe> pair : defaultRecipes.entrySet()){ // search each recipe in the file system
			File file = new File(folder, pair.getKey());
			
			if(!file.exists()){ // file couldn't be found: create default recipe
				try{
					// The file is created before loading, so loadConfiguration reads an empty file
					// and starts from an empty configuration.
					file.createNewFile(); //force create recipe
					FileConfiguration config = YamlConfiguration.loadConfiguration(file); //our configuration
					DorviVelRecipe recipe = pair.getValue(); //the default recipe with all parameters
					
					// add required default values
					config.addDefault("DorviVelRecipe.Activated", true);
					config.addDefault("DorviVelRecipe.Educt Material", recipe.getEductItemStack());
					config.addDefault("DorviVelRecipe.Product Material", recipe.getProductItemStack());
					// The type is stored as its numeric id and read back through
					// DorviVelRecipeType.getType.
					config.addDefault("DorviVelRecipe.Recipe Type", recipe.getType().getId());
					config.addDefault("DorviVelRecipe.Cooking Time", recipe.getCookingTime());
					
					// add messages
					config.addDefault("DorviVelRecipe.Educt Message", recipe.getEductMessage());
					config.addDefault("DorviVelRecipe.Product Message", recipe.getProductMessage());
					
					// add optional default values
					config.addDefault("DorviVelRecipe.Recipe Book.Educt Name", recipe.getEductName());
					config.addDefault("DorviVelRecipe.Recipe Book.Product Name", recipe.getProductName());
					config.addDefault("DorviVelRecipe.Recipe Book.Recipe Name", recipe.getRecipeName());
					config.addDefault("DorviVelRecipe.Recipe Book.Description", recipe.getRecipeDescription());
					
					// save config
					config.options().copyDefaults(true);
					config.save(file);
					
					// For default recipes this logs the recipe-book product name, e.g. "Grilled
					// beef".
					System.out.println("[DorviVel] Successfully created default recipe for " + recipe.getProductName());
				} catch(Exception e){ // couldnt create recipe
					// The key is the file name, e.g. "Cooked Beef.yml".
					System.out.println("[DorviVel] ERR - Could not create default recipe for " + pair.getKey());
					e.printStackTrace();
				}
			}
		}
		
		System.out.println("[DorviVel] Done checking defaults!");
	}
	
	/**
	 * Searches all configuration files in a specified folder with the .yml ending and returns them mapped by their file names.
	 * @param folder The folder to search in
	 * @return The loaded configurations
	 */
	public static Map<String, FileConfiguration> getYamlConfigurationsInFolder(File folder){
		Map<String, FileConfiguration> configurations = new LinkedHashMap<String, FileConfiguration>();
		// Only names ending in ".yml" are taken, with a case-sensitive match. Subfolders are not
		// searched, and the order follows whatever listFiles returns.
		for(File file : folder.listFiles(new FilenameFilter() {
			
			@Override
			public boolean accept(File dir, String name) {
				if(name.endsWith(".yml")) return true;
				else return false;
			}
		})){ // search through yaml files
			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			configurations.put(file.getName(), config);
		}
		return configurations;
	}
}
