/*
 * Holds one recipe: educt and product stacks, cooking time in seconds (the listener multiplies it
 * by 20 ticks), type, and two optional messages. Fields are set only in the constructor and
 * exposed only through getters.
 */
package me.Jalritix.DorviVel;

import org.bukkit.inventory.ItemStack;

public class DorviVelRecipe {
	
	private ItemStack eductItemStack;
	private ItemStack productItemStack;
	private DorviVelRecipeType type;
	private int cookingTime;
	private String eductMessage;
	private String productMessage;
	
	public enum DorviVelRecipeType {
		COOK(0), MELT(1);
		
		private int id;
		private DorviVelRecipeType (int id) {
			this.id=id;
		}
		
		public int getId () {
			return this.id;
		}
		
		/**
		 * Inverse of getId: 1 gives MELT and every other id gives COOK.
		 */
		public static DorviVelRecipeType getType (int id) {
			switch(id) {
			case 1: return MELT;
			default: return COOK;
			
			}
			
		}
	}

	
	public DorviVelRecipe(ItemStack eductMaterial, ItemStack productMaterial, int cookingTime, DorviVelRecipeType type){
		// Leaves both messages null. The listener sends a message only when it is non-null and
		// non-empty.
		this(eductMaterial, productMaterial, cookingTime, type, null, null);
	}
	
	public DorviVelRecipe(ItemStack eductMaterial, ItemStack productMaterial, int cookingTime, DorviVelRecipeType type,
			String eductMessage,String productMessage) 
	{
		this.eductItemStack=eductMaterial;
		this.productItemStack=productMaterial;
		this.cookingTime=cookingTime;
		this.type=type;
		this.eductMessage=eductMessage;
		this.productMessage=productMessage;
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
	
	public DorviVelRecipeType getType () {
		return type;
	}
	
	public String getEductMessage () {
		return eductMessage;
	}
	
	public String getProductMessage () {
		return productMessage;
	}
	
	
	
	
}
