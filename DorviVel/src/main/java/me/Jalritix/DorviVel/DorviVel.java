/*
 * Runs a Bukkit plugin that lets players cook and melt items on grills. onEnable reads the config
 * switches, loads COOK and MELT recipes into one shared list and hands that list to the cook
 * listener. It can also strip matching furnace recipes from the server, binds the barbeque command
 * and builds a written recipe book. The static instance set in onEnable is what getPlugin returns,
 * so it is null before enable. The inner command executor reaches the book through that instance
 * and hands out clones.
 */
package me.Jalritix.DorviVel;

import DorviVel.Listener.DorviVelCookListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class DorviVel extends JavaPlugin {

	/**
	 * Prefix for every chat line the command executor sends: a gold tag followed by yellow text.
	 */
	public static final String BBQ = ChatColor.GOLD + "[BBQ] " + ChatColor.YELLOW;
	private static DorviVel plugin; // the instance of this plugin

	/**
	 * Built once at the end of onEnable and never given out directly; players only receive clones.
	 */
	private ItemStack recipeBook; // the recipe book

	/**
	 * Filled in onEnable with COOK recipes first, then MELT; getAllRecipes returns this same list,
	 * so callers see later changes to it.
	 */
	private List<DorviVelRecipe> recipes = new ArrayList<DorviVelRecipe>(); // all recipes
	/**
	 * Each flag holds its default only until onEnable overwrites it from the config.
	 */
	private boolean cookingEnabled = true;
	private boolean meltingEnabled = false;
	private boolean disableFurnaceCooking = false;
	private boolean disableFurnaceMelting = false;

	/**
	 * The order matters: config defaults must exist before the getters read them, and the list
	 * must be filled before the listener, the furnace removal and the book use it.
	 */
	@Override
	public void onEnable() {
		// register the plugin instance
		plugin = this;

		// handle the default configs
		DorviVelConfigurationManager.handleConfigDefaults();

		// register events
		DorviVelCookListener listener = new DorviVelCookListener();

		// register all recipes
		cookingEnabled = DorviVelConfigurationManager.getEnableFoodCooking();
		meltingEnabled = DorviVelConfigurationManager.getEnableOreMelting();
		// A disabled type is never loaded, so its recipes reach neither the listener nor the book.
		if (cookingEnabled)
			recipes.addAll(DorviVelConfiguration.loadAllRecipes(DorviVelRecipe.DorviVelRecipeType.COOK));
		if (meltingEnabled)
			recipes.addAll(DorviVelConfiguration.loadAllRecipes(DorviVelRecipe.DorviVelRecipeType.MELT));
		listener.addRecipes(recipes);

		// Furnace removal works only on loaded recipes. With cooking disabled but furnace cooking
		// disabled too, there are no COOK recipes in the list, so no furnace recipe is removed.
		disableFurnaceCooking = DorviVelConfigurationManager.getDisableFoodCookingInFurnaces();
		disableFurnaceMelting = DorviVelConfigurationManager.getDisableOreCookingInFurnaces();
		if (disableFurnaceCooking)
			disableRecipesInFurnaces(DorviVelRecipe.DorviVelRecipeType.COOK);
		if (disableFurnaceMelting)
			disableRecipesInFurnaces(DorviVelRecipe.DorviVelRecipeType.MELT);

		// register commands
		CommandExecutor exec = new DorviVelCommandExecutor();
		getCommand("barbeque").setExecutor(exec);
		// Must run after the enable flags are set, because generateRecipeBook chooses between
		// recipe pages and notices from them.
		recipeBook = generateRecipeBook();

		// log to console
		System.out.println("[DorviVel] You are now able to use \"DorviVel\" optimized for minecraft version " + this.getDescription().getVersion() + " !");
	}

	@Override
	public void onDisable() {
		System.out.println("[DorviVel] Plugin deactivated!");
	}

	/**
	 * Each recipe of the given type causes a full scan, so two recipes with the same product scan
	 * twice, and the second scan finds nothing left to remove.
	 */
	private void disableRecipesInFurnaces(DorviVelRecipe.DorviVelRecipeType flag) {
		for (DorviVelRecipe recipe : recipes) {
			if (recipe.getType() == flag) {
				disableFurnaceRecipe(recipe.getProductItemStack().getType());
			}
		}
	}

	/**
	 * Matches on result material only, so every furnace recipe yielding that material is dropped,
	 * whatever its input; removal goes through the iterator so the scan can continue.
	 */
	private void disableFurnaceRecipe(Material material) {
		//detect the recipe
		Iterator<Recipe> iter = Bukkit.recipeIterator();
		while (iter.hasNext()) {
			Recipe recipe = iter.next();
			if (recipe instanceof FurnaceRecipe && recipe.getResult().getType() == material) {
				//at this place, there's a valid recipe given
				//delete the whole thing
				iter.remove();
			}
		}
	}

	/**
	 * Page order: title, cook pages or a disabled notice, second title, melt pages or a notice,
	 * then a closing page.
	 */
	private ItemStack generateRecipeBook() {
		// Generate the Recipe Book
		ItemStack is = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta im = (BookMeta) is.getItemMeta();
		im.setDisplayName(ChatColor.GOLD + "BBQ Recipes");
		im.setAuthor(ChatColor.GREEN + "DorviVel");
		im.addPage(ChatColor.GOLD + "\n \n \n \n \n       BBQ Recipes \n " + ChatColor.BLACK + "  Meat & Vegetables");
		// insert all available recipes
		if (cookingEnabled) {
			List<DorviVelRecipe> recipesForThisCathegory = getRecipes(DorviVelRecipe.DorviVelRecipeType.COOK);
			for (DorviVelRecipe recipe : recipesForThisCathegory) {
				im.addPage(recipe.generateRecipeBookPage());
			}
		} else {
			im.addPage(ChatColor.RED + "\n \n \n \n \nBBQ cooking is disabled\n    on this server!\n " + ChatColor.GOLD + "\n        Sorry :(");
		}

		im.addPage(ChatColor.GOLD + "\n \n \n \n \n      BBQ Recipes \n " + ChatColor.BLACK + "   Ores & Stones");
		// insert all available recipes
		if (meltingEnabled) {
			List<DorviVelRecipe> recipesForThisCathegory = getRecipes(DorviVelRecipe.DorviVelRecipeType.MELT);
			for (DorviVelRecipe recipe : recipesForThisCathegory) {
				im.addPage(recipe.generateRecipeBookPage());
			}
		} else {
			im.addPage(ChatColor.RED + "\n \n \n \n \nBBQ melting is disabled\n    on this server!\n " + ChatColor.GOLD + "\n        Sorry :(");
		}

		im.addPage(ChatColor.GOLD + "\n \n \n \n  More to come soon... \n\n" + ChatColor.BLACK + "      Search for " + ChatColor.GREEN + "\n    'DorviVel'" + ChatColor.BLACK + "\n  on bukkit/spigot for\n    more information");
		// The meta changed above must be written back, or the book stays empty.
		is.setItemMeta(im);
		return is;
	}

	/*
	 * The Plugin instance can be obtained from every other plugin class via
	 * 
	 * DorviVel plugin = DorviVel.getPlugin();
	 */
	public static DorviVel getPlugin() {
		return plugin;
	}

	/*
	 * this returns all Recipes of this plugin
	 */
	public List<DorviVelRecipe> getAllRecipes() {
		return recipes;
	}

	/*
	 * a less extensive method to only get the specific recipes
	 */
	public List<DorviVelRecipe> getRecipes(DorviVelRecipe.DorviVelRecipeType type) {
		List<DorviVelRecipe> list = new ArrayList<DorviVelRecipe>();

		for (DorviVelRecipe recipe : recipes) {
			if (recipe.getType() == type)
				list.add(recipe);
		}

		return list;
	}

	public boolean isCookingEnabled() {
		return cookingEnabled;
	}

	public boolean isMeltingEnabled() {
		return meltingEnabled;
	}

	public boolean isFurnaceCookingDisabled() {
		return disableFurnaceCooking;
	}

	public boolean isFurnaceMeltingDisabled() {
		return disableFurnaceMelting;
	}

	@SuppressWarnings("deprecation")
	public class DorviVelCommandExecutor implements CommandExecutor {

		@Override
		public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
			if (!(sender instanceof Player))
				return true;
			Player p = (Player) sender;

			if (cmd.getName().equalsIgnoreCase("Barbeque") || cmd.getName().equalsIgnoreCase("BBQ")) {
				// No arguments shows the info lines; a single how, recipes or recipe is handled;
				// anything else falls through to the invalid-command line.
				if (args.length == 0) {
					p.sendMessage(BBQ + "DorviVel Plugin Info:");
					p.sendMessage(BBQ + ChatColor.GRAY + "Plugin created by " + ChatColor.YELLOW + "ExampleDev");
					p.sendMessage(BBQ + ChatColor.GRAY + "Use " + ChatColor.YELLOW + "/bbq how" + ChatColor.GRAY + " for further information");
					p.sendMessage(BBQ + ChatColor.GRAY + "Use " + ChatColor.YELLOW + "/bbq recipes" + ChatColor.GRAY + " for a recipe book");
					p.sendMessage(BBQ + ChatColor.GRAY + "Contact me on bukkit or spigot for help!");
					return true;
				} else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("how")) {
						// Here bbq.deny blocks only players who are not op.
						if (!p.isOp() && p.hasPermission("bbq.deny")) {
							p.sendMessage(BBQ + ChatColor.RED + "You're not permitted to use DorviVel :(");
							p.sendMessage(BBQ + ChatColor.GRAY + "Please ask an admin for the permission");
							return true;
						}

						p.sendMessage(BBQ + "DorviVel allows you to cook on cool BBQ grills");
						p.sendMessage(BBQ + "instead of using furnaces!");
						p.sendMessage(BBQ + ChatColor.GRAY + "A BBQ grill consists of a half-slab and fire under it");
						p.sendMessage(BBQ + ChatColor.GRAY + "Drop your food onto the grill with the " + ChatColor.YELLOW + "q" + ChatColor.GRAY + "-button");
						p.sendMessage(BBQ + ChatColor.GRAY + "or right-click the grill with the food in your hand");
						return true;
					} else if (args[0].equalsIgnoreCase("recipes") || args[0].equalsIgnoreCase("recipe")) {
						// Unlike the how branch, bbq.deny blocks here even when the player is op.
						if (p.hasPermission("bbq.deny")) {
							p.sendMessage(BBQ + ChatColor.RED + "You're not permitted to use DorviVel :(");
							return true;
						}
						// Ops, or players holding bbq.recipebook, receive a copy of the book built
						// in onEnable.
						if (p.isOp() || p.hasPermission("bbq.recipebook")) { 
							// Hands out a clone so the shared template is never changed by a
							// player. A full inventory leaves the book over, and the player is told.
							if (p.getInventory().addItem(getPlugin().recipeBook.clone()).isEmpty())
								p.sendMessage(BBQ + ChatColor.GREEN + "Here's the magic recipe book!");
							else
								p.sendMessage(BBQ + ChatColor.RED + "Your inventory is full :(");
						} else {
							p.sendMessage(BBQ + ChatColor.RED + "You're not permitted to see the recipes :(");
						}
						return true;
					}
				}
			}
			// Reached with two or more arguments, an unknown single argument, or a command name
			// not matched above.
			p.sendMessage(BBQ + ChatColor.RED + "This is not a valid command. View "+ChatColor.GOLD+"/barbeque"+ChatColor.RED+" for help!");
			return true;
		}
	}

}
