/*
 * Holds one recipe: its input and output items, cooking time, type, the two chat messages and the
 * recipe-book texts, plus three class-wide extra-time factors. The factors are read from the
 * plugin config once, when the class is first initialized, so later config edits are not seen
 * until reload. The shorter constructors fill in defaults and chain to the full one.
 * generateRecipeBookPage combines the instance fields with the factors into one colored book page.
 */
package me.Jalritix.DorviVel;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

/**
 * Superclass / Wrapper for all different types of DorviVelRecipes.
 * @hidden
 */
public class DorviVelRecipe {
	// Enums
	/**
	 * Contains different types for DorviVelRecipe
	 * @hidden
	 */
	public enum DorviVelRecipeType{
		/**
		 * COOK is also the fallback that getType returns for any unknown id.
		 */
		COOK(0), // default
		MELT(1);
		
		private int id;
		
		private DorviVelRecipeType(int id){
			this.id = id;
		}
		
		public int getId(){
			return id;
		}
		
		/**
		 * Parses an Integer to a RecipeType.
		 * @param id
		 * @return The RecipeType or {@link DorviVelRecipeType#COOK} if the int is invalid.
		 */
		public static DorviVelRecipeType getType(int id){
			// Only 1 maps to MELT; any other id, such as 0, 2 or -1, falls through to COOK, so a
			// bad type number in a recipe file still loads as a cooking recipe.
			switch(id){
			case 1: return MELT;
			}
			
			return COOK; // default
		}
	}
	
	//Loaded from config: multiple Items
	private static int factor1 = DorviVelConfigurationManager.CONFIG.getInt("DorviVel.Main.Multiple Items.Factor 1");
	/**
	 * Bukkit's getInt returns 0 when the key is missing, so an absent factor adds no time.
	 */
	private static int factor2 = DorviVelConfigurationManager.CONFIG.getInt("DorviVel.Main.Multiple Items.Factor 2");
	private static int factor3 = DorviVelConfigurationManager.CONFIG.getInt("DorviVel.Main.Multiple Items.Factor 3");
	
	// Fields - recipe parameters
	private ItemStack eductItemStack;
	private ItemStack productItemStack;
	private DorviVelRecipeType type;
	/**
	 * Shown as seconds on the recipe-book page.
	 */
	private int cookingTime;
	
	//Fields - messages
	private String eductMessage;
	private String productMessage;
	
	//Optional fields - Addict "custom content"
	private String eductName;
	private String productName;
	private String recipeName;
	private String recipeDescription;

	/**
	 * Messages default to empty strings.
	 */
	public DorviVelRecipe(ItemStack eductMaterial, ItemStack productMaterial, int cookingTime, DorviVelRecipeType type) {
		this(eductMaterial, productMaterial, cookingTime, type, "", "");
	}
	public DorviVelRecipe(ItemStack eductMaterial, ItemStack productMaterial, int cookingTime, DorviVelRecipeType type, String eductMessage, String productMessage){
		// Names default to the Material constant name, e.g. Material.PORK gives "PORK"; recipe
		// name and description stay empty.
		this(eductMaterial, productMaterial, cookingTime, type,eductMessage,productMessage,
				eductMaterial.getType().toString(),productMaterial.getType().toString(),"","");
	}
	
	public DorviVelRecipe(ItemStack eductMaterial, ItemStack productMaterial, int cookingTime, DorviVelRecipeType type, String eductMessage, String productMessage,
			String eductName, String productName, String recipeName, String recipeDescription) {
		eductItemStack = eductMaterial;
		productItemStack = productMaterial;
		this.cookingTime = cookingTime;
		this.type = type;
		this.eductMessage = eductMessage;
		this.productMessage = productMessage;
		
		this.eductName = eductName;
		this.productName = productName;
		this.recipeName = recipeName;
		this.recipeDescription = recipeDescription;
		
		
		
	}
	
	// Used in book creation.
	public String generateRecipeBookPage(){
		// The item-count ranges are fixed text; only the factors vary, e.g. factors 10, 30 and 90
		// print "+10 secs", "+30 secs" and "+90 secs".
		return ChatColor.GOLD + recipeName + "\n" + ChatColor.GREEN + recipeDescription + ChatColor.BLACK + "\n> " + eductName + "\n> " + productName + "\n> " + cookingTime + " seconds \n\n" + ChatColor.GREEN + "For more than one...\n" + ChatColor.BLACK + "> 04-10: +" + factor1 + " secs\n> 10-32: +" + factor2 + " secs\n> 33-64: +" + factor3 + " secs";
	}
	
	//Getters
	public static int getFactor1(){
		return factor1;
	}
	
	public static int getFactor2(){
		return factor2;
	}
	
	public static int getFactor3(){
		return factor3;
	}
	
	public ItemStack getEductItemStack() {
		return eductItemStack;
	}

	public ItemStack getProductItemStack() {
		return productItemStack;
	}

	public int getCookingTime() {
		return cookingTime;
	}

	public DorviVelRecipeType getType() {
		return type;
	}

	public String getEductMessage() {
		return eductMessage;
	}

	public String getProductMessage() {
		return productMessage;
	}
	
	public String getEductName() {
		return eductName;
	}
	
	public String getProductName() {
		return productName;
	}
	
	public String getRecipeName() {
		return recipeName;
	}
	
	public String getRecipeDescription() {
		return recipeDescription;
	}
	
}
