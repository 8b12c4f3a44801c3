/*
 * Bukkit plugin that lets players cook and smelt on a grill instead of a furnace. On enable it
 * stores the static plugin instance and makes sure config defaults exist. It then reads two
 * feature flags and loads the matching recipe types into a cook listener, registers the barbeque
 * command, and builds a written recipe book once from config values. The inner command executor
 * reaches that book through the static instance and hands out copies of it.
 */
package me.Jalritix.DorviVel;

import DorviVel.Listener.DorviVelCookListener;

import java.util.ArrayList;
import java.util.Collection;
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

public class DorviVel extends JavaPlugin 
{
	/**
	 * Null until onEnable runs; set there first so later code can call getPlugin.
	 */
	private static DorviVel plugin;
	/**
	 * Template book built once per enable; the command only hands out clones of it, so this
	 * instance is never changed after creation.
	 */
	private ItemStack recipeBook;
	
	/**
	 * Ends in yellow, so any text appended after the prefix shows yellow unless it sets its own
	 * colour.
	 */
	public static final String BBQ = ChatColor.GOLD + "[BBQ] " + ChatColor.YELLOW;
	private List<DorviVelRecipe> recipes = new ArrayList<DorviVelRecipe>();
	
    @Override
    public void onEnable()
    {
    	// Assigned before anything else so objects created later in this method can already reach
    	// the plugin through getPlugin.
    	plugin = this;
    	
		// Defaults have to exist before the flag and time lookups below, otherwise those reads
		// would find no values.
		DorviVelConfigurationManager.handleConfigDefaults();
    	
		/* Listener wird erstellt */
		DorviVelCookListener listener = new DorviVelCookListener();
	    
	    {
	    	
		    /* Brennbare Items & andere Rezepte */
		   
		    boolean cookFood = DorviVelConfigurationManager.getEnableFoodCooking();
		    // If both flags are false, none of the three branches runs and the listener gets no
		    // recipes; if both are true, one call loads both types together.
		    boolean meltOres = DorviVelConfigurationManager.getEnableOreMelting();
		    
		    /* Rezepte werden dem Listener hinzugefügt */
		    
		    if(cookFood && meltOres)
		    {
		    	listener.addRecipes(
			    	DorviVelConfiguration.loadAllRecipes(
		    		DorviVelRecipe.DorviVelRecipeType.COOK, 
		    		DorviVelRecipe.DorviVelRecipeType.MELT));
		    }
		    else if(cookFood)
		    {
		    	listener.addRecipes(
			    	DorviVelConfiguration.loadAllRecipes(
		    		DorviVelRecipe.DorviVelRecipeType.COOK));
		    }
		    else if(meltOres)
		    {
		    	listener.addRecipes(
			    	DorviVelConfiguration.loadAllRecipes(
		    		DorviVelRecipe.DorviVelRecipeType.MELT));
		    }
		    
	    }

		/* Command wird angemeldet */
	    
		CommandExecutor exec = new DorviVelCommandExecutor();
	    // The barbeque command must be declared in the plugin descriptor, because getCommand
	    // returns null for an undeclared name and this call would then throw.
	    getCommand("barbeque").setExecutor(exec);
	    
	    // The book pages copy config times at this moment, so later config edits only show after
	    // the plugin is enabled again.
	    this.recipeBook = this.generateRecipeBook();
	    
	    System.out.println("[DorviVel] You are now able to use " + 
	    "\"DorviVel\" optimized for minecraft version " + this.getDescription().getVersion() + " !");
    }
 
    @Override
    public void onDisable() 
    {	
		System.out.println("[DorviVel] Plugin deactivated!");
    }
    
    @SuppressWarnings("deprecation")
	private void disableFurnaceRecipes(Collection<Material> materials)
    {
	    // Removing through the iterator itself, rather than through the server, lets entries be
	    // dropped while the walk goes on.
	    Iterator<Recipe> recipeIterator = Bukkit.recipeIterator();
	    while(recipeIterator.hasNext()) 
	    {
	      Recipe recipe = recipeIterator.next();
	      if(recipe instanceof FurnaceRecipe) 
	      {
	    	  // wenn er gefunden wird, entfernen
	    	  for(Material mat : materials) 
	    	  {
	    		  // Matches on the result type only, so every furnace recipe producing a listed
	    		  // material is removed whatever its input.
	    		  if(recipe.getResult().getType() == mat) 
	    		  { 
	    			  recipeIterator.remove(); 
	    		  }	 
	       	  }
	      }
	    }
    }
    
    /**
     * Builds the text of one book page. For example, cookingTime 20 and factors 2, 4, 6 give "> 20
     * seconds" followed by "> 04-10: +2 secs", "> 10-32: +4 secs" and "> 33-64: +6 secs". The
     * stack ranges are fixed text and are not computed here.
     */
    private String generateRecipeBookPage(
    		String educt, 
    		String product,
    		String recipeName, 
    		String description, 
    		int cookingTime,
			int factor1, 
			int factor2, 
			int factor3) 
    {
		return 
		 	ChatColor.GOLD + recipeName + "\n" +
		 	ChatColor.GREEN + description + ChatColor.BLACK + "\n> " +
		 	educt + "\n> " + 
		 	product + "\n> " + 
		 	cookingTime + " seconds \n\n" +
		 	ChatColor.GREEN + "For more than one...\n" + ChatColor.BLACK + "> 04-10: +" +
		 	factor1 + " secs" + 
		 	"\n> 10-32: +" +
		 	factor2 + " secs" + 
		 	"\n> 33-64: +" +
		 	factor3 + " secs";
	}
    
    private ItemStack generateRecipeBook()
    {
    	ItemStack is = new ItemStack(Material.WRITTEN_BOOK);

    	// The cast holds because a written book's meta is always a BookMeta.
    	BookMeta im = (BookMeta)is.getItemMeta();
	   	im.setDisplayName(ChatColor.GOLD + "BBQ Recipes");
	   	im.setAuthor(ChatColor.GREEN + "DorviVel");
	   	
	   	// These three factors are read once and reused on every page; a missing key makes getInt
	   	// return 0.
	   	int factor1 = getConfig().getInt(
	   	"DorviVel.Main.Multiple Items.Factor 1");
	   	int factor2 = getConfig().getInt(
	   	"DorviVel.Main.Multiple Items.Factor 2");
	   	int factor3 = getConfig().getInt(
	   	"DorviVel.Main.Multiple Items.Factor 3");

	   	// Homepage
	   	im.addPage(ChatColor.GOLD + "\n \n \n \n \n" +
	   			"       BBQ Recipes \n " + ChatColor.BLACK + "  Meat & Vegetables");
	   	
		// Pages are added in reading order: a title page, six food pages, a second title page,
		// seven melting pages, then a closing page, which is sixteen pages in all.
		im.addPage(this.generateRecipeBookPage(
				"Raw Pork", 
				"Cooked Pork", 
				"Classic cooked Pork",
				"Ideal for burgers!",
				getConfig().getInt("DorviVel.Main.Barbeque Time.Cooked Pork"),
				factor1, factor2, factor3));

		im.addPage(this.generateRecipeBookPage(
				"Raw Chicken",
				"Cooked Chicken",
				"Curry Chicken",
				"Asian flair with Indish spices",
				getConfig().getInt("DorviVel.Main.Barbeque Time.Cooked Chicken"),
				factor1, factor2, factor3));

		im.addPage(this.generateRecipeBookPage(
				"Raw Beef",
				"Cooked Beef",
				"Roasted Beef",
				"The popular bbq-steak",
				getConfig().getInt("DorviVel.Main.Barbeque Time.Cooked Beef"),
				factor1, factor2, factor3));

		im.addPage(this.generateRecipeBookPage(
				"Raw Fish",
				"Cooked Fish",
				"Salted Fish",
				"Mediterranean flair with sea-salt",
				getConfig().getInt("DorviVel.Main.Barbeque Time.Cooked Fish"),
				factor1, factor2, factor3));

		im.addPage(this.generateRecipeBookPage(
				"Potato",
				"Cooked Potato",
				"Fried Potatoes",
				"A perfect side-dish",
				getConfig().getInt("DorviVel.Main.Barbeque Time.Cooked Potato"),
				factor1, factor2, factor3));

		im.addPage(this.generateRecipeBookPage(
				"Wheat",
				"Bread",
				"Olive Bread",
				"For smaller meals",
				getConfig().getInt("DorviVel.Main.Barbeque Time.Bread"),
				factor1, factor2, factor3));

	   	// Homepage
	   	im.addPage(ChatColor.GOLD + "\n \n \n \n \n" +
	   			"      BBQ Recipes \n " + ChatColor.BLACK + "   Ores & Stones");

		im.addPage(this.generateRecipeBookPage(
				"Log",
				"Coal",
				"Charcoal",
				"Useful for torches!",
				getConfig().getInt("DorviVel.Main.Melting Time.Coal"),
				factor1, factor2, factor3));

		im.addPage(this.generateRecipeBookPage(
				"Cobblestone",
				"Cleanstone",
				"Classic Cleanstone",
				"The classics in building streets",
				getConfig().getInt("DorviVel.Main.Melting Time.Clean Stone"),
				factor1, factor2, factor3));
		
		im.addPage(this.generateRecipeBookPage(
				"Clay",
				"Bricks",
				"Bricks",
				"Use these for perfect roofs!",
				getConfig().getInt("DorviVel.Main.Melting Time.Bricks"),
				factor1, factor2, factor3));
		
		// Reads the same Bricks time key as the clay page, so both pages always show the same
		// value.
		im.addPage(this.generateRecipeBookPage(
				"Netherrack",
				"Nether Brick",
				"Nether Brick",
				"Cool for building",
				getConfig().getInt("DorviVel.Main.Melting Time.Bricks"),
				factor1, factor2, factor3));

		im.addPage(this.generateRecipeBookPage(
				"Sand",
				"Glass",
				"Glass",
				"Transparent, clean & modern",
				getConfig().getInt("DorviVel.Main.Melting Time.Glass"),
				factor1, factor2, factor3));
		
		im.addPage(this.generateRecipeBookPage(
				"Iron Ore",
				"Iron Ingot",
				"Iron Ingot",
				"Shiny and strong",
				getConfig().getInt("DorviVel.Main.Melting Time.Iron Ingot"),
				factor1, factor2, factor3));
		
		im.addPage(this.generateRecipeBookPage(
				"Gold Ore",
				"Gold Ingot",
				"Gold Ingot",
				"A precious resource for clocks",
				getConfig().getInt("DorviVel.Main.Melting Time.Gold Ingot"),
				factor1, factor2, factor3));
		
	   	// Schlussseite
	   	im.addPage(ChatColor.GOLD + "\n \n \n \n" +
	   			"  More to come soon... \n\n" + 
	   			ChatColor.BLACK + "      Search for " + ChatColor.GREEN + "\n " +
	   			"   'DorviVel'" + ChatColor.BLACK + "\n " +
	   			"  on bukkit for more \n information & support");
		
		// getItemMeta hands back a copy, so the finished meta has to be written back or the book
		// keeps no pages.
		is.setItemMeta(im);
	   	
	  	return is;
    }

	/**
	 * Returns null if called before onEnable has run.
	 */
	public static DorviVel getPlugin()
	{
		return plugin;
	}
	
	public class DorviVelCommandExecutor implements CommandExecutor
	{

	    @Override
		public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) 
		{
	    	// Console and other non-player senders get no reply; returning true keeps Bukkit from
	    	// printing the usage text.
	    	if (!(sender instanceof Player))
	    	{
	    		return true;
			}
	    	
	    	Player p = (Player) sender;

	    		
	    	// Accepts either name, so the same handling runs whichever of the two the command
	    	// arrives under.
	    	if(cmd.getName().equalsIgnoreCase("Barbeque") || 
	    			cmd.getName().equalsIgnoreCase("BBQ")) 
	    	{
	    		// With no arguments the sender gets the info text; arguments other than how or
	    		// recipe(s), or more than one argument, fall through to the invalid message below.
	    		if(args.length == 0) 
	    		{
	    			p.sendMessage(BBQ + "DorviVel Plugin Info:");
	    			p.sendMessage(BBQ + ChatColor.GRAY + "Plugin created by " + ChatColor.YELLOW + "GrillMeister");
	    			p.sendMessage(BBQ + ChatColor.GRAY + "Use " + ChatColor.YELLOW + "/bbq how" + ChatColor.GRAY + " for further information");
	    			p.sendMessage(BBQ + ChatColor.GRAY + "Use " + ChatColor.YELLOW + "/bbq recipes" + ChatColor.GRAY + " for a recipe book");
	    			p.sendMessage(BBQ + ChatColor.GRAY + "Contact me on bukkit for help!");
	    			return true;
	    		}
	    		else if(args.length ==  1)
	    		{
	    			if(args[0].equalsIgnoreCase("how")) 
	    			{
	    				// Operators always pass; anyone else holding bbq.deny is refused before
	    				// the help text.
	    				if(!p.isOp() && p.hasPermission("bbq.deny"))
		    			{
		    				p.sendMessage(BBQ + ChatColor.RED + "You're not permitted to use DorviVel :(");
		    				p.sendMessage(BBQ + ChatColor.GRAY + "Please ask an admin for the permission");
		    				return true;
		    			}
		    			
	    				p.sendMessage(BBQ + "DorviVel allows you to cook on cool BBQ grills");
	    				p.sendMessage(BBQ + "instead of using furnaces!");
	    				
	    				p.sendMessage(BBQ + ChatColor.GRAY + "A BBQ grill consists of a half-slab and fire under it");
	    				p.sendMessage(BBQ + ChatColor.GRAY + "Drop your food onto the grill with the " +
	    						ChatColor.YELLOW + "q" + ChatColor.GRAY + "-button");
	    				p.sendMessage(BBQ + ChatColor.GRAY + "or right-click the grill with the food in your hand");
	    				return true;
	    			}
	    			else if(args[0].equalsIgnoreCase("recipes") ||
	    			   		args[0].equalsIgnoreCase("recipe"))
	    			{
	    				// The same deny rule as for how, so an operator always gets the book even
	    				// if bbq.deny is set.
	    				if(!p.isOp() && p.hasPermission("bbq.deny"))
		    			{
		    				p.sendMessage(BBQ + ChatColor.RED + "You're not permitted to use DorviVel :(");
		    				return true;
		    			}
	    				
	    				// Hands out a clone so the player's item is separate and the stored
	    				// template book stays unchanged for later requests. A full inventory
	    				// leaves the book over, and the player is told.
	    				if(p.getInventory().addItem(DorviVel.getPlugin().recipeBook.clone()).isEmpty())
	    					p.sendMessage(BBQ + ChatColor.GREEN + "Here's the magic recipe book!");
	    				else
	    					p.sendMessage(BBQ + ChatColor.RED + "Your inventory is full :(");
	    				return true;
	    			}
	    		}
	    	}
			
			/* Invalid Command */
			
			p.sendMessage(BBQ + ChatColor.RED + "This is not a valid command. View " + ChatColor.GOLD +
					"/barbeque" + ChatColor.RED + " for help!");
    		// Returns true even for unknown input, so only this custom message appears and not
    		// Bukkit's usage text.
    		return true;
		}
	}
}
